/*
 * Loads a PixmapTexture by merging an image with its mask. loadAsync, which AssetManager runs off
 * the rendering thread, reads both pixmaps and merges them with PixmapMerger. It leaves the result
 * as PixmapTextureData in the shared holder. loadSync, which runs on the rendering thread, builds
 * the texture from that data and applies Nearest filtering and ClampToEdge wrap. With one holder
 * per instance, one texture loads at a time.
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
import graphics.PixmapTexture;

public final class MaskedTextureLoader extends AsynchronousAssetLoader<PixmapTexture, MaskedTextureLoader.TextureParameters> {
    public final PixmapHolder holder = new PixmapHolder();

    public MaskedTextureLoader(InternalFileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle, TextureParameters parameter) {
        return null;
    }

    @Override
    public final void loadAsync(AssetManager assetManager, String fileName, FileHandle file, TextureParameters parameter) {
        PixmapHolder holder = this.holder;

        // imageName and maskName are read from the parameter, so a parameter with maskName set is
        // required, and maskName is resolved through this loader's resolver.
        Pixmap originPixmap = PixmapUtils.loadPixmap(file, parameter.imageName);
        Pixmap maskPixmap = PixmapUtils.loadPixmap(resolve(parameter.maskName), parameter.imageName);

        Pixmap pixmap = PixmapMerger.merge(originPixmap, maskPixmap);

        // A null format keeps the merged pixmap's own format, and no mipmaps are built.
        holder.pixmapData = new PixmapTextureData(pixmap, null, false, false);

        // The merged pixmap is kept while both sources are disposed, so the merge result must not
        // be either source.
        originPixmap.dispose();
        maskPixmap.dispose();
    }


    @Override
    public final PixmapTexture loadSync(AssetManager assetManager, String fileName, FileHandle file, TextureParameters parameter) {

        PixmapHolder data = holder;
        PixmapTexture texture;
        if (data == null) {
            texture = null;
        } else {
            texture = new PixmapTexture(data.pixmapData);
            if (parameter != null) {
                texture.setFilter(parameter.minFilter, parameter.magFilter);
                texture.setWrap(parameter.uWrap, parameter.vWrap);
            }
        }
        return texture;
    }

    public final static class TextureParameters extends AssetLoaderParameters<PixmapTexture> {
        public String imageName;
        public String maskName;

        /**
         * Filters and wrap are final, so every texture from this loader uses Nearest and
         * ClampToEdge.
         */
        public final Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
        public final Texture.TextureFilter magFilter = minFilter;
        public final Texture.TextureWrap uWrap = Texture.TextureWrap.ClampToEdge;
        public final Texture.TextureWrap vWrap = uWrap;

        public TextureParameters() {

        }
    }

    public final static class PixmapHolder {
        public PixmapTextureData pixmapData;
    }
}
