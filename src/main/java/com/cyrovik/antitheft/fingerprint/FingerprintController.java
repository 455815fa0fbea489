package com.cyrovik.antitheft.fingerprint;

import unnamed.FingerprintSupport;

/**
 * Drives a lock screen's FingerprintView: the panel that asks for a finger, its swirl showing what
 * the sensor read, and the result for the screen (IFingerprintListener).
 */
public class FingerprintController implements FingerprintView.CancelListener
{
	public FingerprintView view;
	public IFingerprintListener listener;

	public void attachView(FingerprintView view, IFingerprintListener listener)
	{
		this.view = view;
		this.listener = listener;
		view.buildViews();
		view.setCancelListener(this);
	}

	public boolean isAvailable()
	{
		return view != null && FingerprintSupport.isSupported();
	}

	public boolean isPanelOpen()
	{
		return view != null && view.isOpened();
	}

	/** Back closes an open panel first. */
	public boolean handleBackPress()
	{
		if (!isPanelOpen())
			return false;
		view.cancel();
		return true;
	}

	/** Shows the panel waiting for a finger. */
	public void reset()
	{
		if (view == null)
			return;
		swirl().transitionTo(FingerprintSwirlView.State.ON, false);
		view.open();
	}

	/** What the sensor read: a match closes the panel. */
	public void onFingerprint(boolean matched)
	{
		if (view == null)
			return;
		swirl().setState(matched ? FingerprintSwirlView.State.CONFIRM : FingerprintSwirlView.State.ERROR);
		if (matched)
			view.close();
		listener.onResult(matched ? IFingerprintListener.Reason.SUCCESS : IFingerprintListener.Reason.ERROR);
	}

	@Override
	public void onCancel()
	{
		listener.onResult(IFingerprintListener.Reason.CANCEL);
	}

	public final FingerprintSwirlView swirl()
	{
		return view.findViewById(unnamed.R.id.fingerprint_swirl);
	}
}
