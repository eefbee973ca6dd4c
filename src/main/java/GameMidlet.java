import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Owns the game canvas and the high-score entry form, and switches the display between them.
 */
public class GameMidlet extends MIDlet implements CommandListener
{

    public Display display = Display.getDisplay(this);
    // The high score entry form
    private Form form;
    //The high score entry
    TextField nameField;
    //the game canvas
    public  AussieTogsCanvas canvas;
    //score save flag
    boolean saved ;
    //commands
    private Command saveCommand;


    protected void startApp()
    {
        // The canvas is made at the first start, as its loader thread reads images that the
        // emulator serves only once the MIDlet has started.
        if(canvas == null)
            canvas = new AussieTogsCanvas(this);
        display.setCurrent(canvas);
    }

    protected void pauseApp()
    {
    }

    //To show the enter high score screen
    public void showNameEntry()
    {
        //Make the form
        form = new Form("    High score    ");
        form.append("Please Enter Your Nick Name");

        // The nickname field takes at most 3 characters of any text.
        nameField = new TextField("", "", 3, TextField.ANY);
        form.append(nameField);

        // The command is typed BACK because commandAction only reacts to BACK commands; another
        // type would stop the score being saved.
        saveCommand = new Command("Save", Command.BACK, 1);
        form.addCommand(saveCommand);
        form.setCommandListener(this);
       //Display it
        display.setCurrent(form);
    }



    //On command action
    public void commandAction(Command c, Displayable s)
    {
        //Save the record if something is written

        if ( c.getCommandType() == Command.BACK && !saved) {
          // With an empty name nothing is stored and the form stays on screen, so Save can be
          // pressed again.
          if (nameField.getString().length() > 0)
            {
              // Set before storing, and never cleared in this class, so a second Save does
              // nothing.
              saved = true;
              canvas.help.setRecord(GameBoard.highScoreRank + 1, GameBoard.score, canvas.board.highScoreSlot,nameField.getString());
              canvas.help.saveRecords();
              canvas.paused = false;
              canvas.state = AussieTogsCanvas.HIGH_SCORES;
              if ( canvas.soundOff == 0)
                {
                  canvas.sound.playSavedSound();
                }
              //Display the canvas
              display.setCurrent(canvas);

            }
        }
        // Runs after every command, including ignored ones.
        System.gc();
    }


    protected void destroyApp(boolean unconditional)
    {
        display.setCurrent(null);
    }

    public void quit()
    {
        destroyApp(true);
        notifyDestroyed();
    }

}
