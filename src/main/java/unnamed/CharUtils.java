/*
 * Tests whether two chars are equal, either exactly or, when ignoreCase is set, after case
 * folding; for example 'a' and 'A' with ignoreCase true both map to 'A' and match.
 */
package unnamed;

public abstract class CharUtils extends BaseCharUtils {
  public static final boolean charsMatch(char a, char b, boolean ignoreCase) {
    if (a == b) return true;
    if (!ignoreCase) return false;
    char aUpper = Character.toUpperCase(a);
    char bUpper = Character.toUpperCase(b);
    // Upper forms can differ while their lower forms agree, so the lower forms are compared before
    // answering false.
    if (aUpper != bUpper) {
      if (Character.toLowerCase(aUpper) != Character.toLowerCase(bUpper)) return false;
    }

    return true;
  }
}
