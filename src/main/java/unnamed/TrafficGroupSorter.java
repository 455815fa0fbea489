package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Orders the overlay's groups and numbers them. */
public class TrafficGroupSorter {
    /** The order that puts the most traffic first; the other order is by label. */
    public static final int BY_TRAFFIC = 1;

    public static List<OverlayTrafficGroup> sort(List<OverlayTrafficGroup> groups, int order) {
        List<OverlayTrafficGroup> sorted = new ArrayList<>(groups);
        Comparator<OverlayTrafficGroup> byLabel = Comparator.comparing(g -> String.valueOf(g.label));
        sorted.sort(order == BY_TRAFFIC ? Comparator.comparingLong(OverlayTrafficGroup::getBytes).reversed().thenComparing(byLabel) : byLabel);
        for (int i = 0; i < sorted.size(); i++) {
            sorted.get(i).setIndex(i);
        }
        return sorted;
    }
}
