package unnamed;

import com.cyrovik.firewall.room.entries.FWAppRulesEntry;

/** A rule of apprules together with the uid of its app (from app_uid). */
public class UidRuleEntry extends FWAppRulesEntry {
    public int uid;

    public UidRuleEntry(int uid, int flags) {
        this.uid = uid;
        this.flags = flags;
    }
}
