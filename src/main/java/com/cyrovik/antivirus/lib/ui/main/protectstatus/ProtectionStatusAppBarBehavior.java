/*
 * Tunes app bar scrolling around a flag set at the start of each nested scroll gesture.
 * onStartNestedScroll records whether the bar's bottom equals its height. For the rest of that
 * gesture the flag decides whether nested scrolls stop a RecyclerView target and whether flings
 * are consumed. Negative unconsumed scroll is also scaled down before the base behavior sees it.
 */
package com.cyrovik.antivirus.lib.ui.main.protectstatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

// slows down the ProtectionStatus scrolling and blocks its fling while the app bar sits at its full height
public class ProtectionStatusAppBarBehavior extends AppBarLayout.Behavior
{
    public boolean appBarCollapsed;

    public ProtectionStatusAppBarBehavior()
    {
    }

    public ProtectionStatusAppBarBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl,
                                View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        // Values below -3 are divided by 3, and -3 to -1 become -1. For example, -9 gives -3 and
        // -3 gives -1; zero and positive values pass unchanged.
        dyUnconsumed = dyUnconsumed < -3 ? dyUnconsumed / 3 : (dyUnconsumed < 0 ? -1 : dyUnconsumed);

        if (appBarCollapsed && target instanceof RecyclerView)
        {
            RecyclerView recView = (RecyclerView) target;
            recView.stopScroll();
            recView.stopNestedScroll(0);
        }

        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes)
    {
        // True when the bottom edge sits at the full height; it is set again for each new gesture.
        this.appBarCollapsed = child.getHeight() - child.getBottom() == 0;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                     View target,
                                    float velocityX, float velocityY)
    {
        // Returning true consumes the fling, so the target does not fling while the flag is set.
        return appBarCollapsed;
    }
}
