package unnamed;

import java.net.InetAddress;

/** A DNS server as the engine takes it: its address in text. */
public class DnsAddressMapper implements CollectionUtils.Mapper<InetAddress, String> {
    @Override
    public String map(InetAddress address) {
        return address.getHostAddress();
    }
}
