package unnamed;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The system-folder guard's rules: SystemDirMonitor hands it each system file or folder that
 * changed. A changed file is checked by the engine (a threat is reported as a scan reports it);
 * a path with a rule is reported once (status 1) until the guard is reset.
 */
public class AccessGuard
{
	private static final AccessGuard INSTANCE = new AccessGuard();

	private final ConcurrentHashMap<String, String> rules = new ConcurrentHashMap<>();

	public static AccessGuard getInstance()
	{
		return INSTANCE;
	}

	/** Changes are taken into the monitor's lists while the guard is switched on. */
	public boolean isEnabled()
	{
		return AppComponent.getRoot().getRestartCounter().shouldUseGuard();
	}

	/** 1 for a path that has a rule, else 0. */
	public int getFileStatus(String path)
	{
		return rules.containsKey(path) ? 1 : 0;
	}

	public boolean applyRule(String path, String owner, String reason, int flags, boolean silent)
	{
		DebugLogger.log("System monitor: " + path + " " + reason + " " + Integer.toHexString(flags));
		rules.put(path, reason == null ? "" : reason);
		if (new File(path).isFile())
			AppComponent.getInstance().getScanner().checkFile(path);
		return true;
	}

	public void reset()
	{
		rules.clear();
	}
}
