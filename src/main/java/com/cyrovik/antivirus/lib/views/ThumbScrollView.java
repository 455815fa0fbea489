/*
 * Draws a fast-scroll thumb and track over a RecyclerView and lets the user drag the thumb to
 * scroll it. attachToRecyclerView registers scrollListener, which shows the view on every scroll,
 * turns the list's scroll offset into thumbPosition and redraws. onTouchEvent does the reverse: it
 * maps the finger's Y to a 0..1 fraction and scrolls the list to match. The one handler holds the
 * pending hide that both paths cancel and re-post 1500 ms after the last scroll or drag, and show
 * and hide fade the whole view's alpha.
 */
package com.cyrovik.antivirus.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.DensityUtil;
import unnamed.DrawableLoader;
import unnamed.ParentalConfig;
import unnamed.Styleable;
import unnamed.ThumbDefaults;

public class ThumbScrollView extends View {

    /**
     * Floor for the thumb's width and height in setThumb and for trackWidth in setTrack.
     */
    public static final int minThumbSize = (int) DensityUtil.dpToPx(8, MyContext.getContext());

    public RecyclerView recyclerView;
    public Size thumbSize = new Size(0 ,0);
    public Drawable track;
    public int trackWidth = 0;
    public StateListDrawable thumb;
    /**
     * Starts hidden; while HIDDED, onTouchEvent ignores touches so taps pass through the invisible
     * view.
     */
    public State state = State.HIDDED;
    public boolean isDragging = false;
    /**
     * Y of the thumb's centre in view pixels, set by scrollListener and read by onDraw and the
     * touch hit test.
     */
    public int thumbPosition = 0;
    public final Handler handler = new Handler();

    public enum State {SHOWING, HIDDED}

    public ThumbScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        thumb.setBounds(0, 0, thumbSize.getWidth(), thumbSize.getHeight());
        track.setBounds(0, 0, trackWidth, getHeight());

        // Top of the thumb, so that the thumb is centred on thumbPosition.
        int y = thumbPosition - thumbSize.getHeight() / 2;
        // Offset that right-aligns a thumb-wide column; the track is drawn from the same offset.
        int trackMargin = getWidth() - thumbSize.getWidth();
        if (ParentalConfig.isRtl()) {
            canvas.translate(0, 0);
            track.draw(canvas);

            canvas.translate(0, y);
            thumb.draw(canvas);
            canvas.translate(0, -y);
        } else {
            canvas.translate(trackMargin, 0);
            track.draw(canvas);

            canvas.translate(0, y);
            thumb.draw(canvas);
            // Undoing both translations puts the canvas back where super.onDraw left it.
            canvas.translate(-trackMargin, -y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.LayoutManager layoutManager = null;
        if (recyclerView != null) {
            layoutManager = recyclerView.getLayoutManager();
        }
        // Any touch cancels a pending hide so the thumb stays visible while it is handled.
        handler.removeCallbacksAndMessages(null);
        if (state == State.HIDDED) {
            return false;
        }
        // A gesture must start inside the thumb's vertical span; returning false there keeps the
        // rest of that gesture from this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int top = thumbPosition - thumbSize.getHeight() / 2;
            int bottom = thumbPosition + thumbSize.getHeight() / 2;
            if (event.getY() < top || event.getY() > bottom) {
                return false;
            }
        }
        isDragging = event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL;
        // Fraction of the free travel under the finger, clamped to 0..1: with height 1000 and
        // thumb height 100, Y 550 gives 500 / 900 ≈ 0.56.
        float delta = event.getY() - thumbSize.getHeight() / 2f;
        float range = (getHeight() - thumbSize.getHeight());
        float position = (delta / range);
        if (position < 0) {
            position = 0;
        }
        if (position > 1) {
            position = 1f;
        }
        // smaller lists scroll by pixels, large ones jump straight to the matching item
        if ((layoutManager != null ? layoutManager.getItemCount() : 0) < 10000) {
            int rawRange = recyclerView.computeVerticalScrollRange()
                    - recyclerView.computeVerticalScrollExtent();
            int rawScrolled = recyclerView.computeVerticalScrollOffset();
            // Scrolls by the gap between target and current offset: with rawRange 9000 and offset
            // 2000, position 0.56 scrolls by about 3000 px.
            recyclerView.scrollBy(0, (int) (position * rawRange - rawScrolled));
        } else {
            recyclerView.scrollToPosition((int) (layoutManager.getItemCount() * position));
        }
        // The hide is only scheduled once the finger lifts or the gesture is cancelled.
        if (!isDragging) {
            handler.postDelayed(this::hide, 1500);
        }
        return true;
    }

    /**
     * Set thumb drawable
     *
     * @param thumb to set
     */
    public void setThumb(StateListDrawable thumb) {
        this.thumb = thumb;
        // Each side is at least minThumbSize even if the drawable is smaller.
        thumbSize = new Size(Math.max(minThumbSize, thumb.getIntrinsicWidth()),
                Math.max(minThumbSize, thumb.getIntrinsicHeight()));
        this.thumb.setAlpha(255);
    }

    /**
     * Set view state as show
     */
    public void show() {
        state = State.SHOWING;
        animate().alpha(1).setInterpolator(new DecelerateInterpolator()).setDuration(500).start();
    }

    /**
     * Set view state as hide
     */
    public void hide() {
        state = State.HIDDED;
        animate().alpha(0).setInterpolator(new AccelerateInterpolator()).setDuration(500).start();
    }

    public void setThumbSize(Size thumbSize) {
        this.thumbSize = thumbSize;
    }

    /**
     * Set track drawable
     *
     * @param track to set
     */
    public void setTrack(Drawable track) {
        this.track = track;
        if (track != null) {
            trackWidth = Math.max(minThumbSize, track.getIntrinsicWidth());
            this.track.setAlpha(255);
        }
    }

    /**
     * Load attributes of view
     *
     * @param context  from view
     * @param attrs    attrs to load
     * @param defStyle style to set
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Values missing from attrs fall back to the defStyle style, then to the defaults passed
        // to each getter.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ATTRS, defStyle, 0);
        Drawable thumbDrawable;
        Drawable trackDrawable;
        int thumbWidth;
        int thumbHeight;
        try {
            thumbDrawable = DrawableLoader.load(context, a.getInt(Styleable.THUMB_ATTR, ThumbDefaults.THUMB_DRAWABLE));
            trackDrawable = DrawableLoader.load(context, a.getInt(Styleable.TRACK_ATTR, ThumbDefaults.TRACK_DRAWABLE));
            thumbWidth = a.getDimensionPixelSize(Styleable.THUMB_WIDTH_ATTR,
                    thumbDrawable != null ? thumbDrawable.getIntrinsicWidth() : 0);
            thumbHeight = a.getDimensionPixelSize(Styleable.THUMB_HEIGHT_ATTR,
                    thumbDrawable != null ? thumbDrawable.getIntrinsicHeight() : 0);
        } finally {
            a.recycle();
        }
        setTrack(trackDrawable);
        // The loaded thumb must be a StateListDrawable or this cast throws.
        setThumb((StateListDrawable) thumbDrawable);
        // Runs after setThumb, so explicit width and height attributes replace the clamped size
        // and may be below minThumbSize.
        setThumbSize(new Size(thumbWidth, thumbHeight));
        state = State.HIDDED;
        // The view starts fully transparent to match the HIDDED state.
        setAlpha(0);
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (state == State.HIDDED) {
                show();
            }
            handler.removeCallbacksAndMessages(null);
            int rawRange = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent();
            int rawScrolled = view.computeVerticalScrollOffset();

            // Inverse of the touch mapping: offset 4500 of range 9000 gives 0.5, so with height
            // 1000 and thumb 100, thumbPosition = 450 + 50 = 500.
            float scrollProgress = (float) rawScrolled / rawRange;
            thumbPosition = (int) (scrollProgress * (getHeight() - thumbSize.getHeight()))
                    + thumbSize.getHeight() / 2;
                // While dragging, the hide is left for onTouchEvent to post on release.
                if (!isDragging) {
                    handler.postDelayed(this::hideView, 1500);
                }
            invalidate();
        }

        private void hideView() {
            ThumbScrollView.this.hide();
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        if (recyclerView != null) {
            // Only adds the listener; calling it again with another list leaves the earlier list's
            // listener in place.
            recyclerView.addOnScrollListener(scrollListener);
        }
    }
}
