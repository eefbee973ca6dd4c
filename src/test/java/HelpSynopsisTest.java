import static org.junit.Assert.assertEquals;

import org.junit.Test;

// In a class of its own, so that it starts on a new store
public class HelpSynopsisTest extends MidletHarness
{
	@Test
	public void helpSynopsisShowsOnTheFirstStartsOnly() throws Exception
	{
		int shown = 0;
		for(int i = 0; i < 5; i++)
		{
			start();
			press(KEY_5);
			if(canvas.state == AussieTogsCanvas.HELP_SYNOPSIS_STARTUP)
			{
				assertEquals(i, shown++);
				frame();
				press(LEFT);
			}
			assertEquals(AussieTogsCanvas.MAIN_MENU, canvas.state);
		}
		// Counted down in the store at each start, then no more
		assertEquals(HelpScreen.firstHelpCount, shown);
	}
}
