package unnamed;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;

/**
 * Runs one removal task of the threat screen on the remove executor.
 */
public class TaskRunnable implements Runnable
{
	private final VirusRemoveViewModel model;
	private final ThreatInfoWrapper threat;
	private final VirusRemoveViewModel.DelTaskType type;

	public TaskRunnable(VirusRemoveViewModel model, ThreatInfoWrapper threat, VirusRemoveViewModel.DelTaskType type)
	{
		this.model = model;
		this.threat = threat;
		this.type = type;
	}

	@Override
	public void run()
	{
		VirusRemoveViewModel.runTask(model, threat, type);
	}
}
