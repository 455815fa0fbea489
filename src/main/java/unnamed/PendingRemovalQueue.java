package unnamed;

/**
 * The packages whose removal the user was asked for; a package event lets the gone ones leave
 * the threat list (AppRemover).
 */
public interface PendingRemovalQueue
{
	boolean hasRemovals();

	void processRemovals();
}
