/*
 * Loads a Spine skeleton from binary data together with its texture atlas. getDependencies
 * requests a TextureAtlasAsset at atlasFile and passes textureFile on to the atlas loader. load
 * reads the skeleton from skeletonFile with a SkeletonBinary backed by that atlas. It returns a
 * SkeletonAsset holding the atlas, the file and the skeleton data.
 */
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import graphics.SkeletonAsset;
import graphics.SpineAsset;
import graphics.TextureAtlasAsset;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

public final class SkeletonLoader extends SynchronousAssetLoader<SkeletonAsset, SkeletonLoader.SkeletonLoaderParameters> {
    public SkeletonLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle, SkeletonLoaderParameters parameter) {
        Array<AssetDescriptor> array = null;
        // Without parameters or an atlasFile there is no dependency, but load still fetches
        // parameter.atlasFile, so callers must supply both.
        if (parameter != null && parameter.atlasFile != null) {
            array = new Array<AssetDescriptor>();

            ImageAtlasLoader.ImageAtlasParameters atlasParams = new ImageAtlasLoader.ImageAtlasParameters();
            atlasParams.textureFile = parameter.textureFile;

            AssetDescriptor<TextureAtlasAsset> ad = new AssetDescriptor(parameter.atlasFile,
                    TextureAtlasAsset.class, atlasParams);

            array.add(ad);
        }
        return array;
    }

    @Override
    public final SkeletonAsset load(AssetManager assetManager, String fileName, FileHandle file, SkeletonLoaderParameters parameter) {

        TextureAtlasAsset atlas = assetManager.get(parameter.atlasFile, TextureAtlasAsset.class);

        FileHandle binaryFile = resolve(parameter.skeletonFile);
        {

            SkeletonBinary skeletonLoader = new SkeletonBinary(atlas);
            // A scale of 1 keeps the skeleton's stored sizes unchanged.
            skeletonLoader.setScale(1.0f);

            SkeletonData sd;

            if (binaryFile == null) {
                throw new IllegalArgumentException("file cannot be null.");
            }
            // The data comes from parameter.skeletonFile, not from the file the asset is
            // registered under.
            sd = skeletonLoader.readSkeletonData(binaryFile.read());
            // The skeleton is named after its file without the extension, so hero.skel gives hero.
            sd.setName(binaryFile.nameWithoutExtension());

            // The fields are set through the SpineAsset type while the object is a SkeletonAsset,
            // so the cast on return holds.
            SpineAsset asset = new SkeletonAsset();
            asset.atlas = atlas;
            asset.skeletonFile = binaryFile;
            asset.skeletonData = sd;

            return (SkeletonAsset) asset;

        }
    }

    static public final class SkeletonLoaderParameters extends AssetLoaderParameters<SkeletonAsset> {
        public String atlasFile;
        public String skeletonFile;
        public String textureFile;
    }
}
