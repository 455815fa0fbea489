package com.cyrovik.ui.firewall.overlay;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.cyrovik.firewall.room.entries.FWFullTrafficEntry;

import unnamed.FilterManager;
import unnamed.FwFormat;

/** The collapsed overlay: the bytes and packets received since it was opened; a tap expands it. */
public class TrafficBubbleView extends OverlayWindow {
    public interface ClickListener {
        void onExpand(TrafficBubbleView view);
    }

    public final TextView text;
    public ClickListener clickListener;

    public TrafficBubbleView(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        addView(text);
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onExpand(this);
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void update() {
        FWFullTrafficEntry diff = FilterManager.getUiComponent().getOverlayTrafficPresenter().getDiffEntry();
        text.setText("↓ " + FwFormat.bytes(getContext(), diff.bytesIn) + " · " + diff.packetsIn);
    }
}
