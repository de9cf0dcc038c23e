/*
 * Loads a texture atlas whose pages are AtlasPageTexture assets, using two steps that share the
 * atlasData field. getDependencies parses the atlas file, resolving page images from its parent
 * directory. It then requests one AtlasPageTexture per page, with the page's format and mipmap
 * setting and linear filtering. load attaches each loaded page texture and wraps the atlas data in
 * a TextureAtlasAsset. getDependencies must run before load for the same file, so one instance
 * handles one atlas at a time.
 */
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import graphics.AtlasPageTexture;
import graphics.TextureAtlasAsset;

import java.util.Iterator;

public final class ImageAtlasLoader extends SynchronousAssetLoader<TextureAtlasAsset, ImageAtlasLoader.ImageAtlasParameters> {
    /**
     * Set by getDependencies and read by load.
     */
    public TextureAtlas.TextureAtlasData atlasData;

    public ImageAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle, ImageAtlasParameters parameter) {
        FileHandle imagesDir = handle.parent();
        if (parameter != null) {
            atlasData = new TextureAtlas.TextureAtlasData(handle, imagesDir, false);
        } else {
            atlasData = new TextureAtlas.TextureAtlasData(handle, imagesDir, false);
        }

        Array<AssetDescriptor> dependencies = new Array();
        Iterator iterator = atlasData.getPages().iterator();
        while (iterator.hasNext()) {
            TextureAtlas.TextureAtlasData.Page page = (TextureAtlas.TextureAtlasData.Page) iterator.next();

            AtlasPageTextureLoader.AtlasPageParameters pageParams = new AtlasPageTextureLoader.AtlasPageParameters();
            pageParams.format = page.format;
            pageParams.useMipMaps = page.useMipMaps;
            pageParams.minFilter = Texture.TextureFilter.Linear;
            pageParams.magFilter = Texture.TextureFilter.Linear;
            // Every page receives the same textureFile from the atlas parameters; without
            // parameters it keeps the AtlasPageParameters default.
            if (parameter != null) pageParams.textureFile = parameter.textureFile;

            AssetDescriptor descriptor = new AssetDescriptor(page.textureFile, AtlasPageTexture.class, pageParams);
            dependencies.add(descriptor);
        }
        return dependencies;
    }

    @Override
    public final TextureAtlasAsset load(AssetManager assetManager, String fileName, FileHandle file, ImageAtlasParameters parameter) {
        Iterator iterator = atlasData.getPages().iterator();
        while (iterator.hasNext()) {
            TextureAtlas.TextureAtlasData.Page page = (TextureAtlas.TextureAtlasData.Page) iterator.next();

            String path = page.textureFile.path();
            // Backslashes are converted before the lookup, so img\page1.png becomes img/page1.png.
            path = path.replaceAll("\\\\", "/");
            page.texture = assetManager.get(path, AtlasPageTexture.class);
        }
        return new TextureAtlasAsset(atlasData);
    }

    static public final class ImageAtlasParameters extends AssetLoaderParameters<TextureAtlasAsset> {
        public String textureFile;
    }
}
