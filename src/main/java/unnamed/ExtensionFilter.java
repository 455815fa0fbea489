package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files whose name ends with the extension, in any case.
 */
public class ExtensionFilter implements FilenameFilter
{
	private final String extension;

	public ExtensionFilter(String extension)
	{
		this.extension = extension.toLowerCase();
	}

	@Override
	public boolean accept(File dir, String name)
	{
		return name.toLowerCase().endsWith(extension);
	}
}
