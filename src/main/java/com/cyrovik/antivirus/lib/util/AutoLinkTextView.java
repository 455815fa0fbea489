/*
 * Text view that catches ActivityNotFoundException thrown while handling keys or touches, logs it
 * through ParentalConfig.logError and reports the event as not handled, so the exception does not
 * escape.
 */
package com.cyrovik.antivirus.lib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.ParentalConfig;

public class AutoLinkTextView extends AppCompatTextView
{
    public AutoLinkTextView(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override  // android.widget.TextView, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        try
        {
            // TextView key and touch handling can start an activity, for example when a link is
            // followed; with no app to handle it, the start throws.
            return super.onKeyDown(keyCode, event);
        }
        catch (ActivityNotFoundException ex)
        {
            ParentalConfig.logError(ex);
            return false;
        }
    }

    @Override  // android.widget.TextView
    public boolean onTouchEvent(MotionEvent event)
    {
        try
        {
            return super.onTouchEvent(event);
        }
        catch (ActivityNotFoundException ex)
        {
            ParentalConfig.logError(ex);
            return false;
        }
    }

    /**
     * String overload that passes straight through to TextView.setText.
     */
    public void setText(String text)
    {
        super.setText(text);
    }
}
