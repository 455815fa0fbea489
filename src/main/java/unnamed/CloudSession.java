package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.widget.Toast;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.cloudchecker.SafeSearch;
import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.LogEntry;

/**
 * What the URL check does with its verdicts while it runs: closes a blocked page in its browser
 * (through the screen watcher), says so and logs it; sends a search that breaks the safe-search
 * rule back to the browser rewritten.
 */
public class CloudSession
{
	public boolean active;

	public void start()
	{
		active = true;
	}

	public void stop()
	{
		active = false;
	}

	public void block(String url, String packageName)
	{
		if (!active)
			return;
		FilterManager.getInstance().getPackageScanManager().closePage(packageName);
		Toast.makeText(MyContext.getContext(), MyContext.getContext().getString(R.string.pc_site_blocked, url), Toast.LENGTH_LONG).show();
		LogEntry entry = new LogEntry();
		entry.time = System.currentTimeMillis();
		entry.type = LogEntry.SITE;
		entry.name = url;
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(MyContext.getContext());
		try {
			db.getLogDao().insert(entry);
		} finally {
			db.close();
		}
	}

	public void redirect(String url, String packageName)
	{
		if (!active || packageName == null)
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SafeSearch.rewriteSearchUrl(url)));
		intent.setPackage(packageName);
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyContext.getContext().startActivity(intent);
	}
}
