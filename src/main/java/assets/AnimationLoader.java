/*
 * Loads AnimationData synchronously by handing the file to AnimationReader.read, with no other
 * asset loaded first. Any exception is logged with the file name, and the loader then returns null
 * instead of throwing.
 */
package assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import animation.AnimationData;
import app.util.AnimationReader;

public final class AnimationLoader extends SynchronousAssetLoader<AnimationData, AnimationLoader.AnimationLoaderParameters> {
    public AnimationLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle, AnimationLoaderParameters parameter) {
        // Null means AssetManager has no dependencies to load first.
        Array<AssetDescriptor> array = null;
        return array;
    }

    @Override
    public final AnimationData load(AssetManager assetManager, String fileName, FileHandle file, AnimationLoaderParameters parameter) {
        AnimationData animationData = null;
        try {
            // AnimationReader.read receives the FileHandle itself, so both reading and parsing
            // happen inside it, and a throw from either lands in the catch below.
            animationData = AnimationReader.read(file);
            String name = parameter != null ? parameter.name : null;
        } catch (Exception e) {
            Gdx.app.error("AnimationLoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
            animationData = null;
        }
        return animationData;
    }

    static public final class AnimationLoaderParameters extends AssetLoaderParameters<AnimationData> {
        public String name;
    }
}
