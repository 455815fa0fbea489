package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class Ids
{
    public static final int dialog_icon = R.id.dialog_icon;
    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_message = R.id.dialog_message;
    public static final int dialog_progress = R.id.dialog_progress;
    public static final int dialog_primary_button = R.id.dialog_primary_button;
    public static final int dialog_secondary_button = R.id.dialog_secondary_button;
	public static final int threat_window_text = R.id.threat_window_text;
}
