package unnamed;

import java.util.List;

/** The stored host and advanced rules. */
public interface RuleSource {
    List<RuleRecord> getRules();
}
