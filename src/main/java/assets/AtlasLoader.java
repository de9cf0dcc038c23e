/*
 * Loads a texture atlas whose page images are masked textures, using two steps that share the
 * atlasData field. getDependencies parses the atlas file, resolving page images from its parent
 * directory. It then requests one FormattedTexture per page, each with the page's format and
 * mipmap setting, linear filtering and a mask path. load attaches each loaded page texture and
 * wraps the atlas data in an AtlasData. getDependencies must run before load for the same file, so
 * one instance handles one atlas at a time.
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

import graphics.AtlasData;
import graphics.FormattedTexture;

import java.util.Iterator;

public final class AtlasLoader extends SynchronousAssetLoader<AtlasData, AtlasLoader.AtlasLoaderParameters> {
    /**
     * Written by getDependencies and read by load; it holds the atlas parsed most recently.
     */
    public TextureAtlas.TextureAtlasData atlasData;

    public AtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle, AtlasLoaderParameters parameter) {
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

            MaskedFormatTextureLoader.FormatTextureParameters pageParams = new MaskedFormatTextureLoader.FormatTextureParameters();
            pageParams.format = page.format;
            pageParams.useMipMaps = page.useMipMaps;
            pageParams.minFilter = Texture.TextureFilter.Linear;
            pageParams.magFilter = Texture.TextureFilter.Linear;

            // A null imageName is passed on to PixmapUtils.loadPixmap for both the page and its
            // mask.
            pageParams.imageName = null;

            // The mask image sits next to the page image with a ".mask" extension.
            String file = page.textureFile.path();
            // For example img/page1.bat becomes img/page1.mask; a path without .bat is left
            // unchanged, so the mask path would then equal the page path.
            pageParams.maskName = file.replace(".bat", ".mask");

            AssetDescriptor descriptor = new AssetDescriptor(page.textureFile, FormattedTexture.class, pageParams);
            dependencies.add(descriptor);
        }
        return dependencies;
    }

    @Override
    public final AtlasData load(AssetManager assetManager, String fileName, FileHandle file, AtlasLoaderParameters parameter) {
        Iterator iterator = atlasData.getPages().iterator();
        while (iterator.hasNext()) {
            TextureAtlas.TextureAtlasData.Page page = (TextureAtlas.TextureAtlasData.Page) iterator.next();

            String path = page.textureFile.path();
            // Backslashes become forward slashes, so img\page1.bat is looked up as img/page1.bat.
            path = path.replaceAll("\\\\", "/");
            page.texture = assetManager.get(path, FormattedTexture.class);
        }
        return new AtlasData(atlasData);
    }

    static public final class AtlasLoaderParameters extends AssetLoaderParameters<AtlasData> {
    }
}
