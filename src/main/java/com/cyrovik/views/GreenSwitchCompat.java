/*
 * A switch that repaints its thumb and track with fixed colours every time setChecked runs. The
 * greenMode flag picks one of two palettes for the checked and unchecked states. enableGreenMode
 * only sets the flag, so the other palette appears on the next setChecked call.
 */
package com.cyrovik.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.ColorRes;
import unnamed.ColorUtils;

public class GreenSwitchCompat extends SwitchCompat
{
    public boolean greenMode = false;

    public GreenSwitchCompat(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked)
    {
        super.setChecked(checked);
        Drawable thumb = getThumbDrawable();
        Drawable track = getTrackDrawable();
        // Without a thumb drawable the switch keeps its default look.
        if (thumb == null) return;
        if (greenMode)
        {
            if (checked)
            {
                // In green mode the checked thumb uses the theme accent colour, looked up through
                // the shared application context. The other seven tints are fixed ARGB values.
                thumb.setColorFilter(ColorUtils.resolveColor(MyContext.getContext(), ColorRes.accent), PorterDuff.Mode.SRC_ATOP);
                // SRC_ATOP keeps the drawable's shape and alpha and replaces its colour, so the
                // tint only covers pixels that are already drawn.
                track.setColorFilter(0xFFdcedc8, PorterDuff.Mode.SRC_ATOP);
            }
            else
            {
                thumb.setColorFilter(0xFFf5f5f5, PorterDuff.Mode.SRC_ATOP);
                track.setColorFilter(0xFF9e9e9e, PorterDuff.Mode.SRC_ATOP);
            }
        }
        else
        {
            if (checked)
            {
                thumb.setColorFilter(0xffeaffd2, PorterDuff.Mode.SRC_ATOP);
                track.setColorFilter(0xff6f9c3b, PorterDuff.Mode.SRC_ATOP);
            }
            else
            {
                thumb.setColorFilter(0xfff5f5f5, PorterDuff.Mode.SRC_ATOP);
                track.setColorFilter(0xff424242, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public void enableGreenMode()
    {
        greenMode = true;
    }
}
