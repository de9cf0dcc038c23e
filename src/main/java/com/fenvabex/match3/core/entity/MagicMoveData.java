/*
 * Records one magic move: the origin pair, the magic type and the elements it hits. Either
 * constructor leaves magicType null until setMagicType is called.
 */
package com.fenvabex.match3.core.entity;

import app.board2.GameElement;

import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;

public final class MagicMoveData {
    public ElementPair origin;
    public MagicType magicType;
    public List<GameElement> targets;

    public MagicMoveData() {
    }

 public final void setMagicType(MagicType magicType) {
  this.magicType = magicType;
 }

    /**
     * The raw ArrayList is taken unchecked, so elements that are not GameElement only fail when
     * targets is read.
     */
    public MagicMoveData(ElementPair elementPair, ArrayList gameElements) {
        // The list is stored as passed, so later changes by the caller show through targets.
        this.origin = elementPair;
        this.targets = gameElements;
    }
}
