/*
 * ValueCache subclass whose apply casts the key to String, requires it to be non-null and resolves
 * it through ValueStore.lookup on owner.
 */
package unnamed;

public final class StringFunction extends ValueCache {

    public final ValueStore owner;

    public StringFunction(ValueStore owner, int size) {
        super(20);
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        String value = (String) obj;
        Checks.checkNotNull(value);
        return ValueStore.lookup(this.owner, value);
    }
}
