package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * List searches of the antispam and antitheft code (CollectionUtils under their names).
 */
public final class ListUtils
{
	public interface ItemPredicate<T> extends CollectionUtils.Filter<T>
	{
		boolean test(int position, T item);

		@Override
		default boolean accept(int index, T value)
		{
			return test(index, value);
		}
	}

	public interface ItemEquality<T>
	{
		boolean isEqual(T item1, T item2);
	}

	public static <T> T findFirst(List<T> list, ItemPredicate<T> predicate)
	{
		return CollectionUtils.find(list, predicate);
	}

	public static <T> List<T> filter(List<T> list, ItemPredicate<T> predicate)
	{
		return CollectionUtils.filter(list, predicate);
	}

	/** The list without later items equal to an earlier one. */
	public static <T> List<T> removeDuplicates(List<T> list, ItemEquality<T> equality)
	{
		List<T> result = new ArrayList<>();
		for (T item : list)
		{
			boolean seen = false;
			for (T kept : result)
			{
				seen |= equality.isEqual(kept, item);
			}
			if (!seen)
			{
				result.add(item);
			}
		}
		return result;
	}
}
