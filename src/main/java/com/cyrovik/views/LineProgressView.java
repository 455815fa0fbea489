package com.cyrovik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FileFlags;
import unnamed.ProgressAttrs;

public class LineProgressView extends View
{
    /**
     * Paint instance.
     */
    public Paint paint = new Paint();

    /**
     * A bounding box of drawn rectangle.
     */
    public Rect bounds = new Rect();

    /**
     * Progress bar color
     */
    public int progressColor;

    /**
     * Percentage of progress bar filling
     */
    public int percent;

    /**
     * Filling direction - left to right or reverse
     */
    public boolean reverse = FileFlags.isReversed();

    /**
     * Constructs LineProgressView and reads color from attributes
     */
    public LineProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ProgressAttrs.Progress, 0, 0);
        try
        {
            progressColor = a.getInteger(ProgressAttrs.Progress_bcolor, Color.rgb(98, 245, 147));
        }
        finally
        {
            // recycle runs in finally so the TypedArray is released even if reading the attribute
            // throws.
            a.recycle();
        }
    }

    /**
     * Returns percentage of progress bar filling
     * @return percent value
     */
    public int getPercent()
    {
        return percent;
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

        int height = getHeight();
        int width = getWidth();
        // Integer math, for example width 300 at 40 percent gives 120 px.
        int drawWidth = width * percent / 100;

        // Reverse fills from the right edge toward the left.
        if(!reverse)
        {
            bounds.set(0, 0, drawWidth , height);
        }
        else
        {
            bounds.set(width-drawWidth, 0, width , height);
        }

        paint.setColor(progressColor);
        canvas.drawRect(bounds, paint);
    }

    /**
     * Sets progress bar color
     * @param color new color progress bar
     */
    public void setColor(final int color)
    {
        progressColor = color;
        invalidate();
        requestLayout();
    }

    /**
     * Sets percentage of progress bar filling
     * @param percent percent value
     */
    public void setPercent(final int percent)
    {
        // Clamps to 0..100 so drawWidth never exceeds the view width.
        int p = percent > 100 ? 100 : (percent < 0 ? 0 : percent);
        this.percent = p;
        invalidate();
        requestLayout();
    }

    /**
     * Sets the percentage from a position within a full range
     * @param position value of position
     * @param fullValue value of full range
     */
    public void updatePercent(final long position, final long fullValue)
    {
        // Rounds to the nearest percent, for example 2/3 gives 66.67 + 0.5, truncated to 67.
        // Unlike setPercent, this does not clamp.
        double percent = (double) position / (double) fullValue * 100;
        this.percent = (int) (percent+0.5);
        invalidate();
        requestLayout();
    }
}
