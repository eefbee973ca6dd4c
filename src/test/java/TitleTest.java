/*
 * Starts the MIDlet on a new store and checks that it reaches the title with loadProgress at 20
 * and with a sample of images loaded, including both ends of each array. It then paints one frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TitleTest extends MidletHarness
{
	@Test
	public void startReachesTheTitleWithEveryImageLoaded() throws Exception
	{
		start();
		// Every load step ran: no image was missing
		assertEquals(20, AussieTogsCanvas.loadProgress);
		Image[] loaded = new Image[] {AussieTogsCanvas.alienImages[0], AussieTogsCanvas.alienImages[4],
				AussieTogsCanvas.cursorImage, AussieTogsCanvas.blockImages[0], AussieTogsCanvas.blockImages[4],
				AussieTogsCanvas.titleBanner, AussieTogsCanvas.bottomImage, AussieTogsCanvas.leftImage,
				AussieTogsCanvas.rightImage, AussieTogsCanvas.scrollCursor};
		for(int i = 0; i < loaded.length; i++)
			assertNotNull("image " + i, loaded[i]);
		// Painting the title shows that it draws with these images.
		frame();
	}
}
