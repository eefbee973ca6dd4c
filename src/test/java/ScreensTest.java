/*
 * Drives the running MIDlet through its screens with key presses sent straight to the canvas, and
 * checks the state, menu cursor, board and score that each step leaves. Before every test, toMenu
 * restarts the MIDlet on the same in-memory record store and walks it to row 0 of the main menu,
 * so each test starts from the same screen. Board tests use newGame, reveal, pairs and winLevel
 * from MidletHarness. These wait on the game's own clock and checks rather than stepping them,
 * which is why some assertions allow a second of slack.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ScreensTest extends MidletHarness
{
	/**
	 * Runs before each test. startToMenu also passes the startup help synopsis when this start
	 * still shows it, so the assertion holds on every start.
	 */
	@Before
	public void toMenu() throws Exception
	{
		startToMenu();
		assertEquals(AussieTogsCanvas.MAIN_MENU, canvas.state);
	}

	@Test
	public void mainMenuWrapsAndOpensItsItems() throws Exception
	{
		// From row 0, UP wraps to the last row, 5, and DOWN wraps back to 0, so the main menu has
		// six rows.
		press(UP);
		assertEquals(5, canvas.menuCursor);
		press(DOWN);
		assertEquals(0, canvas.menuCursor);
		// Row 1 holds the high scores, and 5 opens it just as keyFire does elsewhere.
		press(DOWN);
		press(KEY_5);
		assertEquals(AussieTogsCanvas.HIGH_SCORES, canvas.state);
		// Painting each screen once checks that it draws without throwing in its current state.
		frame();
		// keyFire leaves the table for the main menu on row 1. DOWN then moves to row 2, and the
		// left soft key opens it as the options screen.
		press(canvas.keyFire);
		press(DOWN);
		press(LEFT_SOFT);
		assertEquals(AussieTogsCanvas.OPTIONS, canvas.state);
		frame();
	}

	@Test
	public void selectionSetsPortraitAndLevel() throws Exception
	{
		// keyFire on row 0 opens the selection screen.
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.BABE_SELECTION, canvas.state);
		frame();
		// LEFT from portrait 0 wraps to 5, and two RIGHTs from there wrap through 0 to 1, so there
		// are six portraits.
		press(LEFT);
		assertEquals(5, AussieTogsCanvas.babeIndex);
		press(RIGHT);
		press(RIGHT);
		assertEquals(1, AussieTogsCanvas.babeIndex);
		// UP moves to the level row, where LEFT gives level 1, which plays on a 6 by 6 board with
		// the score starting at 0.
		press(UP);
		press(LEFT);
		assertEquals(1, AussieTogsCanvas.levelIndex);
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.GAME_SCREEN, canvas.state);
		assertEquals(6, canvas.board.tiles.length);
		assertEquals(6, canvas.board.tiles[5].length);
		assertNotNull(AussieTogsCanvas.selectionImage);
		assertEquals(0, GameBoard.score);

		// The pause menu's New game comes back to the selection, where Easy is a 4 x 4 board
		press(RIGHT_SOFT);
		// RIGHT_SOFT opens the pause menu on the board, and DOWN moves from its first row to New
		// game.
		press(DOWN);
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.BABE_SELECTION, canvas.state);
		press(RIGHT);
		press(canvas.keyFire);
		assertEquals(4, canvas.board.tiles.length);
		assertEquals(4, canvas.board.tiles[3].length);

		// Easy games come up on each of the four layouts
		boolean[] seen = new boolean[4];
		// Each pass compares the board with all four layouts and then starts another Easy game.
		// The loop ends early once all four have matched and gives up after 100 games.
		for(int game = 0; game < 100 && !(seen[0] && seen[1] && seen[2] && seen[3]); game++)
		{
			for(int i = 0; i < 4; i++)
			{
				boolean same = true;
				for(int x = 0; x < 4; x++)
					for(int y = 0; y < 4; y++)
						same &= canvas.board.tiles[x][y].imageIndex == canvas.board.easyLayouts[i][4 * x + y];
				seen[i] |= same;
			}
			press(RIGHT_SOFT);
			press(DOWN);
			// The first Fire takes New game into the selection, and the second starts a game from
			// it, still set to Easy as the checks above need.
			press(canvas.keyFire);
			press(canvas.keyFire);
		}
		assertTrue(seen[0] && seen[1] && seen[2] && seen[3]);
	}

	@Test
	public void playRevealsMatchesAndScores() throws Exception
	{
		// Each restart resets levelIndex to 0, so newGame plays on the 4 by 4 board that the
		// cursor checks below assume.
		newGame();
		GameBoard board = canvas.board;
		// newGame waits until timeLeft is below 170: 169 seconds reads 2:49, and one more tick
		// gives 2:48.
		assertEquals(2, board.minutes);
		assertTrue(board.seconds >= 48);
		// The cursor stays within the board
		press(LEFT);
		press(UP);
		assertEquals(0, board.cursorX);
		assertEquals(0, board.cursorY);
		// Five RIGHTs from column 0 stop at column 3, the last of four.
		for(int i = 0; i < 5; i++)
			press(RIGHT);
		assertEquals(3, board.cursorX);

		// 5 on the first tile again drops it
		reveal(0, 0);
		// state 1 marks the tile as selected, and a second 5 on it returns it to 0.
		assertEquals(1, board.tiles[0][0].state);
		reveal(0, 0);
		assertEquals(0, board.tiles[0][0].state);
		assertEquals(0, board.selected.size());

		// A mismatch puts both tiles back
		Vector pairs = pairs();
		// pairs orders its pairs by image, lowest first, so first and other show different images.
		int[] first = (int[]) pairs.elementAt(0);
		int[] other = (int[]) pairs.elementAt(pairs.size() - 1);
		reveal(first[0], first[1]);
		reveal(other[0], other[1]);
		assertEquals(0, board.tiles[first[0]][first[1]].state);
		assertEquals(0, board.tiles[other[0]][other[1]].state);
		assertEquals(0, GameBoard.score);

		// Matches of the same image score 10, then 20; another image starts again at 10
		int[] second = (int[]) pairs.elementAt(1);
		// Matching first's pair scores 10 even though first was shown and put back above.
		reveal(first[0], first[1]);
		reveal(first[2], first[3]);
		assertEquals(10, GameBoard.score);
		assertEquals(Tile.STATE_RESET, board.tiles[first[0]][first[1]].state);
		reveal(second[0], second[1]);
		reveal(second[2], second[3]);
		// Five images over eight pairs means some image has two pairs. When second shares first's
		// image, the run scores 10 then 20, 30 in all; otherwise it scores 10 and 10.
		int total = board.tiles[second[0]][second[1]].imageIndex == board.tiles[first[0]][first[1]].imageIndex ? 30 : 20;
		assertEquals(total, GameBoard.score);
		// other shows a different image from second, so the run starts again at 10.
		reveal(other[0], other[1]);
		reveal(other[2], other[3]);
		assertEquals(total + 10, GameBoard.score);

		// '#' held shows the portrait alone
		canvas.keyPressed(POUND);
		// showingInfo follows the key: it is set while '#' is held and cleared on release.
		assertTrue(board.showingInfo);
		canvas.keyReleased(POUND);
		assertFalse(board.showingInfo);
	}

	@Test
	public void levelWonShowsTheTimeBonus() throws Exception
	{
		// A full table that the score can't enter
		for(int i = 0; i < 5; i++)
			canvas.help.setRecord(0, 9000, i, "TOP");
		newGame();
		winLevel();
		GameBoard board = canvas.board;
		// 2 a second left; the frame that ends the level may still count one second down
		int bonus = GameBoard.roundScore - 2 * board.timeLeft;
		// With 60 seconds left, a roundScore of 120 passes, and so does 122 when the clock ticked
		// once after the bonus was counted.
		assertTrue(bonus == 0 || bonus == 2);
		// The 4 by 4 board has eight pairs worth at least 10 each, so the total is at least the
		// bonus plus 80.
		assertTrue(GameBoard.score >= GameBoard.roundScore + 80);
		frame();
		// With no row open to this score, 5 skips name entry and goes to the main menu, and row 4
		// still holds 9000.
		press(KEY_5);
		assertEquals(AussieTogsCanvas.MAIN_MENU, canvas.state);
		assertEquals(9000, AussieTogsCanvas.scores[4]);
	}

	@Test
	public void timeOutGoesBackToTheMenu() throws Exception
	{
		// A game started from the pause menu's New game
		newGame();
		// RIGHT_SOFT and DOWN reach New game in the pause menu, and newGame's two presses of
		// keyFire go on through the selection.
		press(RIGHT_SOFT);
		press(DOWN);
		newGame();
		// With timeLeft at 1, the running clock ends the game within about a second, well inside
		// waitFor's four seconds.
		canvas.board.timeLeft = 1;
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(canvas.state == AussieTogsCanvas.DEATH_SEQUENCE); } });
		frame();
		// keyFire leaves this screen as it is, while 5 takes it back to row 0 of the main menu.
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.DEATH_SEQUENCE, canvas.state);
		press(KEY_5);
		assertEquals(AussieTogsCanvas.MAIN_MENU, canvas.state);
		assertEquals(0, canvas.menuCursor);
	}

	@Test
	public void pauseMenuWrapsAndContinuesTheSameBoard() throws Exception
	{
		newGame();
		// Kept to show that continuing reuses the same tile array rather than a new board.
		Tile[][] tiles = canvas.board.tiles;
		press(RIGHT_SOFT);
		assertEquals(AussieTogsCanvas.PAUSE, canvas.state);
		frame();
		// UP from row 0 wraps to row 6, so the pause menu has seven rows, and DOWN wraps back to
		// row 0, which continues the game.
		press(UP);
		assertEquals(6, canvas.menuCursor);
		press(DOWN);
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.GAME_SCREEN, canvas.state);
		assertTrue(tiles == canvas.board.tiles);

		// Another screen over the canvas pauses the game too
		midlet.display.setCurrent(new Form("Call"));
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(canvas.state == AussieTogsCanvas.PAUSE); } });
		assertTrue(canvas.paused);
	}

	@Test
	public void helpScrollsAndAboutReturnToTheirRows() throws Exception
	{
		// Row 3 opens the instructions.
		for(int i = 0; i < 3; i++)
			press(DOWN);
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.INSTRUCTIONS, canvas.state);
		frame();
		// UP at the top, then two DOWNs, scroll the text, and the frame paints it scrolled.
		press(UP);
		press(DOWN);
		press(DOWN);
		frame();
		// Leaving returns to the row the screen was opened from, 3, not to row 0.
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.MAIN_MENU, canvas.state);
		assertEquals(3, canvas.menuCursor);

		// Row 4 opens About, and leaving puts the cursor back on 4.
		press(DOWN);
		press(canvas.keyFire);
		assertEquals(AussieTogsCanvas.ABOUT, canvas.state);
		frame();
		press(canvas.keyFire);
		assertEquals(4, canvas.menuCursor);
	}

	@Test
	public void exitEndsTheMidletFromBothMenus() throws Exception
	{
		// UP from row 0 wraps to row 5, and Fire there ends the MIDlet, so the current MIDlet is
		// no longer this one.
		press(UP);
		press(canvas.keyFire);
		assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);

		// The old MIDlet has ended, so start skips quit and starts a new one.
		startToMenu();
		newGame();
		press(RIGHT_SOFT);
		// UP from the pause menu's row 0 wraps to its last row, 6, which ends the MIDlet too.
		press(UP);
		press(canvas.keyFire);
		assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
