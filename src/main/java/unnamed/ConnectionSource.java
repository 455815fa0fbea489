package unnamed;

/** Finds a logged connection. */
public interface ConnectionSource {
    LogPreInput getConnection(long id);
}
