/*
 * Draws a ring-shaped progress indicator, with the completed share of the ring in the progress
 * color and the rest in light gray. The constructor reads the color, direction and start angle
 * from styled attributes. setPercent clamps the value and requests a redraw. onDraw rebuilds and
 * fills two ring-segment paths each time, and onMeasure supplies a 200-pixel default size.
 */
package com.cyrovik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ProgressAttrs;

public class PieProgressView extends View
{

    /**
     * Paint instance.
     */
    public Paint paint = new Paint();

    /**
     * A bounding box of drawn rectangle.
     */
    public RectF bounds = new RectF();

    /**
     * Progress bar color
     */
    public int progressColor;

    /**
     * Percentage of pie-progress bar filling
     */
    public int percent;

    /**
     * drawing direction (clockwise)
     */
    public int direction;

    /**
     * start angle
     */
    public float startAngle;

    /**
     * Path used for drawing
     */
    public Path path = new Path();

    /**
     * Constructs PieProgressView and reads attributes
     * @param context context
     * @param attrs - set of attribute to get from XML
     */
    public PieProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ProgressAttrs.Progress, 0, 0);
        try
        {
            progressColor = a.getInteger(ProgressAttrs.Progress_bcolor, Color.rgb(98, 245, 147));
            // direction multiplies every sweep angle, so its sign chooses the turning direction;
            // startAngle is in Canvas degrees, where 0 points right and -180 points left.
            direction = a.getInteger(ProgressAttrs.Progress_direction, 1);
            startAngle = a.getInteger(ProgressAttrs.Progress_start, -180);
        }
        finally
        {
            a.recycle();
        }
    }

    /**
     * Drawing main method
     * @param canvas A canvas on which the background will be drawn
     */
    @Override
    public void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setDither(true);

        float w = getWidth() / 2;
        float h = getHeight() / 2;
        float r = Math.min(w, h);
        // Inner radius is r / 1.15, so the ring is about 13% of the outer radius thick.
        float ir = 2 * r / 2.3f;
        // 3.6 degrees per percent, rounded; for example, 33% gives 118.8, which rounds to 119.
        float progress = Math.round(3.6f * percent);
        float inverseProgress = 360 - progress;

        path.reset();
        bounds.set(w - r, h - r, w + r, h + r);

        // At 100% the whole ring is drawn as two circles, with EVEN_ODD filling making the inner
        // disc a hole.
        if (percent == 100)
        {
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addCircle(w, h, r, Path.Direction.CW);
            path.addCircle(w, h, ir, Path.Direction.CW);
        }
        else
        {
            // Outer arc from the end angle back to the start, then a line in to the inner circle
            // at the start angle, then the inner arc out to the end; close joins the ends. With
            // start -180, direction 1 and 90 degrees, the outer arc runs from -90 back to -180.
            path.arcTo(bounds, startAngle + direction * progress, -direction * progress);
            path.lineTo(w + (float)(ir * Math.cos(Math.toRadians(startAngle))), h + (float)(ir * Math.sin(Math.toRadians(startAngle))));

            bounds.set(w - ir, h - ir, w + ir, h + ir);
            path.arcTo(bounds, startAngle, direction * progress);
        }
        path.close();

        paint.setColor(progressColor);
        canvas.drawPath(path, paint);

        path.reset();
        bounds.set(w - r, h - r, w + r, h + r);
        // At 0% the gray ring is whole.
        if (percent == 0)
        {
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addCircle(w, h, r, Path.Direction.CW);
            path.addCircle(w, h, ir, Path.Direction.CW);
        }
        else
        {
            // The remaining share is built the same way from the start angle, in the opposite
            // direction.
            path.arcTo(bounds, startAngle - direction * inverseProgress, direction * inverseProgress);
            path.lineTo(w + (float)(ir * Math.cos(Math.toRadians(startAngle))), h + (float)(ir * Math.sin(Math.toRadians(startAngle))));

            bounds.set(w - ir, h - ir, w + ir, h + ir);
            path.arcTo(bounds, startAngle, -inverseProgress * direction);
        }
        paint.setColor(Color.rgb(242, 242, 242));
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * Sets percentage of progress bar filling
     * @param percent percent value
     */
    public void setPercent(final int percent)
    {
        // Clamped to 0–100, which the 100 and 0 cases in onDraw depend on.
        int p = percent > 100 ? 100 : (percent < 0 ? 0 : percent);
        this.percent = p;
        invalidate();
        requestLayout();
    }

    /**
     * Preferred default size of this view.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Defaults of 200 px are capped by AT_MOST limits; with an unspecified height, the height
        // copies the width to keep the view square.
        int height = 200;
        int width = 200;

        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(width, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(height, heightSize);
        } else {
            height = width;
        }

        setMeasuredDimension(width, height);
    }

}
