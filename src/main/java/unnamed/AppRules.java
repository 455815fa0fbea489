package unnamed;

/** The stored per-app rules with the uids of their apps. */
public interface AppRules {
    Iterable<UidRuleEntry> getUidEntries();
}
