package unnamed;

/**
 * The virus-base files that the program expects.
 */
public class UrlProvider
{
	/** One base file: its name, its flags (1 optional: only once present, 2 not kept on disk) and where it lies. */
	public static class Entry
	{
		public final String fileName;
		public final int flags;
		public final String filePath;

		public Entry(String fileName, int flags, String filePath)
		{
			this.fileName = fileName;
			this.flags = flags;
			this.filePath = filePath;
		}
	}
}
