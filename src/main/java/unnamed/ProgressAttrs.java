package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ProgressAttrs
{
    public static final int[] Progress = R.styleable.Progress;
    public static final int Progress_bcolor = R.styleable.Progress_bcolor;
    public static final int Progress_direction = R.styleable.Progress_direction;
    public static final int Progress_start = R.styleable.Progress_start;
}
