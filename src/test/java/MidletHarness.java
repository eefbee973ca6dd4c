import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet headless, as the README's test command does, and drives it with keys.
 * Each test class runs in a JVM of its own; a restart starts the MIDlet anew on the same
 * in-memory record store.
 */
abstract class MidletHarness
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static final int KEY_5 = 53, POUND = 35;

	static boolean started;
	static GameMidlet midlet;
	static AussieTogsCanvas canvas;

	// Starts the MIDlet and waits for its title screen
	static void start() throws Exception
	{
		if(!started)
		{
			// Hands the MIDlet's context on to the threads it starts, which load its images
			Field contexts = MIDletBridge.class.getDeclaredField("threadMIDletContexts");
			contexts.setAccessible(true);
			contexts.set(null, new InheritableThreadLocal());
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
					"--resizableDevice", "128", "128", "GameMidlet"});
			started = true;
		}
		else
		{
			if(MIDletBridge.getCurrentMIDlet() == midlet)
				midlet.quit();
			// A new process would start with these statics unset; the system class loader keeps them
			AussieTogsCanvas.scoreNames = new String[5];
			AussieTogsCanvas.scores = new int[5];
			AussieTogsCanvas.scoreTimes = new int[5];
			AussieTogsCanvas.helpCount = 0;
			AussieTogsCanvas.loadProgress = 0;
			AussieTogsCanvas.babeIndex = 0;
			AussieTogsCanvas.levelIndex = 0;
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(canvas.state == AussieTogsCanvas.TITLE_SCREEN); } });
	}

	// Starts the MIDlet and goes on from the title to the main menu
	static void startToMenu() throws Exception
	{
		start();
		press(KEY_5);
		if(canvas.state == AussieTogsCanvas.HELP_SYNOPSIS_STARTUP)
			press(KEY_5);
	}

	// From the main menu's first row: the selection screen, then Fire
	static void newGame() throws Exception
	{
		press(canvas.keyFire);
		press(canvas.keyFire);
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(!canvas.board.levelStarting && canvas.board.timeLeft < 170); } });
	}

	// Moves the board's cursor with the number keys and presses 5 there
	static void reveal(int x, int y) throws Exception
	{
		GameBoard board = canvas.board;
		while(board.cursorX < x) press(54);
		while(board.cursorX > x) press(52);
		while(board.cursorY < y) press(56);
		while(board.cursorY > y) press(50);
		press(KEY_5);
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(!canvas.board.checking); } });
	}

	// The board's tiles in matching pairs: x1, y1, x2, y2 each
	static Vector pairs()
	{
		Vector pairs = new Vector();
		Tile[][] tiles = canvas.board.tiles;
		int[] open = null;
		for(int image = 1; image <= 5; image++)
		{
			for(int x = 0; x < tiles.length; x++)
				for(int y = 0; y < tiles[x].length; y++)
					if(tiles[x][y].imageIndex == image)
					{
						if(open == null)
							open = new int[] {x, y};
						else
						{
							pairs.addElement(new int[] {open[0], open[1], x, y});
							open = null;
						}
					}
		}
		return pairs;
	}

	// Matches every pair on the board and waits for the results screen
	static void winLevel() throws Exception
	{
		Vector pairs = pairs();
		for(int i = 0; i < pairs.size(); i++)
		{
			int[] pair = (int[]) pairs.elementAt(i);
			reveal(pair[0], pair[1]);
			reveal(pair[2], pair[3]);
		}
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(canvas.state == AussieTogsCanvas.SHOW_RESULTS); } });
	}

	// Writes the name in the name entry form and presses its Save as the emulator's soft key does
	static void save(String name) throws Exception
	{
		Field command = GameMidlet.class.getDeclaredField("saveCommand");
		command.setAccessible(true);
		midlet.nameField.setString(name);
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction((Command) command.get(midlet),
				midlet.display.getCurrent());
	}

	static void press(int key)
	{
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	static void frame()
	{
		canvas.paint(Image.createImage(128, 128).getGraphics());
	}

	static void waitFor(Callable condition) throws Exception
	{
		for(int i = 0; i < 200 && !((Boolean) condition.call()).booleanValue(); i++)
			Thread.sleep(20);
		if(!((Boolean) condition.call()).booleanValue())
			throw new AssertionError("timed out in state " + canvas.state);
	}
}
