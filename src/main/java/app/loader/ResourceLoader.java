package app.loader;

import app.resource.LoadTask;

/** A loader that queues the assets a configuration file names (e.g. freefonts.xml). */
public interface ResourceLoader {
    /** Returns true when it queued something new in the asset manager. */
    boolean loadFreeFonts2(LoadTask task);
}
