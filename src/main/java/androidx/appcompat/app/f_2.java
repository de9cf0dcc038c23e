package androidx.appcompat.app;

/**
 * The section dialog's views (the game's own class, placed in this package by the shrinker): a the
 * content group.
 */
public final class f_2 {
    public Object a;
}
