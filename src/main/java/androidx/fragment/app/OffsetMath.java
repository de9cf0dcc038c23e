/*
 * Does one multiply-and-add, e.g. scaleAndAdd(0.5f, 10f, 3f, 4f) returns 0.5 × 10 + 3 + 4 = 12.
 */
package androidx.fragment.app;

/** The game's arithmetic helper. */
public final class OffsetMath {
    /** Returns a * b + c + d, e.g. an outline offset times its width, added to a position. */
    public static float scaleAndAdd(float a, float b, float c, float d) {
        return a * b + c + d;
    }
}
