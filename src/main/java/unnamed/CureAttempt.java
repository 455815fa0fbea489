package unnamed;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;

/**
 * Cures the threat's file through the engine; true when it is clean afterwards.
 */
public class CureAttempt extends ActiveTask
{
	public CureAttempt(VirusRemoveViewModel model, ThreatInfoWrapper threat)
	{
		super(model, threat);
	}

	public boolean run()
	{
		return AppComponent.getTaskFactoryComponent().getCureRepository().cure(threat.getFileName(), !ParentalConfig.isLiteVersion()) == 8;
	}
}
