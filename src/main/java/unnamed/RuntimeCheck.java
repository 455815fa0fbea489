package unnamed;

/**
 * Whether native libraries are to be left unloaded in this runtime. Every process of the program
 * that loads them can, so none is skipped.
 */
public final class RuntimeCheck
{
	public static boolean skipNativeLibraries()
	{
		return false;
	}
}
