package com.cyrovik.antitheft.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.SwirlResources;
import unnamed.GuidanceStyleable;
import unnamed.DrawableLoader;

/**
 * The minimum is enforced at runtime by the constructor as well; older platforms throw instead of
 * rendering.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintSwirlView extends AppCompatImageView {

    /**
     * Visual states of the swirl. Transitions between them pick a drawable through
     * getTransitionResource.
     */
    public enum State {
        OFF,
        ON,
        CONFIRM,
        ERROR;
    }

    public State state = State.OFF;

    public FingerprintSwirlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new AssertionError("API 23 required.");
        }

        // Reads the optional initial state from XML and applies it without animation. An absent
        // attribute (-1) keeps OFF.
        TypedArray array = context.obtainStyledAttributes(attrs, GuidanceStyleable.STATE_ATTRS);
        int ordinal = array.getInteger(GuidanceStyleable.STATE_ATTR, -1);
        if (ordinal != -1) {
            transitionTo(State.values()[ordinal], false);
        }
        array.recycle();
    }

    /**
     * Maps a transition to a drawable resource. An animated request with no dedicated animation
     * from the current state falls back to the static target drawable. Returning 0 means the image
     * is cleared.
     */
    public static int getTransitionResource(State state, State newState, boolean animated) {
        switch (newState) {
            case OFF:
                if (animated) {
                    if (state == State.ON) {
                        return SwirlResources.TO_OFF_FROM_ON;
                    } else if (state == State.ERROR) {
                        return SwirlResources.TO_OFF_FROM_ERROR;
                    }
                }
                // OFF has no static drawable, so a non-animated switch to OFF, or one from
                // CONFIRM, yields 0 and the view is emptied.
                return 0;

            case ON:
                if (animated) {
                    if (state == State.OFF) {
                        return SwirlResources.TO_ON_FROM_OFF;
                    } else if (state == State.ERROR) {
                        return SwirlResources.TO_ON_FROM_ERROR;
                    }
                }
                return SwirlResources.TO_ON;

            case CONFIRM:
                if (animated) {
                    // OFF and ON share one animation into CONFIRM.
                    if (state == State.OFF || state == State.ON) {
                        return SwirlResources.TO_CONFIRM_FROM_OFF_ON;
                    } else if (state == State.ERROR) {
                        return SwirlResources.TO_CONFIRM_FROM_ERROR;
                    }
                }
                return SwirlResources.TO_CONFIRM;

            case ERROR:
                if (animated) {
                    if (state == State.ON) {
                        return SwirlResources.TO_ERROR_FROM_ON;
                    } else if (state == State.OFF) {
                        return SwirlResources.TO_ERROR_FROM_OFF;
                    }
                }
                return SwirlResources.TO_ERROR;

            default:
                throw new IllegalArgumentException("Unknown state: " + newState);
        }
    }

    public void setState(State state) {
        transitionTo(state, true);
    }

    public void transitionTo(State newState, boolean animate) {
        // Repeating the current state is a no-op, so an animation is never restarted.
        if (newState == state) {
            return;
        }

        int transitionResource = getTransitionResource(state, newState, animate);
        // Resource 0 clears the image rather than loading a drawable.
        if (transitionResource == 0) {
            setImageResource(transitionResource);
        } else {
            Drawable drawable = DrawableLoader.load(getContext(), transitionResource);
            setImageDrawable(drawable);

            // Static drawables are just shown; only animated vector drawables need an explicit
            // start.
            if (drawable instanceof AnimatedVectorDrawable) {
                ((AnimatedVectorDrawable) drawable).start();
            }
        }

        // Recorded last, so the next transition is chosen from the state actually displayed.
        state = newState;
    }
}
