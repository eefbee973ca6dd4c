/*
 * Runs the whole game screen on a full-screen MIDP canvas. A loader thread loads images and builds
 * the text, board, sound and settings helpers, then starts a repaint loop that redraws about every
 * 30 ms. Each paint picks one drawing routine by the integer state, drawing into an off-screen
 * image when one exists and then copying it to the screen. Key presses drive a state machine
 * through the title, help synopsis, main or pause menu, options, scores, instructions, about,
 * selection, game, results and time-out screens. Play, scoring and board drawing go to the board
 * object, while settings and scores are stored through the help screen object.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * run() is the endless repaint loop; the loader thread starts it on this canvas only after every
 * resource is loaded.
 */
public class AussieTogsCanvas extends FullCanvas implements Runnable
{	

	/**
	 * When above zero, the first key on the title screen shows the help synopsis, decrements this
	 * count and saves settings; it starts at 0, so the synopsis is skipped unless other code
	 * raises it first.
	 */
	static int helpCount=0;
    GameMidlet midlet;
    ResourceLoader loader;  	
  	HelpScreen help;
  	GameTexts texts;
  	SoundManager sound;
  	GameBoard board;
  	Thread gameThread;
  	/**
  	 * Sleep between repaint requests, so the loop asks for at most about 33 frames per second,
  	 * fewer when painting is slow.
  	 */
  	public static final int frameDelayMs = 30;
  	static final byte unusedFlag = 20;
  	/**
  	 * Loading bar progress: the filled width is 100*loadProgress/20 pixels, so 10 steps fill 50 of
  	 * the 100-pixel outline.
  	 */
  	static byte loadProgress = 0;
    /**
     * Set on the graphics at the start of every paint; menu centering measures strings with it, so
     * drawing in another font would misalign the rows.
     */
    public static final Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final int textAnchor    = Graphics.TOP|Graphics.LEFT;	
	public static final int topCenterAnchor = Graphics.TOP|Graphics.HCENTER;
	public static final int WHITE = 0xFFFFFF;
    public static final int NONE = 0;	

	// screen states
	static final int LOADING = 0;
	static final int TITLE_SCREEN = 1;
	static final int MAIN_MENU = 2;
	static final int GAME_SCREEN = 3;
	static final int HIGH_SCORES = 4;
	static final int OPTIONS = 5;
	static final int INSTRUCTIONS = 6;
	static final int ABOUT = 7;
	/**
	 * PAUSE reuses the main menu drawing, but with paused true the Continue item is shown as row
	 * 0.
	 */
	static final int PAUSE = 9;
	static final int BABE_SELECTION = 33;
	static final int SHOW_RESULTS = 44;
	static final int DEATH_SEQUENCE = 45;
	static final int HELP_SYNOPSIS_STARTUP = 66;

	/**
	 * Device key codes for the game actions, resolved in the constructor; the handlers also accept
	 * the raw navigation codes.
	 */
	protected int keyFire;	
    protected int keyLeft;
    protected int keyRight;
    protected int keyUp;
    protected int keyDown;
    static int screenWidth;
  	static int screenHeight;
    
	/**
	 * Set to 1 when a press is accepted and cleared in keyReleased; while it is 1, further presses
	 * and repeats return at once.
	 */
	int keyHandled = 0;
	
	/**
	 * Current screen: written by the key handler and the loader thread, and read on every paint.
	 */
	int state = 0;	

	static final byte unusedLimit=3;
	static byte unusedByte = 0;

	/**
	 * True while a game is interrupted; sub-screens then return to the pause menu, and every menu
	 * index is shifted by one for the Continue row.
	 */
	boolean paused = false;
	
	/**
	 * 0 means sound on; every sound call below checks it first.
	 */
	int soundOff = 0;
	/**
	 * Highlighted row counted from the first visible item, shared by the main, pause and options
	 * menus; each transition sets it to the row it should land on.
	 */
	byte menuCursor = 0;
	/**
	 * Wrapped lines for the instructions or about screen, built on entry and set to null on exit
	 * so the memory can be reclaimed.
	 */
	private static String []textLines;
	public Image []buttonImages = new Image[2];
	static Image []alienImages = new Image[6];
	static Image shadowImage;
	static Image digitImage;
	static Image reserveImage;
	static Image selectionImage;
	static Image []blockImages = new Image[5];
	static Image titleImage;
	static Image logoImage;
	static Image scrollCursor;
	static Image menuBackground;
	static Image spareImage;
	static Image promptImage;
	
	static Image spriteImage;
	static Image extraImage;
	static Image cursorImage; 
	static Image titleBanner;
	static Image bottomImage, leftImage, rightImage;
	static final byte unusedCount= 5;
	
	
	/**
	 * Top five table filled elsewhere; drawScores prints names and scores by index 0 to 4.
	 */
	static String []scoreNames = new String[5];
	static int []scores = new int[5];
	static int []scoreTimes = new int[5];
	
	Image nameImage;
	/**
	 * cursorBlink flips every fifth drawCursor call and picks which half of the cursor image is
	 * shown.
	 */
	byte cursorBlink=0, blinkCounter=0; 
	/**
	 * Instructions scroll position in 8-pixel steps: 0 is the top, and negative values move the
	 * text up.
	 */
	byte scrollOffset = 0; 
	int lineOffset=0;
	
	
	//// variables for the babe selection screen
	static String []babeNames = {"Delise","Natalia","Layne","Simoen","Bekki","Marelyn"};
	static String []levelNames = {"Easy","Medium"};
	/**
	 * Wraps through 0 to 5 in the selection screen; it indexes babeNames and names the selection
	 * image, e.g. 2 loads "/2.png".
	 */
	static byte babeIndex = 0;
	static byte unusedIndex = 0;
	/**
	 * Wraps through 0 and 1, matching levelNames.
	 */
	static byte levelIndex = 0;
	/**
	 * Active row on the selection screen: 0 for the character, 1 for the level.
	 */
	int selectMode = 0;
	int blinkTicks = 0;
	
	/**
	 * Captures the screen size and key codes, then creates the loader, whose thread starts
	 * immediately. The back buffer is allocated only when isDoubleBuffered reports true; paint
	 * copes with it still being null.
	 */
	public AussieTogsCanvas(GameMidlet inMidlet)
	{
	    midlet = inMidlet;
	    screenWidth = getWidth();
	    screenHeight = getHeight();
	    keyFire = getKeyCode(Canvas.FIRE);	    
	    keyLeft = getKeyCode(Canvas.LEFT);
		keyRight = getKeyCode(Canvas.RIGHT);
		keyUp = getKeyCode(Canvas.UP);
		keyDown = getKeyCode(Canvas.DOWN);       
		loader = new ResourceLoader(this);
	    if(this.isDoubleBuffered())
	    	   backBuffer = Image.createImage(screenWidth, screenHeight);		
	    
		
	}
	
	/**
	 * The loop has no exit, so it keeps requesting repaints for the life of the application; an
	 * interrupted sleep is ignored.
	 */
	public void run()
	{
  	 	while(true)
  	 	{
	       this.repaint();		       
	       try
	       {
	            Thread.sleep(frameDelayMs);
	       }
	       catch( Exception ex){};
  	 	}
 			
	}
  	
  	
	/**
	 * When non-null, paint renders here and then copies the whole image to the screen in one
	 * drawImage.
	 */
	Image backBuffer;
	
	
	/**
	 * Runs on the loader thread. Between image loads it raises loadProgress and requests a repaint
	 * so the loading bar advances. The first createImage that throws skips every load after it and
	 * only prints a message.
	 */
	public void loadImages()
	{
		
		try{			
			loadProgress++;
			repaint();
		    loadProgress++;
			repaint();
			alienImages[0] = Image.createImage("/alien1.png");
			alienImages[1] = Image.createImage("/alien2.png");
			alienImages[2] = Image.createImage("/alien3.png");
			alienImages[3] = Image.createImage("/alien4.png");
			alienImages[4] = Image.createImage("/alien5.png");
			loadProgress++;
			repaint();
			loadProgress++;
		    repaint();
			loadProgress++;
			repaint();
			cursorImage = Image.createImage("/cursor.png");
			loadProgress++;
		    repaint();
			loadProgress++;
			repaint();
			blockImages[0] = Image.createImage("/blank.png");
			blockImages[1] = Image.createImage("/redbox1.png");
			blockImages[2] = Image.createImage("/redbox.png");
			blockImages[4] = Image.createImage("/blank1.png");		
			loadProgress++;
		    repaint();
			loadProgress++;
			repaint();
			loadProgress++;
			repaint();
			titleBanner = Image.createImage("/4.png");
			loadProgress++;
			repaint();
			loadProgress++;
			repaint();
			bottomImage = Image.createImage("/b.png");
			leftImage = Image.createImage("/l.png");
			rightImage = Image.createImage("/r.png");
			loadProgress++;
			repaint();			
			loadProgress++;
			repaint();	
			loadProgress++;
			repaint();
			loadProgress++;
		    repaint();
		    loadProgress++;
		    repaint();
		    loadProgress++;
		    repaint();
		    loadProgress++;
			repaint();
			scrollCursor = Image.createImage("/scrollcursor.png");
		    loadProgress++;
			repaint();
									
		}
		catch( Exception ex)
		{
			System.out.println("Resource not found");
		}
	}	
	
	/**
	 * Called when the canvas leaves the display; a running game is switched to the pause menu so
	 * it is not left playing unseen.
	 */
	protected void hideNotify()
	{
		if(state == GAME_SCREEN)
		{
			paused = true;		
			state = PAUSE;
		} 
			
		repaint();
	}	
	
	
	/**
	 * Draws into the back buffer when there is one, otherwise straight to the screen graphics.
	 */
	protected void paint(Graphics ag)
	{	
	   	Graphics g = ag;
	   	if(backBuffer != null)
    		g = backBuffer.getGraphics();
			
		g.setFont(font);				   	
		g.setColor(0, 0, 0);
  		// Clears to black each frame so nothing from the previous screen shows through.
  		g.fillRect(0,0, screenWidth, screenHeight);
  		
  		  		
		if(state == LOADING)
		{
			
			g.setColor(WHITE);  			
			g.fillRect(0,0, screenWidth, screenHeight);
			g.drawImage(logoImage, screenWidth/2 - 10, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(0x3C84BE);			
  			// With loadProgress at 5 the bar is 100*5/20 = 25 pixels wide inside the outline drawn
  			// below.
  			g.fillRect(15, 100,(100*loadProgress)/20, 6);
  			g.setFont( Font.getFont(Font.FACE_SYSTEM, 
						       Font.STYLE_PLAIN, Font.SIZE_SMALL) );
			g.setColor(0);
			g.drawString("www.gamestudio.example",screenWidth/2, 115, Graphics.HCENTER | Graphics.TOP);
  			g.setColor(0xFF9900);
  			g.drawRect(15, 100, 100, 6);				
		}
		else if(state == TITLE_SCREEN)
		{
			// Called on every repaint of the title screen while sound is on, so SoundManager
			// receives this request about once per frame.
			if(soundOff == 0)
				sound.playTitleMusic();				
			g.setColor(WHITE);
			g.drawImage(bottomImage, 0, 105, Graphics.TOP | Graphics.LEFT);
			g.drawImage(leftImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(rightImage, 116, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(titleBanner, 11, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(WHITE);
			g.drawString("Press", 12,5 , Graphics.TOP | Graphics.LEFT);
			g.drawString("any Key", 12,15 , Graphics.TOP | Graphics.LEFT);				
		}
		else if(state == MAIN_MENU || state == PAUSE)
		{
			drawMenu(g);						
		}		
		else if(state == GAME_SCREEN)
		{			
			 // Exceptions from board drawing are printed and swallowed so they do not escape
			 // paint.
			 try {
                    board.paint(g);
             }
             catch( Exception ex){ System.out.println(" HERE MAIN "+ ex);}
		}
		else if(state == HIGH_SCORES)
		{			
		   drawScores(g);
		}
		else if(state == OPTIONS)
		{
			drawOptions(g);
		}
		else if(state == INSTRUCTIONS)
		{
			drawInstructions(g);
		}
		else if(state == ABOUT)
		{
			drawAbout(g);
		}
		else if(state == BABE_SELECTION)
		{
			drawBabeSelect(g);
		}		
		else if(state == SHOW_RESULTS)
		{  		
			drawResults(g);
		}
		else if(state == DEATH_SEQUENCE)
		{
			drawTimeOut(g);
		}			
		else if(state == HELP_SYNOPSIS_STARTUP)
		{
			drawHelp(g);
		}
	   	// True only when the back buffer was used; its contents then go to the real screen.
	   	if(g != ag)	   		
	   		ag.drawImage(backBuffer, 0, 0, Graphics.TOP|Graphics.LEFT);
	}
	
	
	public void drawBackground(Graphics g)
	{
		g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	private void drawMenu(Graphics g)
	{
		drawBackground(g);	
		
		// Every item is left-aligned at one x, taken by centering the width of item 2.
		int xPos = screenWidth/2 - (font.stringWidth(GameTexts.mainMenuItems[2]))/2;
		
		// First row y. For a 128-pixel screen and a 7-item list it is 128/6 = 21, minus the font
		// height, plus 18.
		int yPos = (screenHeight)/(GameTexts.mainMenuItems.length - 1) - font.getHeight()+18;			
		g.setColor(WHITE);
		int start = (paused ? 0 : 1); // if paused "continue" option must be included else excluded
		drawCursor(g, xPos, yPos, menuCursor);			
		for(int idx=start; idx < GameTexts.mainMenuItems.length ; idx++)
		{
			g.setColor(0xA37669);
			// The cursor counts visible rows, so in the main menu cursor 0 is item 1 because
			// Continue is skipped.
			if(idx - start == menuCursor) 
			{
			   g.setColor(0x003871);
			   g.drawString(GameTexts.mainMenuItems[idx], xPos, yPos, textAnchor);
			}
			else
				g.drawString(GameTexts.mainMenuItems[idx], xPos, yPos, textAnchor);
			// Row step: for a 128-pixel screen and 7 items it is 128/7 - 6 = 12 pixels; drawCursor
			// uses the same step.
			yPos += (screenHeight/GameTexts.mainMenuItems.length - 6);						
		}
		g.setColor(0x003871);
		g.drawString("Select", 2, screenHeight - 10, textAnchor);
		
	}
	
	
	/**
	 * Draws the cursor beside row offset. The clip is a 12x11 window, and the image shifts left by
	 * half its width when cursorBlink is 1, so the image holds two frames side by side. The clip
	 * is then restored to the full screen.
	 */
	private void drawCursor(Graphics g, int xPos, int yPos, int offset)
	{
		// blinkCounter is a byte and wraps past 127; the remainder still hits zero on multiples of
		// 5, so the blink keeps going.
		blinkCounter++;
		if(blinkCounter %5 == 0)
			cursorBlink =  (cursorBlink == 1 ? (byte) 0 : (byte) 1);
		g.setClip(xPos-(cursorImage.getWidth()-6), yPos	+(screenHeight/GameTexts.mainMenuItems.length - 6)*offset,12, 11);				
		g.drawImage(cursorImage,xPos -(cursorImage.getWidth()-6) -
					cursorBlink*(cursorImage.getWidth()/2) , 
			yPos + (screenHeight/GameTexts.mainMenuItems.length - 6)*offset, 
			textAnchor );
		g.setClip(0, 0, screenWidth, screenHeight);		
	}
	
	private void drawScores(Graphics g)
	{
		drawBackground(g);
		
		g.drawString("Name", 18, 26, textAnchor);			
		// The score column starts one "Name6" width plus 10 pixels right of the names.
		g.drawString("Score",  18+ font.stringWidth("Name6")+10, 26,textAnchor);
		g.setColor(0xA37669);		
		
		for(int idx =0; idx< 5; idx++)
		{
		   // Rows are 15 pixels apart from y 40; string concatenation turns names and ints into
		   // text.
		   g.drawString(""+scoreNames[idx], 18, 40 + idx*15, Graphics.TOP | Graphics.LEFT);
		   g.drawString(""+scores[idx], 18+ font.stringWidth("Name6") +8, 40 + idx*15, Graphics.TOP | Graphics.LEFT);		  
		}
		g.setColor(0x003871);
		g.drawString("Menu", 2, screenHeight - 10, textAnchor);
		
	}
	
	private void drawHelp(Graphics g)
	{
		drawBackground(g);
		g.setColor(0x003871);	
		g.drawString("Use key 2,4,6,8 to ", 12, 28, textAnchor);
		g.drawString("move the cursor to", 12, 40, textAnchor);
		g.drawString("select the blocks.", 12, 52,  textAnchor);
		g.drawString("Press key 5 to ", 12, 64,  textAnchor);
		g.drawString("reveal the character.", 12, 76,  textAnchor);
		g.drawString("Press key # to view", 12, 88,  textAnchor);
		g.drawString("the Aussie Togs.", 12, 100,  textAnchor);					
		g.drawString("Press any key", screenWidth/2, screenHeight - 15,  topCenterAnchor);			
	}
	
	private void drawInstructions(Graphics g)
	{
		drawBackground(g);
		g.setColor(WHITE);	
		int xPos = 12;
		int yPos = 30;
		int yIncr = 12;		
		// Limits drawing to the band between the header and the footer, so scrolled lines vanish
		// at its edges.
		g.setClip(0, 28, screenWidth, screenHeight - 40);
		for(int i=0; i<textLines.length; i++)
		{
			// Null entries are skipped without taking a row.
			if(textLines[i] == null)
				continue;
			g.setColor(0x003871);
			// scrollOffset -3 moves every line up 24 pixels.
			g.drawString(textLines[i], xPos, yPos + scrollOffset*8, textAnchor);
			yPos += yIncr;		
		}
		// The full clip must be restored before drawing the scroll marker and footer, which lie
		// outside the band.
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawImage(scrollCursor, screenWidth/2 - scrollCursor.getWidth()/2, 
					screenHeight - scrollCursor.getHeight(), textAnchor);
		
		g.drawString("Menu", 1, (screenHeight) - 10,  textAnchor);			
	}
	
	private void drawAbout(Graphics g)
	{
		drawBackground(g);
		g.drawString("Menu", 1, (screenHeight-9) ,  textAnchor);		
		int xPos = 12;
		int yPos = 28;
		int yIncr = 10;
			
		// The same band as the instructions, but without scrolling and with 10-pixel spacing.
		g.setClip(0, 28, screenWidth, screenHeight - 40);
		for(int i=0; i<textLines.length; i++)
		{
			if(textLines[i] == null)
				continue;
			g.setColor(0x003871);
			g.drawString(textLines[i], xPos, yPos, textAnchor);
			yPos += yIncr;		
		}
		g.setClip(0, 0, screenWidth, screenHeight);				
	}
	
	public void drawBabeSelect(Graphics g)
	{
		drawBackground(g);
		g.setColor(0xA37669);
		
		// Both values are drawn first in the normal colour; the active row is then drawn again
		// below.
		g.drawString(babeNames[babeIndex], screenWidth/2, (screenHeight/2) - 11, topCenterAnchor);		
		g.drawString(levelNames[levelIndex], screenWidth/2, (screenHeight/2) + 33, topCenterAnchor);
		if(selectMode == 0)
		{
			// The active row shows the normal colour on one frame in four and the highlight on the
			// other three, so it flickers.
			if(blinkTicks%4 == 0)
				g.drawString(babeNames[babeIndex], screenWidth/2, (screenHeight/2) - 11, topCenterAnchor);
			else
			{
				g.setColor(0x003871);
				g.drawString(babeNames[babeIndex], screenWidth/2, (screenHeight/2) - 11, topCenterAnchor);
			}
			// Only the active row advances blinkTicks, so the blink phase carries over when the
			// row changes.
			blinkTicks++;
		}
		else if(selectMode == 1)
		{
			
			if(blinkTicks%4 == 0)
				g.drawString(levelNames[levelIndex], screenWidth/2, (screenHeight/2) + 33, topCenterAnchor);
			else
			{
				g.setColor(0x003871);
				g.drawString(levelNames[levelIndex], screenWidth/2, (screenHeight/2) + 33, topCenterAnchor);
			}
			blinkTicks++;
		}
		g.setColor(0xA37669);
		g.setFont(  Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM) );
		g.drawString("Select a Babe", screenWidth/2, (screenHeight/2) - 38, topCenterAnchor);
		g.setFont( Font.getFont(Font.FACE_SYSTEM, 
						       Font.STYLE_PLAIN, Font.SIZE_SMALL) );		
		// The arrows are one centered string drawn on the value's own line, so they frame the
		// name.
		g.drawString("<<                   >>", screenWidth/2, (screenHeight/2) - 11, topCenterAnchor);
		g.drawString("<<                   >>", screenWidth/2, (screenHeight/2) + 33, topCenterAnchor);
		g.setFont( Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM) );
		g.drawString("Select Level", screenWidth/2, (screenHeight/2) + 10, topCenterAnchor);
		g.setFont( Font.getFont(Font.FACE_SYSTEM, 
						       Font.STYLE_PLAIN, Font.SIZE_SMALL) );
		g.drawString("Play", 1, (screenHeight) - 10, textAnchor);		
	}
	
	private void drawOptions(Graphics g)
	{
		drawBackground(g);
		
		// Options are centered on the width of item 1.
		int maxWidth = font.stringWidth(GameTexts.optionItems[1]);
		
		int xPos = screenWidth/2 - maxWidth/2;
		int yPos = 30;		
		String soundText = (soundOff == 0 ? "On" : "Off");
		// The cursor and rows use the main menu row step, so both screens share one spacing.
		drawCursor(g, xPos, yPos, menuCursor);
		for(int idx=0; idx < GameTexts.optionItems.length; idx++)
		{
			g.setColor(0xA37669);
			if(idx == menuCursor) 
			{
				g.setColor(0x003871);
				g.drawString(GameTexts.optionItems[idx], xPos, yPos, textAnchor);
			}
			else
				g.drawString(GameTexts.optionItems[idx], xPos, yPos, textAnchor);
			yPos +=  (screenHeight/GameTexts.mainMenuItems.length - 6);						
		}
		
		if(menuCursor != 0)
		{
			g.setColor(0xA37669);
		}
		else
		{
			g.setColor(0x003871);
		}
		// The on/off value sits 35 pixels right of the first row and is highlighted only when that
		// row is selected.
		g.drawString(soundText, xPos + 35, 30, textAnchor);
		
		
		g.setColor(0x003871);
		g.drawString("Select", 2, screenHeight - 10, textAnchor);		
	}
	
	
	

    void drawResults(Graphics g)
    {
        // resultsShown on the board is a played-once flag: set to 1 here, so the result sound
        // plays on the first results frame only.
        if(soundOff == 0 && board.resultsShown == 0)
        {
            sound.playResultSound();
            board.resultsShown = 1;
        }
        g.setColor(0x00DEFF);
        g.drawImage(leftImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(rightImage, 116, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(selectionImage, 11, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(WHITE);
            
		// Reads the board's static score fields directly, 10 and 20 pixels above the bottom edge.
		g.drawString("Time bonus : " + GameBoard.roundScore	, screenWidth/2, screenHeight-10, topCenterAnchor);
		g.drawString("Score : " + GameBoard.score	, screenWidth/2, screenHeight-20, topCenterAnchor);
        
    }
    
	
	void drawTimeOut(Graphics g) 
	{
		drawBackground(g);
		// timeOutPlayed is a played-once flag in the same way, so the time-out sound plays only
		// once.
		if(soundOff == 0 && board.timeOutPlayed == 0)
		{
			sound.playTimeOutSound();
			board.timeOutPlayed = 1;
		}
        g.setColor(0x003871);	
		g.setFont(  Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM) );
		
		g.drawString("Time Out", screenWidth/2, 40, topCenterAnchor);
		g.drawString("You Lose", screenWidth/2, 52, topCenterAnchor);
		g.setFont( Font.getFont(Font.FACE_SYSTEM, 
						       Font.STYLE_PLAIN, Font.SIZE_SMALL) );
		g.drawString("Press 5 key", screenWidth/2, screenHeight - 20, topCenterAnchor);
	}	
	

	// -1..-4 are the raw navigation key codes (up, down, left, right), -6 is the left soft key
	protected void keyPressed(int keyCode)
	{		
		// A one-shot gate: the first press sets it and every later press or repeat returns until
		// keyReleased clears it.
		if(keyHandled == 0)
		{
			keyHandled = 1;
		}	
		else
			return;
		switch(state)
		{
			case LOADING:
				break;
				
			// Any key leaves the title: music stops, the title image is dropped and collected, and
			// the menu background is loaded, with a load failure ignored.
			case TITLE_SCREEN:	
			{						
				sound.stopMusic();				
				titleImage = null;
				Runtime.getRuntime().gc();				
				try
				{					
					menuBackground = Image.createImage("/menu.png");					
				}
				catch( Exception ex){}				
				
				if(helpCount > 0 )
				{
					helpCount--;
					help.saveSettings();
					state = HELP_SYNOPSIS_STARTUP;
					System.out.println("In Help Synopsis");
				}
				else
				{
					System.out.println("In Main Menu");
					state = MAIN_MENU;
				}
				break;				
			}
			
			case HELP_SYNOPSIS_STARTUP:
			{
				state = MAIN_MENU;
				break;
			}			
			
			case MAIN_MENU:
			{
				// Up and down wrap through 0 to length-2, one row fewer than the pause menu; with
				// 7 items that is 0 to 5, New game to Quit.
				if(keyCode == keyUp || keyCode == -1)
				{
					if(menuCursor <= 0)
					{
						menuCursor = (byte) (GameTexts.mainMenuItems.length - 2);
					}
					else
						menuCursor--;
				}
				else if(keyCode == keyDown || keyCode == -2)
				{
					if(menuCursor >= GameTexts.mainMenuItems.length - 2)
					{
						menuCursor = 0;
					}
					else
						menuCursor++;					
				}
				else if(keyCode == keyFire || keyCode == Canvas.KEY_NUM5 || keyCode == -6)
				{
					// Cursor values map to the visible rows, which start at item 1 of the list.
					switch(menuCursor)
					{	
						case 0: // newgame
						{							
							try
							 {
							  	 state = BABE_SELECTION;
							 }
							 catch( Exception ex)
							 {
							 	System.out.println("Here "+ex);
							 }
							break;
						}
						case 1: // high scores
						{							
							if(soundOff == 0)
								sound.playHighScoreSound();
							state = HIGH_SCORES;							
							break;
						}										 
						case 2: // Options
						{							
							state = OPTIONS;
							menuCursor = 0;						
							break;
						}
						case 3: // Instructions
						{
							// The old text is dropped and garbage collected before wrapping,
							// keeping only one copy of the lines in the heap.
							if(textLines != null )
								textLines = null;
							 System.gc();
							 Runtime.getRuntime().gc();
							textLines = texts.wrapText("Welcome! to luscious Aussie land where beautiful bikini togs are waiting for you to start playing. Aussie Togs is all about finding the hidden character and matching the various items within the game. Also, keep an eye on the time factor. Happy playing! Use Keys 2 and 8 to move cursor Up and down."+
							"Use Keys 4 and 6 to move cursor left and right. "+
							"Press key 5 to reveal the character. "+
							"Press key # to view the Aussie Togs. ");
							
							// Each visit starts the instructions from the top.
							scrollOffset = 0;
							state = INSTRUCTIONS;
							break;
						}
						case 4: // About
						{
							if(textLines != null )
								textLines = null;
							System.gc();
							 Runtime.getRuntime().gc();
			 				 lineOffset=0;
			 				textLines = texts.wrapText("Aussie Togs v1.1.1 English Nokia-S40. "+
			 				"For more information, feedback please email support@gamestudio.example. "+ 
							"(c) Gamestudio 2004. All Rights Reserved. ");							
			 			
							
							state = ABOUT;
							break;
						}
				
						case 5: // Quit
						{
							midlet.quit();
							break;
						}					
					}
				}
				break;
			}
			
			case PAUSE:
			{
				// The range includes Continue, so it runs 0 to length-1, and every action sits one
				// index higher than in the main menu.
				if(keyCode == keyUp || keyCode == -1)
				{					
					if(menuCursor <= 0)
					{
						menuCursor = (byte)(GameTexts.mainMenuItems.length -1) ;
					}
					else
						menuCursor--;
				}
				else if(keyCode == keyDown || keyCode == -2)
				{
					if(menuCursor >= GameTexts.mainMenuItems.length - 1)
					{
						menuCursor = 0;
					}
					else
						menuCursor++;					
				}
				else if(keyCode == keyFire || keyCode == Canvas.KEY_NUM5 || keyCode == -6)
				{
					switch(menuCursor)
					{	
						case 0: // Continue
						{
							paused = false;
							state = GAME_SCREEN;
							break;
						}
						case 1: // New game
						{
							paused = false;
							state = BABE_SELECTION;
                            
							break;
						}						
						case 2: // high scores
						{							
							if(soundOff == 0)
								sound.playHighScoreSound();
							state = HIGH_SCORES;								
							break;
						}										 
						case 3: // Options
						{							
							state = OPTIONS;
							menuCursor = 0;						
							break;
						}
						case 4: // Instructions
						{
							if(textLines != null )
								textLines = null;
							System.gc();
							 Runtime.getRuntime().gc();
			 				textLines = texts.wrapText("Welcome! to luscious Aussie land where beautiful bikini togs are waiting for you to start playing. Aussie Togs is all about finding the hidden character and matching the various items within the game. Also, keep an eye on the time factor. Happy playing! Use Keys 2 and 8 to move cursor Up and down."+
							"Use Keys 4 and 6 to move cursor left and right. "+
							"Press key 5 to reveal the character. "+
							"Press key # to view the Aussie Togs. ");
			 				
							scrollOffset = 0;
							state = INSTRUCTIONS;
							break;
						}
						case 5: // About 
						{
							if(textLines != null )
								textLines = null;
							System.gc();
							 Runtime.getRuntime().gc();
			 				 lineOffset=0;
			 				textLines = texts.wrapText("Aussie Togs v1.1.1 English Nokia-S40. "+
			 				"For more information, feedback please email support@gamestudio.example. "+ 
							"(c) Gamestudio 2004. All Rights Reserved. ");							
			 			
							
							state = ABOUT;
							break;
						}
				
						case 6: // Quit
							midlet.quit();
							break;					
					}
				}
				break;
			}
			
			case OPTIONS:
			{
				// Up and down wrap over all option rows.
				if(keyCode == keyUp || keyCode == -1)
				{
					if(menuCursor <= 0)
					{
						menuCursor = (byte)(GameTexts.optionItems.length -1) ;
					}
					else
						menuCursor--;
				}
				else if(keyCode == keyDown || keyCode == -2)
				{
					if(menuCursor >= GameTexts.optionItems.length - 1)
					{
						menuCursor = 0;
					}
					else
						menuCursor++;					
				}
				else if(keyCode == keyFire || keyCode == Canvas.KEY_NUM5 || keyCode == -6)
				{
					switch(menuCursor)
					{
						case 0: // Sound
						{							
							// Toggles sound and saves the settings at once.
							soundOff = (soundOff == 0 ? 1 : 0);
							help.saveSettings();						
							break;
						}
						
						case 1:
						{							
							// Clears the stored scores and shows the now empty table.
							help.resetScores();
							state = HIGH_SCORES;
							break;
						}										 						
						
						case 2: // Back
						{
							// Back lands on the Options row of the menu it came from: row 3 in the
							// pause list (after Continue, New game and High scores) and row 2 in
							// the main list.
							state = (paused ? PAUSE : MAIN_MENU);
							menuCursor = (paused ? (byte)3 : (byte)2);							
							break;
						}
					}
				}
				break;
			}
			
			case GAME_SCREEN:
			{
				board.handleKey(keyCode);
				break;
			}
			
			case INSTRUCTIONS:
			{
				// Up scrolls back only while the offset is below 0, so the top line cannot move
				// below its start.
				if(keyCode == keyUp || keyCode == -1)
				{
					if(scrollOffset < 0)
						scrollOffset++;
				}
				else if(keyCode == keyDown || keyCode == -2)
				{
					// Down is allowed while the offset is above -textLines.length, so 20 lines let
					// it reach -20, moving the text up 160 pixels.
					if(scrollOffset*8 > -textLines.length*8) 					
						scrollOffset--;
					
				}
				else if(keyCode == keyFire || 
						keyCode == -6)
				{
					textLines = null;
					System.gc();
					 Runtime.getRuntime().gc();
	 				state = (paused ? PAUSE : MAIN_MENU);	
	 				// Returns to the Instructions row: 4 in the pause list, 3 in the main list.
	 				menuCursor = (paused ? (byte)4 : (byte)3);
				}				
				break;
			}
			
			case DEATH_SEQUENCE:
			{				
				// Only key 5 leaves the time-out screen; menuCursor 0 is Continue in the pause
				// list and New game in the main list.
				if(keyCode == Canvas.KEY_NUM5)
				{
					state = ((paused) ? PAUSE : MAIN_MENU);						
					menuCursor = 0;
				}
				break;
			}
			
			case ABOUT:
			{
				if(keyCode == keyFire  || 
					keyCode == -6)
				{
					textLines = null;
					System.gc();
					 Runtime.getRuntime().gc();
	 				state = (paused ? PAUSE : MAIN_MENU);
	 				// Returns to the About row, one higher in the pause list.
	 				menuCursor = (paused ? (byte)5 : (byte)4);
				}
				break;
			}		
			
			case HIGH_SCORES:
			{				
				if(keyFire  == keyCode || keyCode == Canvas.KEY_NUM5 || keyCode == -6)					
				{
					// Clears the midlet's saved flag before leaving the table.
					midlet.saved = false;					
					state = (paused ? PAUSE : MAIN_MENU);						
					// Returns to the High scores row: 2 in the pause list, 1 in the main list.
					menuCursor = (paused ? (byte)2 : (byte)1);
				}
				break;
			}				
				
			case BABE_SELECTION:
			{
			
			// Up and down only toggle the active row between 0 and 1.
			if(keyCode == keyUp || keyCode == -1)
				{					
					if(selectMode <= 0)
					{
						selectMode = 1;
					}
					else
						selectMode--;
				}
				else if(keyCode == keyDown || keyCode == -2)
				{
					selectMode++;
					if(selectMode > 1) {selectMode  = 0;};
				}
				else if(keyCode == keyLeft || keyCode == -3)
				{			
					// Left and right wrap the active value: the character through 0 to 5, the
					// level through 0 and 1.
					if(selectMode == 0)
					{
						babeIndex--;
						if(babeIndex < 0) babeIndex = 5;
					}	
					else if(selectMode == 1)
					{
						levelIndex--;
						if(levelIndex < 0) levelIndex = 1;
					}
				}
				else if(keyCode == keyRight || keyCode == -4)
				{
					if(selectMode == 0)
					{
						babeIndex++;
						if(babeIndex > 5) babeIndex = 0;
					}
					else if(selectMode == 1)
					{
						levelIndex++;
						if(levelIndex > 1) levelIndex = 0;
					}
				}	
				else if(keyCode == keyFire || 
						keyCode == -6 ||
						keyCode == Canvas.KEY_NUM5)
				{
					// The previous selection image is dropped and collected before the new one is
					// loaded; a failed load leaves it null.
					selectionImage = null;
                    Runtime.getRuntime().gc();
        			try
        			{
        			    selectionImage = Image.createImage("/"+babeIndex+".png");
        			    System.out.println("Curr Selection is "+babeIndex);
        			}
        			catch( Exception ex){}  					
					// The board is sized and reset before the state flips, so the first game frame
					// paints a fresh board.
					board.setBoardSize();	
		    		board.startNewGame();										
					state = GAME_SCREEN;
				}
				break;
				
			}
			
			case SHOW_RESULTS:
			{
				if(keyCode == Canvas.KEY_NUM5)
				{   
				    // A result of 1 opens name entry with an empty name, 0 returns to the main
				    // menu, and any other value leaves this screen showing.
				    int returnValue = board.checkHighScore();
				    if(returnValue == 1) // continue with highscore
				    {
				        HelpScreen.entryName = "";
				        midlet.showNameEntry();
				    }
				    else if(returnValue == 0)
				    {
				        paused = false;
				        menuCursor = 0;
					    state = MAIN_MENU;	
					}
				}
				break;
			}												
		}
	}
	
    /**
     * Routes repeats through keyPressed, where the gate ignores them until the key is released.
     */
    protected void keyRepeated(int keyCode)
    {
        keyPressed(keyCode);
    }	
    
	protected void keyReleased(int keyCode)
	{
		// Acts only on releases that follow an accepted press, then reopens the gate for the next
		// press.
		if(keyHandled == 1)
		{
				
			if(state == GAME_SCREEN)
			{
				// Releasing # in a game calls the board's hideInfo.
				if(keyCode == Canvas.KEY_POUND)
				{
					board.hideInfo();
				}
			}
			
			keyHandled = 0;			
		}
	}	
	
    /**
     * The constructor loads the logo synchronously so the loading screen has it, then starts a
     * thread that loads the rest.
     */
    class ResourceLoader implements Runnable
    {
		 Thread thread;
		 AussieTogsCanvas owner;
		 public ResourceLoader(AussieTogsCanvas inOwner)
		 {
		     owner = inOwner;
		     try
		     {
		     	logoImage = Image.createImage("/logo.png");
		     }
		     catch( Exception ex){};
       		 thread = new Thread(this);
       		 thread.start();		     
		 }
		 
		 /**
		  * Order matters: images load first, then the helpers are built, the store is opened
		  * before settings and scores are read, and only then does the state become the title and
		  * the repaint loop start. An exception anywhere is swallowed, leaving the state at
		  * LOADING and the repaint loop unstarted.
		  */
		 public void run()
		 {
		 	 try
		 	 {
			     state = LOADING;		 	 
       		 	 loadImages();       		 
       		 	 texts = new GameTexts(owner);
       		 	 board  = new GameBoard(owner);       		 	 	       		 		       		 		 
       		 	 sound = new SoundManager(midlet);       		 	 
       		 	 help = new HelpScreen(owner);
       		 	 help.openStore();
       		 	 help.readSettings();       		 	 	       		 	 
       		 	 help.readScores();       		 	 

				 state = TITLE_SCREEN;      		 
				 // Only the loading screen draws the logo, so it is released once loading ends.
				 logoImage = null;				 
				 Runtime.getRuntime().gc(); 
				 
				 gameThread = new Thread(owner);
				 gameThread.start();
				 
       		 }
       		 catch( Exception ex)
       		 {
       		     
			 }
		 }
	}
}
