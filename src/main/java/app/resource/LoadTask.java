/*
 * Immutable holder of one path, fixed at construction.
 */
package app.resource;

/** A configuration file to load, e.g. freefonts.xml. */
public class LoadTask {
    public final String path;

    public LoadTask(String path) {
        this.path = path;
    }
}
