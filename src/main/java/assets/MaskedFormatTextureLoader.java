/*
 * Loads a FormattedTexture by combining a page image with a separate mask image. loadAsync reads
 * both pixmaps and merges them with PixmapMerger. It stores the result as PixmapTextureData in the
 * shared holder. loadSync then builds the texture from that data and applies the filters and wrap
 * from the parameters. AssetManager runs loadAsync off the rendering thread and loadSync on it, so
 * pixmap work happens first and GL texture creation second. Because both steps use one holder, one
 * instance serves one texture at a time.
 */
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.Array;

import app.util.PixmapMerger;
import graphics.FormattedTexture;

public final class MaskedFormatTextureLoader extends AsynchronousAssetLoader<FormattedTexture, MaskedFormatTextureLoader.FormatTextureParameters> {
    /**
     * Carries the merged data from loadAsync to loadSync; each loadAsync call overwrites it.
     */
    public final PixmapHolder holder = new PixmapHolder();

    public MaskedFormatTextureLoader(InternalFileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle, FormatTextureParameters parameter) {
        return null;
    }

    @Override
    public final void loadAsync(AssetManager assetManager, String fileName, FileHandle file, FormatTextureParameters parameter) {

        Pixmap.Format format = null;
        boolean useMipMaps = false;

        PixmapHolder holder = this.holder;

        if (parameter != null) {
            format = parameter.format;
            useMipMaps = parameter.useMipMaps;
        }

        Pixmap originPixmap = PixmapUtils.loadPixmap(file, parameter.imageName);
        // The mask path is maskName resolved through this loader's resolver, so a parameter with
        // maskName set is required.
        Pixmap maskPixmap = PixmapUtils.loadPixmap(resolve(parameter.maskName), parameter.imageName);

        Pixmap pixmap = PixmapMerger.merge(originPixmap, maskPixmap);

        holder.pixmapData = new PixmapTextureData(pixmap, format, useMipMaps, false);

        // Both sources are disposed once merged, so the pixmap that PixmapMerger returns must be
        // separate from them.
        originPixmap.dispose();
        maskPixmap.dispose();
    }

    @Override
    public final FormattedTexture loadSync(AssetManager assetManager, String fileName, FileHandle file, FormatTextureParameters parameter) {
        PixmapHolder data = holder;
        FormattedTexture texture;
        if (data == null) {
            texture = null;
        } else {
            texture = new FormattedTexture(data.pixmapData);
            if (parameter != null) {
                texture.setFilter(parameter.minFilter, parameter.magFilter);
                texture.setWrap(parameter.uWrap, parameter.vWrap);
            }
        }
        return texture;
    }

    public final static class FormatTextureParameters extends AssetLoaderParameters<FormattedTexture> {
        public String imageName;
        public String maskName;

        public Pixmap.Format format = null;
        public boolean useMipMaps = false;
        public Texture.TextureFilter minFilter;
        /**
         * The chained assignment sets both filters to Nearest; they stay writable, so callers such
         * as AtlasLoader can switch them to Linear.
         */
        public Texture.TextureFilter magFilter = minFilter = Texture.TextureFilter.Nearest;
        /**
         * Wrap is fixed at ClampToEdge in both directions.
         */
        public final Texture.TextureWrap uWrap = Texture.TextureWrap.ClampToEdge;
        public final Texture.TextureWrap vWrap = uWrap;

        public FormatTextureParameters() {

        }
    }

    public final static class PixmapHolder {
        public PixmapTextureData pixmapData;
    }
}
