package unnamed;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;

/**
 * Hands a removal result to the threat screen, on the main thread.
 */
public class ResultRunnable implements Runnable
{
	private final VirusRemoveViewModel model;
	private final ThreatInfoWrapper threat;
	private final int result;

	public ResultRunnable(VirusRemoveViewModel model, ThreatInfoWrapper threat, int result)
	{
		this.model = model;
		this.threat = threat;
		this.result = result;
	}

	@Override
	public void run()
	{
		VirusRemoveViewModel.deliverResult(model, threat, result);
	}
}
