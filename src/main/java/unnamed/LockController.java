package unnamed;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The lock screen's reset code: the owner gets it from the antitheft server's page for the
 * account (AddressFormatter); the server checks it, and a right code unlocks the device.
 */
public class LockController
{
	private CodeInputListener listener;
	private DownloadTask task;

	public void start(CodeInputListener listener)
	{
		this.listener = listener;
	}

	public void cancel()
	{
		if (task != null)
			task.detach();
		listener = null;
	}

	public void checkCode(final String code)
	{
		if (listener == null)
			return;
		final String account = LockSettingsManager.getInstance().getUnlockEmail();
		listener.setResetCodeEnabled(true);
		task = new DownloadTask();
		final AntiTheftRequester requester = new AntiTheftRequester(MyContext.getContext(), task);
		task.runnable = () -> requester.checkCode(account, code.trim());
		task.setListener(new DownloadDialogCallbacks()
		{
			@Override
			public void onPreExecute()
			{
			}

			@Override
			public void updateMessage(String message)
			{
			}

			@Override
			public void onTaskResult(String result)
			{
				if (listener == null)
					return;
				listener.setResetCodeEnabled(false);
				listener.onCodeSent(account);
				((UnlockStatusListener) listener).onUnlockResult(false);
			}

			@Override
			public void onTaskCompleted(String message, int errorCode)
			{
				if (listener == null)
					return;
				listener.setResetCodeEnabled(false);
				listener.showCodeError(message, true);
			}

			@Override
			public void onDismiss()
			{
			}
		});
		task.execute();
	}
}
