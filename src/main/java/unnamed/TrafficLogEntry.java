package unnamed;

import com.cyrovik.firewall.room.entries.FWLogEntry;

/** A connection of the firewall log as the engine hands it over (a row of fwlog). */
public class TrafficLogEntry extends FWLogEntry {
}
