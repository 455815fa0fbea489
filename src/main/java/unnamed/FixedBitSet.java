package unnamed;

import java.util.Arrays;

/**
 * A fixed-size bit set backed by an array of ints.
 */
public final class FixedBitSet implements Cloneable {
  /**
   * Bit i lives in words[i / 32] at position i & 31.
   */
  public int[] words;
  public int numBits;

  public FixedBitSet(int numBits) {
    this.numBits = numBits;
    words = wordsNeeded(numBits);
  }

  public static int[] wordsNeeded(int numBits) {
    // Rounds up: 33 bits need 2 words, and 0 bits need none.
    return new int[(numBits + 31) / 32];
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof FixedBitSet)) {
      return false;
    }

    FixedBitSet other = (FixedBitSet) o;
    return numBits == other.numBits && Arrays.equals(words, other.words);
  }

  @Override
  public int hashCode() {
    return numBits * 31 + Arrays.hashCode(words);
  }

  @Override
  public String toString() {
    // A space precedes every group of 8 bits, including the first, so 10 bits print as " ........
    // ..".
    StringBuilder result = new StringBuilder(numBits);
    for (int i = 0; i < numBits; i++) {
      if ((i & 7) == 0) {
        result.append(' ');
      }
      result.append(get(i) ? 'X' : '.');
    }
    return result.toString();
  }

  public void clear() {
    int len = words.length;
    for (int i = 0; i < len; i++) {
      words[i] = 0;
    }
  }

  public int size() {
    return numBits;
  }

  /**
   * Sets the bit at index to true
   *
   * @param index bit index, must be in range [0, {@link #size()})
   */
  public void set(int index) {
    // Only the array bounds are checked: an index past numBits but inside the last word is
    // accepted.
    words[index / 32] |= 1 << (index & 31);
  }

  @Override
  public FixedBitSet clone() {
    return new FixedBitSet(words.clone(), numBits);
  }

  public void setWord(int index, int word) {
    // Overwrites all 32 bits of the word that contains index.
    words[index / 32] = word;
  }

  /** Returns the bit at index */
  public boolean get(int index) {
    int val = words[index / 32] & (1 << (index & 31));
    return val != 0;
  }

  /**
   * Checks whether a range of bits equals a given bit value.
   *
   * @param startIndex start index of range, inclusive
   * @param endIndex end index of range, exclusive
   * @param value value to check against
   * @return true if all bits in the range equal the given value
   */
  public boolean rangeEquals(int startIndex, int endIndex, boolean value) {
    if (endIndex < startIndex || startIndex < 0 || endIndex > numBits) {
      throw new IllegalArgumentException();
    }
    if (endIndex == startIndex) {
      return true;
    }

    // Work on whole words as much as possible
    int endIndexLast = endIndex - 1;
    final int startWord = startIndex / 32;
    final int endWord = endIndexLast / 32;
    for (int i = startWord; i <= endWord; i++) {
      int start = i > startWord ? 0 : (startIndex & 31);
      int end = i < endWord ? 31 : (endIndexLast & 31);
      // Example: start 3, end 5 gives (2<<5)-(1<<3) = 56, bits 3–5. With end 31, 2<<31 wraps to 0,
      // and the subtraction still yields the right mask.
      int mask = (2 << end) - (1 << start);
      int w = words[i] & mask;
      if (w != (value ? mask : 0)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the internal bit array.
   **/
  public int[] getWords () {
    return words;
  }

  /**
   * Returns the index of the first set bit starting at the index specified.
   *
   * @return index of the next set bit, or {@link #size()} if there is none.
   */
  public int nextSetBit(int index) {
    if (index >= this.numBits) {
        return this.numBits;
    }
    int i = index / 32;
    int word = this.words[i];
    // Clears the bits below index in the first word.
    word &= ~((1 << (index & 31)) - 1);
    while (word == 0) {
      if (++i == this.words.length) {
        return this.numBits;
      }
      word = this.words[i];
    }
    int result = (i * 32) + Integer.numberOfTrailingZeros(word);
    // Clamped because bits past numBits in the last word can be set.
    return result > this.numBits ? this.numBits : result;
  }

  public int nextClearBit(int index) {
    if (index >= this.numBits) {
        return this.numBits;
    }
    int i = index / 32;
    // Inverted so that clear bits can be found with the same scan; bits past numBits then appear
    // clear, which is why the result is clamped.
    int word = ~this.words[i];
    word &= ~((1 << (index & 31)) - 1);
    while (word == 0) {
      if (++i == this.words.length) {
        return this.numBits;
      }
      word = ~this.words[i];
    }
    int result = (i * 32) + Integer.numberOfTrailingZeros(word);
    return result > this.numBits ? this.numBits : result;
}

  /** Reverses the order of the bits. */
  public void reverse() {
    int[] rev = new int[this.words.length];
    int offset = ((this.numBits - 1) / 32) + 1;

    for (int i = 0; i < offset; ++i) {
        // The masks drop sign-extended bits, and the int cast keeps the low 32.
        long val = this.words[i];
        val = ((val >> 1) & 0x55555555L) | ((val & 0x55555555L) << 1);
        val = ((val >> 2) & 0x33333333L) | ((val & 0x33333333L) << 2);
        val = ((val >> 4) & 0x0f0f0f0fL) | ((val & 0x0f0f0f0fL) << 4);
        val = ((val >> 8) & 0x00ff00ffL) | ((val & 0x00ff00ffL) << 8);
        val = ((val >> 16) & 0x0000ffffL) | ((val & 0x0000ffffL) << 16);
        rev[offset - 1 - i] = (int)val;
    }

    // Reversed bits sit leftOver positions too high; e.g. 40 bits means 2 words, leftOver 24, and
    // everything shifts down by 24.
    if (this.numBits != offset << 5) {
        int leftOver = (offset << 5) - this.numBits;
        int mask = rev[0] >>> leftOver;
        for (int i = 1; i < offset; ++i) {
            int val = rev[i];
            rev[i - 1] = mask | val << (32 - leftOver);
            mask = val >>> leftOver;
        }
        rev[offset - 1] = mask;
    }
    this.words = rev;
  }

  /**
   * The array is used as given, without copying; clone passes in a copy.
   */
  public FixedBitSet(int[] words, int numBits) {
    this.words = words;
    this.numBits = numBits;
  }
}
