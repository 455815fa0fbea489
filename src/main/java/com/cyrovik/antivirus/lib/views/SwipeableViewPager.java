/*
 * A ViewPager whose touch paging, key paging and horizontal scroll checks can all be turned off.
 * swipeEnabled comes from the swipeEnabled styleable attribute, defaulting to true, and setEnabled
 * overwrites it. Each override returns false while swiping is off and otherwise defers to
 * ViewPager.
 */
package com.cyrovik.antivirus.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.R;

/**
 * View pager class with enablement functionality of swiping
 */
public class SwipeableViewPager extends ViewPager {
    public boolean swipeEnabled;

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.SwipeableViewPager, 0, 0);
        try {
            swipeEnabled = typedArray.getBoolean(R.styleable.SwipeableViewPager_swipeEnabled, true);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            typedArray.recycle();
        }
    }

    /**
     * @see ViewPager#canScrollHorizontally(int)
     */
    @Override
    public boolean canScrollHorizontally(int dir) {
        return swipeEnabled && super.canScrollHorizontally(dir);
    }

    /**
     * @see ViewPager#onInterceptTouchEvent(MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Declining to intercept leaves touches to the child views of the current page.
        return swipeEnabled && super.onInterceptTouchEvent(e);
    }

    /**
     * @see ViewPager#onTouchEvent(MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return swipeEnabled && super.onTouchEvent(e);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling or disabling the view also switches swiping, replacing the value read from the
        // layout attribute.
        swipeEnabled = enabled;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent e) {
        // Also blocks page changes from key events when swiping is off.
        return swipeEnabled && super.executeKeyEvent(e);
    }
}
