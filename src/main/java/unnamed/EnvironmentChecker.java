package unnamed;

/** What the machine the program runs on offers. */
public class EnvironmentChecker {
    /** The native engine library is built for every machine the program runs on. */
    public static boolean isNativeLibraryDisabled() {
        return false;
    }
}
