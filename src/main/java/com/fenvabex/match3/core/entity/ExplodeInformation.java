/*
 * Mutable record of one match: whether it was auto, the two elements and their grid points, the
 * matched element lists, one-time explode elements, matched fences and animation elements. Every
 * list field except animationElements starts null until assigned.
 */
package com.fenvabex.match3.core.entity;

import app.board2.Fence;
import app.board2.GameElement;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;

public final class ExplodeInformation {

    public boolean auto;

    public GameElement firstElement;
    public GameElement secondElement;

    public GridPoint2 firstGridPoint;
    public GridPoint2 secondGridPoint;

    public List<List<GameElement>> currMatchElements;
    public List<GameElement> currMatchElementsInFlat;
    public List<GameElement> oneTimeExplodeElements;
    public List<Fence> currMatchFences;

    /**
     * The final reference cannot be replaced but the list itself can still be changed; as a raw
     * ArrayList it accepts objects of any type.
     */
    public final ArrayList animationElements = new ArrayList<>();

    @Override
    public final String toString() {
        return "ExplodeInformation{" +
                "auto=" + auto +
                ", firstElement=" + firstElement +
                ", secondElement=" + secondElement +
                ", firstGridPoint=" + firstGridPoint +
                ", secondGridPoint=" + secondGridPoint +
                ", currMatchElements=" + currMatchElements +
                ", currMatchElementsInFlat=" + currMatchElementsInFlat +
                ", oneTimeExplodeElements=" + oneTimeExplodeElements +
                ", currMatchFences=" + currMatchFences +
                ", animationElements=" + animationElements +
                '}';
    }
}
