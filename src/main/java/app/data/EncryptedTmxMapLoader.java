/*
 * Loads a Tiled map from a companion .bat file instead of the .tmx path it is given. It restores
 * the XML text by XOR-ing every byte with the hash of GameContext.encryptionKey, then hands the
 * text to the inherited parser.
 */
package app.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import app.core.GameContext;

public final class EncryptedTmxMapLoader extends BaseMapLoader {

	public EncryptedTmxMapLoader(FileHandleResolver resolver){
		super(resolver);
	}

	@Override
	public final TiledMap load(String fileName, TmxMapLoader.Parameters parameter){
		fileName = fileName.replace(".tmx", ".bat");
		final FileHandle tmxFile = resolve(fileName);
		final String key = GameContext.encryptionKey;
		String xmlStr;
		try {
			byte[] bytes = tmxFile.readBytes();
			for (int i = 0; i < bytes.length; i++) {
				// The compound assignment narrows the result to a byte, so only the low eight bits
				// of the hash affect each byte.
				bytes[i] ^= key.hashCode();
			}
			xmlStr = new String(bytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			Gdx.app.log("StringEncoder", "decodeToString()- error,file=" + tmxFile, e);
			// On a read failure the text stays null and is still passed on to xml.parse.
			xmlStr = null;
		}
		root = xml.parse(xmlStr);
		return parseMap(root, parameter, tmxFile);
	}

}
