package unnamed;

/**
 * A card of the main screen: a title, an icon and whether it can be used. A disabled card shows
 * dimmed.
 */
public class CheckableAction
{
	private final String title;
	private final int icon;
	private boolean enabled;

	public CheckableAction(String title, int icon, boolean enabled)
	{
		this.title = title;
		this.icon = icon;
		this.enabled = enabled;
	}

	/** A card with a description (hasDescription) and no enabled state of its own. */
	public CheckableAction(String title, Object tag, int icon)
	{
		this(title, icon, true);
	}

	public String getTitle()
	{
		return title;
	}

	public int getIcon()
	{
		return icon;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean hasDescription()
	{
		return false;
	}

	public String getDescription()
	{
		return null;
	}

	/** The title's colour resource; 0 keeps the card style's colour. */
	public int getColorRes()
	{
		return 0;
	}
}
