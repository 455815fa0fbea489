package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Filtering, mapping and grouping of lists.
 */
public class CollectionUtils
{
	public interface Filter<T>
	{
		boolean accept(int index, T value);
	}

	public interface Mapper<T, R>
	{
		R map(T value);
	}

	/** Groups items by key; transform turns each group (in first-seen order) into results. */
	public interface Grouper<T, G>
	{
		List<G> transform(List<T> list);

		int getKey(T item);
	}

	/** The accepted items, in order, as a new list. */
	public static <T> List<T> filter(List<T> list, Filter<? super T> filter)
	{
		List<T> result = new ArrayList<>();
		for (int i = 0; i < list.size(); i++)
		{
			if (filter.accept(i, list.get(i)))
			{
				result.add(list.get(i));
			}
		}
		return result;
	}

	/** The first accepted item, or null. */
	public static <T> T find(List<T> list, Filter<? super T> filter)
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (filter.accept(i, list.get(i)))
			{
				return list.get(i);
			}
		}
		return null;
	}

	public static <T, R> List<R> map(Collection<T> items, Mapper<? super T, ? extends R> mapper)
	{
		List<R> result = new ArrayList<>(items.size());
		for (T item : items)
		{
			result.add(mapper.map(item));
		}
		return result;
	}

	public static <T, G> List<G> groupBy(List<T> items, Grouper<T, G> grouper)
	{
		Map<Integer, List<T>> groups = new LinkedHashMap<>();
		for (T item : items)
		{
			groups.computeIfAbsent(grouper.getKey(item), k -> new ArrayList<>()).add(item);
		}
		List<G> result = new ArrayList<>();
		for (List<T> group : groups.values())
		{
			result.addAll(grouper.transform(group));
		}
		return result;
	}
}
