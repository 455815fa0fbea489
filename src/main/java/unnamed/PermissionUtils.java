package unnamed;

/**
 * Small helpers for permission lists.
 */
public final class PermissionUtils
{
	private PermissionUtils()
	{
	}

	public static boolean contains(String[] permissions, String permission)
	{
		if (permissions != null)
		{
			for (String p : permissions)
			{
				if (p.equals(permission))
				{
					return true;
				}
			}
		}
		return false;
	}
}
