package unnamed;

import com.cyrovik.firewall.room.entries.FWAppRuleAdvancedEntry;

/** A rule of apprulesadd together with the uid of its app (from app_uid). */
public class AdvRuleEntry extends FWAppRuleAdvancedEntry {
    public int uid;
}
