/*
 * A synchronous asset loader that makes a GlyphFont from the factory, style and text in its
 * parameter. The file name serves only as the asset's key and is never read.
 */
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.text.GlyphFont;
import font.TextPixmapFactory;
import font.TextStyle;

/** Loads a GlyphFont under its font name, drawn by the parameter's factory in its style. */
public final class FontFileLoader extends SynchronousAssetLoader<GlyphFont, FontFileLoader.Parameter> {
    public FontFileLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameter parameter) {
        // A font needs no other asset loaded first.
        return null;
    }

    @Override
    public GlyphFont load(AssetManager assetManager, String fileName, FileHandle file, Parameter parameter) {
        // A parameter is required, since its fields are read without a check; a null text is
        // passed on as an empty string.
        return new GlyphFont(parameter.factory, parameter.style, parameter.text != null ? parameter.text : "");
    }

    public static final class Parameter extends AssetLoaderParameters<GlyphFont> {
        public TextPixmapFactory factory;
        public TextStyle style;
        public String text;
    }
}
