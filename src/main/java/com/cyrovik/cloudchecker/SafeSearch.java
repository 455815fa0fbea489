/*
 * Classifies a search link by testing it against a fixed sequence of regular expressions, then
 * rewrites it for the detected engine, either by a regex substitution or by appending a suffix.
 * Every pattern, replacement and suffix comes from decodeString, which builds one static byte
 * table on first use, unpacks entries by index and stores them in a shared SparseArray.
 * rewriteSearchUrl calls detectEngine first and then reads three table entries for that engine.
 * Links that match no engine are returned unchanged.
 */
package com.cyrovik.cloudchecker;

import android.util.SparseArray;

public class SafeSearch {

    /**
     * Decoded strings keyed by table index, created on the first decodeString call and never
     * cleared, so repeat requests for an index return the stored string without decoding again.
     */
    private static SparseArray<String> decodedCache;

    /**
     * The byte table starts with a header of two bytes per index, giving a little-endian offset;
     * the encoded entries those offsets point to follow the header.
     */
    private static byte[] encodedTable;

    /**
     * Charset name passed to the String constructor, built from bytes on the first decode and
     * reused afterwards.
     */
    private static String utf8Name;

    // Decodes an entry of the XOR-encoded string table, caching the result.
    private static String decodeString(int index) {
        try {
            byte[] table = encodedTable;
            if (table == null) {
                table = new byte[]{48, 0, 109, 0, -87, 0, -35, 0, 30, 1, 106, 1, -82, 1, -61, 1, -47, 1, -36, 1,
                        -16, 1, -3, 1, 7, 2, 24, 2, 33, 2, 39, 2, 58, 2, 74, 2, 87, 2, 108, 2, 123, 2, -121, 2, -102, 2,
                        -86, 2, -40, -52, -116, -112, -112, -108, -52, -105, -51, -37, -34, -51, -52, -72, -53, -51,
                        -52, -72, -53, -51, -52, -109, -109, -109, -51, -52, -72, -54, -51, -52, -125, -117, -117, -125,
                        -120, -127, -51, -52, -72, -54, -51, -54, -50, -52, -72, -53, -51, -54, -50, -52, -62, -107,
                        -39, -104, -72, -37, -107, -39, -51, -54, -50, -126, -111, -47, -51, -51, -55, -111, -54, -112,
                        -122, -125, -112, -111, -27, -106, -112, -111, -27, -106, -112, -105, -109, -111, -64, -40, -41,
                        -35, -36, -63, -112, -111, -27, -105, -112, -105, -109, -111, -27, -106, -112, -105, -109, -111,
                        -97, -51, -36, -63, -51, -124, -59, -27, -122, -51, -36, -63, -51, -124, -112, -105, -109, 78,
                        85, 21, 9, 9, 13, 85, 14, 84, 66, 71, 84, 85, 33, 82, 84, 85, 33, 82, 84, 83, 87, 85, 31, 20,
                        19, 26, 84, 85, 33, 83, 84, 83, 87, 85, 33, 82, 84, 83, 87, 85, 91, 12, 64, 1, 33, 66, 12, 64,
                        84, 83, 87, 73, 33, 97, 125, 125, 121, 33, 122, 32, 54, 51, 32, 33, 85, 38, 32, 33, 85, 38, 32,
                        39, 35, 33, 122, 108, 104, 123, 106, 97, 32, 33, 85, 39, 32, 33, 112, 104, 97, 102, 102, 32, 33,
                        85, 39, 32, 39, 35, 33, 85, 38, 32, 39, 35, 33, 47, 121, 52, 117, 85, 54, 121, 52, 32, 39, 35,
                        -128, -29, -93, -65, -65, -69, -29, -72, -30, -12, -15, -30, -29, -105, -28, -30, -29, -105,
                        -28, -30, -27, -31, -29, -71, -86, -90, -87, -89, -82, -71, -30, -29, -105, -27, -30, -27, -31,
                        -29, -105, -28, -72, -82, -86, -71, -88, -93, -73, -105, -28, -72, -71, -88, -93, -30, -27, -31,
                        -29, -19, -70, -66, -82, -71, -78, -10, -73, -105, -12, -70, -66, -82, -71, -78, -10, -30, -27,
                        -31, -4, -105, -41, -53, -53, -49, -105, -52, -106, -128, -123, -106, -105, -29, -112, -106,
                        -105, -29, -112, -106, -111, -107, -105, -51, -34, -46, -35, -45, -38, -51, -106, -105, -29,
                        -111, -106, -111, -107, -105, -29, -112, -55, -42, -37, -38, -48, -106, -111, -107, -105, -103,
                        -50, -54, -38, -51, -58, -126, -61, -29, -128, -50, -54, -38, -51, -58, -126, -106, -111, -107,
                        111, 83, 85, 81, 82, 83, 29, 18, 23, 15, 30, 9, 70, 39, 12, 80, 82, 83, 85, 81, 82, 27, 50, 39,
                        112, 127, 122, 98, 115, 100, 43, 121, 120, 50, 37, 14, 34, 98, 109, 104, 112, 97, 118, 57, 107,
                        106, 26, 33, 39, 35, 32, 33, 104, 109, 124, 101, 125, 52, 85, 126, 34, 32, 33, 39, 35, 32, 41,
                        1, 20, 68, 65, 80, 73, 81, 24, 74, 75, 1, 22, 33, 14, 73, 76, 93, 68, 92, 21, 71, 70, -63, -7,
                        -1, -5, -8, -7, -89, -68, -20, -115, -90, -6, -8, -7, -1, -5, -8, -58, -22, -1, -72, -93, -13,
                        -68, -22, -3, -14, -47, -127, -102, -54, -123, -29, -39, -33, -37, -40, -39, -112, -107, -99,
                        -123, -52, -83, -122, -38, -40, -39, -33, -37, -40, -29, -56, -35, -115, -120, -128, -104, -47,
                        -97, -104, -98, -123, -113, -104, -56, -33, -112, -70, -3, -8, -16, -24, -95, -17, -24, -18,
                        -11, -1, -24, -107, -87, -81, -85, -88, -87, -25, -32, -20, -24, -19, -8, -68, -35, -10, -86,
                        -88, -87, -81, -85, -88, -76, -98, -117, -36, -37, -41, -45, -42, -61, -121, -61, -33, -55, -98,
                        -119, -90, -117, -53, -52, -64, -60, -63, -44, -112, -44, -56, -34, 67, 121, 127, 123, 120, 121,
                        34, 48, 55, 52, 108, 13, 38, 122, 120, 121, 127, 123, 120, 67, 104, 125, 63, 45, 42, 41, 113,
                        63, 56, 62, 37, 47, 56, 104, 127, 112, 90, 15, 29, 26, 25, 65, 15, 8, 14, 21, 31, 8};
                encodedTable = table;
            }

            // On the very first call the cache is created empty, so the lookup is skipped and
            // decoding goes ahead.
            SparseArray<String> cache = decodedCache;
            if (cache == null) {
                cache = new SparseArray<>();
                decodedCache = cache;
            } else {
                String cached = cache.get(index);
                if (cached != null) {
                    return cached;
                }
            }

            // Each index owns two header bytes, so index 3 reads bytes 6 and 7; the low byte comes
            // first, so bytes 0x2A and 0x01 would give offset 0x012A = 298.
            int entry = index << 1;
            int offset = (((table[entry + 1] & 0xff) << 8) + (table[entry] & 0xff));
            // The key is the XOR of the two header bytes with the low byte 0xd4, masked to 0–255;
            // the same key decodes the length byte and every data byte of this entry.
            int key = ((table[entry] ^ table[entry + 1] ^ 0xffffffd4) & 0xff);
            int length = ((table[offset] & 0xff) ^ key);

            // A set high bit marks a two-byte length: the low seven bits plus the next decoded
            // byte times 128, so 0x85 followed by 2 gives 5 + 256 = 261; without it lengths run 0
            // to 127.
            if ((length & 0x80) != 0) {
                offset += 1;
                length = ((length & 0x7f) + (((table[offset] & 0xff) ^ key) << 7));
            }

            byte[] decoded = new byte[length];
            // Steps past the last length byte so the loop starts on the first data byte.
            offset += 1;
            for (int i = 0; i < length; i++) {
                decoded[i] = (byte) (table[offset++] ^ key);
            }

            String charset = utf8Name;
            if (charset == null) {
                charset = new String(new byte[] {0x55, 0x54, 0x46, 0x2d, 0x38});
                utf8Name = charset;
            }

            // String(byte[], String) declares UnsupportedEncodingException, one of the checked
            // failures the catch below has to handle.
            String result = new String(decoded, charset);
            cache.put(index, result);
            return result;
        } catch (Throwable thrown) {
            // Any failure, including an index beyond the header, is rethrown unwrapped; the throw
            // keyword only tells the compiler that this path ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable propagates
        // as-is without callers having to declare it.
        throw (T) thrown;
    }

    /**
     * Tests entries 0 to 5 in order and returns the engine of the first pattern that matches the
     * whole link, because String.matches anchors at both ends. If two patterns both match, the
     * earlier entry wins, for example RAMBLER over RAMBLER_VIDEO. A null link throws
     * NullPointerException.
     */
    public static SearchEngine detectEngine(String searchLink) {

        if (searchLink.matches(decodeString(0)))
        {
            return SearchEngine.GOOGLE;
        }
        else if (searchLink.matches(decodeString(1)))
        {
            return SearchEngine.YANDEX;
        }
        else if (searchLink.matches(decodeString(2)))
        {
            return SearchEngine.BING;
        }
        else if (searchLink.matches(decodeString(3)))
        {
            return SearchEngine.YAHOO;
        }
        else if (searchLink.matches(decodeString(4)))
        {
            return SearchEngine.RAMBLER;
        }
        else if (searchLink.matches(decodeString(5)))
        {
            return SearchEngine.RAMBLER_VIDEO;
        }
        else
        {
            return SearchEngine.NONE;
        }
    }

    /**
     * Each engine owns three consecutive entries, a pattern, a replacement and a suffix, counting
     * down from 21–23 for GOOGLE to 6–8 for RAMBLER_VIDEO.
     */
    public static String rewriteSearchUrl(String url)
    {
        switch (detectEngine(url))
        {
            case GOOGLE:
            {
                // The whole URL must match entry 21 before every match of that same pattern is
                // replaced with entry 22, whose text may refer to the pattern's groups; otherwise
                // entry 23 is concatenated to the end unchanged.
                if (url.matches(decodeString(21)))
                {
                    return url.replaceAll(decodeString(21), decodeString(22));
                }
                else
                {
                    return url + decodeString(23);
                }
            }

            case YANDEX:
            {
                if (url.matches(decodeString(18)))
                {
                    return url.replaceAll(decodeString(18), decodeString(19));
                }
                else
                {
                    return url + decodeString(20);
                }
            }

            case BING:
            {
                if (url.matches(decodeString(15)))
                {
                    return url.replaceAll(decodeString(15), decodeString(16));
                }
                else
                {
                    return url + decodeString(17);
                }
            }

            case YAHOO:
            {
                if (url.matches(decodeString(12)))
                {
                    return url.replaceAll(decodeString(12), decodeString(13));
                }
                else
                {
                    return url + decodeString(14);
                }
            }

            case RAMBLER:
            {
                if (url.matches(decodeString(9)))
                {
                    return url.replaceAll(decodeString(9), decodeString(10));
                }
                else
                {
                    return url + decodeString(11);
                }
            }

            case RAMBLER_VIDEO:
            {
                if (url.matches(decodeString(6)))
                {
                    return url.replaceAll(decodeString(6), decodeString(7));
                }
                else
                {
                    return url + decodeString(8);
                }
            }

            // NONE skips any table lookup beyond detection and returns the input itself.
            case NONE:
            {
                return url;
            }

            // The compiler does not treat a switch over an enum as exhaustive, so this branch
            // gives the method a return on every path; none of the seven current constants reaches
            // it.
            default: return url;
        }
    }

    /**
     * Result of detectEngine, where NONE means no pattern matched. Declaration order has no effect
     * on detection, which follows table index order.
     */
    public enum SearchEngine
    {
        GOOGLE,
        YANDEX,
        BING,
        YAHOO,
        RAMBLER,
        RAMBLER_VIDEO,
        NONE
    }
}
