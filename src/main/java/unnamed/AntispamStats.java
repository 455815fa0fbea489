package unnamed;

import android.content.SharedPreferences;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.ui.antispam.log.model.LogData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The antispam's logs of blocked calls (CALLS) and blocked SMS (SMS), the log screen's tab
 * positions; newest first, each kept serialized in its own file, and the count of entries not seen yet (the badge of
 * the log's tab, cleared when the tab is opened).
 */
public class AntispamStats
{
	public static final int CALLS = 0;
	public static final int SMS = 1;

	private static AntispamStats instance;

	private final Map<Integer, LinkedList<LogData>> logs = new HashMap<>();

	public static synchronized AntispamStats getInstance()
	{
		if (instance == null)
			instance = new AntispamStats();
		return instance;
	}

	private static File file(int log)
	{
		return new File(MyContext.getContext().getFilesDir(), "antispam_log_" + log);
	}

	private static SharedPreferences prefs()
	{
		return RestartCounter.getPrefs(MyContext.getContext());
	}

	@SuppressWarnings("unchecked")
	private LinkedList<LogData> load(int log)
	{
		LinkedList<LogData> entries = logs.get(log);
		if (entries == null)
		{
			entries = new LinkedList<>();
			if (file(log).isFile())
			{
				try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(log))))
				{
					entries = (LinkedList<LogData>) in.readObject();
				}
				catch (IOException | ClassNotFoundException | ClassCastException e)
				{
					DebugLogger.log(e);
				}
			}
			logs.put(log, entries);
		}
		return entries;
	}

	private void save(int log)
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(log))))
		{
			out.writeObject(load(log));
		}
		catch (IOException e)
		{
			DebugLogger.log(e);
		}
	}

	public synchronized List<LogData> getEntries(int log)
	{
		return new ArrayList<>(load(log));
	}

	/** Adds a blocked call (body null) or SMS; the same message (sender and time) twice in a row is kept once. */
	public synchronized void add(int log, String number, long date, String body)
	{
		LinkedList<LogData> entries = load(log);
		LogData last = entries.peekFirst();
		if (last != null && last.date != null && last.date == date && android.text.TextUtils.equals(last.number, number))
			return;
		LogData entry = new LogData();
		entry.id = last == null ? 0 : last.id + 1;
		entry.number = number;
		entry.date = date;
		entry.body = body;
		entries.addFirst(entry);
		save(log);
		prefs().edit().putInt("antispam_unseen_" + log, getUnseen(log) + 1).apply();
	}

	public synchronized void clear(int log)
	{
		load(log).clear();
		save(log);
	}

	public int getUnseen(int log)
	{
		return prefs().getInt("antispam_unseen_" + log, 0);
	}

	public void trackCallsTab()
	{
		prefs().edit().putInt("antispam_unseen_" + CALLS, 0).apply();
	}

	public void trackSmsTab()
	{
		prefs().edit().putInt("antispam_unseen_" + SMS, 0).apply();
	}
}
