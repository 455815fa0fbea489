package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Runs a shell command line.
 */
public final class ShellUtils
{
	/** The command's exit code, or -1 when it can't run or outlasts timeoutMs. */
	public static int exec(String command, int timeoutMs)
	{
		try
		{
			Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
			if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS))
			{
				process.destroy();
				return -1;
			}
			return process.exitValue();
		}
		catch (Exception e)
		{
			return -1;
		}
	}
}
