package unnamed;

/**
 * The app lock screen's input and what it is to show, kept by its presenter across recreation.
 */
public class PCBlockAppState
{
	public String password;
	public boolean checkboxChecked;
	public CharSequence error;
	public boolean fingerprintOpened;
	public boolean finishRequested;
}
