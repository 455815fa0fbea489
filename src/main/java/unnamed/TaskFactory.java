package unnamed;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;

public class TaskFactory
{
	public DeleteAttempt createDelete(VirusRemoveViewModel model, ThreatInfoWrapper threat)
	{
		return new DeleteAttempt(model, threat);
	}

	public CureAttempt createCure(VirusRemoveViewModel model, ThreatInfoWrapper threat)
	{
		return new CureAttempt(model, threat);
	}
}
