package unnamed;

/** Maps the uid a rule is stored for to the uid of the package manager. */
public interface UidResolver {
    int resolveUid(int uid);
}
