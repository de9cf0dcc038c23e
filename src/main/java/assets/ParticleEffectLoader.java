/*
 * Loads particle effect data, taking its images either from a texture atlas asset or from the
 * effect file's directory. When the parameters name a textureFile, getDependencies requests a
 * TextureAtlasAsset at that path, passing atlasName on as that atlas's textureFile. In that case
 * load passes the loaded atlas to ParticleData.load. Otherwise there are no dependencies, and load
 * passes the effect file's parent directory instead.
 */
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import graphics.ParticleData;
import graphics.TextureAtlasAsset;

public final class ParticleEffectLoader extends SynchronousAssetLoader<ParticleData, ParticleEffectLoader.ParticleEffectParameters> {

    public ParticleEffectLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle, ParticleEffectParameters parameter) {
        Array<AssetDescriptor> array = null;
        // There is a dependency only when textureFile is non-null; a null list means none.
        if (parameter != null && parameter.textureFile != null) {
            array = new Array<AssetDescriptor>();

            ImageAtlasLoader.ImageAtlasParameters atlasParams = new ImageAtlasLoader.ImageAtlasParameters();
            atlasParams.textureFile = parameter.atlasName;

            AssetDescriptor<TextureAtlasAsset> asset = new AssetDescriptor<TextureAtlasAsset>(parameter.textureFile, TextureAtlasAsset.class, atlasParams);
            array.add(asset);
        }

        return array;
    }

    @Override
    public final ParticleData load(AssetManager assetManager, String fileName, FileHandle file, ParticleEffectParameters parameter) {
        ParticleData particle = new ParticleData();
        if (parameter != null && parameter.textureFile != null) {
            // The atlas is fetched under the same textureFile path that getDependencies
            // registered, so it is already loaded by this point.
            particle.load(file, assetManager.get(parameter.textureFile, TextureAtlasAsset.class), null);
        } else {
            particle.load(file, file.parent());
        }
        return particle;
    }

    static public final class ParticleEffectParameters extends AssetLoaderParameters<ParticleData> {
        public String textureFile;
        public String atlasName;
    }
}
