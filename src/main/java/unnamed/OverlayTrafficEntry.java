package unnamed;

import com.cyrovik.ui.firewall.main.traffic.struct.Traffic;

import java.util.List;

/** One connection in the traffic overlay: its item, the packages and label of its uid, its live traffic (null once closed). */
public class OverlayTrafficEntry {
    public TrafficItem item;
    public List<String> packageNames;
    public Traffic traffic;
    public String label;
}
