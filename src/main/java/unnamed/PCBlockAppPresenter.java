package unnamed;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * The app lock screen's state and rules: the password (PasswordVerifier, with its lockout after
 * wrong tries) or a fingerprint opens the app; either end is told to the lock service through
 * the args' messenger (3354643 finished, 36143 cancelled). One presenter serves the screen across
 * its recreation.
 */
public class PCBlockAppPresenter implements BlockCallback
{
	public PCBlockAppState state = new PCBlockAppState();
	public BlockAppArgs args;
	public PCBlockAppView view;
	public final PasswordVerifier verifier = new PasswordVerifier();
	public boolean inputBlocked;

	public PCBlockAppState getState()
	{
		return state;
	}

	public BlockAppArgs getArgs()
	{
		return args;
	}

	public void save(PCBlockAppState state)
	{
		this.state = state;
	}

	public void init(BlockAppArgs args, boolean firstLaunch)
	{
		if (firstLaunch || this.args == null)
			state = new PCBlockAppState();
		this.args = args;
	}

	public void attachView(PCBlockAppView view)
	{
		this.view = view;
		verifier.attach(this);
		if (view instanceof FingerprintAware && FingerprintSupport.isSupported())
			((FingerprintAware) view).onFingerprintRequired();
	}

	public void detachView(PCBlockAppView view)
	{
		if (this.view == view) {
			verifier.release();
			this.view = null;
		}
	}

	/** The form has no extra option to offer for an app lock. */
	public boolean isCheckboxVisible()
	{
		return false;
	}

	public boolean isInputBlocked()
	{
		return inputBlocked;
	}

	public void submit()
	{
		if (inputBlocked || state.password == null)
			return;
		if (verifier.verify(state.password))
			unlock();
	}

	public void onFingerprintSuccess()
	{
		unlock();
	}

	public void cancel()
	{
		tell(36143);
	}

	public final void unlock()
	{
		tell(3354643);
		state.finishRequested = true;
		if (view != null)
			view.updateView();
	}

	public final void tell(int what)
	{
		Messenger service = args != null ? args.service : null;
		if (service == null)
			return;
		try {
			service.send(Message.obtain(null, what));
		} catch (RemoteException e) {
			DebugLogger.log(e);
		}
	}

	@Override
	public void onPackageBlocked(String packageName)
	{
	}

	@Override
	public void setInputsDisabled(boolean disabled)
	{
		inputBlocked = disabled;
		if (view != null)
			view.updateView();
	}

	@Override
	public void showMessage(String message, boolean useLayoutError)
	{
		state.error = message;
		if (view != null)
			view.updateView();
	}
}
