/*
 * Checks that the high-score table and settings reach the record store and come back after a
 * restart, through name entry, both high-score screens and the options screen. seedTable writes a
 * known table into the canvas arrays and into record 2, so a later start reads it back. Each test
 * begins with startToMenu.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class StoreTest extends MidletHarness
{
	/**
	 * Each row's time is set to its index, which no assertion reads, and saveRecords then writes
	 * all five rows to record 2.
	 */
	static void seedTable(int[] scores, String[] names)
	{
		for(int i = 0; i < 5; i++)
			canvas.help.setRecord(i, scores[i], i, names[i]);
		canvas.help.saveRecords();
	}

	@Test
	public void nameEntryStoresTheScoreInItsPlace() throws Exception
	{
		startToMenu();
		// The won Easy level's score falls between 8000 and 10, so it takes row 2, moves CCC and
		// DDD down and drops EEE.
		seedTable(new int[] {9000, 8000, 10, 5, 1}, new String[] {"AAA", "BBB", "CCC", "DDD", "EEE"});
		newGame();
		winLevel();
		int score = GameBoard.score;
		press(KEY_5);
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(midlet.display.getCurrent() instanceof Form); } });

		// An empty name stores nothing and keeps the form up
		byte[] stored = canvas.help.store.getRecord(2);
		save("");
		assertArrayEquals(stored, canvas.help.store.getRecord(2));
		assertTrue(midlet.display.getCurrent() instanceof Form);

		save("ZED");
		assertEquals(AussieTogsCanvas.HIGH_SCORES, canvas.state);
		// The state changes at once, while the display's return to the canvas is waited for.
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(midlet.display.getCurrent() == canvas); } });
		String[] names = new String[] {"AAA", "BBB", "ZED", "CCC", "DDD"};
		int[] scores = new int[] {9000, 8000, score, 10, 5};
		assertArrayEquals(names, AussieTogsCanvas.scoreNames);
		assertArrayEquals(scores, AussieTogsCanvas.scores);

		// start clears the score arrays before the MIDlet starts again, so these values come back
		// from the store.
		start();
		assertArrayEquals(names, AussieTogsCanvas.scoreNames);
		assertArrayEquals(scores, AussieTogsCanvas.scores);
	}

	@Test
	public void highScoresReturnToTheirRowInBothMenus() throws Exception
	{
		startToMenu();
		seedTable(new int[] {50, 40, 30, 20, 10}, new String[] {"A", "B", "C", "D", "E"});
		// Row 1 opens the table, and leaving puts the cursor back on row 1.
		press(DOWN);
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.HIGH_SCORES, canvas.state);
		frame();
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.MAIN_MENU, canvas.state);
		assertEquals(1, canvas.menuCursor);

		// UP returns to row 0, since newGame fires on whatever row is current.
		press(UP);
		newGame();
		press(RIGHT_SOFT);
		// Row 2 of the pause menu opens the high scores, which show the seeded table.
		press(DOWN);
		press(DOWN);
		press(KEY_5);
		assertEquals(AussieTogsCanvas.HIGH_SCORES, canvas.state);
		assertEquals("A", AussieTogsCanvas.scoreNames[0]);
		// Leaving returns to the pause menu on row 2, not to the main menu.
		press(KEY_5);
		assertEquals(AussieTogsCanvas.PAUSE, canvas.state);
		assertEquals(2, canvas.menuCursor);
	}

	@Test
	public void settingsKeepSoundAndResetTheTable() throws Exception
	{
		startToMenu();
		seedTable(new int[] {50, 40, 30, 20, 10}, new String[] {"A", "B", "C", "D", "E"});
		press(DOWN);
		press(DOWN);
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.OPTIONS, canvas.state);
		// The options screen's first row toggles sound, so from 0 it gives soundOff 1.
		press(canvas.keyFire);
		assertEquals(1, canvas.soundOff);
		frame();

		// The toggle was saved in record 1, so a restart reads soundOff 1.
		startToMenu();
		assertEquals(1, canvas.soundOff);
		press(DOWN);
		press(DOWN);
		press(canvas.keyFire);
		press(canvas.keyFire);
		assertEquals(0, canvas.soundOff);
		// The options screen's next row empties the table and opens the high scores.
		press(DOWN);
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.HIGH_SCORES, canvas.state);
		assertEquals("", AussieTogsCanvas.scoreNames[0]);

		// After a restart the table reads back as five empty names and zero scores.
		startToMenu();
		assertEquals(0, canvas.soundOff);
		assertArrayEquals(new String[] {"", "", "", "", ""}, AussieTogsCanvas.scoreNames);
		assertArrayEquals(new int[5], AussieTogsCanvas.scores);
		press(DOWN);
		press(DOWN);
		press(canvas.keyFire);
		// UP from the options screen's row 0 wraps to its last row, which returns to the main menu
		// on row 2.
		press(UP);
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.MAIN_MENU, canvas.state);
		assertEquals(2, canvas.menuCursor);
	}
}
