/*
 * A RecyclerView that passes focus on before removing a detached child that holds it.
 */
package com.cyrovik.ui.tv.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {

  public TvRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void removeDetachedView(View child, boolean animate) {
    // Requesting focus downward first keeps D-pad focus inside this list instead of losing it
    // along with the removed view.
    if (child.hasFocus()) requestFocus(FOCUS_DOWN);
    super.removeDetachedView(child, animate);
  }
}
