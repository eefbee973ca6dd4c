/*
 * Checks that a match still scores 10 and leaves its tiles in STATE_RESET when sound is on, as a
 * new store sets it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundTest extends MidletHarness
{
	@Test
	public void matchWithSoundOnIsScored() throws Exception
	{
		startToMenu();
		assertEquals(0, canvas.soundOff);
		newGame();
		int[] pair = (int[]) pairs().elementAt(0);
		reveal(pair[0], pair[1]);
		reveal(pair[2], pair[3]);
		assertEquals(10, GameBoard.score);
		assertEquals(Tile.STATE_RESET, canvas.board.tiles[pair[2]][pair[3]].state);
	}
}
