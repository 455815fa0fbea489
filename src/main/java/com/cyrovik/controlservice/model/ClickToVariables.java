/*
 * Holds an ordered list of ClickTo pairs, each a resource id name with a text, and converts that
 * list to and from a Bundle. Each element is stored as a Serializable under a key made of a
 * decoded prefix followed by its index. Rebuilding from a Bundle reads keys from index 0 upward
 * and stops at the first missing one, so the keys must run contiguously from 0. Both classes build
 * their toString output from decoded fragments, and each class keeps its own encoded table,
 * decoded-string cache and charset field.
 */
package com.cyrovik.controlservice.model;

import android.os.Bundle;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ClickToVariables {
    private static byte[] encodedStrings;
    private static SparseArray<String> decodedStrings;
    private static String charsetName;

    /**
     * Keeps the caller's list itself, so later changes made through either reference are visible
     * to both.
     */
    public ClickToVariables(ArrayList<ClickTo> clicks) {
        this.clicks = clicks;
    }

    public ArrayList<ClickTo> clicks;

    /**
     * Serializable so instances can be stored with Bundle.putSerializable; both fields are
     * Strings, which serialize directly.
     */
    public static class ClickTo implements Serializable {
        private static byte[] encodedStrings;
        private static SparseArray<String> decodedStrings;
        private static String charsetName;

        @Override
        public String toString() {
            // The text is a decoded prefix, resIdName in single quotes, a second decoded fragment,
            // then text in single quotes and a closing brace; a null field prints as null.
            return decodeString(0) + resIdName + "'" +
                    decodeString(1) + text + "'}";
        }

        /**
         * Argument order is resIdName first, then text, which is the reverse of the order in which
         * the fields are assigned.
         */
        public ClickTo(String resIdName, String text) {
            this.text = text;
            this.resIdName = resIdName;
        }
        public String text;
        public String resIdName;

        // Decodes a string from the packed table by index and caches the result
        private static String decodeString(int index) {
            try {
                byte[] data = ClickTo.encodedStrings;
                if (data == null) {
                    data = new byte[]{4, 0, 24, 0, -61, -109, -68, -71, -77, -69, -124, -65, -85, -94, -75, -93,
                            -103, -76, -98, -79, -67, -75, -19, -9, -60, -32, -20, -72, -87, -76, -72, -15, -21};
                    ClickTo.encodedStrings = data;
                }
                SparseArray<String> cache = ClickTo.decodedStrings;
                if (cache == null) {
                    cache = new SparseArray<>();
                    ClickTo.decodedStrings = cache;
                } else {
                    String cached = cache.get(index);
                    if (cached != null) {
                        return cached;
                    }
                }
                int headerPos = index << 1;
                int low = data[headerPos] & 0xff;
                int high = data[headerPos + 1] & 0xff;
                int pos = (high << 8) + low;
                int key = (high ^ low ^ 0xffffffd4) & 0xff;
                int length = data[pos] & 0xff ^ key;
                if ((length & 0x80) != 0) {
                    pos++;
                    length = (length & 0x7f) + ((data[pos] & 0xff ^ key) << 7);
                }
                byte[] bytes = new byte[length];
                pos++;
                int j = 0;
                while (j < length) {
                    bytes[j] = (byte) (data[pos] ^ key);
                    j++;
                    pos++;
                }
                String charset = ClickTo.charsetName;
                if (charset == null) {
                    charset = new String(new byte[]{85, 84, 70, 45, 56});
                    ClickTo.charsetName = charset;
                }
                String result = new String(bytes, charset);
                cache.put(index, result);
                return result;
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    @Override
    public String toString() {
        // ArrayList.toString calls each element's ClickTo.toString, so the nested text appears
        // between the decoded prefix and the closing brace.
        return decodeString(1) + clicks + "}";
    }

    public ArrayList<ClickTo> getClicks() {
        return clicks;
    }

    public Bundle toBundle() {
        Bundle result = new Bundle();
        // Three clicks produce the keys prefix+"0", prefix+"1" and prefix+"2", which is the
        // contiguous run the Bundle constructor expects; an empty list yields an empty Bundle.
        for (int i = 0; i < clicks.size(); i++) {
            result.putSerializable(decodeString(0) + i, clicks.get(i));
        }
        return result;
    }

    public ClickToVariables(ClickTo... clicks) {
        // Copying into a new ArrayList makes the list growable, which the fixed-size list from
        // Arrays.asList is not; passing no arguments gives an empty list.
        this.clicks = new ArrayList<>(Arrays.asList(clicks));
    }

    public ClickToVariables(Bundle bundle) {
        clicks = new ArrayList<>();
        // Reading stops at the first absent index, so keys 0, 1 and 3 yield only two clicks; a
        // value that is not a ClickTo fails the cast with ClassCastException.
        for (int i = 0; bundle.containsKey(decodeString(0) + i); i++) {
            clicks.add((ClickTo) bundle.getSerializable(decodeString(0) + i));
        }
    }

    // Decodes a string from the packed table by index and caches the result
    private static String decodeString(int index) {
        try {
            byte[] data = ClickToVariables.encodedStrings;
            if (data == null) {
                data = new byte[]{4, 0, 19, 0, 115, 30, 17, 20, 30, 22, 43, 28, 15, 20, 28, 31, 17, 24, 14, 74,
                        41, 6, 3, 9, 1, 62, 5, 60, 11, 24, 3, 11, 8, 6, 15, 25, 17, 9, 6, 3, 9, 1, 60, 11, 24, 3, 11, 8,
                        6, 15, 25, 87};
                ClickToVariables.encodedStrings = data;
            }
            SparseArray<String> cache = ClickToVariables.decodedStrings;
            if (cache == null) {
                cache = new SparseArray<>();
                ClickToVariables.decodedStrings = cache;
            } else {
                String cached = cache.get(index);
                if (cached != null) {
                    return cached;
                }
            }
            int headerPos = index << 1;
            int low = data[headerPos] & 0xff;
            int high = data[headerPos + 1] & 0xff;
            int pos = (high << 8) + low;
            // The same decoding steps as in ClickTo, but with a different key constant and table.
            int key = (high ^ low ^ 0x79) & 0xff;
            int length = data[pos] & 0xff ^ key;
            if ((length & 0x80) != 0) {
                pos++;
                length = (length & 0x7f) + ((data[pos] & 0xff ^ key) << 7);
            }
            byte[] bytes = new byte[length];
            pos++;
            int j = 0;
            while (j < length) {
                bytes[j] = (byte) (data[pos] ^ key);
                j++;
                pos++;
            }
            String charset = ClickToVariables.charsetName;
            if (charset == null) {
                charset = new String(new byte[]{85, 84, 70, 45, 56});
                ClickToVariables.charsetName = charset;
            }
            String result = new String(bytes, charset);
            cache.put(index, result);
            return result;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
