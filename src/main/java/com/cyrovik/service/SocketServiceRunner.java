/*
 * Starts a separate service process. It checks its arguments, extends the class loader's native
 * library path and may detach into the background. It then serves SdkServiceServer over a named
 * socket until the stop request arrives. The path must be patched before SdkServiceServer is first
 * used, because that class's static initializer loads the native library. Failures while serving
 * are wrapped in RuntimeException, which ends the process with an uncaught exception.
 */
package com.cyrovik.service;

import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import com.cyrovik.service.transport.IBinderTransport;
import com.cyrovik.service.transport.impl.SocketBinderTransport;
import com.cyrovik.service.util.AndroidFeatures;
import com.cyrovik.service.util.ClassLoaderPatcher;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Runner for the SDK service over a socket transport.
 * <p>
 * The process is started through the static method {@link #main(String[])}.
 * </p>
 *
 * @see SdkServiceServer
 */
public class SocketServiceRunner {
    private static final String TAG = "SocketServiceRunner";

    /**
     * Entry point of the service process.
     *
     * In {@code args}:
     * <ol>
     *     <li>Path to the {@code .apk} file, used to find its native library subdirectory.</li>
     *     <li>Directory added to the library path.</li>
     *     <li>Socket name for the service.</li>
     * </ol>
     *
     * @param args {@link java.lang.String String} array to get command line arguments
     */
    public static void main(String[] args) throws UnsupportedEncodingException {
        // With fewer than three arguments it logs an error and a usage line and returns without
        // serving; extra arguments are ignored.
        if (args.length < 3) {
            Log.e(TAG, lookupString(0));
            Log.i(TAG, lookupString(1));
            return;
        }

        File apkFile = new File(args[0]);
        File appDataDir = new File(args[1]);
        String socketName = args[2];
        Log.d(TAG, String.format(lookupString(2), socketName));
        Log.d(TAG, lookupString(3));

        // Patch our class loader to enable finding libs
        ClassLoaderPatcher patcher = new ClassLoaderPatcher(SocketServiceRunner.class.getClassLoader());
        // Added before anything loads the native library, so SdkServiceServer's static initializer
        // can find it.
        patcher.insertLibraryPath(appDataDir);
        // On API 23 and later, the library subdirectory path inside the APK file is added as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String nativeLibrarySubdirInApkFile = patcher.getNativeLibrarySubdirInApkFile(apkFile);
            patcher.insertLibraryPath(new File(nativeLibrarySubdirInApkFile));
        }

        // JNI.daemon runs only when AndroidFeatures reports that forking in an app process is
        // allowed; otherwise the process continues as it was started.
        if (!AndroidFeatures.forkInAppProcessProhibited()) {
            // daemonize only where forking is allowed
            JNI.daemon();
        }

        Log.d(TAG, lookupString(4));

        // If the class is not yet loaded, this first instantiation runs its static initializer,
        // and with it the native library load.
        SdkServiceServer service = new SdkServiceServer();

        try {
            Log.d(TAG, lookupString(5) + SdkServiceServer.class.getSimpleName() + lookupString(6));

            // Server side of the socket transport under the given name; runService keeps it until
            // the stop code arrives.
            IBinderTransport.Server serverTransport = new SocketBinderTransport(socketName).createServer();

            ServiceRunner serviceRunner = new ServiceRunner(serverTransport);

            // Returns only after the stop request has been answered and the transport stop
            // attempted.
            serviceRunner.runService(service);
            Log.d(TAG, lookupString(7) + SdkServiceServer.class.getSimpleName() + lookupString(8));
        } catch (Exception e) {
            // Any exception, including transport and remote errors, leaves main wrapped as
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    private static byte[] encryptedData;
    private static String charsetName;
    private static SparseArray<String> stringCache;

    /**
     * Decodes the string stored at the given index and caches it.
     */
    private static String lookupString(int key) throws UnsupportedEncodingException {
        // Same layout and per-entry XOR decoding as the other tables, with its own fixed constant;
        // built once into a static field.
        byte[] data = encryptedData;

        if (data == null) {
            data = new byte[]{18, 0, 75, 0, -122, 0, -109, 0, -84, 0, -64, 0, -47, 0, -43, 0, -29, 0, -46, -65,
                    -124, -117, -120, -122, -113, -54, -98, -123, -54, -103, -98, -117, -104, -98, -54, -103, -113,
                    -104, -100, -125, -119, -113, -48, -54, -125, -124, -100, -117, -122, -125, -114, -54, -119, -123,
                    -121, -121, -117, -124, -114, -57, -122, -125, -124, -113, -54, -117, -104, -115, -97, -121, -113,
                    -124, -98, -103, -53, -119, -26, -64, -46, -44, -42, -119, -109, -32, -41, -40, -32, -42, -63, -59,
                    -38, -48, -42, -109, -113, -46, -61, -61, -109, -61, -46, -57, -37, -115, -109, -113, -33, -38, -47,
                    -109, -61, -46, -57, -37, -115, -109, -113, -26, -3, -6, -21, -109, -64, -36, -48, -40, -42, -57,
                    -109, -35, -46, -34, -42, -115, 114, 27, 16, 26, 14, 17, 23, 16, 10, 68, 94, 91, 13, 115, 59, 10,
                    31, 8, 3, 2, 5, 12, 75, 7, 2, 9, 25, 10, 25, 18, 75, 27, 10, 31, 3, 69, 69, 69, 71, 7, 32, 53, 38,
                    32, 61, 58, 51, 116, 39, 49, 38, 34, 61, 55, 49, 122, 122, 122, 40, 106, 77, 86, 86, 81, 86, 95, 24,
                    75, 93, 74, 78, 81, 91, 93, 24, 42, 7, 7, 7, 32, 105, 66, 67, 72, 13, 95, 88, 67, 67, 68, 67, 74,
                    13, 26, 58};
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

        // Example: key 5 reads its offset from bytes 10 and 11.
        int position = key << 1;

        int low = data[position] & 0xFF;
        int high = data[position + 1] & 0xFF;

        int offset = (high << 8) + low;

        int keyReverse = (high ^ low ^ 0xFFFFFFF8) & 0xFF;

        int length = data[offset] & 0xFF ^ keyReverse;

        // A two-byte length adds the next decoded byte shifted left by seven to the low seven
        // bits.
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
            // A failed cache write is ignored, and the key is decoded again on its next use.
            cache.put(key, result);
        } catch (Exception e) {
            // ignore
        }

        return result;
    }
}
