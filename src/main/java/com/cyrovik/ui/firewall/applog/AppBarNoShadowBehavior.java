/*
 * Places a CoordinatorLayout child directly below an AppBarLayout and stops that app bar from
 * lifting. The coordinator uses layoutDependsOn to pick the app bar as the dependency, then calls
 * onDependentViewChanged whenever it moves; that call repositions the child and turns off lifting.
 */
package com.cyrovik.ui.firewall.applog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;

public class AppBarNoShadowBehavior extends CoordinatorLayout.Behavior {

    public AppBarNoShadowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The offset is applied for any dependency, but lifting is turned off only when the
        // dependency is an AppBarLayout.
        updateViewOffset(child, dependency);
        if (dependency instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
            appBarLayout.setLiftable(false);
            appBarLayout.refreshDrawableState();
        }

        // Returning true tells the coordinator that the child's position changed.
        return true;
    }

    // Moves the child so that its top lines up with the bottom of the dependency
    public final void updateViewOffset(View child, View dependency) {
        // For example, with the dependency's bottom at 160 and the child's top at 100, the offset
        // is 60 and the child moves down by 60 pixels.
        int offset = dependency.getBottom() - child.getTop();
        ViewCompat.offsetTopAndBottom(child, offset);
    }
}
