package com.cyrovik.firewall.room.entries;

import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * Row of the fwlog table: one connection. The remote address is address (IPv4 in its low 32 bits
 * when ip4 is 1, else the first 64 bits of the IPv6 address) and a_2 (the last 64 bits); hostName
 * is the dnaddress column. flags holds the status: 0 allowed, 1 blocked by the app rule, 2 blocked by
 * a host or advanced rule, 3 blocked by the traffic limit, 7 an exploit.
 */
public class FWLogEntry {
    public static final int BLOCKED_BY_APP = 1;
    public static final int BLOCKED_BY_RULE = 2;
    public static final int BLOCKED_BY_LIMIT = 3;

    public long id;
    public int fwappid;
    public int ip4;
    public int srcport;
    public long address;
    public long a_2;
    public int port;
    public long r_a_1;
    public long r_a_2;
    public int r_port;
    public long incomingTraffic;
    public long outgoingTraffic;
    public long timeStart;
    public long timeStop;
    public int flags;
    public int proto_flags;
    public String hostName;
    public long rule;
    public long rule_adv;
    public int err;

    public int getStatus() {
        return flags;
    }

    public boolean isBlocked() {
        return flags != 0 && flags != 7;
    }

    public String getAddress() {
        ByteBuffer buffer = ip4 != 0 ? ByteBuffer.allocate(4).putInt((int) address)
                : ByteBuffer.allocate(16).putLong(address).putLong(a_2);
        try {
            return InetAddress.getByAddress(buffer.array()).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
