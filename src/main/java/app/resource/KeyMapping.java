/*
 * Plain data holder with one public field, keys, which starts null.
 */
package app.resource;

/** The string keys whose characters a font of freefonts.xml draws in advance. */
public class KeyMapping {
    public String keys;
}
