/*
 * FloatingActionButton that, while it has focus, paints a ring in strokeColor filled with
 * innerColor before the button's own drawing. The ring width comes from strokeWidth, which is 2 dp
 * converted to pixels once per instance.
 */
package com.cyrovik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ColorRes;
import unnamed.ColorUtils;
import unnamed.DensityUtil;

/**
 * FloatingActionButton that draws a border around itself while it has focus.
 *
 */
public class FloatingActionButtonWithStroke extends FloatingActionButton {
    public final int strokeWidth = (int) DensityUtil.dpToPx(2f, MyContext.getContext());
    public final int strokeColor;
    public final int innerColor;
    public final Paint strokePaint = new Paint();

    public FloatingActionButtonWithStroke(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeColor = ColorUtils.getColor(MyContext.getContext(), ColorRes.FAB_STROKE);
        innerColor = ColorUtils.getColor(MyContext.getContext(), ColorRes.FAB_INNER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(hasFocus()) {
            // The paint is reset on every focused draw so that only anti-alias, dither and the
            // current color apply.
            strokePaint.reset();
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            final int h = getHeight();
            final int w= getWidth();
            final int midY= h / 2;
            final int midX= w / 2;
            // The outer circle uses the smaller half-dimension so that it fits inside the view.
            final int radius = Math.min(midY, midX);
            // Draw fab border
            strokePaint.setColor(strokeColor);
            canvas.drawCircle(midX, midY, radius, strokePaint);

            // Draw fab color
            final int innerHeight = h - strokeWidth;
            final int innerMidY = innerHeight / 2;
            // For a positive strokeWidth the second term is always the smaller one: with h = 100
            // and strokeWidth 6, innerHeight is 94 and innerRadius is 44, which leaves a 6 px ring
            // inside the outer radius of 50.
            final int innerRadius = Math.min(innerMidY, (innerHeight - strokeWidth) / 2);
            strokePaint.setColor(innerColor);

            canvas.drawCircle(midX, midY, innerRadius, strokePaint);
        }
        // Called after the circles so that the button's own content is drawn on top of them.
        super.onDraw(canvas);
    }
}
