/*
 * Receives a broadcast and writes a log line only when its action matches entry 0 of a built-in
 * string table. Entries are read through decodeString, which builds the byte table, a per-index
 * cache and the charset name on first use and keeps them in static fields, so each entry is
 * decoded at most once per process.
 */
package com.cyrovik.antivirus.lib.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.io.UnsupportedEncodingException;

import unnamed.Logger;

public class FakeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the decoded string, not on the action, means a null action simply
        // fails to match instead of throwing.
        if (decodeString(0).equals(action))
            Logger.log(decodeString(1));
    }


    private static String charsetName;


    private static byte[] encodedData;
    private static SparseArray<String> stringCache;

    // Decodes an XOR-encoded string from the table and caches the result.
    private static String decodeString(int index) {
        int i, j, pos, len, code;
        byte[] original;
        byte[] data;
        SparseArray<String> cache;
        String charset;
        String result;
        String str;

        data = encodedData;
        if (data == null) {
            data = new byte[] {
                  4,   0,  23,   0,   7, 113, 103,  98, 112, 119
                , 59, 103, 112, 102,  97, 116, 103,  97,  59, 115
                ,116, 126, 112,  15,  66, 116,  81,  99, 100,  89
                , 48,  50,  49
            };
            encodedData = data;
        }
        cache = stringCache;
        if (cache == null) {
            cache = new SparseArray<String>();
            stringCache = cache;
        } else {
            str = cache.get(index);
            if (str != null)
                return str;
        }
        // Each index owns two header bytes at 2*index holding a little-endian record offset, e.g.
        // header bytes 0x20 and 0x01 give offset 32 + 256 = 288.
        i = (index << 1);
        j = ((data[i] & 255) + ((data[i + 1] & 255) << 8));
        pos = j;
        // No key is stored, because it comes from the same header bytes: for 0x20 and 0x01 it is
        // (0x21 ^ 17) & 255 = 48.
        code = (((data[i] & 255) ^ (data[i + 1] & 255)) ^ 17) & 255;
        len = (data[pos] & 255) ^ code;
        // A decoded first byte with bit 7 set marks a two-byte length, e.g. 0x85 then 0x01 gives 5
        // + (1 << 7) = 133; both branches leave pos on the first payload byte.
        if ((len & 128) != 0) {
            pos++;
            len = (len & 127) + (((data[pos] & 255) ^ code) << 7);
            pos++;
        } else {
            pos++;
        }
        original = new byte[len];
        i = 0;
        while (i < len) {
            original[i] = (byte) (data[pos] ^ code);
            i++;
            pos++;
        }
        charset = charsetName;
        if (charset == null) {
            charset = new String(new byte[] {
                  85,  84,  70,  45,  56
            });
            charsetName = charset;
        }
        try {
            result = new String(original, charset);
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        cache.put(index, result);
        return result;
    }

    /**
     * The cast to T is erased at run time, so the original checked exception propagates unwrapped
     * while the caller's throw statement still compiles.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
