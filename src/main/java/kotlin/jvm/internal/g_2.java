package kotlin.jvm.internal;

/** The game's helper facade. */
public final class g_2 {
    /** True when the text is neither null nor empty. */
    public static boolean o(String text) {
        return text != null && !text.isEmpty();
    }
}
