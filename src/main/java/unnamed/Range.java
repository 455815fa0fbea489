package unnamed;

/** Two bounds, such as the start and end of a time range. */
public class Range<A, B> {
    public final A start;
    public final B end;

    public Range(A start, B end) {
        this.start = start;
        this.end = end;
    }
}
