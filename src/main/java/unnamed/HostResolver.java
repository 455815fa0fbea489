package unnamed;

/** The host name of an address, from the host names the engine has seen. */
public interface HostResolver {
    String resolve(String address);
}
