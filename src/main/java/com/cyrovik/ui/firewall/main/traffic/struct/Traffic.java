/*
 * Holds one serializable traffic entry: an int address, port, incoming and outgoing totals, flags
 * and dnaddress.
 */
package com.cyrovik.ui.firewall.main.traffic.struct;

import java.io.Serializable;

public class Traffic implements Serializable {
    public int address; //IP
    public int port;
    public long incoming;
    public long outgoing;
    public int flags;
    public String dnaddress;
}
