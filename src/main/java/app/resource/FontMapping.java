/*
 * Plain data holder; scale starts at 1, which leaves sizes unscaled.
 */
package app.resource;

/** The TTF and size scale freefonts.xml gives a language. */
public class FontMapping {
    public String ttfFilePath;
    public float scale = 1f;
}
