package unnamed;

/** Told when the program leaves the front on purpose, so its protected screens stay open. */
public interface HideRequestListener
{
	void onHideRequested();
}
