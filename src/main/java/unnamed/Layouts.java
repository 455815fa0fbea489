package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class Layouts
{
    public static final int task_dialog = R.layout.task_dialog;
	public static final int fragment_settings = R.layout.fragment_settings;
	public static final int threat_window = R.layout.threat_window;
}
