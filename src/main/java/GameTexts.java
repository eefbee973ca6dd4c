/**
 * Holds the fixed strings the game shows, such as menu items, help text and labels, and wraps long
 * text into screen-width lines. wrapText measures with the static font and screen width of
 * AussieTogsCanvas rather than through the stored canvas reference, and returns an array whose
 * first slot holds the first line.
 */
class GameTexts
{
	
	AussieTogsCanvas canvas; 
	    
	static final String copyrightText = "Aussie Togs v1.1.1 English Nokia-S40. For more information, feedback please email support@studio.example. (c) Example Studio 2004. All Rights Reserved. ";

static final String[] mainMenuItems = new String[] { "Continue", "New game", "High scores", "Settings", "Help", "About", "Exit"};
static final String helpText = "Welcome! to luscious Aussie land where beautiful bikini togs are waiting for you to start playing. Aussie Togs is all about finding the hidden character and matching the various items within the game. Also, keep an eye on the time factor. Happy playing! Use Keys 2 and 8 to move cursor Up and down.Use Keys 4 and 6 to move cursor left and right. Press key 5 to reveal the character. Press key # to view the Aussie Togs. ";
static final String levelOverText = "Level over";
static final String scoreLabel = "Score";
static final String nameLabel = "Name";
static final String timeBonusLabel = "Time bonus : ";
static final String[] difficultyItems = new String[] { "Easy", "Medium"};

static final String[] optionItems = new String[] { "Sound", "Reset record", "Menu"};

static final String selectLabel = "Select";
static final String nextLabel = "Next";
static final String menuLabel = "Menu";

/**
 * Drawn by GameBoard, centred near the bottom of the waiting-for-key screen.
 */
static final String pressFiveText = "Press 5 key";
    GameTexts(AussieTogsCanvas canvas)
  {
              this.canvas=canvas;
  }

//Splits the text into lines that fit the screen width
public String[] wrapText(String txt)
    {
        byte linePosition = 0;

        StringBuffer strBuff = new StringBuffer();
        int currentWidth = 0;
        // Sized as the total text width over the screen width minus 15, plus 12 spare slots; e.g.
        // width 1000 on a 128-pixel screen gives 1000/113 = 8, so 20 slots. Slots past the last
        // line filled stay null.
        String[] textString = new
                     String[ (AussieTogsCanvas.font.stringWidth(txt) / (AussieTogsCanvas.screenWidth - 15) +
                            12)];
        for(int i = 0; i < txt.length(); i++)
        {

            strBuff.append(txt.charAt(i));

            // Text is measured one word at a time: at each space the buffer holds the characters
            // since the previous space, this space included.
            if(txt.charAt(i) == 32)
            {

                // A word that would bring the line within 25 pixels of the screen edge starts the
                // next line, and the running width restarts at that word's width.
                if((currentWidth +  AussieTogsCanvas.font.stringWidth( strBuff.toString())) >=
                        (AussieTogsCanvas.screenWidth  - 25))
                {

                    currentWidth = AussieTogsCanvas.font.stringWidth(strBuff.toString());
                    linePosition++;

                    if(textString[linePosition] != null && strBuff != null)
                    {
                        textString[linePosition] = textString[linePosition] + strBuff.toString();
                    }
                    else
                    {
                        textString[linePosition] = strBuff.toString();
                    }
                }
                else
                {
                    currentWidth =  currentWidth +  AussieTogsCanvas.font.stringWidth(strBuff.toString());
                    if(textString[linePosition] != null && strBuff != null)
                    {
                        textString[linePosition] = textString[linePosition] + strBuff.toString();
                    }
                    else
                    {
                        textString[linePosition] = strBuff.toString();
                    }
                }
                // Empty the buffer so the next word is measured on its own.
                strBuff.delete(0, strBuff.length());

            }

        }

        return textString;
}
}
