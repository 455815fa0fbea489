package unnamed;

/** A fragment that takes the back key first; true when it did. */
public interface BackPressHandler
{
	boolean handleBackPress();
}
