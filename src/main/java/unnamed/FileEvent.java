package unnamed;

import java.io.File;

/**
 * A file that the real-time monitor is to check: type 1 when the file was written or moved into a
 * watched folder, 2 when a client named it (IMonitorService.setName).
 */
public class FileEvent
{
	public final File file;
	public final long time;
	public final int type;

	public FileEvent(File file, long time, int type)
	{
		this.file = file;
		this.time = time;
		this.type = type;
	}
}
