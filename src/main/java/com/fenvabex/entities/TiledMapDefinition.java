/*
 * A mutable holder filled through its setters. getLayerValue and setLayerValue both reach into
 * dataMap, which must be set before either is called.
 */
package com.fenvabex.entities;

import com.badlogic.gdx.math.GridPoint2;

import java.util.List;
import java.util.Map;

/**
 * What MapDataLoader reads out of a level's TMX map: its size, layer names, map properties and
 * the tile type of every cell, keyed by position and then by layer name.
 */
public class TiledMapDefinition {
    private int sizeX;
    private int sizeY;
    private List<String> layerNames;
    private Map<String, String> propertyMap;
    /**
     * GridPoint2 compares by x and y, so a fresh point built from the same coordinates finds the
     * entry.
     */
    private Map<GridPoint2, Map<String, String>> dataMap;
    /**
     * Only setters exist for this field and for objectLayerDataMap; this class never reads either
     * back.
     */
    private Map imageLayerDataMap;
    private Map objectLayerDataMap;

    public int getSizeX() {
        return sizeX;
    }

    public void setSizeX(int sizeX) {
        this.sizeX = sizeX;
    }

    public int getSizeY() {
        return sizeY;
    }

    public void setSizeY(int sizeY) {
        this.sizeY = sizeY;
    }

    public List<String> getLayerNames() {
        return layerNames;
    }

    public void setLayerNames(List<String> layerNames) {
        this.layerNames = layerNames;
    }

    public Map<String, String> getPropertyMap() {
        return propertyMap;
    }

    public void setPropertyMap(Map<String, String> propertyMap) {
        this.propertyMap = propertyMap;
    }

    public Map<GridPoint2, Map<String, String>> getDataMap() {
        return dataMap;
    }

    @SuppressWarnings("unchecked")
    public void setDataMap(Map dataMap) {
        this.dataMap = dataMap;
    }

    public void setImageLayerDataMap(Map imageLayerDataMap) {
        this.imageLayerDataMap = imageLayerDataMap;
    }

    public void setObjectLayerDataMap(Map objectLayerDataMap) {
        this.objectLayerDataMap = objectLayerDataMap;
    }

    /** The type on a layer at a cell, or null where the layer has no tile there. */
    public String getLayerValue(int x, int y, String layer) {
        Map<String, String> cell = dataMap.get(new GridPoint2(x, y));
        // A missing cell and a missing layer both give null, for example a layer that has no tile
        // at (0,0).
        return cell == null ? null : cell.get(layer);
    }

    public void setLayerValue(int x, int y, String layer, String value) {
        // The cell must already have its map. A cell that is not in dataMap throws a
        // NullPointerException, and no new map is created.
        dataMap.get(new GridPoint2(x, y)).put(layer, value);
    }
}
