package unnamed;

import com.cyrovik.engine.SDK;
import com.cyrovik.engine.ScanResult;
import com.cyrovik.providers.StatisticManager;
import com.cyrovik.threat.ThreatInfo;

/**
 * Cures threat files through the engine.
 */
public class CureRepository
{
	/**
	 * 8 when the file is clean afterwards, 7 when it could not be cured; the lite version (full
	 * false) cures nothing.
	 */
	public int cure(String path, boolean full)
	{
		ThreatInfo threat = AppComponent.getThreatStoreComponent().getThreatStore().find(path);
		if (!full || SDK.cureFile(path).status != ScanResult.ScanStatus.CLEAN)
			return 7;
		StatisticManager.reportThreat(3, threat != null ? threat.threatName : null, path, null, threat != null ? threat.flag : 0);
		return 8;
	}
}
