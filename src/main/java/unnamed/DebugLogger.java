package unnamed;

import android.content.Context;
import android.util.Log;

import com.cyrovik.antivirus.lib.exception.CyroVikException;
import com.cyrovik.antivirus.lib.exception.CyroVikNoSDCardException;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The program's log: every line goes to logcat and to CyroVik_Log.txt in the files folder, errors
 * also to CyroVik_Err.txt. collectLogs copies the files for the user.
 */
public class DebugLogger
{
	private static final String TAG = "CyroVik";
	public static final String LOG_FILE = "CyroVik_Log.txt";
	public static final String ERR_FILE = "CyroVik_Err.txt";
	public static final String CRASH_FILE = "CyroVik_Crash.txt";
	public static final String PCAP_FILE = "fw.pcap";
	private static final String[] COLLECTED = { CRASH_FILE, LOG_FILE, ERR_FILE, PCAP_FILE };

	public static void log(String msg)
	{
		write(Log.INFO, TAG, msg);
	}

	public static void log(String tag, String msg)
	{
		write(Log.INFO, tag, msg);
	}

	public static void log(Throwable e)
	{
		write(Log.ERROR, TAG, stackTrace(e));
	}

	public static void logException(Throwable e)
	{
		log(e);
	}

	public static void d(String msg)
	{
		write(Log.DEBUG, TAG, msg);
	}

	public static void logDebug(String msg)
	{
		d(msg);
	}

	public static void i(String msg)
	{
		log(msg);
	}

	public static void info(String msg)
	{
		log(msg);
	}

	public static void logInfo(String msg)
	{
		log(msg);
	}

	public static void logCode(String msg)
	{
		log(msg);
	}

	public static void logWarning(String msg)
	{
		write(Log.WARN, TAG, msg);
	}

	public static void logFixme(String msg)
	{
		logWarning(msg);
	}

	public static void error(String msg)
	{
		write(Log.ERROR, TAG, msg);
	}

	public static void logError(String msg)
	{
		error(msg);
	}

	/** Called by reflection (MainProvider). */
	public static void Write(String msg)
	{
		log(msg);
	}

	/**
	 * Copies the log files into the folder path; returns bit flags of those copied: 1 crash,
	 * 2 log, 4 errors, 8 firewall capture.
	 */
	public static synchronized int collectLogs(Context context, String path) throws FileNotFoundException, CyroVikException
	{
		File dir = new File(path);
		if (!dir.mkdirs() && !dir.isDirectory() && !ParentalConfig.hasExternalStorage())
		{
			throw new CyroVikNoSDCardException();
		}
		int flags = 0;
		for (int i = 0; i < COLLECTED.length; i++)
		{
			File src = new File(context.getFilesDir(), COLLECTED[i]);
			if (src.isFile())
			{
				try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(new File(dir, COLLECTED[i])))
				{
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0; )
					{
						out.write(buf, 0, n);
					}
				}
				catch (FileNotFoundException e)
				{
					throw e;
				}
				catch (IOException e)
				{
					throw new CyroVikException(e.toString());
				}
				flags |= 1 << i;
			}
		}
		return flags;
	}

	private static String stackTrace(Throwable e)
	{
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	private static synchronized void write(int level, String tag, String msg)
	{
		Log.println(level, tag, String.valueOf(msg));
		Context context = MyContext.getContext();
		if (context == null)
		{
			return;
		}
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + tag + ": " + msg + "\n";
		append(new File(context.getFilesDir(), LOG_FILE), line);
		if (level >= Log.ERROR)
		{
			append(new File(context.getFilesDir(), ERR_FILE), line);
		}
	}

	private static void append(File file, String line)
	{
		try (FileWriter w = new FileWriter(file, true))
		{
			w.write(line);
		}
		catch (IOException ignored)
		{
		}
	}
}
