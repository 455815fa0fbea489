package unnamed;

import android.content.SharedPreferences;

import com.cyrovik.IComponent;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.antivirus.lib.util.observ.Observable;

/**
 * A protection filter whose state ControlService follows (SMS filter, antispam, call filter, URL
 * filter, services): its switch, kept in the program's preferences, who switched it last (SYSTEM
 * when the licence ran out) and the observers of its state.
 */
public class ProtectionFilter implements IComponent
{
	private final ComponentType type;
	private final String key;
	private final Observable<ComponentType, ComponentState> observable = new Observable<>();
	private volatile ComponentControlSource controlSource = ComponentControlSource.USER;

	public ProtectionFilter(ComponentType type, String key)
	{
		this.type = type;
		this.key = key;
	}

	private SharedPreferences prefs()
	{
		return RestartCounter.getPrefs(MyContext.getContext());
	}

	@Override
	public void enable(ComponentControlSource source)
	{
		set(source, true);
	}

	@Override
	public void disable(ComponentControlSource source)
	{
		set(source, false);
	}

	private void set(ComponentControlSource source, boolean on)
	{
		controlSource = source;
		prefs().edit().putBoolean(key, on).apply();
		notifyState();
	}

	/** Tells the observers the filter's state. */
	public void notifyState()
	{
		observable.notifyObservers(type, isEnabled() ? ComponentState.ENABLED : ComponentState.DISABLED);
	}

	@Override
	public boolean isEnabled()
	{
		return prefs().getBoolean(key, false);
	}

	public boolean isActive()
	{
		return isEnabled();
	}

	public void setControlSource(ComponentControlSource source)
	{
		controlSource = source;
	}

	public Observable<ComponentType, ComponentState> getObservable()
	{
		return observable;
	}
}
