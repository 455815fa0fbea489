package unnamed;

/**
 * Empty base type; it declares no members and no behavior.
 */
public abstract class ParamBase {
}
