/*
 * Incremental UTF-8 validator that checks one chunk and returns a state for the next call. It
 * returns 0 when the chunk ends on a character boundary, -1 for an invalid sequence, and a packed
 * partial character otherwise. A nonzero incoming state first completes the cut character from the
 * start of the chunk. Then the ASCII prefix is skipped, and each multi-byte sequence is checked
 * for its lead byte, its continuation bytes and the overlong and surrogate ranges.
 */
package unnamed;

import com.google.android.gms.internal.measurement.ue1ue0ue1ue0ue0;

public final class Utf8Decoder extends Utf8Checker {
    @Override
    public final int partialIsUtf8(int state, byte[] bytes, int offset, int length) {
        // A nonzero state holds the bytes of a character that the previous chunk cut: the lead
        // byte, then the second byte inverted and the third byte, 8 and 16 bits up.
        if (state != 0) {
            if (offset >= length) {
                // An empty remainder passes the pending state through unchanged.
                return state;
            }
            int byte1 = (byte) state;
            // As signed bytes, -62 to -33 (0xC2 to 0xDF) are valid two-byte leads, and a
            // continuation byte must be -65 (0xBF) or less.
            if (byte1 < -32) {
                if (byte1 < -62 || bytes[offset++] > -65) {
                    return -1;
                }
            } else if (byte1 < -16) {
                // Example: a state holding only lead -30 is 0xFFFFFFE2, so ~(state >> 8) casts to
                // 0 and the second byte is read from this chunk.
                int byte2 = (byte) ~(state >> 8);
                if (byte2 == 0) {
                    byte2 = bytes[offset++];
                    if (offset >= length) {
                        // Only the second byte fit in this chunk, so lead and second byte are
                        // repacked as the state for the next one.
                        return byte2 > -65 ? -1 : byte1 ^ (byte2 << 8);
                    }
                }
                // Lead -32 (0xE0) needs a second byte of at least -96 (0xA0), which rejects
                // overlong forms. Lead -19 (0xED) needs one below -96, which rejects surrogates.
                if (byte2 > -65 || (byte1 == -32 && byte2 < -96) || (byte1 == -19 && byte2 >= -96)
                        || bytes[offset++] > -65) {
                    return -1;
                }
            } else {
                int byte2 = (byte) ~(state >> 8);
                int byte3 = 0;
                if (byte2 == 0) {
                    byte2 = bytes[offset++];
                    if (offset >= length) {
                        return byte2 > -65 ? -1 : byte1 ^ (byte2 << 8);
                    }
                } else {
                    byte3 = (byte) (state >> 16);
                }
                if (byte3 == 0) {
                    byte3 = bytes[offset++];
                    if (offset >= length) {
                        return byte2 > -65 || byte3 > -65 ? -1 : byte1 ^ (byte2 << 8) ^ (byte3 << 16);
                    }
                }
                // The shift test combines two rules. Lead -16 (0xF0) needs byte2 of at least -112
                // (0x90), and lead -12 (0xF4) needs byte2 below it. Example: lead -16 with byte2
                // -128 gives (0 + -16) >> 30 = -1, so it is rejected.
                if (byte2 > -65 || ((byte1 << 28) + (byte2 + 112)) >> 30 != 0 || byte3 > -65
                        || bytes[offset++] > -65) {
                    return -1;
                }
            }
        }
        // Skip the ASCII prefix.
        while (offset < length && bytes[offset] >= (byte) 0) {
            offset++;
        }
        if (offset >= length) {
            // A chunk that ends after ASCII, or right after a completed cut character, returns the
            // boundary state 0.
            return 0;
        }
        while (offset < length) {
            byte byte1 = bytes[offset++];
            if (byte1 >= (byte) 0) {
                continue;
            }
            if (byte1 < -32) {
                // Two-byte sequence.
                if (offset >= length) {
                    // A two-byte lead at the very end becomes the state itself. Its sign extension
                    // makes the inverted second-byte field read as 0 on the next call.
                    return byte1;
                }
                if (byte1 >= -62 && bytes[offset++] <= -65) {
                    continue;
                }
                return -1;
            } else if (byte1 < -16) {
                // Three-byte sequence.
                if (offset >= length - 1) {
                    // When at most one byte follows the lead, the cut sequence is handed to
                    // ue1ue0ue1ue0ue0.ààààà, which produces the returned state.
                    return ue1ue0ue1ue0ue0.ààààà(bytes, offset, length);
                }
                byte byte2 = bytes[offset++];
                if (byte2 <= -65 && (byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96)
                        && bytes[offset++] <= -65) {
                    continue;
                }
                return -1;
            } else {
                // Four-byte sequence.
                if (offset >= length - 2) {
                    return ue1ue0ue1ue0ue0.ààààà(bytes, offset, length);
                }
                byte byte2 = bytes[offset++];
                // Same shift test as for a carried state: it keeps the second byte within the
                // range its four-byte lead allows.
                if (byte2 <= -65 && ((byte1 << 28) + (byte2 + 112)) >> 30 == 0
                        && bytes[offset++] <= -65 && bytes[offset++] <= -65) {
                    continue;
                }
                return -1;
            }
        }
        return 0;
    }
}
