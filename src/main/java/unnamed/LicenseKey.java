package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A licence key file as the user has it: its text, "name=value" lines, one of which names the
 * serial number ("Serial=").
 */
public class LicenseKey
{
	public final String text;

	public LicenseKey(File file) throws IOException
	{
		text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public String getSerial()
	{
		for (String line : text.split("\n"))
		{
			if (line.trim().startsWith("Serial="))
			{
				return line.trim().substring("Serial=".length());
			}
		}
		return "";
	}
}
