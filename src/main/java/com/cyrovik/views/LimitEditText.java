/*
 * An edit text for decimal numbers that, after its normal drawing, paints the missing decimal tail
 * in the hint colour just after the typed text. A private TextPaint copies the hint colour, size
 * and typeface when the view is built, and setTypeface keeps the typeface in sync afterwards.
 */
package com.cyrovik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LimitEditText extends AppCompatEditText
{
    public final TextPaint paint = new TextPaint();
    public boolean paintReady = false;

    public LimitEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // getLineBounds returns the baseline of the first line, which becomes the y position of
        // the suffix.
        int contentTop = getLineBounds(0, null);
        super.onDraw(canvas);

        String text = getText() != null ? getText().toString() : "";
        if (text.length() > 0)
        {
            // The suffix starts where the typed text ends: its measured width plus the left
            // padding. This assumes single-line text that starts at the left edge.
            float lastTextRight = paint.measureText(text) + getPaddingLeft();

            // For "12" the view draws ".0", for "12." it draws "0", and for "12.5" or empty text
            // it draws nothing.
            if (text.contains("."))
            {
                if (text.charAt(text.length() - 1) == '.')
                {
                    canvas.drawText("0", lastTextRight, contentTop, paint);
                }
            }
            else
            {
                canvas.drawText(".0", lastTextRight, contentTop, paint);
            }
        }
    }

    @Override
    public void setTypeface(Typeface typeface)
    {
        super.setTypeface(typeface);
        // setTypeface can run while the superclass constructor is still working, before paint is
        // assigned. paintReady stays false until initPaint has set the paint up.
        if (paintReady)
        {
            paint.setTypeface(typeface);
        }
        postInvalidate();
    }

    public final void initPaint()
    {
        // The hint colour is read once, so later changes to the hint colour do not reach the
        // suffix.
        paint.setColor(getCurrentHintTextColor());
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setTypeface(getTypeface());
        paint.setTextSize(getTextSize());
        paintReady = true;
    }
}
