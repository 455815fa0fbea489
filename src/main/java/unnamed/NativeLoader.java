package unnamed;

/**
 * Loads a native library of the program by its short name ("DRWEngineLib" is libDRWEngineLib.so).
 */
public class NativeLoader
{
	public static void loadLibrary(String name)
	{
		System.loadLibrary(name);
	}
}
