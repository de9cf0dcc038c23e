/*
 * Plain data holder for one font entry; its fields are read and written directly.
 */
package app.resource;

/** A font of freefonts.xml. */
public class FontConfig {
    public String name;
    public String color;
    public int size;
    public boolean bold;
    public boolean localization;
    public boolean useMappingTtf;
    public String ttfFilePath;
}
