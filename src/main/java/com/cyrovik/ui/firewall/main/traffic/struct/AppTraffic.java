/*
 * Groups one app's traffic entries with their summed total, label, uid and icon in a serializable
 * form.
 */
package com.cyrovik.ui.firewall.main.traffic.struct;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public class AppTraffic implements Serializable {

    public List<Traffic> listTraffic;
    public long sumTraffic;
    /**
     * Being transient, the icon is left out of serialization, so a deserialized copy has a null
     * icon.
     */
    public transient Drawable icon;
    public String label;
    public int uid;
}
