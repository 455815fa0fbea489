package unnamed;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;

/**
 * Runs the threat screen's package clean-up loop.
 */
public class CleanupRunnable implements Runnable
{
	private final VirusRemoveViewModel model;

	public CleanupRunnable(VirusRemoveViewModel model)
	{
		this.model = model;
	}

	@Override
	public void run()
	{
		VirusRemoveViewModel.runCleanup(model);
	}
}
