package unnamed;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The virus bases the program expects in its files folder: those that the last update installed,
 * before any update those bundled with it (assets *.vdb).
 */
public class DatabaseRegistry
{
	public List<UrlProvider.Entry> getEntries()
	{
		List<UrlProvider.Entry> entries = new ArrayList<>();
		try
		{
			String installed = AppSettings.getInstance().getInstalledBases();
			for (String name : installed.isEmpty() ? MyContext.getContext().getAssets().list("") : installed.split("\n"))
				if (name.toLowerCase().endsWith(".vdb"))
					entries.add(new UrlProvider.Entry(name, 0, new File(MyContext.getContext().getFilesDir(), name).getPath()));
		}
		catch (IOException e)
		{
			DebugLogger.log(e.getMessage());
		}
		return entries;
	}

	/** Whether the list names any base at all. */
	public boolean isComplete()
	{
		return !getEntries().isEmpty();
	}
}
