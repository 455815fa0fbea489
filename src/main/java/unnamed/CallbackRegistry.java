package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks registered with a service, safe to walk while others register.
 */
public class CallbackRegistry<T>
{
	private final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();

	public void add(T item)
	{
		items.addIfAbsent(item);
	}

	public void remove(T item)
	{
		items.remove(item);
	}

	public Iterable<T> getAll()
	{
		return items;
	}
}
