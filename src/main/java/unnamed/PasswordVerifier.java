package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Checks the password typed on a lock screen. After MAX_ATTEMPTS wrong ones in a row the screen's
 * inputs are disabled for LOCKOUT_MS, and every try in that time fails.
 */
public class PasswordVerifier
{
	public static final int MAX_ATTEMPTS = 5;
	public static final long LOCKOUT_MS = 30000L;

	/** Static, so a lock screen opened again does not start the count anew. */
	public static int failures;
	public static long lockedUntil;

	public BlockCallback callback;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final Runnable unlockInputs = new Runnable()
	{
		@Override
		public void run()
		{
			if (callback != null)
				callback.setInputsDisabled(false);
		}
	};

	public void attach(BlockCallback callback)
	{
		this.callback = callback;
		if (isLockedOut()) {
			callback.setInputsDisabled(true);
			handler.postDelayed(unlockInputs, lockedUntil - SystemClock.elapsedRealtime());
		}
	}

	public void release()
	{
		handler.removeCallbacks(unlockInputs);
		callback = null;
	}

	public boolean isLockedOut()
	{
		return SystemClock.elapsedRealtime() < lockedUntil;
	}

	public boolean verify(String password)
	{
		if (isLockedOut()) {
			message(R.string.pc_too_many_attempts);
			return false;
		}
		if (LockSettingsManager.getInstance().checkPassword(MyContext.getContext(), password)) {
			failures = 0;
			return true;
		}
		if (++failures < MAX_ATTEMPTS) {
			message(R.string.pc_wrong_password);
			return false;
		}
		failures = 0;
		lockedUntil = SystemClock.elapsedRealtime() + LOCKOUT_MS;
		message(R.string.pc_too_many_attempts);
		if (callback != null) {
			callback.setInputsDisabled(true);
			handler.postDelayed(unlockInputs, LOCKOUT_MS);
		}
		return false;
	}

	public final void message(int textId)
	{
		if (callback != null)
			callback.showMessage(MyContext.getContext().getString(textId), true);
	}
}
