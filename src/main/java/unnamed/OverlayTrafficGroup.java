package unnamed;

import java.util.List;

/** The connections of one uid in the traffic overlay; groups are the same when their uid is. */
public class OverlayTrafficGroup {
    public List<OverlayTrafficEntry> entries;
    public int uid;
    public List<String> packageNames;
    public String label;
    public String description;
    public boolean empty;
    public int index;

    public void setIndex(int index) {
        this.index = index;
    }

    /** Bytes received and sent by the group's connections. */
    public long getBytes() {
        long bytes = 0;
        for (OverlayTrafficEntry entry : entries) {
            bytes += entry.traffic != null ? entry.traffic.incoming + entry.traffic.outgoing : entry.item.incoming + entry.item.outgoing;
        }
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OverlayTrafficGroup && ((OverlayTrafficGroup) o).uid == uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    /** What the overlay shows of it, so that a change of it is redrawn. */
    @Override
    public String toString() {
        return label + " " + entries.size() + " " + getBytes();
    }
}
