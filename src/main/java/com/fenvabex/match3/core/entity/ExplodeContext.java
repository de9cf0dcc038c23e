/*
 * Mutable settings for one explosion step: how many times to explode, which element or magic type
 * to create, a target cell, three related lists and several flags. reset puts every field it
 * touches back to a default so the same instance can serve again.
 */
package com.fenvabex.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;

public final class ExplodeContext {

    public int                          explodeTimes;

    public ElementType                  createElementType;
    public MagicType                    createMagicType;
    public GridPoint2                   moveTo;
    public ArrayList                    nearbyRelatedElements;
    public ArrayList                    magicRelatedElements;
    public ArrayList                    relatedMagics;
    public boolean                      forceExplode;
    public int                          chainLevel;
    public boolean                      boosterExplode;
    public boolean                      cannotNearbySelectChickElement;
    public boolean                      genTileWhenExplode;

    /**
     * The three lists must already be assigned, since reset clears them in place and never creates
     * them; anyone else holding those list references sees them emptied too.
     */
    public final void reset() {
        this.nearbyRelatedElements.clear();
        this.magicRelatedElements.clear();
        this.relatedMagics.clear();
        this.createElementType = null;
        this.createMagicType = null;
        this.moveTo = null;
        // explodeTimes goes back to 1, not 0, while chainLevel goes back to 0.
        this.explodeTimes = 1;
        this.chainLevel = 0;
        this.forceExplode = false;
        this.boosterExplode = false;
        this.cannotNearbySelectChickElement = false;
        this.genTileWhenExplode = false;
    }

    /**
     * Prints every field except chainLevel.
     */
    @Override
    public final String toString() {
        return "ExplodeContext{" +
                "explodeTimes=" + explodeTimes +
                ", createElementType=" + createElementType +
                ", createMagicType=" + createMagicType +
                ", moveTo=" + moveTo +
                ", nearbyRelatedElements=" + nearbyRelatedElements +
                ", magicRelatedElements=" + magicRelatedElements +
                ", relatedMagics=" + relatedMagics +
                ", forceExplode=" + forceExplode +
                ", boosterExplode=" + boosterExplode +
                ", cannotNearbySelectChickElement=" + cannotNearbySelectChickElement +
                ", genTileWhenExplode=" + genTileWhenExplode +
                '}';
    }
}
