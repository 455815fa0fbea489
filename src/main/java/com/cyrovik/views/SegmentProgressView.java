/*
 * Draws a horizontal rounded bar whose look depends on progress: -1 shows the idle fill, 0 the
 * background, 100 a full progress fill, and other values a background with a progress part and an
 * optional divider strip at its end. Progress changes go through updateProgress. It either stores
 * the value directly, or runs a short integer animator whose listener writes each frame's value
 * back into progress and redraws. The setters store a value and invalidate; readAttributes fills
 * colours and sizes from XML, with theme-resolved defaults.
 */
package com.cyrovik.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.ColorRes;
import unnamed.ColorUtils;
import unnamed.DensityUtil;
import unnamed.GuidanceStyleable;

public class SegmentProgressView extends View {
    /**
     * Both defaults are converted from dp to pixels once, when the class loads.
     */
    public static final float defaultDividerWidth = DensityUtil.dpToPx(4, MyContext.getContext());
    public static final float defaultCornerRadius = DensityUtil.dpToPx(8, MyContext.getContext());

    public int progressBarColor;
    public int backgroundColor;
    public int dividerColor;
    public int idleColor;
    public int progress;
    public float dividerWidth;
    public float cornerRadius;
    public boolean dividerEnabled;

    public ValueAnimator progressAnimator;
    public RectF bounds = new RectF();
    public Paint paint = new Paint();

    public SegmentProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 selects the idle drawing until a progress value is set.
        progress = -1;
        dividerEnabled = true;
        readAttributes(attrs);
    }

    /**
     * Static bridge called from the animator's update listener in updateProgress.
     */
    public static void updateFromAnimator(SegmentProgressView view, ValueAnimator valueAnimator) {
        view.applyAnimatedProgress(valueAnimator);
    }

    // Applies the animator's current value as progress
    private void applyAnimatedProgress(ValueAnimator valueAnimator) {
        // The animator is built with ofInt, so each animated value is an Integer.
        this.progress = (int) valueAnimator.getAnimatedValue();
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setDither(true);

        this.bounds.set(0, 0, this.getWidth(), this.getHeight());
        float backgroundWidth = this.getWidth();
        // The three special values each fill the whole bar in one colour and skip the
        // partial-progress drawing.
        if (this.progress == -1) {
            paint.setColor(this.idleColor);
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);

            return;
        }

        if (this.progress == 100) {
            paint.setColor(this.progressBarColor);
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);

            return;
        }

        if (this.progress == 0) {
            paint.setColor(this.backgroundColor);
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);

            return;
        }

        paint.setColor(this.backgroundColor);
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);

        if (this.dividerEnabled) {
            // Reserving the divider's width keeps the progress part plus divider inside the view;
            // e.g. width 404 and divider 4 leave 400, so 50% draws progress to 200 and the divider
            // from 200 to 204.
            backgroundWidth -= this.dividerWidth;
        }

        // Progress is read as a percentage of the usable width.
        float progressWidth = (backgroundWidth / 100) * this.progress;

        // rounded left edge, then a plain rectangle up to the progress position
        this.bounds.set(0, 0, this.cornerRadius, getHeight());
        paint.setColor(this.progressBarColor);
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);

        // Starting halfway into the cap covers its rounded right side, leaving only the left edge
        // rounded.
        canvas.drawRect(this.cornerRadius / 2, 0, progressWidth, getHeight(), paint);

        if (this.dividerEnabled) {
            paint.setColor(this.dividerColor);
            canvas.drawRect(progressWidth, 0, progressWidth + this.dividerWidth, getHeight(), paint);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setDividerEnabled(boolean enabled) {
        this.dividerEnabled = enabled;
        invalidate();
    }

    public void setDividerWidth(float width) {
        // A negative width is ignored and the old width kept.
        if (width < 0) {
            return;
        }

        this.dividerWidth = width;
        this.invalidate();
    }

    public void setProgress(int progress) {
        // Progress set through this setter always animates.
        this.updateProgress(progress, true);
    }

    public void setProgressBarColor(int color) {
        this.progressBarColor = color;
        invalidate();
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, GuidanceStyleable.SEGMENT_PROGRESS_VIEW, 0, 0);

        try {
            this.backgroundColor = a.getColor(GuidanceStyleable.SEGMENT_BACKGROUND_COLOR, ColorUtils.resolveColor(this.getContext(), ColorRes.neutralColor));
            this.progressBarColor = a.getColor(GuidanceStyleable.SEGMENT_PROGRESS_BAR_COLOR, ColorUtils.resolveColor(this.getContext(), ColorRes.progressColor));
            this.idleColor = a.getColor(GuidanceStyleable.SEGMENT_IDLE_COLOR, ColorUtils.resolveColor(this.getContext(), ColorRes.neutralColor));
            this.dividerColor = a.getColor(GuidanceStyleable.SEGMENT_DIVIDER_COLOR, ColorUtils.resolveColor(this.getContext(), ColorRes.secondaryColor));
            this.dividerEnabled = a.getBoolean(GuidanceStyleable.SEGMENT_DIVIDER_ENABLED, true);
            this.dividerWidth = a.getDimension(GuidanceStyleable.SEGMENT_DIVIDER_WIDTH, defaultDividerWidth);
            this.cornerRadius = a.getDimension(GuidanceStyleable.SEGMENT_CORNER_RADIUS, defaultCornerRadius);
        } finally {
            a.recycle();
        }
    }

    public void updateProgress(int value, boolean animate) {
        if (animate) {
            // end() jumps the old animator to its target and fires its listener, so the new
            // animation starts from that target rather than from a mid-way value.
            if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
                this.progressAnimator.end();
            }

            // Starting from the idle value -1, the first frame still draws the idle fill.
            this.progressAnimator = ValueAnimator.ofInt(this.progress, value);
            this.progressAnimator.setDuration(100);
            this.progressAnimator.setInterpolator(new LinearInterpolator());
            this.progressAnimator.addUpdateListener(animator -> updateFromAnimator(this, animator));
            this.progressAnimator.start();
            return;
        }

        this.progress = value;
        this.invalidate();
    }
}
