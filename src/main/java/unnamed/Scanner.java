package unnamed;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.SystemClock;

import com.cyrovik.antivirus.lib.receivers.NotificationReceiver;
import com.cyrovik.antivirus.lib.scanner.CustomScanManager;
import com.cyrovik.antivirus.lib.ui.scanner.scanning.ScanFragmentPresenter;
import com.cyrovik.antivirus.lib.util.CyroVikEngine;
import com.cyrovik.antivirus.lib.util.VirusBasesManager;
import com.cyrovik.engine.SDK;
import com.cyrovik.engine.ScanResult;
import com.cyrovik.providers.StatisticManager;
import com.cyrovik.threat.ThreatInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The on-demand scanner: walks the files of a fast, full or custom scan through the engine, puts
 * the threats found into the threat list, counts the scan in the statistics and reports its
 * progress to the scan screen's presenter.
 */
public class Scanner
{
	private final ThreadPoolExecutor executor = BackgroundExecutor.newExecutor("scan:th", true);
	private final ScanFragmentPresenter presenter = new ScanFragmentPresenter();
	private CustomScanManager customScan = new CustomScanManager();
	private volatile boolean scanning;
	private volatile boolean cancelled;

	public ScanFragmentPresenter getPresenter()
	{
		return presenter;
	}

	public boolean isScanning()
	{
		return scanning;
	}

	/** A fresh selection for the next custom scan. */
	public CustomScanManager prepareCustomScan()
	{
		customScan = new CustomScanManager();
		customScan.setFileLister(dir -> CyroVikEngine.ListFilesNoLinks(dir.getPath()));
		return customScan;
	}

	public CustomScanManager getCustomScan()
	{
		return customScan;
	}

	/** Starts the scan in the background unless one runs; flags are the caller's start options (0). */
	public synchronized void startScan(final StatisticManager.ScanType type, int flags)
	{
		if (scanning)
			return;
		scanning = true;
		executor.execute(() -> scan(type));
	}

	public void cancel()
	{
		if (scanning)
			cancelled = true;
	}

	/** Runs a whole scan on the calling thread (ScannerService's worker, or the scanner's own). */
	public void scan(StatisticManager.ScanType type)
	{
		scanning = true;
		StatisticManager stats = StatisticManager.getMonitorInstance();
		stats.beginScan(type);
		presenter.startScan(type);
		long start = SystemClock.elapsedRealtime();
		ScanFragmentPresenter.Result result = ScanFragmentPresenter.Result.FINISHED;
		try
		{
			VirusBasesManager bases = AppComponent.getRoot().getVirusBasesManager();
			if (bases.hasNoDatabases())
				bases.reloadDatabases(false);
			List<File> files = new ArrayList<>();
			for (File root : getRoots(type))
				collect(root, files);
			presenter.notifyObjectCount(files.size());
			long bytes = 0, shown = 0;
			int threats = 0;
			for (int i = 0; i < files.size() && !cancelled; i++)
			{
				File file = files.get(i);
				// the screen is brought up to date at most ten times a second
				boolean show = SystemClock.elapsedRealtime() - shown >= 100 || i == files.size() - 1;
				presenter.addPath(file.getPath());
				if (show)
					presenter.notifyPathsChanged();
				ScanResult scanResult = SDK.scanFile(file.getPath());
				presenter.removePath(file.getPath());
				stats.incrementFilesChecked();
				bytes += file.length();
				stats.addBytes(file.length());
				if (scanResult.status == ScanResult.ScanStatus.THREAT && report(file.getPath(), scanResult))
				{
					stats.incrementThreatsFound();
					presenter.notifyCount(++threats);
				}
				if (show)
				{
					shown = SystemClock.elapsedRealtime();
					presenter.notifyProgress(i + 1, bytes);
					presenter.setProgress((i + 1) * 100 / files.size());
					presenter.notifyTotalChanged();
				}
			}
			if (cancelled)
				result = ScanFragmentPresenter.Result.CANCELLED;
		}
		catch (RuntimeException e)
		{
			DebugLogger.log("Scan failed: " + e);
			result = ScanFragmentPresenter.Result.ERROR;
		}
		stats.addProgress((int) ((SystemClock.elapsedRealtime() - start) / 1000));
		StatisticManager.flushPending();
		presenter.reportResult(stats.filesChecked, result);
		cancelled = false;
		scanning = false;
	}

	/** Filters a threat by the user's settings; one that stays goes to the threat list and is announced. */
	private boolean report(String path, ScanResult scanResult)
	{
		CyroVikEngine.ScanInfo info = new CyroVikEngine.ScanInfo(true);
		info.apkPath = path;
		info.filePath = path;
		CyroVikEngine.filterScanResult(scanResult, info, null, true);
		if (scanResult.status != ScanResult.ScanStatus.THREAT)
			return false;
		String name = CyroVikEngine.joinThreatNames(scanResult);
		int flags = CyroVikEngine.getResultFlags(scanResult, true);
		AppComponent.getThreatStoreComponent().getThreatStore().add(new ThreatInfo(name, path, info.packageName, flags));
		StatisticManager.reportThreat(1, name, path, info.packageName, flags);
		NotificationReceiver.notifyThreat();
		return true;
	}

	/** Fast: the downloads and the apps' packages; full: all of the shared storage and the packages; custom: the selection. */
	private List<File> getRoots(StatisticManager.ScanType type)
	{
		List<File> roots = new ArrayList<>();
		if (type == StatisticManager.ScanType.CUSTOM)
		{
			roots.addAll(customScan.getSelectedFiles());
			return roots;
		}
		roots.add(type == StatisticManager.ScanType.FULL ? Environment.getExternalStorageDirectory()
				: Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
		for (ApplicationInfo app : MonitoredPackages.getInstalledApps())
			if (app.sourceDir != null && (type == StatisticManager.ScanType.FULL || (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0))
				roots.add(new File(app.sourceDir));
		return roots;
	}

	/** The files under root, symbolic links left out. */
	private void collect(File root, List<File> files)
	{
		if (cancelled)
			return;
		if (root.isFile())
		{
			files.add(root);
			return;
		}
		File[] entries = CyroVikEngine.ListFilesNoLinks(root.getPath());
		if (entries != null)
			for (File entry : entries)
				collect(entry, files);
	}

	/** Checks one file outside a scan (the real-time monitor); a threat is reported as a scan reports it. */
	public boolean checkFile(String path)
	{
		VirusBasesManager bases = AppComponent.getRoot().getVirusBasesManager();
		if (bases.hasNoDatabases())
			bases.reloadDatabases(false);
		ScanResult scanResult = SDK.scanFile(path);
		return scanResult.status == ScanResult.ScanStatus.THREAT && report(path, scanResult);
	}
}
