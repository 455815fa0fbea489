package unnamed;

import java.net.InetAddress;

/** Keeps the DNS servers the engine can use: not local, not the VPN's own, each once. */
public class DnsAddressFilter implements CollectionUtils.Filter<InetAddress> {
    private final java.util.Set<InetAddress> seen = new java.util.HashSet<>();

    @Override
    public boolean accept(int index, InetAddress address) {
        String text = address.getHostAddress();
        return !address.isLoopbackAddress() && !address.isAnyLocalAddress() && !address.isLinkLocalAddress()
                && !text.startsWith("10.2.3.") && !text.toLowerCase().startsWith("fc00:2:3:") && seen.add(address);
    }
}
