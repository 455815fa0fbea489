package unnamed;

/**
 * Empty base type with no fields, methods or constructor logic.
 */
public abstract class ResultBase {
}
