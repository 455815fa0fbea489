/*
 * An AppCompatImageView that resolves resource ids itself: setImageResource fetches the drawable
 * with ResourcesCompat, passing no theme, and hands it to setImageDrawable instead of using the
 * default resource loading.
 */
package com.cyrovik.antivirus.lib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

public class CircleImageView extends AppCompatImageView {
   public CircleImageView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
   }

   /*
    * Загружаем изображение через ResourcesCompat и передаём его как drawable.
    */
   @Override
   public void setImageResource(final int resId) {
      super.setImageDrawable(ResourcesCompat.getDrawable(getResources(), resId, null));
   }
}
