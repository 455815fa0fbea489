package unnamed;

import androidx.lifecycle.LiveData;

import com.cyrovik.firewall.room.entries.FWFullTrafficEntry;

/** The totals and the traffic limit, as they change. */
public interface TrafficViewModel {
    LiveData<FWFullTrafficEntry> getFullTraffic();
}
