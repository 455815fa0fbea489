package unnamed;

public final class EnumUtils
{
	public static <E extends Enum<E>> E fromOrdinal(E[] values, byte ordinal)
	{
		return values[ordinal];
	}
}
