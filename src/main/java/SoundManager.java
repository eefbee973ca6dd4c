import javax.microedition.media.Manager;

/**
 * The game's sounds: a short tone for each event through MIDP 2.0's Manager.playTone, and a
 * short title tune played note by note on a thread of its own. A phone or emulator with no
 * sound makes playTone throw; that is caught here so the game goes on silently.
 */
class SoundManager implements Runnable
{
	GameMidlet midlet;
	// The title tune, one note every noteMs
	static final int[] titleTune = new int[] {72, 76, 79, 84, 79, 76, 72, 79, 84};
	static final int noteMs = 180;
	static final int volume = 80;
	// Set when the title tune starts and cleared by stopMusic, so the tune starts once per title
	volatile boolean musicOn = false;

	SoundManager(GameMidlet midlet)
	{
		this.midlet = midlet;
	}

	public void playTitleMusic()
	{
		if(!musicOn)
		{
			musicOn = true;
			new Thread(this).start();
		}
	}

	public void stopMusic()
	{
		musicOn = false;
	}

	// Plays the title tune until it ends or stopMusic is called
	public void run()
	{
		for(int i = 0; i < titleTune.length && musicOn; i++)
		{
			tone(titleTune[i], noteMs);
			try
			{
				Thread.sleep(noteMs);
			}
			catch( Exception ex){};
		}
	}

	public void playMatchSound()
	{
		tone(84, 150);
	}

	public void playMismatchSound()
	{
		tone(48, 250);
	}

	public void playHighScoreSound()
	{
		tone(79, 200);
	}

	public void playSavedSound()
	{
		tone(88, 200);
	}

	public void playResultSound()
	{
		tone(76, 500);
	}

	public void playTimeOutSound()
	{
		tone(40, 700);
	}

	public void playPromptSound()
	{
		tone(69, 150);
	}

	private void tone(int note, int durationMs)
	{
		try
		{
			Manager.playTone(note, durationMs, volume);
		}
		catch( Exception ex){}
	}
}
