/*
 * Loads a TMX map from an XML root the subclass has already parsed. parseMap stores that root in
 * the inherited field and then runs loadTiledMap with an image resolver that answers null for
 * every image path.
 */
package app.data;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A TMX loader whose subclasses parse the map file themselves. Levels are read for their tile
 * types and properties only, so no tile image is loaded.
 */
public abstract class BaseMapLoader extends TmxMapLoader {

	public BaseMapLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	protected TiledMap parseMap(XmlReader.Element root, TmxMapLoader.Parameters parameter, FileHandle tmxFile) {
		// root must be set first, because loadTiledMap reads the map from this field and not from
		// tmxFile.
		this.root = root;
		return loadTiledMap(tmxFile, parameter, imagePath -> null);
	}
}
