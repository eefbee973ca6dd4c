import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The game's store: the settings and the five-entry high-score table, kept across starts in a
 * record store. Record 1 holds the settings, record 2 the table.
 */
class HelpScreen
{
	AussieTogsCanvas canvas;
	RecordStore store;
	static final int settingsRecord = 1;
	static final int scoresRecord = 2;
	// How many starts show the startup help synopsis
	static final int firstHelpCount = 3;

	// The high-score entry being moved down or written
	static String entryName = "";
	static int entryIndex = 0;
	static int entryScore = 0;
	static int entryTime = 0;

	HelpScreen(AussieTogsCanvas canvas)
	{
		this.canvas = canvas;
	}

	/**
	 * Opens the store. On a first start it is created with sound on, the help synopsis to show
	 * and an empty table.
	 */
	public void openStore() throws Exception
	{
		store = RecordStore.openRecordStore("AussieTogs", true);
		if(store.getNumRecords() == 0)
		{
			store.addRecord(null, 0, 0);
			store.addRecord(null, 0, 0);
			AussieTogsCanvas.helpCount = firstHelpCount;
			saveSettings();
			resetScores();
		}
	}

	public void readSettings()
	{
		try
		{
			DataInputStream in = read(settingsRecord);
			canvas.soundOff = in.readInt();
			AussieTogsCanvas.helpCount = in.readInt();
		}
		catch( Exception ex){ System.out.println("Settings not read "+ex);}
	}

	public void saveSettings()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			out.writeInt(canvas.soundOff);
			out.writeInt(AussieTogsCanvas.helpCount);
			write(settingsRecord, bytes);
		}
		catch( Exception ex){ System.out.println("Settings not saved "+ex);}
	}

	public void readScores()
	{
		try
		{
			DataInputStream in = read(scoresRecord);
			for(int i = 0; i < 5; i++)
			{
				setRecord(in.readInt(), in.readInt(), i, in.readUTF());
			}
		}
		catch( Exception ex){ System.out.println("Scores not read "+ex);}
	}

	public void saveRecords()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			for(int i = 0; i < 5; i++)
			{
				out.writeInt(AussieTogsCanvas.scoreTimes[i]);
				out.writeInt(AussieTogsCanvas.scores[i]);
				out.writeUTF(AussieTogsCanvas.scoreNames[i]);
			}
			write(scoresRecord, bytes);
		}
		catch( Exception ex){ System.out.println("Scores not saved "+ex);}
	}

	// Puts one entry into the table at index; saveRecords stores it
	public void setRecord(int time, int score, int index, String name)
	{
		AussieTogsCanvas.scoreTimes[index] = time;
		AussieTogsCanvas.scores[index] = score;
		AussieTogsCanvas.scoreNames[index] = name;
	}

	public void resetScores()
	{
		for(int i = 0; i < 5; i++)
		{
			setRecord(0, 0, i, "");
		}
		saveRecords();
	}

	private DataInputStream read(int recordId) throws Exception
	{
		return new DataInputStream(new ByteArrayInputStream(store.getRecord(recordId)));
	}

	private void write(int recordId, ByteArrayOutputStream bytes) throws Exception
	{
		store.setRecord(recordId, bytes.toByteArray(), 0, bytes.size());
	}
}
