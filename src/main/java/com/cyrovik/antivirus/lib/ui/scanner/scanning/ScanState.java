package com.cyrovik.antivirus.lib.ui.scanner.scanning;

import com.cyrovik.providers.StatisticManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the scan screen shows of the running or last scan.
 */
public class ScanState
{
	public StatisticManager.ScanType scanType;
	public long startTime;
	/** Percent done. */
	public int progress;
	/** Files the scan takes. */
	public long objectCount;
	/** Files scanned so far. */
	public long scanned;
	public long bytes;
	/** Files being scanned now. */
	public final List<String> paths = new ArrayList<>();
	/** Files checked, as the statistics count them. */
	public int total;
	public ScanFragmentPresenter.State state;
	public boolean failed;
	/** Threats found. */
	public int count;
}
