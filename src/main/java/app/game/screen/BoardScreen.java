/*
 * Sets up a match-3 board that adds a layer of hidden objects read from the level data, along with
 * the move finder, spawner and input controller that the base board requests through its create
 * overrides. initUI scans every grid cell for "maps" and "numbers" entries, places an actor at 76
 * pixels per cell for each match and groups their positions by key. It then sizes the actor that
 * findTileOfType returns for each key to span that key's cells and gives it the type's image. The
 * finished group is centred in boardGroup, and its position map is shared with the level state as
 * hiddenObjects. The input controller is a ShowPopupAction, which later adds a RevealHiddenObjects
 * handler that refers back to this screen.
 */
package app.game.screen;

import app.board.PointOrActivityComparator;
import app.board.TileBoard;
import app.board.TileGroup;
import app.board.TileSpawner;

import app.board2.HiddenObjectActor;
import com.fenvabex.screens.GameScreen;
import app.board2.LevelState2;

import app.booster.ComboResolver;

import app.core.GameContext;

import game.board.JamBoard;

import app.match3.ai.CoveredBonusScorer;
import app.match3.ai.MoveFinder;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fenvabex.match3.core.enums.HiddenObjectType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BoardScreen extends JamBoard {
    /**
     * Null until initUI assigns the built group.
     */
    public TileGroup hiddenObjectGroup;

    @Override
    public final void createMatchFinder() {
        LevelState2 level = state;
        ComboResolver comboResolver = level.comboResolver;
        CoveredBonusScorer coveredBonusScorer = new CoveredBonusScorer(level);
        // The scorer's totalCells is filled from countCoveredCells before the MoveFinder receives
        // it together with the level's combo resolver.
        coveredBonusScorer.totalCells = coveredBonusScorer.countCoveredCells();
        matchFinder = new MoveFinder(comboResolver, coveredBonusScorer);
    }

    @Override
    public final TileBoard createSpawner() {
        return new TileSpawner(this);
    }

    /**
     * The hidden-object group is built and stored in level.hiddenObjects above the floor, before
     * the conveyor and tile layers and the elements are set up.
     */
    @Override
    public final void initUI() {
        createScrollLayout();
        addElementLayer();
        TileGroup tileGroup = new TileGroup();
        tileGroup.positionsByType = new HashMap();
        tileGroup.tileCache = new HashMap();
        tileGroup.game = this;
        LevelState2 level = state;
        tileGroup.level = level;
        tileGroup.tilesByPosition = new HashMap();
        // The data map must hold an entry for every cell within width and height, because data.get
        // is called on it without a null check.
        for(int row = 0; row < tileGroup.level.height; ++row) {
            for(int col = 0; col < tileGroup.level.width; ++col) {
                Map dataMap = tileGroup.level.levelData.getDataMap();
                GridPoint2 cell = new GridPoint2(col, row);
                Map data = (Map)dataMap.get(cell);
                String mapType = (String)data.get("maps");
                String key = (String)data.get("numbers");
                HiddenObjectActor hiddenObjectActor = null;
                // Only cells with both a "maps" type and a "numbers" key get an actor, at 76
                // pixels per cell, so cell (2,3) lands at x 152, y 228; it starts with the blank
                // texture.
                if(mapType != null && key != null) {
                    HiddenObjectType hiddenObjectType = HiddenObjectType.getHiddenObjectType(mapType);
                    hiddenObjectActor = new HiddenObjectActor();
                    hiddenObjectActor.gridX = col;
                    hiddenObjectActor.gridY = row;
                    hiddenObjectActor.type = hiddenObjectType;
                    hiddenObjectActor.board = tileGroup.game;
                    hiddenObjectActor.setX(((float)(76 * col)));
                    hiddenObjectActor.setY(((float)(76 * row)));
                    GameContext gameContext = GameContext.getInstance();
                    hiddenObjectActor.region = gameContext.assets.getTexture(HiddenObjectActor.BLANK_IMAGE_NAME);
                    hiddenObjectActor.key = key;
                }
                if(hiddenObjectActor != null) {
                    GridPoint2 position = new GridPoint2(col, row);
                    tileGroup.tilesByPosition.put(position, hiddenObjectActor);
                    tileGroup.addActor(hiddenObjectActor);
                    String actorKey = hiddenObjectActor.key;
                    HashMap positionsByType = tileGroup.positionsByType;
                    // Positions are grouped by key, and the list is created on the key's first
                    // occurrence.
                    Object positions = positionsByType.get(actorKey);
                    if(positions == null) {
                        positions = new ArrayList();
                        positionsByType.put(hiddenObjectActor.key, positions);
                    }
                    ((List)positions).add(position);
                }
            }
        }
        tileGroup.setSize(((float)(76 * tileGroup.level.width)), ((float)(76 * tileGroup.level.height)));
        tileGroup.setTouchable(Touchable.disabled);
        HashMap positionsByType = tileGroup.positionsByType;
        // Each key's span runs from its first to its last position after sorting; first (2,3) and
        // last (4,5) give 3 by 3 cells.
        for(Object typeKey: positionsByType.keySet()) {
            Object positions = positionsByType.get(((String)typeKey));
            if(((List)positions) != null && ((List)positions).size() > 0) {
                Collections.sort(((List)positions), new PointOrActivityComparator(0));
                GridPoint2 first = (GridPoint2)((List)positions).get(0);
                GridPoint2 last = (GridPoint2)((List)positions).get(((List)positions).size() - 1);
                GridPoint2 size = new GridPoint2(0, 0);
                size.x = last.x - first.x + 1;
                size.y = last.y - first.y + 1;
                tileGroup.tileCache.put(((String)typeKey), size);
            }
        }
        // For each key, the actor chosen by findTileOfType becomes active, takes the type's image
        // and is sized to the span, so 3 by 3 cells become 228 by 228 pixels.
        for(Object typeKey: tileGroup.positionsByType.keySet()) {
            HiddenObjectActor hiddenObjectActor = tileGroup.findTileOfType(((String)typeKey));
            GridPoint2 size = (GridPoint2)tileGroup.tileCache.get(((String)typeKey));
            float width = (float)(76 * size.x);
            float height = (float)(76 * size.y);
            hiddenObjectActor.active = true;
            GameContext gameContext = GameContext.getInstance();
            hiddenObjectActor.region = gameContext.assets.getTexture(hiddenObjectActor.type.imageName);
            hiddenObjectActor.setSize(width, height);
        }
        tileGroup.setTransform(false);
        tileGroup.setTouchable(Touchable.disabled);
        tileGroup.setSize(((float)(76 * tileGroup.level.width)), ((float)(76 * tileGroup.level.height)));
        this.hiddenObjectGroup = tileGroup;
        // Centres the group by offsetting half the size difference; a board 760 wide and an
        // 8-column group 608 wide give x = 76.
        tileGroup.setPosition(this.boardGroup.getWidth() / 2f - this.hiddenObjectGroup.getWidth() / 2f, this.boardGroup.getHeight() / 2f - this.hiddenObjectGroup.getHeight() / 2f);
        this.boardGroup.addActor(this.hiddenObjectGroup);
        // The level and the group now hold the same map object, so an entry changed through either
        // reference is seen by both.
        level.hiddenObjects = this.hiddenObjectGroup.tilesByPosition;
        addConveyorLayer();
        addGridLayer();
        initElements2();
        addFenceLayer();
        addDropPortalLayer();
        addDropFlowLayer();
        addPointSeedLayer();
        focusCamera();
    }

    @Override
    public final void createInputController() {
        // Passing this screen lets ShowPopupAction cast its board view back to BoardScreen.
        this.inputController = new ShowPopupAction(this);
    }

    public BoardScreen(GameScreen handler) {
        super(handler);
    }
}
