package com.cyrovik.ui.firewall.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

/** A view that floats over other apps in its own window (it needs the overlay permission). */
public abstract class OverlayWindow extends LinearLayout {
    public final WindowManager windowManager;

    public OverlayWindow(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(16, 16, 16, 16);
        setBackgroundColor(0xE0263238);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(this, params);
    }

    /** Shows the latest traffic. */
    public abstract void update();

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void destroy() {
        if (isAttachedToWindow()) {
            windowManager.removeView(this);
        }
    }
}
