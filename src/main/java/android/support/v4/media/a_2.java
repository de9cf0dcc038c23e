package android.support.v4.media;

/** The game's string helper: a prefix followed by a number. */
public final class a_2 {
    public static String e(int number, String prefix) {
        return prefix + number;
    }
}
