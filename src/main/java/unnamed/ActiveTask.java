package unnamed;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;

/**
 * A step of threat removal that VirusRemoveViewModel runs on its worker thread.
 */
public abstract class ActiveTask
{
	protected final VirusRemoveViewModel model;
	protected final ThreatInfoWrapper threat;

	protected ActiveTask(VirusRemoveViewModel model, ThreatInfoWrapper threat)
	{
		this.model = model;
		this.threat = threat;
	}
}
