package unnamed;

/**
 * A request for package checks that a part of the program keeps open: its id, its kind (1 apps
 * that are not allowed, 2 new installs) and its state (2 waiting for packages).
 */
public class PendingTask
{
	public final int id;
	public final int kind;
	public final int state;

	public PendingTask(int id, int kind, int state)
	{
		this.id = id;
		this.kind = kind;
		this.state = state;
	}
}
