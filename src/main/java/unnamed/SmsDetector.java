package unnamed;

import android.telephony.SmsMessage;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.antivirus.lib.util.VirusBasesManager;
import com.cyrovik.engine.SDK;
import com.cyrovik.engine.ScanResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The spam detector of incoming SMS: the scan engine checks the message's whole text (all its
 * parts) against the signatures of the virus bases. A hit is reported into the antispam's SMS log.
 */
public class SmsDetector
{
	private static String text(SmsMessage[] messages)
	{
		StringBuilder text = new StringBuilder();
		for (SmsMessage message : messages)
			if (message != null && message.getMessageBody() != null)
				text.append(message.getMessageBody());
		return text.toString();
	}

	public boolean isSpam(SmsMessage[] messages)
	{
		VirusBasesManager bases = AppComponent.getRoot().getVirusBasesManager();
		if (bases.hasNoDatabases())
			bases.reloadDatabases(false);
		File file = null;
		try
		{
			file = File.createTempFile("sms", ".txt", MyContext.getContext().getCacheDir());
			try (FileOutputStream out = new FileOutputStream(file))
			{
				out.write(text(messages).getBytes(StandardCharsets.UTF_8));
			}
			return SDK.scanFile(file.getPath()).status == ScanResult.ScanStatus.THREAT;
		}
		catch (IOException e)
		{
			DebugLogger.log(e);
			return false;
		}
		finally
		{
			if (file != null)
				file.delete();
		}
	}

	public void report(SmsMessage[] messages)
	{
		SmsMessage first = messages[0];
		AntispamStats.getInstance().add(AntispamStats.SMS, first.getOriginatingAddress(), first.getTimestampMillis(), text(messages));
	}
}
