/*
 * Spinner that reports the state captured at its latest attach to a window as its saved instance
 * state, so a restore brings back that state rather than the current selection.
 */
package com.cyrovik.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerNonRestorable extends AppCompatSpinner {
    // state captured on attach, returned instead of the current one
    public Parcelable savedState = null;
	
	public SpinnerNonRestorable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        savedState = super.onSaveInstanceState();
    }

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	@Override
	public Parcelable onSaveInstanceState() {
        if (savedState != null) {
		    // The super call is still made because Android's View throws during state dispatch if
		    // a subclass skips super.onSaveInstanceState(); its result is discarded.
		    super.onSaveInstanceState();
            return savedState;
        }

		return super.onSaveInstanceState();
	}
}
