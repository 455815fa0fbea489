package unnamed;

import com.cyrovik.providers.StatisticManager;

/**
 * Tells the real-time monitor's side about an on-demand scan of ScannerService.
 */
public class MonitorControl
{
	/** Writes out the file counts that the monitor still buffers, so the statistics are whole after the scan. */
	public void onScanStarted()
	{
		StatisticManager.flushPending();
	}
}
