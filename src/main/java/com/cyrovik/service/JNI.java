package com.cyrovik.service;

import android.util.SparseArray;

//** JNI interface specification class */
public class JNI {
    // Make sure that jni library is loaded automatically
    static {
        // Runs once when the class is first loaded, so the native methods below work only if this
        // load succeeds; a failure surfaces as UnsatisfiedLinkError from class initialization.
        System.loadLibrary(decryptString(0));
    }

//** Daemonize the current process */
    native public static void daemon();

//** Check whether file is a symbolic link */
    native public static boolean isSymLink(String path);
    static private byte[] encodedStrings;
    static private SparseArray<String> stringCache;
    static private String charsetName;
    // Decodes the embedded string with the given index and caches it
    static private String decryptString(int stringID) {
        if (encodedStrings == null) {
            encodedStrings = new byte[] {
                    (byte)2, (byte)0, (byte)83, (byte)36, (byte)50, (byte)55, (byte)37, (byte)34, (byte)109, (byte)45,
                    (byte)47, (byte)34, (byte)41, (byte)44, (byte)37, (byte)109, (byte)37, (byte)46, (byte)39, (byte)41,
                    (byte)46, (byte)37
            };
        }
        if (stringCache == null) {
            stringCache = new SparseArray<String>();
        } else {
            String cachedRet = null;
            try {
                cachedRet = stringCache.get(stringID);
                if (cachedRet != null) return cachedRet;
            } catch (Exception e) {
            }
        }
        String ret = null;
        int ofs = stringID << 1;
        // Header bytes 2n and 2n+1 give, low byte first, where string n's record starts.
        int pos = ((int)encodedStrings[ofs] & 0xff) + (((int)encodedStrings[ofs + 1] & 0xff) << 8);
        // The XOR key comes from both header bytes and this class's own constant, so this table
        // decodes only here.
        int gamma = ((int)encodedStrings[ofs + 1] & 0xff) ^ ((int)encodedStrings[ofs] & 0xff) ^ 0x42;
        gamma &= 0xff;
        int rawLen = ((int)encodedStrings[pos++] & 0xff) ^ gamma;
        // A set high bit adds a second length byte worth seven more bits; 0x83 then 0x01 gives 3 +
        // 128 = 131.
        if ((rawLen & 0x80) != 0) {
            rawLen = (rawLen & 0x7f) + ((((int)encodedStrings[pos++] & 0xff) ^ gamma) << 7);
        }
        byte encoded[] = new byte[rawLen];
        int i = 0;
        while (i < rawLen) {
            encoded[i] = (byte)(encodedStrings[pos++] ^ gamma);
            i++;
        }
        if (charsetName == null) {
            byte charsetBytes[] = {
                    (byte)0x55, (byte)0x54, (byte)0x46, (byte)0x2D, (byte)0x38
            };
            charsetName = new String(charsetBytes);
        }
        try {
            ret = new String(encoded, charsetName);
            try {
                // A failure to cache is ignored and only costs a repeat decode.
                stringCache.put(stringID, ret);
            } catch(Exception e) {}
        } catch(Exception e) {
            // Checked charset errors leave unchecked, which matters because this runs inside the
            // static initializer.
            throw rethrow(e);
        }
        return ret;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
