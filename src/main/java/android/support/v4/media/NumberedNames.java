/*
 * Joins a prefix and a number with no separator, e.g. withPrefix(3, "level") returns "level3".
 */
package android.support.v4.media;

/** The game's string helper: a prefix followed by a number. */
public final class NumberedNames {
    public static String withPrefix(int number, String prefix) {
        return prefix + number;
    }
}
