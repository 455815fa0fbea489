package unnamed;

/**
 * A browser's page event as an IBrowserObserver is told of it.
 */
public class BrowserEvent
{
}
