/*
 * A FrameLayout that lets its first child be dragged left by touch and paints a row of coloured
 * icon buttons in the gap this opens on the right. Touch events go to a gesture detector for taps
 * and to a velocity tracker. On release, the child springs to fully open or fully closed,
 * depending on whether it passed half of the open offset. The open offset is one container height
 * per button and is recomputed whenever the size or the buttons change. A tap on a painted button
 * goes to the click listener, and any other tap becomes the parent's click.
 */
package com.cyrovik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.DrawableLoader;

// Contains a view and provides action buttons displayed under the main view when it is
// shifted by swipe.
public class SwipeActionsContainer extends FrameLayout {

    public interface ActionClickListener {
        void onActionClick(ActionButton action);
    }

    public interface ExpandedListener {
        void onExpandedChanged(SwipeActionsContainer container, boolean expanded);
    }

    public static class ActionButton {
        /**
         * The icon is loaded once through the app-wide context. If it comes back null, draw paints
         * only the background and still makes the whole rect clickable.
         */
        public ActionButton(int actionId, int iconResId, int backgroundColor) {
            this.actionId = actionId;
            this.iconResId = iconResId;
            this.backgroundColor = backgroundColor;
            icon = DrawableLoader.getDrawable(MyContext.getContext(), iconResId);
        }

        public int getActionId() {
            return actionId;
        }

        /**
         * Bounds are set only by draw, so a button that was never drawn, or whose icon did not
         * fit, reports no hit.
         */
        public boolean containsPoint(float x, float y) {
            return bounds != null && bounds.contains(x, y);
        }

        /**
         * paintColor tints the icon with SRC_ATOP, so the icon keeps its alpha shape but takes
         * paintColor as its colour.
         */
        public void draw(Canvas canvas, RectF rect, int paintColor) {
            Paint bgPaint = new Paint();
            bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            bgPaint.setColor(backgroundColor);
            canvas.drawRect(rect, bgPaint);

            int rectWidth = (int) (rect.right - rect.left);
            int rectHeight = (int) (rect.bottom - rect.top);

            Drawable icon = this.icon;
            if (icon != null) {
                int width = icon.getIntrinsicWidth();
                int height = icon.getIntrinsicHeight();

                // This centres the icon: for a rect from 0 to 120 wide and an icon 48 wide, left =
                // 0 + (120 - 48) / 2 = 36 and right = 84.
                int left = (int) (rect.left + (rectWidth - width) / 2.0f);
                int top = (int) (rect.top + (rectHeight - height) / 2.0f);
                int right = left + width;
                int bottom = top + height;

                // The icon does not fit into the button: the button is not clickable
                if (width > rectWidth || height > rectHeight) {
                    bounds = null;
                    return;
                }

                icon.setColorFilter(paintColor, PorterDuff.Mode.SRC_ATOP);
                icon.setBounds(left, top, right, bottom);
                icon.draw(canvas);
            }

            // The rect is copied because onDraw passes the same reused buttonRect object for every
            // button.
            bounds = new RectF(rect);
        }

        public Drawable icon;
        public RectF bounds;
        public int iconResId;
        public int actionId;
        public int backgroundColor;
    }

    public int backgroundColor;

    public ActionButton[] actionButtons;

    public ActionClickListener actionClickListener;
    public ExpandedListener expandedListener;

    public boolean expanded = false;

    /**
     * This is the translation target when open, e.g. 2 buttons at height 100 give -200. It is 0
     * when there are no buttons.
     */
    public int maxSwipeOffset = 0;

    public SpringAnimation translationAnimator;

    public View swipedView;
    public VelocityTracker velocityTracker;
    /**
     * This is a copy of the last processed event. ACTION_MOVE measures from it, so the offset
     * grows step by step from one event to the next rather than from the gesture start.
     */
    public MotionEvent downEvent;

    public final GestureDetectorCompat gestureDetector;
    public final RectF buttonRect = new RectF();

    /**
     * This becomes true once the drag passes the swipe slop. It makes onTouchEvent report the
     * event as handled and keeps the parent from intercepting until release.
     */
    public boolean dragging;

    public SwipeActionsContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SwipeActionsContainer(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // FrameLayout skips onDraw by default, and the buttons are painted in onDraw.
        setWillNotDraw(false);

        downEvent = null;
        swipedView = null;
        velocityTracker = null;
        translationAnimator = null;

        dragging = false;

        gestureDetector = new GestureDetectorCompat(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Without a listener, every tap becomes the parent's click, even a tap on
                        // a button.
                        if (actionClickListener == null) {
                            return ((View) getParent()).performClick();
                        }

                        if (actionButtons != null) {
                            for (ActionButton button : actionButtons) {
                                if (button.containsPoint(e.getX(), e.getY())) {
                                    actionClickListener.onActionClick(button);
                                    return true;
                                }
                            }
                        }

                        return ((View) getParent()).performClick();
                    }
                });

        backgroundColor = getResources().getColor(ColorRes.defaultBackgroundColor);
    }

    public ActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public ExpandedListener getExpandedListener() {
        return expandedListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCurrentAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (swipedView != null && actionButtons != null && actionButtons.length != 0) {
            int myHeight = getHeight();
            int myWidth = getWidth();

            float dX = swipedView.getTranslationX();
            // The revealed strip is split equally among the buttons. With width 400, translation
            // -200 and 2 buttons, dx = 100, so button 0 spans 200..300 and button 1 spans
            // 300..400, following the child's edge.
            float dx = Math.abs(dX) / actionButtons.length;

            buttonRect.top = 0.0f;
            buttonRect.bottom = getHeight();

            for (int i = 0; i < actionButtons.length; ++i) {
                buttonRect.left = myWidth + dX + i * dx;
                buttonRect.right = myWidth + dX + (i + 1) * dx;
                actionButtons[i].draw(canvas, buttonRect, backgroundColor);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (actionButtons != null) {
            // The open offset is one container height per button, so each button gets a strip as
            // wide as the view is tall once fully open.
            maxSwipeOffset = -actionButtons.length * h;
        } else {
            maxSwipeOffset = 0;
        }

        // This re-applies the current state without animation or listener call, so the child's
        // translation matches the new offset.
        setExpandedState(expanded, false, 0.0f, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no buttons, the view behaves as a plain FrameLayout.
        if (actionButtons == null) {
            return super.onTouchEvent(event);
        }

        // The detector sees every event, so a tap is still recognised while the drag logic runs.
        boolean handled = gestureDetector.onTouchEvent(event) || dragging
                || super.onTouchEvent(event);

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running spring, so the finger takes over from wherever the
                // child currently is.
                cancelCurrentAnimation();

                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                swipedView = getChildCount() > 0 ? getChildAt(0) : null;

                break;

            case MotionEvent.ACTION_MOVE:
                // This relies on ACTION_DOWN having obtained the tracker first.
                velocityTracker.addMovement(event);
                if (downEvent != null && swipedView != null) {
                    // The drag may overshoot the open position by one extra button width, which
                    // the spring pulls back on release. For example, 2 buttons at height 100 allow
                    // down to -300.
                    float maxDragOffset = -(actionButtons.length + 1) * swipedView.getHeight();

                    // The move since the previous event is added to the current translation, and
                    // the result is clamped to between maxDragOffset and 0 so the child never
                    // moves right.
                    float dragOffset = swipedView.getTranslationX() + (event.getX()
                            - downEvent.getX());

                    dragOffset = Math.max(dragOffset, maxDragOffset);
                    dragOffset = Math.min(dragOffset, 0.0f);

                    swipedView.setTranslationX(dragOffset);

                    int swipeSlop = getResources().getDimensionPixelSize(DimenRes.swipeSlop);
                    // This compares the total translation, not the finger's travel in this event,
                    // against the slop.
                    if (Math.abs(dragOffset) > swipeSlop) {
                        dragging = true;

                        requestDisallowInterceptTouchEvent(true);

                        // A cancel is passed to the FrameLayout's base handling so that any press
                        // started on the down event is dropped once a drag begins.
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // This decides whether to snap open. With maxSwipeOffset -200, a translation of
                // -120 is below -100 and opens, while -80 closes.
                boolean newExpandedState = swipedView.getTranslationX() < maxSwipeOffset / 2.0f;
                // The tracker's velocity becomes the spring's start velocity, and the listener is
                // called if the state flips.
                setExpandedState(newExpandedState, true, velocityTracker.getXVelocity(), true);

                velocityTracker.recycle();
                velocityTracker = null;

                if (downEvent != null) {
                    downEvent.recycle();
                }

                downEvent = null;

                if (dragging) {
                    dragging = false;

                    requestDisallowInterceptTouchEvent(false);
                }

                // Returning here skips the downEvent copy below, so nothing is kept between
                // gestures.
                return true;
            }
        }

        if (downEvent != null) {
            downEvent.recycle();
        }

        // A copy is kept for the next MOVE delta, and the previous copy is recycled first so only
        // one is held.
        downEvent = MotionEvent.obtain(event);

        invalidate();

        // The stream is claimed whenever a child exists, so the later MOVE and UP events arrive
        // here.
        return handled || swipedView != null;
    }

    @Override
    public boolean performClick() {
        return ((View)getParent()).performClick();
    }

    public void setActionButtons(ActionButton... buttons) {
        // A leading null element, e.g. a call with a single null, clears all buttons.
        if (buttons != null && buttons.length > 0 && buttons[0] == null) {
            buttons = null;
        }

        actionButtons = buttons;
        if (actionButtons != null) {
            // getHeight is 0 before layout, so the offset stays 0 until onSizeChanged recomputes
            // it.
            maxSwipeOffset = -actionButtons.length * getHeight();
        } else {
            maxSwipeOffset = 0;
        }

        setExpandedState(expanded, false, 0.0f, false);
    }

    public void setActionClickListener(ActionClickListener listener) {
        actionClickListener = listener;
    }

    public void setExpandedListener(ExpandedListener listener) {
        expandedListener = listener;
    }

    public void setExpanded(boolean expanded, boolean animated) {
        // Returning early when the state is unchanged means the listener fires only on a real
        // change.
        if (this.expanded == expanded) {
            return;
        }

        setExpandedState(expanded, animated, 0.0f, true);
    }

    public final void setExpandedState(boolean expanded, boolean animated, float velocity,
                                       boolean callListener)
    {
        // The listener is notified before the child moves, and even when there is no child to
        // move.
        boolean oldExpanded = this.expanded;
        this.expanded = expanded;

        if (swipedView == null) {
            swipedView = getChildCount() > 0 ? getChildAt(0) : null;
        }

        if (oldExpanded != expanded && callListener && expandedListener != null) {
            expandedListener.onExpandedChanged(this, expanded);
        }

        if (swipedView == null) {
            return;
        }

        if (!animated) {
            cancelCurrentAnimation();

            // The non-animated path jumps straight to the target and repaints once.
            swipedView.setTranslationX(expanded ? maxSwipeOffset : 0.0f);

            translationAnimator = null;
            invalidate();
            return;
        }

        // The spring runs from the child's current translation to the target. Its update listener
        // repaints each frame, so the button strip tracks the child.
        translationAnimator = new SpringAnimation(swipedView, DynamicAnimation.TRANSLATION_X,
                expanded ? maxSwipeOffset : 0.0f);
        translationAnimator.addUpdateListener(this::onAnimationUpdate);
        translationAnimator.addEndListener(this::onAnimationEnd);
        translationAnimator.setStartVelocity(velocity);
        translationAnimator.start();
    }

    /**
     * This is null-tolerant and clears the reference, so it can be called repeatedly.
     */
    private void cancelCurrentAnimation() {
        if (translationAnimator != null) {
            translationAnimator.cancel();
        }

        translationAnimator = null;
    }

    /**
     * Each animation frame triggers a redraw so the buttons follow the moving child.
     */
    private void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        invalidate();
    }

    /**
     * A final redraw leaves the buttons matching the resting translation, whether the spring
     * finished or was cancelled.
     */
    private void onAnimationEnd(DynamicAnimation animation, boolean canceled,
                                float finalValue, float finalVelocity) {
        invalidate();
    }
}
