/*
 * Defines a transport that carries Binder-style transactions over another channel. A client sends
 * a code with Parcel data and may fill a reply, and a server reads each request as a code plus raw
 * bytes and answers with a byte array.
 */
package com.cyrovik.service.transport;

import android.os.Parcel;

import java.io.IOException;

public interface IBinderTransport
{
    Client createClient() throws IOException;
    Server createServer() throws IOException;
    interface Server
    {
        ServiceRequest readRequest() throws IOException;
        void stopServer() throws IOException;
        void writeResponse(byte[] response) throws IOException;
    }

    interface Client
    {
        boolean doTransact(int code, Parcel data, Parcel reply, int flags) throws IOException;
    }

    public class ServiceRequest
    {
        public ServiceRequest(int code, byte[] payload) {this.code = code; this.payload = payload;}
        public int code;
        public byte[] payload;
    }
}
