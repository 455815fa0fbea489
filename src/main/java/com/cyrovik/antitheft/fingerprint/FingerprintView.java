package com.cyrovik.antitheft.fingerprint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.DimFadeInListener;
import unnamed.ScanLayoutIds;
import unnamed.PanelSlideOutListener;
import unnamed.ColorRes;
import unnamed.LayoutRes;
import unnamed.DimFadeOutListener;
import unnamed.PanelSlideInListener;

/**
 * Bottom sheet overlay: a dimming layer plus a panel that slides up from the bottom. Open and
 * close are ignored while a slide is running, because state is then ANIMATING.
 */
public class FingerprintView extends FrameLayout implements View.OnClickListener{

    public int panelHeight = 0;

    public CancelListener cancelListener = null;

    public State state = State.CLOSED;

    public View dimView;
    public View panelView;
    public FrameLayout container;

    public FingerprintView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FingerprintView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static helpers let the animation end-action listeners reach the private state changes.
     */
    public static void hideContainer(FingerprintView view)
    {
        view.hideContainerState();
    }

    public static void markOpened(FingerprintView view)
    {
        view.markOpenedState();
    }

    /**
     * Moves the panel down by its own measured height, which is fully below its resting place.
     */
    private void movePanelToOffset()
    {
        panelView.setTranslationY(panelHeight);
    }

    private void hideContainerState()
    {
        container.setVisibility(INVISIBLE);
        state = State.CLOSED;
    }

    private void markOpenedState()
    {
        state = State.OPENED;
    }

    private void resetPanelTranslation()
    {
        panelView.setTranslationY(0);
    }

    public static void slidePanelOut(FingerprintView view)
    {
        view.movePanelToOffset();
    }

    public static void resetPanel(FingerprintView view)
    {
        view.resetPanelTranslation();
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == ScanLayoutIds.CANCEL_BUTTON)
        {
            cancel();
        }
    }

    /**
     * Rebuilds the children from scratch. The dim view is added first so the container, holding
     * the panel, draws above it. Both start hidden: alpha 0 and INVISIBLE.
     */
    public void buildViews()
  	{
        removeAllViews();
  		
        dimView = new View(getContext());
        addView(dimView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        container = new FrameLayout(getContext());
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dimView.setBackgroundResource(ColorRes.DIM_BACKGROUND);
        dimView.setAlpha(0);

        panelView = LayoutInflater.from(getContext()).inflate(LayoutRes.FINGERPRINT_PANEL, container, false);

        View cancelButton = panelView.findViewById(ScanLayoutIds.CANCEL_BUTTON);
        cancelButton.setOnClickListener(this);

        panelView.setTranslationY(0);

        container.addView(panelView);
        container.setVisibility(INVISIBLE);
    }

    public void cancel()
    {
        if (cancelListener != null)
        {
            cancelListener.onCancel();
        }

        close();
    }

    public void close()
    {
        closePanel(true);
    }

    public boolean isAnimating()
    {
        return state == State.ANIMATING;
    }

    public boolean isOpened()
    {
        return state == State.OPENED;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;

        // Only the first event of a held back key cancels, so auto-repeat cannot cancel
        // repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            cancel();
            handled = true;
        }

        if (!handled)
        {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        if (panelView != null)
        {
            // Cached for the slide animations. It stays 0 until the first layout, so opening
            // earlier slides over no distance.
            panelHeight = panelView.getMeasuredHeight();
        }
    }

    public void open()
    {
        openPanel(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While closed, touches pass through to views underneath. Otherwise every touch is
        // consumed.
        if (state == State.CLOSED)
        {
            return false;
        }
        else
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // A press above the panel, on the dimmed area, cancels. Presses during a slide are
                // ignored.
                if (!isAnimating() && event.getY() < panelView.getY())
                {
                    cancel();
                }
            }

            return true;
        }
    }

    /**
     * Only an OPENED panel closes. The end-action listeners are expected to finish the move to
     * CLOSED after the 300 ms slide.
     */
    public void closePanel(boolean animate)
    {
        if (state != State.OPENED)
        {
            return;
        }

        if (animate)
        {
            state = State.ANIMATING;

            panelView.setTranslationY(0);

            panelView
                    .animate()
                    .setDuration(300)
                    .translationY(panelHeight)
                    .withEndAction(new PanelSlideOutListener(this));

            dimView
                    .animate()
                    .alpha(0)
                    .withEndAction(new DimFadeOutListener(this));
        }
        else
        {
            dimView.setAlpha(0);
            container.setVisibility(INVISIBLE);
            state = State.CLOSED;
        }
    }

    /**
     * Only a CLOSED panel opens. The panel is placed off-screen first and then slid to 0, while
     * the dim layer fades to 40% opacity.
     */
    public void openPanel(boolean animate)
    {
        if (state != State.CLOSED)
        {
            return;
        }

        if (animate)
        {
            state = State.ANIMATING;

            container.setVisibility(VISIBLE);
            panelView.setTranslationY(panelHeight);

            panelView
                    .animate()
                    .translationY(0)
                    .withEndAction(new PanelSlideInListener(this));

            dimView
                    .animate()
                    .alpha(0.4f)
                    .withEndAction(new DimFadeInListener(this));
        }
        else
        {
            dimView.setAlpha(0.4f);
            container.setVisibility(VISIBLE);
            state = State.OPENED;
        }
    }

    public void setCancelListener(CancelListener cancelListener)
    {
        this.cancelListener = cancelListener;
    }

    public enum State
    {
        OPENED,
        CLOSED,
        ANIMATING,
    }

    public interface CancelListener
    {
        void onCancel();
    }
}
