/*
 * Loads an ActionDefine asset synchronously from an XML file. The file text is parsed with
 * XmlReader, and the root element is handed to ActionReader.read with 0. The name given in the
 * load parameters is then attached to the result. No other asset has to be loaded first.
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
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.entity.ActionDefine;

import game.factory.ActionReader;

public final class ActionLoader extends SynchronousAssetLoader<ActionDefine, ActionLoader.ActionLoaderParameters> {

    public ActionLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle, ActionLoaderParameters parameter) {
        // A null dependency list tells AssetManager there is nothing to load before this asset.
        Array<AssetDescriptor> array = null;
        return array;
    }

    @Override
    public final ActionDefine load(AssetManager assetManager, String fileName, FileHandle file, ActionLoaderParameters parameter) {
        ActionDefine actionDefine = null;
        // Any read exception is logged with the file name and the loader returns null instead of
        // throwing. Without load parameters the action has no name.
        try {
            String text = file.readString();
            XmlReader.Element root = new XmlReader().parse(text);
            actionDefine = ActionReader.read(root, 0);
            actionDefine.name = parameter != null ? parameter.name : null;
        } catch (Exception e) {
            // The message holds the file name and the exception text, and the exception itself is
            // passed along for its stack trace.
            Gdx.app.error("ActionLoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
            actionDefine = null;
        }
        return actionDefine;
    }

    static public final class ActionLoaderParameters extends AssetLoaderParameters<ActionDefine> {
        /**
         * Copied onto ActionDefine.name by load; leaving it null leaves the action unnamed.
         */
        public String name;
    }
}
