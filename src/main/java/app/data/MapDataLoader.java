/*
 * Turns an encrypted Tiled map into a TiledMapDefinition that describes the board grid.
 * createDefinition loads the map through EncryptedTmxMapLoader and collects a table from tile id
 * to type name out of selected tile sets. It then reads the listed layers cell by cell and
 * regroups the results per grid point, so each position maps layer names to the type found there.
 * The loaded map, its size, layer names, properties and id table are also kept in public fields.
 */
package app.data;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.entities.TiledMapDefinition;
import match3.board.DefaultBoardScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 解析tmx文件数据
 */
public class MapDataLoader {
	
	public TiledMap tiledMap;
	public int mapWidth;
	public int mapHeight;
	public ArrayList layerNames;
	public HashMap mapProperties;
	public String fileName;
	/**
	 * Must be set, together with fileName, before createDefinition is called.
	 */
	public FileHandleResolver resolver;
	public HashMap tileTypes;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final TiledMapDefinition createDefinition() {
		// Only tile sets named elements, magics, numbers, drops and fences feed the id table.
		// Tiles without a type property are left out, and any of these tile sets that is absent is
		// skipped.
		HashMap tileTypes = new HashMap();
		TmxMapLoader.Parameters params = new TmxMapLoader.Parameters();
		tiledMap = new EncryptedTmxMapLoader(this.resolver).load(this.fileName, params);
		TiledMapTileSets tiledMapTileSets = tiledMap.getTileSets();
		ArrayList<String> tileTypeRefLayers = new ArrayList<String>();
		tileTypeRefLayers.add("elements");
		tileTypeRefLayers.add("magics");
		tileTypeRefLayers.add("numbers");
		tileTypeRefLayers.add("drops");
		tileTypeRefLayers.add("fences");
		if(tileTypeRefLayers.size() > 0){
			for(String ttrl:tileTypeRefLayers)
			{
				TiledMapTileSet set = tiledMapTileSets.getTileSet(ttrl);
				if(set == null)continue;
				Iterator<TiledMapTile> tileIt = set.iterator();
				while(tileIt.hasNext()){
					TiledMapTile tile = tileIt.next();
					MapProperties tileProp = tile.getProperties();
					Object typeObj = tileProp.get("type");
					if(typeObj != null){
						tileTypes.put(tile.getId(), typeObj.toString());
					}
				}
			}
		}
		this.tileTypes = tileTypes;

		// Board size comes from the elements layer, so that layer must exist as a tile layer. The
		// cast also requires this object to be a DefaultBoardScreen.
		mapWidth = ((TiledMapTileLayer) ((DefaultBoardScreen) this).tiledMap.getLayers().get("elements")).getWidth();
		mapHeight = ((TiledMapTileLayer) ((DefaultBoardScreen) this).tiledMap.getLayers().get("elements")).getHeight();

		TiledMapDefinition me = new TiledMapDefinition();
		me.setSizeX(mapWidth);
		me.setSizeY(mapHeight);

		// layer name
		ArrayList layerNames = new ArrayList();
		Iterator<MapLayer> layerIt = tiledMap.getLayers().iterator();
		while (layerIt.hasNext()) {
			MapLayer layer = (MapLayer) layerIt.next();
			layerNames.add(layer.getName());
		}
		this.layerNames = layerNames;

		// properties
		HashMap mapProperties = new HashMap();
		MapProperties properties = tiledMap.getProperties();
		Iterator<String> keys = properties.getKeys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Values are stored in their toString form, so numeric map properties arrive as
			// strings.
			String value = properties.get(key).toString();
			mapProperties.put(key, value);
		}
		this.mapProperties = mapProperties;

		me.setLayerNames(layerNames);
		me.setPropertyMap(mapProperties);

		// 解析地图中所有单元格的单元格类型, 放入数据 Map 中
		HashMap<GridPoint2, HashMap<String, String>> dataMap = null;
		ArrayList<String> cellTypeRefLayers = new ArrayList<String>();
		cellTypeRefLayers.add("elements");
		cellTypeRefLayers.add("magics");
		cellTypeRefLayers.add("locks");
		cellTypeRefLayers.add("frozens");
		cellTypeRefLayers.add("coverings");
		cellTypeRefLayers.add("hardFrozens");
		cellTypeRefLayers.add("tiles");
		cellTypeRefLayers.add("tiles2");
		cellTypeRefLayers.add("tiles3");
		cellTypeRefLayers.add("fences");
		cellTypeRefLayers.add("startPoints");
		cellTypeRefLayers.add("endPoints");
		cellTypeRefLayers.add("maps");
		cellTypeRefLayers.add("numbers");
		cellTypeRefLayers.add("conveyors");
		cellTypeRefLayers.add("conveyorStarts");
		cellTypeRefLayers.add("conveyorEnds");
		cellTypeRefLayers.add("drops");
		cellTypeRefLayers.add("jamDrops");
		cellTypeRefLayers.add("dropStarts");
		cellTypeRefLayers.add("dropEnds");
		cellTypeRefLayers.add("hidePortals");
		
		// Layers whose names begin with roads or pointSeeds are read as well, so numbered variants
		// need no fixed entry in the list.
		for (String layerName : (ArrayList<String>) this.layerNames) {
			if (layerName.startsWith("roads")) {
				cellTypeRefLayers.add(layerName);
			}
		}
		for (String layerName : (ArrayList<String>) this.layerNames) {
			if (layerName.startsWith("pointSeeds")) {
				cellTypeRefLayers.add(layerName);
			}
		}

		
		if (cellTypeRefLayers.size() > 0)
		{
			dataMap = new HashMap<GridPoint2, HashMap<String, String>>();
			HashMap<String, HashMap<GridPoint2, String>> tmpDataMap = new HashMap<String, HashMap<GridPoint2, String>>();
			for (String ctrl : cellTypeRefLayers) {
				// A listed layer that is missing from the map still gets an entry, but an empty
				// one.
				TiledMapTileLayer layer = (TiledMapTileLayer) tiledMap.getLayers().get(ctrl);
				HashMap<GridPoint2, String> tmpDataMap2 = new HashMap<GridPoint2, String>();
				if (layer != null) {
					for (int row = 0; row < mapHeight; row++) {
						for (int col = 0; col < mapWidth; col++) {
							String alias = null;
							if (this.tileTypes != null) {
								TiledMapTileLayer.Cell cell = layer.getCell(col, row);
								if (cell != null) {
									int id = cell.getTile().getId();
									alias = (String) this.tileTypes.get(id);
									if(alias == null){
										// Every occupied cell on a read layer must hold a tile
										// from one of the typed tile sets. Any other id stops
										// loading with this exception.
										throw new IllegalStateException("id =" + id + " not defined!");
									}
								}
							}
							if(alias != null){
								tmpDataMap2.put(new GridPoint2(col, row), alias);
							}
						}
					}
				}
				tmpDataMap.put(ctrl, tmpDataMap2);
			}
			
			// Regroups the data per position. If cell (2,3) holds type red on elements and lock on
			// locks, dataMap gets (2,3) → {elements=red, locks=lock}. Every grid point receives a
			// map, and that map is empty when no layer has a tile there.
			for (int row = 0; row < mapHeight; row++) {
				for (int col = 0; col < mapWidth; col++) {
					GridPoint2 gridPoint = new GridPoint2(col, row);
					HashMap<String, String> tmpDataMap2 = new HashMap<String, String>();
					for (String ctrl : cellTypeRefLayers){
						Map<GridPoint2, String> tmpDataMap3 = tmpDataMap.get(ctrl);
						if(tmpDataMap3 != null){
							String cellType = tmpDataMap3.get(gridPoint);
							if(cellType != null){
								tmpDataMap2.put(ctrl, cellType);
							}
						}
					}
					dataMap.put(gridPoint, tmpDataMap2);
				}
			}
			
		}
		
		me.setDataMap(dataMap);
		// Only tile-layer data is produced; the image and object layer maps are left null.
		me.setImageLayerDataMap(null);
		me.setObjectLayerDataMap(null);

		return me;
	}

}
