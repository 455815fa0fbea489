package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The lock screen's password field after each try: a wrong password is told, and after every
 * MAX_TRIES wrong ones the field closes for LOCKOUT_MS.
 */
public class UnlockController
{
	public static final int MAX_TRIES = 5;
	public static final long LOCKOUT_MS = 30000;

	private PasswordUiListener listener;
	private int wrongTries;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable reopen = () -> {
		if (listener != null)
			listener.setPasswordInputEnabled(false);
	};

	public void start(PasswordUiListener listener)
	{
		this.listener = listener;
	}

	public void cancel()
	{
		handler.removeCallbacks(reopen);
		listener = null;
	}

	public void submitPassword(String password)
	{
		if (LockSettingsManager.getInstance().checkPassword(MyContext.getContext(), password))
		{
			wrongTries = 0;
			return;
		}
		if (listener == null)
			return;
		listener.showPasswordError(MyContext.getContext().getString(R.string.password_is_wrong), true);
		if (++wrongTries % MAX_TRIES == 0)
		{
			// the listener's flag closes the field while it is true
			listener.setPasswordInputEnabled(true);
			handler.postDelayed(reopen, LOCKOUT_MS);
		}
	}
}
