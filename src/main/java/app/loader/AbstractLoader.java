/*
 * Subclasses call prepare before loading a file, then addDependency for each asset they queue in
 * the shared asset manager; paths are resolved through the FileResolver. The dependency map is the
 * only state kept between loads.
 */
package app.loader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import app.file.FileResolver;

/**
 * Base of the loaders of configuration files. It remembers which assets each file queued, so that
 * loading the file again (after a change of language) first unloads them.
 */
public abstract class AbstractLoader {
    public final AssetManager assetManager;
    public final FileResolver fileResolver;
    private final HashMap<String, Array<String>> dependencies = new HashMap<String, Array<String>>();

    public AbstractLoader(AssetManager assetManager, FileResolver fileResolver) {
        this.assetManager = assetManager;
        this.fileResolver = fileResolver;
    }

    public boolean exists(String path) {
        return resolve(path).exists();
    }

    public FileHandle resolve(String path) {
        return fileResolver.resolve(path);
    }

    /** Unloads what path loaded before. */
    public void prepare(String path) {
        // remove, not get, so the next load starts a fresh list instead of adding to the old one.
        Array<String> previous = dependencies.remove(path);
        if (previous != null) {
            for (String dependency : previous) {
                // The isLoaded check skips assets that were already unloaded elsewhere.
                if (assetManager.isLoaded(dependency)) {
                    assetManager.unload(dependency);
                }
            }
        }
    }

    public void addDependency(String path, String dependency) {
        // The list is created with a path's first dependency; a dependency added twice is listed
        // twice.
        Array<String> list = dependencies.get(path);
        if (list == null) {
            list = new Array<String>();
            dependencies.put(path, list);
        }
        list.add(dependency);
    }
}
