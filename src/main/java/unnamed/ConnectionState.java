package unnamed;

import java.util.List;

/** What the connection screen shows: the connection, its host, app, packages and matching rule. */
public class ConnectionState {
    public LogPreInput preInput;
    public String hostname;
    public String appLabel;
    /** the package names of the connection's uid */
    public List ruleEntries;
    public RuleRecord matchedRule;
    public boolean isResolved;
}
