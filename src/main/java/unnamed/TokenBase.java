package unnamed;

/**
 * Empty base type, declaring no fields or methods.
 */
public abstract class TokenBase {
}
