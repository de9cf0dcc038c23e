package androidx.appcompat.widget;

/**
 * The consent dialog's views (the game's own class, placed in this package by the shrinker): b the
 * accept label, c the privacy policy link.
 */
public final class q_2 {
    public final int a;
    public Object b;
    public Object c;

    public q_2(int kind) {
        this.a = kind;
    }
}
