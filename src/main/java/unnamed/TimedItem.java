package unnamed;

/**
 * An item with the time it was last updated.
 */
public interface TimedItem
{
    long getTime();
}
