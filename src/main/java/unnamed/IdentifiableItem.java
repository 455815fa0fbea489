package unnamed;

/** An item that can tell whether another one stands for the same stored record. */
public interface IdentifiableItem {
    boolean matchesId(Object o);
}
