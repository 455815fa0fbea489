package unnamed;

/**
 * A package queued for the check request with this id (type 1: check the package).
 */
public class PackageTask
{
	public final int id;
	public final String packageName;
	public final int type;

	public PackageTask(int id, String packageName, int type)
	{
		this.id = id;
		this.packageName = packageName;
		this.type = type;
	}
}
