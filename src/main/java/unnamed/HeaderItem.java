package unnamed;

/**
 * The header of a main-screen row: its name, and an id that marks special rows.
 */
public class HeaderItem extends androidx.leanback.widget.HeaderItem
{
	public HeaderItem(String name)
	{
		super(name);
	}

	public HeaderItem(long id, String name)
	{
		super(id, name);
	}
}
