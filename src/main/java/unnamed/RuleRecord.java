package unnamed;

/** A host or advanced rule as the connection screen shows it; timestamp is when it was made (ms). */
public class RuleRecord {
    public long id;
    public int uid;
    public long timestamp;
    public String rule;
    public boolean allow;

    public RuleRecord(AdvRuleEntry entry) {
        id = entry.id;
        uid = entry.uid;
        timestamp = entry.time;
        rule = entry.rule;
        allow = (entry.advRuleFlags & AdvRuleEntry.ALLOW) != 0;
    }

    public RuleRecord() {
    }
}
