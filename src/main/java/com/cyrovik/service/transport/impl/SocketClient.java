/*
 * Client end of a local-socket transport that sends Parcel transactions and reads the replies. The
 * constructor listens on the endpoint name, blocks until one peer connects, and keeps only that
 * connection. doTransact then writes one framed request per call, and when given a reply Parcel it
 * blocks for one framed response. Frames start with a big-endian int length, and readBytes
 * collects exactly that many bytes.
 */
package com.cyrovik.service.transport.impl;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.Parcel;
import android.util.Log;
import android.util.SparseArray;

import com.cyrovik.service.transport.IBinderTransport;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class SocketClient implements IBinderTransport.Client
{
    private static final String TAG  = SocketClient.class.getSimpleName();
    private final DataInputStream in;
    private final DataOutputStream out;

    public SocketClient(String endpoint) throws IOException
    {
        // On this side the client is the one that listens, so it blocks here until the peer
        // connects to this name.
        LocalServerSocket local = new LocalServerSocket(endpoint);
        Log.d(TAG, decodeString(0));
        LocalSocket socket = local.accept();
        // Only the first accepted connection is used; closing the listener stops further
        // connections while the accepted socket stays open.
        local.close();
        out = new DataOutputStream(socket.getOutputStream());
        in = new DataInputStream(socket.getInputStream());
    }

    @Override public boolean doTransact(int id, Parcel data, Parcel reply, int flags) throws IOException
    {
        Log.v(TAG, decodeString(1) + id);
        byte[] buffer = data.marshall();
        // The length field counts the 4-byte id plus the payload. For example, a 100-byte
        // marshalled Parcel is sent with size 104, and SocketServer subtracts 4 to get the payload
        // length back.
        int size = (buffer.length + 4);
        Log.v(TAG, String.format(decodeString(2), id, size));
        out.writeInt(size);
        out.writeInt(id);
        out.write(buffer);

        // With a null reply the call is one-way: it returns after sending and reads nothing from
        // the socket.
        if (reply != null)
        {
            Log.v(TAG, decodeString(3));
            int replySize = in.readInt();
            Log.v(TAG, String.format(decodeString(4), replySize));
            byte[] data1 = readBytes(in, replySize);

            Log.v(TAG, decodeString(5));
            reply.unmarshall(data1, 0, data1.length);
            // Rewinding to position 0 lets the caller read the reply from its start.
            reply.setDataPosition(0);
        }

        Log.v(TAG, decodeString(6));
        return true;
    }

    /**
     * Reads exactly length bytes, looping because a single read may return fewer than asked. For
     * example, 20000 bytes take at least three reads of up to 8192 each. A negative length throws
     * IOException, zero returns an empty array without reading, and end of stream before the end
     * throws EOFException.
     */
    private static byte[] readBytes(DataInputStream in, int length) throws IOException
    {
        if (length < 0)
            throw new IOException();
        // Capping the chunk keeps a large header value from allocating that much memory up front;
        // the output buffer grows only as bytes actually arrive.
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


    private static byte[] encryptedStrings = null;
    private static SparseArray<String> stringCache = null;
    private static String charsetName = null;

    /**
     * Produces the log string for strIdx. Table bytes 2*strIdx and 2*strIdx+1 form a little-endian
     * offset to that string's record. The same two bytes, XORed with each other and with a class
     * constant, give a one-byte key. The record holds a length followed by that many bytes, and
     * each byte is XORed with the key before charset decoding.
     */
    private static String decodeString(int strIdx) throws UnsupportedEncodingException
    {
        if (encryptedStrings == null)
        {
            encryptedStrings = new byte[] {(byte) 0x0e, (byte) 0x00, (byte) 0x33, (byte) 0x00, (byte) 0x48, (byte) 0x00, (byte) 0x69, (byte) 0x00, (byte) 0x77, (byte) 0x00, (byte) 0x8c, (byte) 0x00, (byte) 0x9a, (byte) 0x00, (byte) 0x2c, (byte) 0x44, (byte) 0x61, (byte) 0x7b, (byte) 0x7c, (byte) 0x6d, (byte) 0x66, (byte) 0x61, (byte) 0x66, (byte) 0x6f, (byte) 0x28, (byte) 0x6e, (byte) 0x67, (byte) 0x7a, (byte) 0x28, (byte) 0x61, (byte) 0x66, (byte) 0x6b, (byte) 0x67, (byte) 0x65, (byte) 0x61, (byte) 0x66, (byte) 0x6f, (byte) 0x28, (byte) 0x6b, (byte) 0x67, (byte) 0x66, (byte) 0x66, (byte) 0x6d, (byte) 0x6b, (byte) 0x7c, (byte) 0x61, (byte) 0x67, (byte) 0x66, (byte) 0x26, (byte) 0x26, (byte) 0x26, (byte) 0x21, (byte) 0x7c, (byte) 0x5b, (byte) 0x15, (byte) 0x41, (byte) 0x47, (byte) 0x54, (byte) 0x5b, (byte) 0x46, (byte) 0x54, (byte) 0x56, (byte) 0x41, (byte) 0x19, (byte) 0x15, (byte) 0x56, (byte) 0x5a, (byte) 0x51, (byte) 0x50, (byte) 0x15, (byte) 0x08, (byte) 0x15, (byte) 0x6e, (byte) 0x19, (byte) 0x3c, (byte) 0x27, (byte) 0x3a, (byte) 0x27, (byte) 0x20, (byte) 0x29, (byte) 0x6e, (byte) 0x3c, (byte) 0x2b, (byte) 0x3f, (byte) 0x3b, (byte) 0x2b, (byte) 0x3d, (byte) 0x3a, (byte) 0x6e, (byte) 0x2d, (byte) 0x21, (byte) 0x2a, (byte) 0x2b, (byte) 0x6e, (byte) 0x6b, (byte) 0x2a, (byte) 0x62, (byte) 0x6e, (byte) 0x3d, (byte) 0x27, (byte) 0x34, (byte) 0x2b, (byte) 0x6e, (byte) 0x6b, (byte) 0x2a, (byte) 0x62, (byte) 0x3d, (byte) 0x0a, (byte) 0x0e, (byte) 0x0b, (byte) 0x06, (byte) 0x01, (byte) 0x08, (byte) 0x4f, (byte) 0x1d, (byte) 0x0a, (byte) 0x1f, (byte) 0x03, (byte) 0x16, (byte) 0x65, (byte) 0x23, (byte) 0x14, (byte) 0x10, (byte) 0x15, (byte) 0x51, (byte) 0x03, (byte) 0x14, (byte) 0x01, (byte) 0x1d, (byte) 0x08, (byte) 0x51, (byte) 0x1d, (byte) 0x14, (byte) 0x1f, (byte) 0x16, (byte) 0x05, (byte) 0x19, (byte) 0x51, (byte) 0x54, (byte) 0x15, (byte) 0x87, (byte) 0xd8, (byte) 0xef, (byte) 0xeb, (byte) 0xee, (byte) 0xaa, (byte) 0xf8, (byte) 0xef, (byte) 0xfa, (byte) 0xe6, (byte) 0xf3, (byte) 0xaa, (byte) 0xc5, (byte) 0xc1, (byte) 0x91, (byte) 0xc8, (byte) 0xee, (byte) 0xfd, (byte) 0xf2, (byte) 0xef, (byte) 0xfd, (byte) 0xff, (byte) 0xe8, (byte) 0xbc, (byte) 0xf8, (byte) 0xf3, (byte) 0xf2, (byte) 0xf9,};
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

        final int k = (((encryptedStrings[2*strIdx] & 0xFF) ^ (encryptedStrings[2*strIdx+1] & 0xFF)) ^ 0x06) & 0xFF;

        int len;
        // A decoded length below 0x80 fits in one byte. Otherwise its low 7 bits are added to the
        // next decoded byte shifted left by 7, so decoded bytes 0x85 then 0x02 give 5 + 256 = 261.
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
            // A failed cache write is ignored; the only cost is that the string is decoded again
            // on its next use.
            stringCache.put(strIdx, decoded);
        }
        catch (Exception ex)
        {
            // ignore cache exception
        }
        return decoded;
    }
}
