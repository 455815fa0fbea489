/*
 * Server end of the local-socket transport. It connects to the endpoint the client listens on,
 * then reads framed requests and writes framed responses over that one stream. The constructor
 * retries the connection a bounded number of times before failing. readRequest splits each frame
 * into a code and a payload, writeResponse sends a length-prefixed byte array, and stopServer
 * closes the socket. Framing matches SocketClient: big-endian int lengths, with the request length
 * including the 4-byte code.
 */
package com.cyrovik.service.transport.impl;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;
import android.util.SparseArray;

import com.cyrovik.service.transport.IBinderTransport;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class SocketServer implements IBinderTransport.Server
{
    private static final String TAG = SocketServer.class.getSimpleName();
    private static final long CONNECT_TIMEOUT_MS = 100;
    /**
     * Together with the 100 ms wait above, ten failed attempts make the constructor give up after
     * about one second of failures.
     */
    private static final int CONNECT_RETRIES = 10;
    private final LocalSocket localSocket;
    private final DataInputStream in;
    private final DataOutputStream out;

    public SocketServer(String endpoint) throws IOException
    {
        Log.d(TAG, decodeString(0));
        localSocket = new LocalSocket(LocalSocket.SOCKET_STREAM);

        LocalSocketAddress localSocketAddress = new LocalSocketAddress(endpoint);
        int retriesCount = 0;
        // Only failed connects increment the counter and sleep, so a successful connect ends the
        // loop at once. After the tenth failure the loop exits with the socket still unconnected.
        while (!localSocket.isConnected() && retriesCount < CONNECT_RETRIES)
            try {localSocket.connect(localSocketAddress);}
            catch (IOException e)
            {
                ++retriesCount;
                try {Thread.sleep(CONNECT_TIMEOUT_MS);}
                catch (InterruptedException e1) {throw new IOException(decodeString(1), e1);}
            }

        // This is reached only when every attempt failed; the exception message includes the
        // endpoint name.
        if (!localSocket.isConnected())
        {
            throw new IOException(decodeString(3) + endpoint + decodeString(4));
        }
        Log.d(TAG, decodeString(2));
        in = new DataInputStream(localSocket.getInputStream());
        out = new DataOutputStream(localSocket.getOutputStream());
    }

    @Override
    public IBinderTransport.ServiceRequest readRequest() throws IOException
    {
        // Both header ints are read before size is checked, so a frame with a size below 4 has
        // already consumed its code when the IOException is thrown.
        int size = in.readInt();
        int code = in.readInt();
        if (size < 4)
            throw new IOException();
        // The size covers the code plus the payload: size 104 leaves a 100-byte payload, and size
        // 4 gives an empty one.
        byte[] payload = readBytes(in, size - 4);
        return new IBinderTransport.ServiceRequest(code, payload);

    }

    /**
     * Reads exactly length bytes across short reads, using chunks of at most 8192 bytes. A
     * negative length throws IOException, zero returns an empty array, and end of stream before
     * the end throws EOFException.
     */
    private static byte[] readBytes(DataInputStream in, int length) throws IOException
    {
        if (length < 0)
            throw new IOException();
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0)
        {
            int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0)
                throw new EOFException();
            buffer.write(chunk, 0, n);
            remaining -= n;
        }
        return buffer.toByteArray();
    }

    /**
     * Logs and closes the single connected socket that both streams were taken from.
     */
    @Override public void stopServer() throws IOException
    {
        Log.d(TAG, decodeString(5));
        localSocket.close();
    }

    @Override public void writeResponse(byte[] data) throws IOException
    {
        // A response frame is a big-endian int byte count followed by the bytes, with no code.
        // This is the frame SocketClient reads when the caller passes a reply Parcel.
        out.writeInt(data.length);
        out.write(data);
    }


    private static byte[] encryptedStrings = null;
    private static SparseArray<String> stringCache = null;
    private static String charsetName = null;

    /**
     * Works like SocketClient's decoder, but with its own table and key constant. A little-endian
     * offset is taken from bytes 2*strIdx and 2*strIdx+1. The key is those two bytes XORed with
     * each other and the constant, and each record byte is XORed with that key. Results are cached
     * per index.
     */
    private static String decodeString(int strIdx) throws UnsupportedEncodingException
    {
        if (encryptedStrings == null)
        {
            encryptedStrings = new byte[] {(byte) 0x0c, (byte) 0x00, (byte) 0x26, (byte) 0x00, (byte) 0x45, (byte) 0x00, (byte) 0x50, (byte) 0x00, (byte) 0x6f, (byte) 0x00, (byte) 0x71, (byte) 0x00, (byte) 0x86, (byte) 0xdc, (byte) 0xed, (byte) 0xfa, (byte) 0xfe, (byte) 0xeb, (byte) 0xf6, (byte) 0xf1, (byte) 0xf8, (byte) 0xbf, (byte) 0xfc, (byte) 0xf3, (byte) 0xf6, (byte) 0xfa, (byte) 0xf1, (byte) 0xeb, (byte) 0xbf, (byte) 0xec, (byte) 0xf0, (byte) 0xfc, (byte) 0xf4, (byte) 0xfa, (byte) 0xeb, (byte) 0xb1, (byte) 0xb1, (byte) 0xb1, (byte) 0xab, (byte) 0xe0, (byte) 0xdb, (byte) 0xd4, (byte) 0xd7, (byte) 0xd9, (byte) 0xd0, (byte) 0x95, (byte) 0xc1, (byte) 0xda, (byte) 0x95, (byte) 0xc2, (byte) 0xd4, (byte) 0xdc, (byte) 0xc1, (byte) 0x95, (byte) 0xd3, (byte) 0xda, (byte) 0xc7, (byte) 0x95, (byte) 0xd6, (byte) 0xda, (byte) 0xdb, (byte) 0xdb, (byte) 0xd0, (byte) 0xd6, (byte) 0xc1, (byte) 0xdc, (byte) 0xda, (byte) 0xdb, (byte) 0x94, (byte) 0xdc, (byte) 0x95, (byte) 0xb9, (byte) 0xb8, (byte) 0xb8, (byte) 0xb3, (byte) 0xb5, (byte) 0xa2, (byte) 0xb3, (byte) 0xb2, (byte) 0xf7, (byte) 0xdd, (byte) 0x96, (byte) 0xad, (byte) 0xa2, (byte) 0xa1, (byte) 0xaf, (byte) 0xa6, (byte) 0xe3, (byte) 0xb7, (byte) 0xac, (byte) 0xe3, (byte) 0xa0, (byte) 0xac, (byte) 0xad, (byte) 0xad, (byte) 0xa6, (byte) 0xa0, (byte) 0xb7, (byte) 0xe3, (byte) 0xb7, (byte) 0xac, (byte) 0xe3, (byte) 0xa6, (byte) 0xad, (byte) 0xa7, (byte) 0xb3, (byte) 0xac, (byte) 0xaa, (byte) 0xad, (byte) 0xb7, (byte) 0xe3, (byte) 0xfd, (byte) 0xdd, (byte) 0xfb, (byte) 0xb1, (byte) 0x96, (byte) 0x8d, (byte) 0x92, (byte) 0x92, (byte) 0x8b, (byte) 0x8c, (byte) 0x85, (byte) 0xc2, (byte) 0x91, (byte) 0x8d, (byte) 0x81, (byte) 0x89, (byte) 0x87, (byte) 0x96, (byte) 0xc2, (byte) 0x91, (byte) 0x87, (byte) 0x90, (byte) 0x94, (byte) 0x87, (byte) 0x90, (byte) 0xcc, (byte) 0xcc, (byte) 0xcc,};
        }
        if (stringCache == null)
        {
            stringCache = new SparseArray<>();
        }
        else
        {
            try
            {
                String cached = stringCache.get(strIdx);
                if (cached != null)
                    return cached;
            }
            catch (Exception ex)
            {
                // ignore cache exception
            }
        }
        int pos;
        pos = encryptedStrings[2*strIdx] & 0xFF;
        pos |= (encryptedStrings[2*strIdx+1] & 0xFF) << 8;

        final int k = (((encryptedStrings[2*strIdx] & 0xFF) ^ (encryptedStrings[2*strIdx+1] & 0xFF)) ^ 0x93) & 0xFF;

        int len;
        // A decoded length of 0x80 or more continues into the next byte: its low 7 bits plus the
        // next decoded byte shifted left by 7. For example, 0x81 then 0x01 give 1 + 128 = 129.
        len = encryptedStrings[pos++] & 0xFF ^ k;
        if ((len & 0x80) != 0)
            len = (len & 0x7F) + ((encryptedStrings[pos++] & 0xFF ^ k) << 7);

        byte[] chars = new byte[len];
        for (int i = 0; i < len; ++i)
            chars[i] = (byte) (encryptedStrings[pos++] ^ k);

        if (charsetName == null)
        {
            byte[] name = new byte[] {(byte) 0x55, (byte) 0x54, (byte) 0x46, (byte) 0x2d, (byte) 0x38};
            charsetName = new String(name);
        }

        String decoded = new String(chars, charsetName);
        try
        {
            // A failed cache write is ignored; the string is simply decoded again the next time it
            // is needed.
            stringCache.put(strIdx, decoded);
        }
        catch (Exception ex)
        {
            // ignore cache exception
        }
        return decoded;
    }
}
