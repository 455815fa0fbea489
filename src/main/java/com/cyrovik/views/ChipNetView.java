/*
 * Chip that shows the state of a network connection using two icons taken from XML attributes. The
 * constructor loads the enabled and default drawables, setChecked(NetCheckState) picks an icon and
 * a checked flag for a state, and setEnabled hides the checked icon while the chip is disabled.
 */
package com.cyrovik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.cyrovik.ui.firewall.model.NetCheckState;
import com.google.android.material.chip.Chip;

import unnamed.GuidanceStyleable;
import unnamed.DrawableLoader;

/**
 * ChipNetView является интерфейсом для взаимодействия с чипом,
 * который применяется для обозначения сетевого соединения.
 */
public class ChipNetView extends Chip {

    /**
     * Stays null when the attribute is missing, and setCheckedIcon then receives null.
     */
    public Drawable enabledIcon = null;
    public Drawable defaultIcon = null;

    public ChipNetView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ChipNetView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, GuidanceStyleable.CHIP_NET_VIEW, style, 0);
        try {
            // -1 marks an attribute that was not set, and no drawable is loaded for it.
            final int enabledIconId = typedArray.getResourceId(GuidanceStyleable.ENABLED_ICON, -1);
            final int defaultIconId = typedArray.getResourceId(GuidanceStyleable.DEFAULT_ICON, -1);
            enabledIcon = enabledIconId != -1 ? DrawableLoader.getDrawable(getContext(), enabledIconId) : null;
            defaultIcon = defaultIconId != -1 ? DrawableLoader.getDrawable(getContext(), defaultIconId) : null;
        } finally {
            // Recycling in finally runs even if loading a drawable throws.
            typedArray.recycle();
        }
    }

    /**
     * ENABLE shows enabledIcon checked, DISABLE unchecks the chip, and any other state shows
     * defaultIcon checked; the inner setChecked calls go to Chip's boolean overload.
     */
    public void setChecked(NetCheckState status) {
        switch (status) {
            case ENABLE:
                setCheckedIcon(enabledIcon);
                setChecked(true);
                break;
            case DISABLE:
                setCheckedIcon(enabledIcon);
                setChecked(false);
                break;
            default:
                setCheckedIcon(defaultIcon);
                setChecked(true);
                break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The icon's visibility follows the enabled flag, so a disabled chip shows no checked
        // icon.
        setCheckedIconVisible(enabled);
        super.setEnabled(enabled);
    }
}
