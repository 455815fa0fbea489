package unnamed;

/** Hands out an object that is made when it is first needed. */
public interface Holder<T> {
    T get();
}
