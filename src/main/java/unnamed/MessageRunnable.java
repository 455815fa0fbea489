package unnamed;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;

/**
 * Shows a message of the threat removal, on the main thread.
 */
public class MessageRunnable implements Runnable
{
	private final String message;

	public MessageRunnable(String message)
	{
		this.message = message;
	}

	@Override
	public void run()
	{
		VirusRemoveViewModel.showMessage(message);
	}
}
