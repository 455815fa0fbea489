package unnamed;

/** A firewall rule as the native engine takes it. */
public interface RuleModel extends Cloneable {
}
