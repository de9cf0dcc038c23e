/*
 * Holds the consent dialog's accept label and privacy-policy link as plain Objects that stay
 * settable, with a kind fixed at construction.
 */
package androidx.appcompat.widget;

/** The consent dialog's views (the game's own class, placed in this package by the shrinker). */
public final class ConsentDialogViews {
    public final int kind;
    public Object acceptLabel;
    public Object privacyPolicyLink;

    public ConsentDialogViews(int kind) {
        this.kind = kind;
    }
}
