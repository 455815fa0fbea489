package unnamed;

import com.cyrovik.antivirus.lib.ui.threats.ThreatsActivity;
import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;

/**
 * Shows the threat screen's dialog about why a removal step failed.
 */
public class DialogTask extends ActiveTask
{
	private final ThreatsActivity.DialogId dialogId;

	public DialogTask(VirusRemoveViewModel model, ThreatInfoWrapper threat, ThreatsActivity.DialogId dialogId)
	{
		super(model, threat);
		this.dialogId = dialogId;
	}

	public void show()
	{
		BackgroundExecutor.postRunnable(() -> {
			ThreatsActivity activity = model.getActivity();
			if (activity != null)
				activity.showThreatDialog(dialogId, threat.getFileName());
		});
	}
}
