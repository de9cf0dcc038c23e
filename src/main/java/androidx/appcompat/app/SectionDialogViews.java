/*
 * Holds the section dialog's content group as a plain Object, so readers cast it.
 */
package androidx.appcompat.app;

/** The section dialog's views (the game's own class, placed in this package by the shrinker). */
public final class SectionDialogViews {
    public Object contentGroup;
}
