package unnamed;

/**
 * Preference screens (unnamed.R.xml) that the library's settings pages name through this holder.
 */
public final class XmlRes
{
	public static final int preferences_update = R.xml.preferences_update;
}
