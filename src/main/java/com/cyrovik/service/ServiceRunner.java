/*
 * Serves a binder service over a transport that moves raw request and reply bytes. runService
 * reads each request and rebuilds it as a Parcel. It dispatches the Parcel through the service's
 * transact and writes the marshalled reply back. After answering the request whose code matches
 * the service's stop code, it leaves the loop and stops the server transport. Log texts come from
 * a private encoded string table.
 */
package com.cyrovik.service;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.cyrovik.service.transport.IBinderTransport;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Runs a service on the specified binder server transport.
 */
public class ServiceRunner {
    private static final String TAG = "ServiceRunner";

    /**
     * Used for the whole session and stopped when runService ends.
     */
    private final IBinderTransport.Server serverTransport;

    public ServiceRunner(IBinderTransport.Server serverTransport) {
        this.serverTransport = serverTransport;
    }

    public void runService(IStoppableService service) throws RemoteException, IOException {
        // Read once, so the stop code is fixed for the session.
        int stopRequestCode = service.getStopRequestCode();

        IBinderTransport.ServiceRequest request;
        do {
            Log.v(TAG, lookupString(0));
            // An IOException or RemoteException anywhere in the loop leaves runService at once,
            // skipping stopServer below.
            request = serverTransport.readRequest();
            Log.v(TAG, String.format(lookupString(1),
                    Integer.valueOf(request.code), Integer.valueOf(request.payload.length)));

            Parcel input = Parcel.obtain();
            Parcel output = Parcel.obtain();

            // unmarshall leaves the read position at the end of the data, so it is reset to zero
            // before the service reads its arguments.
            input.unmarshall(request.payload, 0, request.payload.length);
            input.setDataPosition(0);

            // Flags 0 requests a normal two-way call, so output holds a reply, and that reply is
            // sent even for the stop request.
            service.transact(request.code, input, output, 0);

            byte[] responseData = output.marshall();

            Log.v(TAG, String.format(lookupString(2), Integer.valueOf(responseData.length)));

            serverTransport.writeResponse(responseData);

            // Both parcels go back to the Parcel pool after each round.
            input.recycle();
            output.recycle();

            // loop until the stop request has been handled
        } while (request.code != stopRequestCode);

        // Reached only once the stop request has been answered.
        Log.v(TAG, lookupString(3));

        try {
            // A failure to stop is logged with its message and not rethrown, so runService still
            // returns normally.
            serverTransport.stopServer();
        } catch (IOException e) {
            // log and drop
            Log.w(TAG, lookupString(4) + e.getMessage());
        }
    }

    private static byte[] encryptedData;
    private static String charsetName;
    private static SparseArray<String> stringCache;

    /**
     * Decodes the string stored at the given index and caches it.
     */
    private static String lookupString(int key) throws UnsupportedEncodingException {
        // Same table layout and decoding as the service's own lookup, with a different fixed
        // constant; UnsupportedEncodingException escapes to the caller.
        byte[] data = encryptedData;

        if (data == null) {
            data = new byte[]{10, 0, 26, 0, 62, 0, 81, 0, 98, 0, -17, -78, -123, -127, -124, -119, -114, -121,
                    -64, -110, -123, -111, -107, -123, -109, -108, -45, -94, -107, -127, -123, -107, -125, -124, -48,
                    -109, -97, -108, -107, -48, -51, -48, -43, -108, -36, -48, -128, -111, -109, -101, -107, -124, -48,
                    -125, -103, -118, -107, -48, -51, -48, -43, -108, -58, -122, -79, -89, -92, -69, -70, -89, -79, -12,
                    -89, -67, -82, -79, -12, -23, -12, -15, -80, -85, -24, -49, -44, -53, -53, -46, -43, -36, -101, -56,
                    -34, -55, -51, -46, -40, -34, -86, -35, -26, -23, -22, -28, -19, -88, -4, -25, -88, -5, -4, -25, -8,
                    -88, -5, -19, -6, -2, -19, -6, -88, -17, -6, -23, -21, -19, -18, -3, -28, -28, -15, -78, -88};
            encryptedData = data;
        }

        SparseArray<String> cache = stringCache;
        if (cache == null) {
            cache = new SparseArray<>();
            stringCache = cache;
        } else {
            try {
                String cached = cache.get(key);
                if (cached != null) {
                    return cached;
                }
            } catch (Exception e) {
                // ignore
            }
        }

        // Example: key 3 reads its entry offset from bytes 6 and 7, low byte first.
        int position = key << 1;

        int low = data[position] & 0xFF;
        int high = data[position + 1] & 0xFF;

        int offset = (high << 8) + low;

        int keyReverse = (high ^ low ^ 0xFFFFFFEA) & 0xFF;

        int length = data[offset] & 0xFF ^ keyReverse;

        // A set top bit means a second byte supplies the length bits above the first seven.
        if ((length & 0x80) != 0) {
            offset++;
            length = (length & 0x7F) + ((data[offset] & 0xFF ^ keyReverse) << 7);
        }

        byte[] res = new byte[length];

        offset++;
        for (int i = 0; i < length; i++, offset++) {
            res[i] = (byte) (data[offset] ^ keyReverse);
        }

        String charset = charsetName;
        if (charset == null) {
            charsetName = charset = new String(new byte[]{85, 84, 70, 45, 56});
        }

        String result = new String(res, charset);

        try {
            // A failed write is ignored; the key is simply decoded again later.
            cache.put(key, result);
        } catch (Exception e) {
            // ignore
        }

        return result;
    }
}
