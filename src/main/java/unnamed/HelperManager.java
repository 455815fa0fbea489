package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The tips: which categories still have something to do, which the user has viewed, and the
 * items' stored state (preferences "helper"). Listeners hear of each change on the main thread.
 */
public class HelperManager
{
	public interface Listener
	{
		void onHelperDataChanged();
	}

	private final List<HelperModel.HelperCategory> all = Arrays.asList(new HelperModel.ProtectionCategory(), new HelperModel.PermissionsCategory());
	private final List<Listener> listeners = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private SharedPreferences prefs()
	{
		return MyContext.getContext().getSharedPreferences("helper", 0);
	}

	/** The categories with at least one item not done. */
	public Collection<HelperData.HelperCategory> getCategories()
	{
		List<HelperData.HelperCategory> result = new ArrayList<>();
		for (HelperModel.HelperCategory category : all)
		{
			for (HelperModel.HelperItem item : category.getItems())
			{
				if (!item.isDone())
				{
					result.add(category);
					break;
				}
			}
		}
		return result;
	}

	/** Stores the tested items' current state, so that the stored state follows the device. */
	public void refresh()
	{
		for (HelperModel.HelperCategory category : all)
		{
			for (HelperModel.HelperItem item : category.getItems())
			{
				if (item.needsSpoonTest() && item.isDone() != isItemDone(item.id))
				{
					setItemDone(item.id, !isItemDone(item.id));
				}
			}
		}
	}

	/** The category whose class has this name, or null. */
	public HelperModel.HelperCategory getCategory(String className)
	{
		for (HelperModel.HelperCategory category : all)
		{
			if (category.getClass().getName().equals(className))
			{
				return category;
			}
		}
		return null;
	}

	public boolean isViewed(HelperModel.HelperCategory category)
	{
		return prefs().getBoolean("viewed_" + category.categoryId, false);
	}

	public void markViewed(HelperModel.HelperCategory category)
	{
		put("viewed_" + category.categoryId, true);
	}

	public boolean isItemDone(int itemId)
	{
		return prefs().getBoolean("done_" + itemId, false);
	}

	public void setItemDone(int itemId, boolean done)
	{
		put("done_" + itemId, done);
	}

	public boolean isRecorded(int categoryId, int itemId)
	{
		return prefs().getBoolean("recorded_" + categoryId + "_" + itemId, false);
	}

	public void recordItem(int categoryId, int itemId)
	{
		put("recorded_" + categoryId + "_" + itemId, true);
	}

	public void addListener(Listener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(Listener listener)
	{
		listeners.remove(listener);
	}

	private void put(String key, boolean value)
	{
		prefs().edit().putBoolean(key, value).apply();
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				for (Listener listener : new ArrayList<>(listeners))
				{
					listener.onHelperDataChanged();
				}
			}
		});
	}
}
