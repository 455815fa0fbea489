package unnamed;

/** Makes the record of a rule that a logged connection names but that is no longer stored. */
public class RuleFactory {
    public static RuleRecord createRule(LogPreInput connection) {
        RuleRecord rule = new RuleRecord();
        rule.id = connection.ruleId;
        rule.uid = connection.uid;
        rule.timestamp = connection.durationSeconds * 1000L;
        rule.rule = connection.host != null ? connection.host : connection.address;
        rule.allow = connection.status == 0;
        return rule;
    }
}
