package unnamed;

public final class ArrayUtils
{
	public static boolean contains(int[] values, int value)
	{
		for (int v : values) {
			if (v == value)
				return true;
		}
		return false;
	}
}
