/*
 * CoordinatorLayout behaviour that keeps its child above a Snackbar: the layout calls
 * onDependentViewChanged each time a Snackbar layout moves, and when the Snackbar is removed the
 * child animates back to its resting place.
 */
package com.cyrovik.antivirus.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;


@Keep
public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

   public MoveUpwardBehavior() {}

   public MoveUpwardBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
      return dependency instanceof Snackbar.SnackbarLayout;
   }

   @Override
   public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
      // With a 120-pixel Snackbar fully shown at translation 0 the child moves to -120; while it
      // slides in at 120 the result is 0. The min stops the child from moving downward.
      float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
      child.setTranslationY(translationY);
      return true;
   }

   @Override
   public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
      ViewCompat.animate(child)
         .translationY(0)
         .start();
   }
}
