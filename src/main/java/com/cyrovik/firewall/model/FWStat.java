/*
 * Holds one set of aggregated traffic figures: an entry count, byte and packet totals, and a time
 * value.
 */
package com.cyrovik.firewall.model;

public class FWStat {
    public int count;
    public long bytes;
    public long packets;
    public long time;

    public FWStat(int count, long sumBytes, long sumPackets, long time) {
        this.count = count;
        this.bytes = sumBytes;
        this.packets = sumPackets;
        this.time = time;
    }

}
