package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.providers.MainProvider;
import com.cyrovik.threat.ThreatInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The threats that scans found and that are still on the device: the statistics provider's table
 * "threats". Also the threat state that the notification shows.
 */
public class ThreatStore
{
	private static Uri uri()
	{
		return Uri.parse("content://" + MainProvider.getStatisticsAuthority(MyContext.getContext()) + "/threats");
	}

	private static ContentResolver resolver()
	{
		return MyContext.getContext().getContentResolver();
	}

	/** Adds a threat; the same name at the same path is kept once. */
	public void add(ThreatInfo threat)
	{
		ContentValues values = new ContentValues();
		values.put("name", threat.threatName);
		values.put("path", threat.path);
		values.put("pkg", threat.pkg);
		values.put("flag", threat.flag);
		resolver().insert(uri(), values);
	}

	public List<ThreatInfo> getThreats()
	{
		List<ThreatInfo> threats = new ArrayList<>();
		try (Cursor c = resolver().query(uri(), new String[] { "name", "path", "pkg", "flag" }, null, null, "_id"))
		{
			while (c != null && c.moveToNext())
				threats.add(new ThreatInfo(c.getString(0), c.getString(1), c.getString(2), c.getInt(3)));
		}
		return threats;
	}

	public ThreatInfo find(String path)
	{
		for (ThreatInfo threat : getThreats())
			if (threat.path.equals(path))
				return threat;
		return null;
	}

	public void remove(String path)
	{
		resolver().delete(uri(), "path=?", new String[] { path });
	}

	public String[] getPackageNames()
	{
		LinkedHashSet<String> names = new LinkedHashSet<>();
		for (ThreatInfo threat : getThreats())
			if (threat.isPackage())
				names.add(threat.pkg);
		return names.toArray(new String[0]);
	}

	public int count()
	{
		return getThreats().size();
	}

	public boolean isThreatPresent()
	{
		return count() > 0;
	}

	/** The latest threat's name, null when there is none. */
	public String getThreatName()
	{
		List<ThreatInfo> threats = getThreats();
		return threats.isEmpty() ? null : threats.get(threats.size() - 1).threatName;
	}
}
