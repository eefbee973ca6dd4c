import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/* GameBoard is the file that contains all methods and variables pertaining to changes in the game aspects,
 such as selection of the tiles, checking for match,paint level details such as time,score etc.
 GameBoard class contains level dependent methods such as clearing the previous tile,selecting the tile,checking for match etc.*/

class GameBoard
{
    /**
     * One shared generator for all boards and for both random helpers.
     */
    private static Random random = new Random();

    //CANVAS
    AussieTogsCanvas canvas;


    //General data
    private static final int boardX = 11;
    /**
     * Pixel origin of the tile grid; tiles are laid out from here by Tile.fillWidth and
     * Tile.fillHeight.
     */
    private static final int boardY = 15;
    static  int highScoreRank = 0;
    static final int bonusUnit = 10;
    private static int rows;
    private static int cols;
    Tile[][] tiles;//tiles
    static int timeLimit = 5;
    int moveCount = 0;
    /**
     * Each layout holds 16 image values for the 4x4 grid. A level is won only when every tile is
     * matched in pairs, so each value must appear an even number of times. A value of 0 makes a
     * tile unselectable.
     */
    int[][] easyLayouts = new int[][]
    {
        {1,3,5,3,
        5,1,4,1,
        1,2,2,1,
        3,4,3,1},
        {2,1,5,4,
        2,1,4,1,
        1,3,1,3,
        3,5,3,1},
        {1,2,5,2,
        3,3,1,1,
        5,1,4,2,
        1,2,4,1},
        {5,2,1,2,
        3,3,1,1,
        5,1,4,2,
        1,2,4,1}
    };
    /**
     * Each layout holds 36 image values for the 6x6 grid, under the same pairing rule as the easy
     * layouts.
     */
    int[][] mediumLayouts = new int[][]

    {
        {1,1,2,2,3,3,
        1,1,1,1,2,2,
        2,2,2,2,3,3,
        3,3,3,3,1,1,
        1,1,3,3,1,1,
        2,2,2,2,3,3},
        {2,5,1,1,3,1,
        1,5,1,2,1,5,
        3,1,5,1,2,3,
        1,2,1,5,1,5,
        4,1,5,3,1,4,
        1,5,1,2,1,2},
        {5,1,2,3,4,1,
        2,3,4,5,2,2,
        1,5,3,2,2,4,
        2,4,5,3,5,1,
        1,2,5,1,3,3,
        5,1,5,1,4,4}
    };

    int matchedCount = 0;//matched tiles count
    int tileCount = 0;//total number of tiles
    int cursorX = 0;//cursor x coordinate
    int cursorY = 0;//cursor y coordinate
    boolean timeUp = false;//time up,show time up message if so
    int selectCount = 0;//No of tiles selected
    int firstValue = 0;//first tile
    int secondValue = 0;//second tile
    boolean checking ;//waiting for the next tile
    boolean gameWon;//Game won flag, show level won screen if so
    String[] hintLabels;//hint labels

    boolean waitingForKey;//while wating for the 5 press
    boolean levelStarting;//while level is starting
    Vector selected;
    //Score data
    static int score = 0;
    static int lastMatchValue = 0;
    static int streak = 0;
    static int pairBonus = 0;
    static int bonusY = 0;
    boolean showBonus;
    static int bonusFrames = 0;
    static int roundScore = 0;
    /**
     * Seconds per level, indexed by canvas.menuCursor in initLevel; 170 shows as 2 : 50.
     */
    static int [] levelTimes = new int[] {170,170,170,170,170,170,170,170,170,170};//default time settings
    //paint timer
    int minutes = 0;
    int seconds = 0;
    long lastTick = 0;
    int timeLeft = 0;
    //Various labels
    String[] menuLabels;
    int blinkFrame = 0;
    int tickCount = 0;
    int spareCounter = 0;
    int stepCount = 0;

    int revealCount = 0;
    String timeText;
    int resultsShown = 0;
    int promptPlayed = 0;
    int timeOutPlayed = 0;
    boolean showingInfo;
    boolean hasSelection;
    boolean newGameRequested;
    int highScoreSlot = 0;

    GameBoard(AussieTogsCanvas canvas)
    {
        this.canvas = canvas;
    }

    /**
     * Clears the score and the rank as well, then builds the level. setBoardSize must run first,
     * because the tile array is sized from rows and cols.
     */
    public void startNewGame()
    {
        hasSelection = false;
        revealCount = 0;
        matchedCount = 0;
        waitingForKey = false;
        showBonus = false;
        bonusY = 0;
        bonusFrames = 0;
        roundScore = 0;
        pairBonus = 0;
        lastMatchValue = 0;
        streak = 0;
        score = 0;
        levelStarting = false;
        selected = new Vector();
        secondValue = 0;
        firstValue = 0;
        selectCount = 0;
        checking = false;
        gameWon = false;
        score = 0;
        timeUp = false;
        cursorX = 0;
        cursorY = 0;
        highScoreRank = 0;
        tiles = new Tile[rows][cols];
        tileCount = 0;

        initLevel();
        System.out.println("Inside new game");
    }

    /**
     * Resets per-level state but keeps score, so a following level adds to the running total.
     */
    public void initLevel()
    {
        hasSelection = false;
        revealCount = 0;
        waitingForKey = false;
        showBonus = false;
        bonusY = 0;
        roundScore = 0;
        bonusFrames = 0;

        pairBonus = 0;
        lastMatchValue = 0;
        streak = 0;
        levelStarting = false;
        selected = new Vector();
        secondValue = 0;
        firstValue = 0;
        cursorX = 0;
        cursorY = 0;
        selectCount = 0;
        checking  = false;
        tileCount = 0;
        matchedCount = 0;
        gameWon = false;
        // canvas.menuCursor must be 0 to 9 here.
        timeLeft = levelTimes[canvas.menuCursor];
        // Leaves tileCount equal to rows * cols, e.g. 16 on easy.
        for(int i = 0; i < rows * cols; i++)
        {
            tileCount++;
        }
        int i;

        int[] layout =  new int[rows * cols];
        //choose pattern for the respective levels
        if(AussieTogsCanvas.levelIndex == 0)
        {

            // randomIndex(3) returns 0 to 3, one of the four layouts.
            i = randomIndex(3);
            System.out.println(": -->" + i);
            for(int x = 0; x < rows * cols; x++)
            {
                layout[x] = easyLayouts[i][x];
            }
        }
        else if(AussieTogsCanvas.levelIndex == 1)
        {

            i = randomIndex(2);
            System.out.println(": -->" + i);
            for(int x = 0; x < rows * cols; x++)
            {
                layout[x] = mediumLayouts[i][x];
            }
        }


        for(int x = 0; x < rows; x++)
        {
            for(int y = 0; y < cols; y++)
            {
                // x steps horizontally; e.g. on easy, x = 2 gives 11 + 2 * 27 = 65.
                int tileX = boardX + x * Tile.fillWidth;
                int tileY = boardY + y * Tile.fillHeight;
                // The layout is read with x as the outer index: cell (x, y) takes entry cols * x +
                // y.
                tiles[x][y] = new Tile(layout[cols * x + y], tileX, tileY);
            }
        }

        gameWon = false;
        levelStarting = true;
        System.out.println(score);
        System.out.println("Inside init level");
    }

    /**
     * Returns the selected tiles to STATE_ICON and drops any half-made pair.
     */
    public void clearSelection()
    {
        for(int x = 0; x < selected.size(); x++)
        {
            int a = ((Cell)selected.elementAt(x)).x;
            int b = ((Cell)selected.elementAt(x)).y;
            tiles[a][b].state = Tile.STATE_ICON;
        }

        hasSelection = false;
        selected = new Vector();
        secondValue = 0;
        firstValue = 0;
        selectCount = 0;
        checking = false;
    }

    /**
     * Must run before startNewGame. It also sets the shared Tile sizes, so every tile follows the
     * current level. Grid widths: 4 * 27 = 108, 6 * 18 = 108, 8 * 13 = 104.
     */
    public void setBoardSize()
    {
        if(AussieTogsCanvas.levelIndex == 0)
        {
            rows = 4;
            cols = 4;
            Tile.fillWidth  = 27;
            Tile.fillHeight = 27;
        }
        else if(AussieTogsCanvas.levelIndex == 1)
        {
            rows = 6;
            cols = 6;
            Tile.fillWidth = 18;
            Tile.fillHeight = 18;
        }
        else if(AussieTogsCanvas.levelIndex == 2)
        {
            rows = 8;
            cols = 8;
            Tile.fillWidth = 13;
            Tile.fillHeight = 13;
        }
    }


    /**
     * Also clears active on every tile. It is called before each selection, so only the current
     * cursor action is active.
     */
    void resetTileStates()
    {
        for(int x = 0; x < selected.size(); x++)
        {
            int a = ((Cell)selected.elementAt(x)).x;
            int b = ((Cell)selected.elementAt(x)).y;
            tiles[a][b].state = Tile.STATE_ICON;
        }
        hasSelection = false;
        newGameRequested = false;
        for(int x = 0; x < rows; x++)
        {
            for(int y = 0; y < cols; y++)
            {
                tiles[x][y].active = false;
            }
        }
    }

    private void selectTile()
    {
        if(selected.size() == 0)
        {
            // Select the first tile
            if(firstValue == 0)
            {
                firstValue = tiles[cursorX][cursorY].imageIndex;
                selected.addElement(new Cell(cursorX, cursorY));
                System.out.println("first :" + firstValue );
                hasSelection = true;
                selectCount++;
            }
        }
        else if(selected.size() > 0)
        {//check to see that the cursor pos it selects second is not the same as the first.
            int a = ((Cell)selected.elementAt(0)).x;
            int b = ((Cell)selected.elementAt(0)).y;
            // The test amounts to "the cursor is not on the first tile"; choosing the same tile
            // again clears the selection.
            if(((cursorX == a) && (cursorY != b)) ||
                    ((cursorY == b)  && (cursorX !=a )) ||
                    ((cursorX != a) && (cursorY != b)))
            {
                if(secondValue == 0)
                {
                    // Select the second tile.
                    secondValue = tiles[cursorX][cursorY].imageIndex;
                    selected.addElement(new Cell(cursorX, cursorY));
                    System.out.println("Second :" + secondValue);
                }

                selectCount++;
                if(selectCount == 2)
                {
                    //check to see if they match
                    checkMatch();
                }
            }
            else
            {
                clearSelection();
            }

        }
    }

    /**
     * A match marks both tiles STATE_TIMER and leaves checking true until paintTiles sees their
     * animation end. A mismatch sets them to STATE_BOX, then resetTileStates puts them back to
     * STATE_ICON.
     */
    private void checkMatch()
    {
        checking = true;

        if(firstValue == secondValue)
        {//if they indeed match
            if(canvas.soundOff == 0)
            {//play the match sound
                canvas.sound.playMatchSound();
            }

            for(int x = 0; x < selected.size(); x++)
            {//mark this as the matched tile
                int a = ((Cell)selected.elementAt(x)).x;
                int b = ((Cell)selected.elementAt(x)).y;
                tiles[a][b].state = Tile.STATE_TIMER;

                // The second tile's y starts the rising bonus text.
                if(x ==1)
                {
                    bonusY = tiles[a][b].y;
                    bonusFrames = 0;
                    showBonus = true;
                }
            }
            // Runs before lastMatchValue is updated, so the streak compares this pair with the
            // previous match.
            updateScore();
            lastMatchValue = firstValue;
        }
        else
        {
            System.out.println("In elsefhdfhfdhdf");
            if(canvas.soundOff == 0)
            {
                canvas.sound.playMismatchSound();
            }


            for(int x = 0; x < selected.size(); x++)
            {//reset the tile selection
                int a = ((Cell)selected.elementAt(x)).x;
                int b = ((Cell)selected.elementAt(x)).y;
                tiles[a][b].state = Tile.STATE_BOX;
            }
            resetTileStates();

            checking = false;
        }

        //reset the params
        selectCount = 0;
        selected = new Vector();
        secondValue = 0;
        firstValue = 0;
    }

    public void paintTiles(Graphics g)
    {
        for(int x = 0; x < rows; x++)
        {
            for(int y = 0; y < cols; y++)
            {
                //paint the tiles
                tiles[x][y].paint(g);

                // A matched tile is finished once its phase reaches 4; only then are keys accepted
                // again.
                if((tiles[x][y].state == Tile.STATE_TIMER) && (tiles[x][y].phase >= 4))
                {
                    tiles[x][y].reset();
                    checking = false;

                    // matchedCount grows by 2 per pair, so it equals tileCount after the last
                    // pair, e.g. 16 on easy.
                    if(matchedCount == tileCount)
                    {
                        //all tiles matched, the level is won
                        matchedCount = 0;
                        // Time bonus is 2 points per second left, e.g. 60 s gives 120.
                        roundScore = 2 * timeLeft;
                        score = score + roundScore;
                        gameWon = true;
                        System.out.println("Game WIn");
                        resultsShown = 0;

                    }
                }
            }
        }
    }

    public void paintCursor(Graphics g)
    {
        // The cursor is white one frame in four and grey otherwise, which makes it blink.
        if(blinkFrame % 4 == 0)
        {
            g.setColor(255, 255, 255);
            g.drawRect(tiles[cursorX][cursorY].x,
                       tiles[cursorX][cursorY].y, Tile.fillWidth,
                       Tile.fillHeight);
        }
        else
        {
            g.setColor(215,215,215);
            g.drawRect(tiles[cursorX][cursorY].x,
                       tiles[cursorX][cursorY].y,Tile.fillWidth,
                       Tile.fillHeight);
        }
        blinkFrame++;
    }

    public void paintLevelStart(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);

        for(int x = 0; x < rows; x++)
        {
            for(int y = 0; y < cols; y++)
            {
                tiles[x][y].paint(g);
                // Tiles are painted for one frame with their layout state, then reset to STATE_ICON.
                // Clearing levelStarting lets normal play begin on the next frame.
                tiles[x][y].state = Tile.STATE_ICON;
            }
        }
        levelStarting = false;
    }

    private void updateScore()
    {
        // The streak counts consecutive matches of the same image. The bonus is 10 * (1 + streak):
        // 10, then 20, then 30 for repeated values.
        if(lastMatchValue == firstValue)
        {
            streak++;
        }
        else
        {
            streak = 0;
        }
        pairBonus = bonusUnit * (1 + streak);
        score  = score + pairBonus;
        matchedCount = matchedCount + 2;
    }

    /**
     * digitImage holds 7x7 digit glyphs side by side. Shifting the image left by digit * 7 inside
     * a 7x7 clip shows one digit, e.g. '4' shifts by 28. Expects number >= 0, since a '-' would
     * make parseInt throw.
     */
    void drawNumber(int number, int x, int y, Graphics g)
    {
        String str = Integer.toString(number);

        for(int i = 0; i < str.length(); i++)
        {
            g.setClip(x, y, 7, 7);//set the clip region
            g.drawImage(AussieTogsCanvas.digitImage,
                        x - Integer.parseInt("" + str.charAt(i)) * 7,
                         y, Graphics.TOP | Graphics.LEFT);//draw the given number
            g.setClip(0, 0, AussieTogsCanvas.screenWidth,
                      AussieTogsCanvas.screenHeight);//reset the clip region to the whole screen
            x += 7;
        }
    }
    //update the timer
    void updateTimer()
    {
        // Drops at most one second per call. lastTick starts at 0, so the first call drops a
        // second at once.
        if(System.currentTimeMillis() - lastTick >= 1000)
        {
            timeLeft--;
            lastTick = System.currentTimeMillis();
        }
        //find the minutes
        minutes = timeLeft / 60;
        //find the seconds
        seconds = timeLeft - 60 * minutes;
        //set the timer string
        timeText = Integer.toString(seconds);
        //if seconds left < 10 show it as 03 rather than 3
        if(seconds < 10)
        {
            timeText = "0" + timeText;
        }
        if(timeLeft == 0)
        {
            checking = false;
            timeUp = true;
            timeOutPlayed = 0;
        }
    }
    //paint the timer,time bonus and score.
    private void paintHud(Graphics g)
    {
        updateTimer();
        g.setColor(0);
        g.drawString("Time : " + minutes + " : " , 5, 3, Graphics.TOP | Graphics.LEFT);
        g.drawString("" + timeText, 55, 3, Graphics.TOP | Graphics.LEFT);
        g.drawString("Score : " + score, 75 , 3, Graphics.TOP | Graphics.LEFT);
        if(showBonus)
        {
            g.setColor(255, 255, 255);
            g.drawString("" + pairBonus,
                         AussieTogsCanvas.screenWidth / 2, bonusY, Graphics.TOP | Graphics.LEFT);
            // The bonus text rises 2 px per frame for 6 frames, 12 px in all.
            bonusY -= 2;

            bonusFrames++;
            if(bonusFrames == 6)
            {
                showBonus = false;
            }
        }
    }

    // Paint the game board with required things.
    public void paint(Graphics g)
    {
        // The timer keeps counting while the info screen is shown, because paintHud updates it.
        if(showingInfo)
        {
            g.setColor(21, 140, 166);
            g.fillRect(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
            g.drawImage(AussieTogsCanvas.selectionImage, boardX, boardY,
                        Graphics.TOP | Graphics.LEFT);
            paintHud(g);

        }
        else if((!timeUp) && (!gameWon) && (!levelStarting) && (!waitingForKey))
        {
            g.setColor(21, 140, 166);
            g.fillRect(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
            g.setColor(0);
            g.drawImage(AussieTogsCanvas.selectionImage, boardX, boardY,
                        Graphics.TOP | Graphics.LEFT);
            paintTiles(g);
            paintCursor(g);
            paintHud(g);

        }
        else if(gameWon)
        {
            // The canvas takes over through its results screen here and its time-out screen for
            // time up.
            canvas.state = AussieTogsCanvas.SHOW_RESULTS;

        }
        else if(levelStarting)
        {
            paintLevelStart(g);
        }
        else if(waitingForKey)
        {
            if(canvas.soundOff == 0)
            {
                if(promptPlayed == 0)
                {
                    canvas.sound.playPromptSound();
                    promptPlayed = 1;
                }
            }
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
            g.drawImage(AussieTogsCanvas.promptImage, AussieTogsCanvas.screenWidth / 2,
                        AussieTogsCanvas.screenHeight / 2 - AussieTogsCanvas.promptImage.getHeight() / 2,Graphics.HCENTER | Graphics.TOP);
            g.setColor(AussieTogsCanvas.WHITE);

            g.drawString(GameTexts.pressFiveText, AussieTogsCanvas.screenWidth / 2,
                         AussieTogsCanvas.screenHeight - 10, Graphics.HCENTER | Graphics.TOP);
        }
        else if(timeUp)
        {
            canvas.state = AussieTogsCanvas.DEATH_SEQUENCE;
        }
    }
    //Hide the brief info dialog.
    void hideInfo()
    {
        showingInfo = false;
    }

    public void handleKey(int keyCode)
    {
        // All keys, pause included, are ignored while a matched pair is still animating.
        if(checking)
        {
            return;
        }

        if(keyCode == -7)
        {
            canvas.paused = true;
            canvas.state = AussieTogsCanvas.PAUSE;
            canvas.menuCursor = 0;

        }
        else if(keyCode == Canvas.KEY_NUM5)
        {
            // Tiles with image 0 can never be selected.
            if((!waitingForKey) && (!levelStarting) && (!gameWon) && (!timeUp) &&
                    (tiles[cursorX][cursorY].imageIndex != 0))
            {//select the tile in the cursor if the tile is reveald
                // Puts already-selected tiles back to STATE_ICON first, so the state tests below see
                // STATE_ICON for them.
                resetTileStates();

                if(tiles[cursorX][cursorY].state != Tile.STATE_RESET)
                {
                    if(tiles[cursorX][cursorY].state == Tile.STATE_ICON)
                    {
                        tiles[cursorX][cursorY].state = Tile.STATE_BOX;
                        selectTile();
                    }
                    else if(tiles[cursorX][cursorY].state == Tile.STATE_BOX)
                    {
                        tiles[cursorX][cursorY].state = Tile.STATE_ICON;
                        clearSelection();
                    }
                }
                else
                {
                    clearSelection();
                }
            }
            else if(waitingForKey)
            {//clear the prompt image
                // The prompt image is released once its key is pressed.
                AussieTogsCanvas.promptImage = null;
                Runtime.getRuntime().gc();
                int highScore = checkHighScore();

                // 1 means the score earned a table slot, so the name entry form follows; 0 returns
                // to the main menu.
                if(highScore == 1)
                {
                    HelpScreen.entryName = "";
                    canvas.midlet.showNameEntry();
                }
                else if(highScore == 0)
                {
                    canvas.paused = false;
                    canvas.menuCursor = 0;
                    canvas.state = AussieTogsCanvas.MAIN_MENU;
                }

            }
        }
        else if((keyCode == canvas.keyLeft) || (keyCode == Canvas.KEY_NUM4) || (keyCode == -3))
        {
            //move cursor left
            if(cursorX > 0)
            {
                cursorX--;
            }
        }
        else if((keyCode == canvas.keyRight) || (keyCode == -4) || (keyCode == Canvas.KEY_NUM6))
        {
            //move cursor right
            if(cursorX < (cols - 1))
            {
                cursorX++;
            }
        }
        else if((keyCode == canvas.keyUp) || (keyCode == -1) || (keyCode == Canvas.KEY_NUM2))
        {
            //move cursor up
            if(cursorY > 0)
            {
                cursorY--;
            }
        }
        else if((keyCode == canvas.keyDown) || (keyCode == -2)  || (keyCode == Canvas.KEY_NUM8))
        {
            //move cursor down
            if(cursorY < (rows - 1))
            {
                cursorY++;
            }
        }
        else if(keyCode == Canvas.KEY_POUND)
        {
            // '#' opens the info screen until hideInfo is called.
            showingInfo = true;
        }
    }

    //method to check the highscore, if the user has scored more then the players in the current highscore table.
    public int checkHighScore()
    {
        //check the current rank of the score if any.....


        for(int i = 0; i < 5; i++)
        {
            // The table is scanned from the top, and the first entry at or below the score gives
            // the slot. On a tie the new score takes the higher place. A score of 0 never
            // qualifies.
            if(AussieTogsCanvas.scores[i] <= score && score!=0)
            {
                // Walks up from the bottom, so each slot j takes entry j - 1 before that entry is
                // overwritten; the last entry drops out.
                for(int j = 4; j > i; j--)
                {
                    //move the lower entries one place down
                    HelpScreen.entryIndex = j;
                    HelpScreen.entryName = AussieTogsCanvas.scoreNames[j - 1];
                    HelpScreen.entryScore = AussieTogsCanvas.scores[j - 1];
                    HelpScreen.entryTime = AussieTogsCanvas.scoreTimes[j - 1];
                    canvas.help.setRecord(AussieTogsCanvas.scoreTimes[j - 1],
                                  AussieTogsCanvas.scores[j - 1],  HelpScreen.entryIndex,
                                  AussieTogsCanvas.scoreNames[j - 1]);
                }
                // The new score itself is written later, from the name entry screen.
                highScoreSlot = i;
                return 1;
            }
        }
        return 0;
    }

    public int getHighScoreRank()
    {
        return highScoreRank;
    }

    public static int randomIndex(int max)
    {
        // >>> 1 already makes the value non-negative. The result is 0 to max inclusive.
        int j = Math.abs(random.nextInt() >>> 1);
        return (j  % (max + 1));
    }

    public static int randomRange(int first, int last)
    {
        int j = Math.abs(random.nextInt() >>> 1);
        // Returns first to last inclusive, e.g. (3, 6) gives 3 to 6.
        return (first  + j  % (1 + last - first));
    }
}
