package unnamed;

import com.cyrovik.antivirus.lib.exception.CyroVikException;
import com.cyrovik.antivirus.lib.quarantine.QInfo;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.threat.ThreatInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The quarantine: threat files moved into the program's own folder "quarantine", with a record
 * (QInfo) of each, kept in order in the folder's file "index".
 */
public final class QuarantineManager
{
	private static File folder()
	{
		File folder = new File(MyContext.getContext().getFilesDir(), "quarantine");
		folder.mkdirs();
		return folder;
	}

	@SuppressWarnings("unchecked")
	public static synchronized List<QInfo> getItems()
	{
		File index = new File(folder(), "index");
		if (index.exists())
		{
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(index)))
			{
				return (List<QInfo>) in.readObject();
			}
			catch (IOException | ClassNotFoundException e)
			{
				DebugLogger.log("Quarantine index unreadable: " + e);
			}
		}
		return new ArrayList<>();
	}

	private static void save(List<QInfo> items) throws CyroVikException
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder(), "index"))))
		{
			out.writeObject(new ArrayList<>(items));
		}
		catch (IOException e)
		{
			throw new CyroVikException(e.toString());
		}
	}

	/** Moves the threat's file into the quarantine; it is gone from its folder afterwards. */
	public static synchronized QInfo moveToQuarantine(ThreatInfo threat) throws CyroVikException
	{
		File source = new File(threat.path);
		File target = new File(folder(), System.currentTimeMillis() + "_" + source.getName());
		move(source, target);
		QInfo info = new QInfo();
		info.date = new Date();
		info.oldPath = threat.path;
		info.newPath = target.getAbsolutePath();
		info.isNew = true;
		info.isPackage = threat.isPackage();
		info.packageName = threat.pkg;
		info.typeThreat = threat.flag;
		info.virusName = threat.threatName;
		List<QInfo> items = getItems();
		items.add(info);
		save(items);
		return info;
	}

	/** Moves the file of the record at position back to the folder it came from. */
	public static synchronized QInfo restore(int position) throws CyroVikException
	{
		List<QInfo> items = getItems();
		QInfo info = items.get(position);
		File original = new File(info.oldPath);
		if (original.exists())
			throw new CyroVikException("File already exists: " + info.oldPath);
		original.getParentFile().mkdirs();
		move(new File(info.newPath), original);
		items.remove(position);
		save(items);
		return info;
	}

	public static synchronized QInfo delete(int position) throws CyroVikException
	{
		List<QInfo> items = getItems();
		QInfo info = items.remove(position);
		new File(info.newPath).delete();
		save(items);
		return info;
	}

	public static synchronized void removeAll() throws CyroVikException
	{
		List<QInfo> items = getItems();
		while (!items.isEmpty())
		{
			QInfo info = items.get(0);
			if (new File(info.newPath).exists() && !new File(info.newPath).delete())
			{
				save(items);
				throw new CyroVikException("Can't delete " + info.newPath);
			}
			items.remove(0);
		}
		save(items);
	}

	public static boolean isEmpty()
	{
		return getItems().isEmpty();
	}

	/** Bytes that the quarantined files take. */
	public static long getSize()
	{
		long size = 0;
		for (QInfo info : getItems())
			size += new File(info.newPath).length();
		return size;
	}

	/** Renames, or copies and deletes when the two folders are on different file systems. */
	private static void move(File from, File to) throws CyroVikException
	{
		if (from.renameTo(to))
			return;
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to))
		{
			byte[] buffer = new byte[65536];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
		}
		catch (IOException e)
		{
			to.delete();
			throw new CyroVikException(e.toString());
		}
		if (!from.delete())
		{
			to.delete();
			throw new CyroVikException("Can't delete " + from.getPath());
		}
	}
}
