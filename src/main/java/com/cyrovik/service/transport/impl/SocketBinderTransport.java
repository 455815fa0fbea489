/*
 * Creates socket-based client and server ends that share one endpoint name. Each call builds a new
 * end and opens its own connection, and nothing is cached here.
 */
package com.cyrovik.service.transport.impl;

import com.cyrovik.service.transport.IBinderTransport;

import java.io.IOException;

public class SocketBinderTransport implements IBinderTransport
{
    private final String endpoint;

    public SocketBinderTransport(String endpoint) {this.endpoint = endpoint;}
    @Override public Client createClient() throws IOException {return new SocketClient(endpoint);}
    @Override public Server createServer() throws IOException {return new SocketServer(endpoint);}
}
