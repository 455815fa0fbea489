package unnamed;

/**
 * Loads the program's native libraries.
 */
public final class NativeLoader
{
	private NativeLoader()
	{
	}

	public static void loadLibrary(String name)
	{
		try
		{
			System.loadLibrary(name);
		}
		catch (UnsatisfiedLinkError e)
		{
			DebugLogger.log(e);
			throw e;
		}
	}
}
