/*
 * An asset loader for AtlasPageTexture. loadAsync decodes the image into pixmap texture data, and
 * loadSync, which the asset manager runs after it, turns that data into the texture and applies
 * the filters. The data field carries the decoded pixmap from the first call to the second, so
 * loadSync depends on the loadAsync before it.
 */
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.Array;

import graphics.AtlasPageTexture;

/**
 * Loads a page of a spine or particle atlas. A textureFile in the parameters replaces the page's
 * own image file.
 */
public final class AtlasPageTextureLoader extends AsynchronousAssetLoader<AtlasPageTexture, AtlasPageTextureLoader.AtlasPageParameters> {
    private PixmapTextureData data;

    public AtlasPageTextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AtlasPageParameters parameter) {
        // A page needs no other asset loaded first.
        return null;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AtlasPageParameters parameter) {
        // textureFile is resolved through the loader's resolver and replaces the requested file.
        // Every page naming the same textureFile therefore reads that one image.
        FileHandle image = parameter != null && parameter.textureFile != null ? resolve(parameter.textureFile) : file;
        Pixmap pixmap = PixmapUtils.loadPixmap(image, fileName);
        // A null format keeps the pixmap's own format. The final true lets the texture data
        // dispose the pixmap once it has been uploaded.
        data = new PixmapTextureData(pixmap, parameter != null ? parameter.format : null,
                parameter != null && parameter.useMipMaps, true);
    }

    @Override
    public AtlasPageTexture loadSync(AssetManager manager, String fileName, FileHandle file, AtlasPageParameters parameter) {
        AtlasPageTexture texture = new AtlasPageTexture(data);
        if (parameter != null) {
            // Without parameters the texture keeps Texture's default filters; with them, both
            // filters default to Nearest.
            texture.setFilter(parameter.minFilter, parameter.magFilter);
        }
        return texture;
    }

    public static final class AtlasPageParameters extends AssetLoaderParameters<AtlasPageTexture> {
        public Pixmap.Format format;
        public boolean useMipMaps;
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
        public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
        public String textureFile;
    }
}
