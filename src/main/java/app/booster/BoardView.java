/*
 * Builds and drives the on-screen match-3 board for one level. The constructor calls initUI, which
 * stacks floor, conveyor, element, fence, portal, flow and seed layers inside a clipped scroll
 * pane; it then wires the controllers and runs a one-time pass over the placed elements. The view
 * and its controllers share the screen's LevelState2, and three layers hand their own map or list
 * to that state rather than a copy. During play, act shows idle hints, swapElements and
 * dropElements2 change the board, checkLevelResult judges win or loss, and the camera methods move
 * boardGroup between camera targets.
 */
package app.booster;

import androidx.appcompat.widget.ScreenConfig;
import com.android.billingclient.api.HandlerChain;
import com.android.billingclient.api.ValueHolder;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.fenvabex.match3.core.entity.CameraTarget;
import com.fenvabex.match3.core.entity.Grid;
import com.fenvabex.match3.core.entity.IntRect;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.MagicMoveData;
import com.fenvabex.match3.core.entity.MoveFlow;
import com.fenvabex.match3.core.enums.Direction;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.FenceType;
import com.fenvabex.match3.core.enums.JudgeResult;
import com.fenvabex.match3.help.HelpContainer;
import com.fenvabex.screens.GameScreen;
import com.google.android.gms.measurement.internal.BringForwardRunnable;

import app.anim.AppUtils;
import app.spine.SpineActor;
import app.config.AutoPlayHandler;
import app.config.AutoplayConfig;
import app.barrier.LinkedElement;
import app.barrier.SpecialElement;
import app.barrier.UnionBarrier;
import game.controller.BoardShuffler;
import game.controller.ExplodeFlowController;
import game.controller.ExplodeInfoBuilder;
import game.controller.FallManager;
import game.controller.GameHolder2;
import game.controller.HelpController;
import game.controller.ModelHolder;
import game.controller.RewardListener;
import app.board2.BlankTile;
import app.board2.LevelState2;
import app.board2.DeferredAction;
import app.board2.Fence;
import app.board2.GameElement;
import app.board2.NoMoreMovesAction;
import app.board2.NoMoreMovesFiveAction;
import app.board2.NoMoreMovesTenAction;
import app.board2.NoMoreMovesThreeAction;
import game.dialog.SupplyDialog;
import app.board.element.ElementFactory;
import app.match3.ai.MoveFinder;
import app.match3.ai.ScoringBase;
import app.board.DropAnimator;
import app.board.ElementGroup;
import app.board.ElementLayerGroup;
import app.board.OverlayActor;
import app.board.SeedPointerGroup;
import app.board.SlotMap;
import app.board.TileLayer;
import match3.board.MatchFinder;
import app.core.GameContext;
import app.game.roles.CallbackRunnable;
import app.game.roles.DispatchRunnable;
import task.ElementRunnable;
import app.util.ActorLayout;
import app.util.Logger;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BoardView extends Group {

    /**
     * Side of one grid cell in pixels. Every board layer is width*76 by height*76, and cell (x, y)
     * has its lower-left corner at (x*76, y*76).
     */
    private static final float BLOCK_SIZE = 76.0F;

    public final GameScreen screen;
    /**
     * The screen's levelData object itself, shared with every controller and layer created here.
     */
    public final LevelState2 state;
    public final BoardShuffler matchController;
    /**
     * Built by createMatchFinder and queried by act for the idle hint.
     */
    public MoveFinder matchFinder;

    public final GameHolder2 animationController;

    public ScrollPane scrollPane;
    public ElementLayerGroup gridLayer;
    public ElementGroup fenceLayer;
    public DropAnimator dropFlowLayer;
    public TileLayer conveyorLayer;
    public OverlayActor elementLayer;
    public SeedPointerGroup pointSeedLayer;
    public SlotMap dropPortalLayer;
    public Group boardGroup;
    public ExplodeFlowController inputController;
    public ExplodeInfoBuilder swapController;
    public FallManager dropController;
    /**
     * Created in the constructor; checkLevelResult calls its beginReward or continueReward.
     */
    public final RewardListener levelEndController;
    public final HelpController explodeController;
    public final ModelHolder moveController;
    /**
     * Set while a shake action runs so shakeContainer does not start a second one; the action's
     * closing runnable clears it.
     */
    public boolean shaking;

    /**
     * initUI runs first because the init pass below reads state.cells, which initElements2 fills.
     * The controllers are then created and given this view and the shared state.
     */
    public BoardView(GameScreen screen) {
        this.screen = screen;
        LevelState2 gameState = screen.levelData;
        this.state = gameState;
        initUI();

        createInputController();
        createSwapController();
        RewardListener levelEnd = new RewardListener();
        levelEnd.screen = this;
        levelEnd.board = gameState;
        levelEndController = levelEnd;
        createDropController();
        // The shuffler receives fresh empty maps and lists for its working data, plus this view
        // and the shared state.
        BoardShuffler shuffler = new BoardShuffler();
        shuffler.elementsByPoint = new HashMap<>();
        shuffler.movableElements = new ArrayList<>();
        shuffler.freePoints = new ArrayList<>();
        shuffler.gameScreen = this;
        shuffler.board = gameState;
        shuffler.movedElements = new HashMap<>();
        shuffler.originalPositions = new HashMap<>();
        matchController = shuffler;

        GameHolder2 holder = new GameHolder2();
        holder.screen = this;
        holder.model = gameState;
        animationController = holder;
        HelpController help = new HelpController();
        help.screen = this;
        help.model = gameState;
        explodeController = help;
        ModelHolder modelHolder = new ModelHolder();
        modelHolder.model = gameState;
        moveController = modelHolder;
        createMatchFinder();

        {
             // This pass needs state.cells, which initElements2 filled during initUI.
             MatchFinder finder = new MatchFinder();
             finder.board = gameState;
             LevelState2 state = finder.board;
             // Gives each placed element its onInit call in row-major order, starting at row y = 0
             // and skipping empty cells.
             for (int y = 0; y < state.height; y++) {
                 for (int x = 0; x < state.width; x++) {
                     GameElement el = LevelState2.getCellAt(state.cells, x, y);
                     if (el == null) {
                         continue;
                     }
                     el.onInit();
                 }
             }
             finder.placeSpecialPiece(LinkedElement.class);
             finder.placeSpecialPiece(SpecialElement.class);
             // Collect connected union barriers into groups and number each group
             HashSet<GameElement> visited = new HashSet<>();
             ArrayList<List<UnionBarrier>> groups = new ArrayList<>();
             for (int y = 0; y < state.height; y++) {
                 for (int x = 0; x < state.width; x++) {
                     GameElement el = LevelState2.getCellAt(state.cells, x, y);
                     if (el == null) {
                         continue;
                     }
                     // A barrier already in visited was swept into an earlier group by
                     // collectConnected. So each barrier is grouped only once, and each group is
                     // built from its first barrier in row-major scan order.
                     if (el instanceof UnionBarrier) {
                         if (visited.contains(el)) {
                             continue;
                         }
                         visited.add(el);
                         UnionBarrier barrier = (UnionBarrier) el;
                         List<UnionBarrier> group = null;
                         for (List<UnionBarrier> g : groups) {
                             if (g.contains(el)) {
                                 group = g;
                                 break;
                             }
                         }
                         if (group == null) {
                             ArrayList<UnionBarrier> connected = new ArrayList<>();
                             connected.add(barrier);
                             finder.collectConnected(connected, barrier);
                             group = connected;
                             groups.add(group);
                             visited.addAll(group);
                         }
                     }
                 }
             }
            // Tags are one-based decimal strings in discovery order. For example, groups first met
            // at (1,0) and (4,3) get "1" and "2".
            if (groups.size() > 0) {
                for (int i = 0; i < groups.size(); i++) {
                    List<UnionBarrier> group = groups.get(i);
                    for (UnionBarrier barrier : group) {
                        barrier.groupTag = (i+1)+"";
                    }
                }
            }
        }
    }

    /**
     * Only levels with a pointSeeds1 layer get this overlay. It is sized to the whole world and
     * added to this view rather than to boardGroup, so moving boardGroup does not move it, and it
     * takes no touches.
     */
    public final void addPointSeedLayer() {
        LevelState2 state = this.state;
        LevelDataDefinition levelData = state.levelData;
        if (levelData.hasLayer("pointSeeds1")) {
            SeedPointerGroup actor = new SeedPointerGroup();
            actor.context = this;
            actor.board = state;
            actor.setSize(ScreenConfig.worldWidth, ScreenConfig.worldHeight);
            actor.setTouchable(Touchable.disabled);
            actor.setTransform(false);
            this.pointSeedLayer = actor;
            addActor(actor);
            ActorLayout.centerInParent(pointSeedLayer);
        }
    }

    /**
     * Needs both the dropStarts and the dropEnds layers; otherwise dropPortalLayer stays null.
     * Markers are keyed "x,y" (start) and "x,y,end" (end) in actorMap for refreshDropPortalVisibility.
     */
    public final void addDropPortalLayer() {
        LevelState2 state = this.state;
        LevelDataDefinition levelData = state.levelData;
        if (!levelData.hasLayer("dropStarts") || !levelData.hasLayer("dropEnds")) {
            return;
        }
        SlotMap actor = new SlotMap();
        actor.board = state;
        actor.setSize(BLOCK_SIZE * state.width, BLOCK_SIZE * state.height);
        actor.setTransform(false);
        actor.setTouchable(Touchable.disabled);
        actor.actorMap = new HashMap<>();
        // The first pass places start markers and the second places end markers. A cell with any
        // hidePortals value, even an empty one, gets neither, and a missing drops value counts as
        // DOWN.
        for (int i = 0; i < state.height; i++) {
            for (int j = 0; j < state.width; j++) {
                String dropStarts = levelData.getLayerValue(j, i, "dropStarts");
                String hidePortals = levelData.getLayerValue(j, i, "hidePortals");
                if (dropStarts != null && !"".equals(dropStarts) && hidePortals == null) {
                    Actor child = GameContext.getInstance().assets.createImage("game/dropStart");
                    // Markers are 86 by 76, ten pixels wider than a cell, and rotate about their
                    // centre.
                    child.setSize(BLOCK_SIZE + 10, BLOCK_SIZE);
                    child.setOrigin(Align.center);
                    float x = (j * BLOCK_SIZE) + (BLOCK_SIZE / 2);
                    float y = (i * BLOCK_SIZE) + (BLOCK_SIZE / 2);
                    String drops = actor.board.levelData.getLayerValue(j, i, "drops");
                    if (drops == null) {
                        drops = "DOWN";
                    }
                    // A start marker is nudged 10 pixels along the drop direction. For example, a
                    // DOWN start at (2,5) sits at (190, 408) instead of (190, 418). An
                    // unrecognised direction keeps rotation 0 and gets no nudge.
                    float rotation = 0;
                    if ("UP".equals(drops)) {
                        rotation = 180;
                        y += 10;
                    } else if ("DOWN".equals(drops)) {
                        rotation = 0;
                        y -= 10;
                    } else if ("LEFT".equals(drops)) {
                        rotation = -90;
                        x -= 10;
                    } else if ("RIGHT".equals(drops)) {
                        rotation = 90;
                        x += 10;
                    }
                    child.setPosition(x, y, Align.center);
                    child.setRotation(rotation);
                    actor.addActor(child);
                    actor.actorMap.put(j + "," + i, child);
                }
            }
        }
        for (int i = 0; i < state.height; i++) {
            for (int j = 0; j < state.width; j++) {
                String dropEnds = state.levelData.getLayerValue(j, i, "dropEnds");
                String hidePortals = state.levelData.getLayerValue(j, i, "hidePortals");
                if (dropEnds != null && !"".equals(dropEnds) && hidePortals == null) {
                    Actor child = GameContext.getInstance().assets.createImage("game/dropEnd");
                    child.setSize(BLOCK_SIZE + 10, BLOCK_SIZE);
                    child.setOrigin(Align.center);
                    float x = (j * BLOCK_SIZE) + (BLOCK_SIZE / 2);
                    float y = (i * BLOCK_SIZE) + (BLOCK_SIZE / 2);
                    String drops = actor.board.levelData.getLayerValue(j, i, "drops");
                    if (drops == null) {
                        drops = "DOWN";
                    }
                    // End markers are nudged the other way, 10 pixels against the drop direction:
                    // a DOWN end at (2,0) sits at (190, 48).
                    float rotation = 0;
                    if ("UP".equals(drops)) {
                        rotation = 180;
                        y -= 10;
                    } else if ("DOWN".equals(drops)) {
                        rotation = 0;
                        y += 10;
                    } else if ("LEFT".equals(drops)) {
                        rotation = -90;
                        x += 10;
                    } else if ("RIGHT".equals(drops)) {
                        rotation = 90;
                        x -= 10;
                    }
                    child.setPosition(x, y, Align.center);
                    child.setRotation(rotation);
                    actor.addActor(child);
                    actor.actorMap.put(j + "," + i + ",end", child);
                }
            }
        }
        dropPortalLayer = actor;
        // This layer and boardGroup are both width*76 by height*76, so the centring offset here is
        // zero; the same holds for the other board layers.
        dropPortalLayer.setPosition(boardGroup.getWidth() / 2 - dropPortalLayer.getWidth() / 2, boardGroup.getHeight() / 2 - dropPortalLayer.getHeight() / 2);
        boardGroup.addActor(dropPortalLayer);
    }

    public void createMatchFinder() {
        // The finder shares the model's comboResolver and scores with a ScoringBase over this same
        // state.
        matchFinder = new MoveFinder(state.comboResolver, new ScoringBase(state));
    }

    /**
     * Fixes this view at 720 by 1280 and puts the board in a 693.12 square scroll pane with
     * scrolling disabled on both axes. The pane therefore only clips, and boardGroup is moved by
     * setting its position. The pane is centred on (360, 480), so its lower-left corner lands at
     * (13.44, 133.44).
     */
    public final void createScrollLayout() {
        setSize(720.0F, 1280.0F);
        boardGroup = new Group();
        boardGroup.setSize(state.width * BLOCK_SIZE, state.height * BLOCK_SIZE);
        boardGroup.setTransform(false);

        Group paddedContent = new Group();
        paddedContent.setSize(693.12f, 693.12f);

        scrollPane = new ScrollPane(paddedContent);
        scrollPane.setScrollingDisabled(true, true);
        scrollPane.setSize(paddedContent.getWidth(), paddedContent.getHeight());
        scrollPane.setSmoothScrolling(false);

        Actor root = scrollPane;
        root.setPosition(360.0F - root.getWidth() / 2, 480.0F - scrollPane.getHeight() / 2);
        addActor(scrollPane);
        // boardGroup starts at (0,0) in the padded content; focusCamera later positions it so the
        // camera target sits at the pane's centre.
        paddedContent.addActor(boardGroup);
    }

    public void createInputController() {
        inputController = new ExplodeFlowController(this);
    }

    /**
     * Builds one BLOCK_SIZE tile per conveyor cell from model.conveyorMap, whose a field maps
     * GridPoint2 keys to MoveFlow values. A level without a conveyors layer gets no layer, and
     * conveyorLayer stays null.
     */
    public void addConveyorLayer() {
        LevelState2 model = this.state;
        LevelDataDefinition levelData = model.levelData;
        if (!levelData.hasLayer("conveyors")) {
            return;
        }
        TileLayer tileLayer = new TileLayer();
        new ArrayList<>();
        tileLayer.tileMap = new HashMap<String, Actor>();
        tileLayer.board = model;
        ValueHolder conveyors = model.conveyorMap;

        tileLayer.setSize(model.width * BLOCK_SIZE, model.height * BLOCK_SIZE);
        tileLayer.setTransform(false);

        if (conveyors != null && ((Map) conveyors.a).size() > 0) {
            for (GridPoint2 srcPoint : (Set<GridPoint2>) ((Map) conveyors.a).keySet()) {
                String model3 = null;
                boolean flip = false;
                float rotation = 0;

                // flow is the cell's own entry; toFlow is the first entry, in key-set order, whose
                // point equals this cell. The pair chooses the image: matching directions give the
                // straight flowRight piece, a turn gives flowRightDown, and anything else gives
                // flowThrough.
                MoveFlow flow = (MoveFlow) ((Map) tileLayer.board.conveyorMap.a).get(srcPoint);
                MoveFlow toFlow = null;
                for (GridPoint2 point : (Set<GridPoint2>) ((Map) tileLayer.board.conveyorMap.a).keySet()) {
                    MoveFlow next = (MoveFlow) ((Map) tileLayer.board.conveyorMap.a).get(point);
                    if (next.point.x == srcPoint.x && next.point.y == srcPoint.y) {
                        toFlow = next;
                        break;
                    }
                }
                // B_ variants count as the plain direction. Example: flow RIGHT with toFlow UP
                // gives flowRightDown at 90 degrees, while toFlow DOWN gives the same image at 90
                // degrees with its first flip flag set.
                if ("UP".equals(flow.direction) || "B_UP".equals(flow.direction)) {
                    if ("UP".equals(toFlow.direction) || "B_UP".equals(toFlow.direction)) {
                        model3 = "game/flowRight";
                        rotation = 90;
                    } else if ("LEFT".equals(toFlow.direction) || "B_LEFT".equals(toFlow.direction)) {
                        model3 = "game/flowRightDown";
                        rotation = 180;
                    } else if ("RIGHT".equals(toFlow.direction) || "B_RIGHT".equals(toFlow.direction)) {
                        model3 = "game/flowRightDown";
                        flip = true;
                        rotation = 180;
                    } else {
                        model3 = "game/flowThrough";
                        rotation = 0;
                    }
                } else if ("DOWN".equals(flow.direction) || "B_DOWN".equals(flow.direction)) {
                    if ("DOWN".equals(toFlow.direction) || "B_DOWN".equals(toFlow.direction)) {
                        model3 = "game/flowRight";
                        rotation = 270;
                    } else if ("LEFT".equals(toFlow.direction) || "B_LEFT".equals(toFlow.direction)) {
                        model3 = "game/flowRightDown";
                        flip = true;
                        rotation = 0;
                    } else if ("RIGHT".equals(toFlow.direction) || "B_RIGHT".equals(toFlow.direction)) {
                        model3 = "game/flowRightDown";
                        rotation = 0;
                    } else {
                        model3 = "game/flowThrough";
                        rotation = 0;
                    }
                } else if ("LEFT".equals(flow.direction) || "B_LEFT".equals(flow.direction)) {
                    if ("LEFT".equals(toFlow.direction) || "B_LEFT".equals(toFlow.direction)) {
                        model3 = "game/flowRight";
                        rotation = 180;
                    } else if ("UP".equals(toFlow.direction) || "B_UP".equals(toFlow.direction)) {
                        model3 = "game/flowRightDown";
                        rotation = 270;
                        flip = true;
                    } else if ("DOWN".equals(toFlow.direction) || "B_DOWN".equals(toFlow.direction)) {
                        model3 = "game/flowRightDown";
                        rotation = 270;
                    } else {
                        model3 = "game/flowThrough";
                        rotation = 0;
                    }
                } else if ("RIGHT".equals(flow.direction) || "B_RIGHT".equals(flow.direction)) {
                    if ("RIGHT".equals(toFlow.direction) || "B_RIGHT".equals(toFlow.direction)) {
                        model3 = "game/flowRight";
                        rotation = 0;
                    } else if ("UP".equals(toFlow.direction) || "B_UP".equals(toFlow.direction)) {
                        model3 = "game/flowRightDown";
                        rotation = 90;
                    } else if ("DOWN".equals(toFlow.direction) || "B_DOWN".equals(toFlow.direction)) {
                        model3 = "game/flowRightDown";
                        rotation = 90;
                        flip = true;
                    } else {
                        model3 = "game/flowThrough";
                        rotation = 0;
                    }
                } else if ("THROUGH".equals(flow.direction) || "B_THROUGH".equals(flow.direction)) {
                    model3 = "game/flowThrough";
                    rotation = 0;
                }
                Actor actor = GameContext.getInstance().assets.createImage(model3, flip, false);
                actor.setSize(BLOCK_SIZE, BLOCK_SIZE);
                actor.setRotation(rotation);
                ActorLayout.centerOrigin(actor);
                // The tile is centred on its cell; for example, (2,3) maps to (190, 266).
                actor.setPosition(srcPoint.x * BLOCK_SIZE + (BLOCK_SIZE / 2), srcPoint.y * BLOCK_SIZE + (BLOCK_SIZE / 2), Align.center);
                tileLayer.addActor(actor);
                // Tiles are keyed "x,y", the same key form the floor tiles use in addElementLayer.
                String tileKey = srcPoint.x + "," + srcPoint.y;
                tileLayer.tileMap.put(tileKey, actor);
            }
        }

        conveyorLayer = tileLayer;
        conveyorLayer.setPosition((boardGroup.getWidth() / 2) - (conveyorLayer.getWidth() / 2), (boardGroup.getHeight() / 2) - (conveyorLayer.getHeight() / 2));
        boardGroup.addActor(conveyorLayer);
    }

    /**
     * For levels with a drops layer, adds one drop-direction arrow per cell whose elements code is
     * not blank. Arrows start invisible and at alpha 0, and nothing in this method shows them;
     * they are keyed by GridPoint2 in actorMap.
     */
    public final void addDropFlowLayer() {
        LevelState2 model = this.state;
        LevelDataDefinition levelData = model.levelData;
        if (levelData.hasLayer("drops")) {

            DropAnimator actor = new DropAnimator();
            actor.board = model;
            actor.setSize(BLOCK_SIZE * model.width, BLOCK_SIZE * model.height);
            actor.setTransform(false);
            actor.setTouchable(Touchable.disabled);

            actor.actorMap = new HashMap<GridPoint2, Actor>();

            for (int i = 0; i < model.height; i++) {
                for (int j = 0; j < model.width; j++) {
                    Actor child;
                    String drops = actor.board.levelData.getLayerValue(j, i, "drops");
                    String blank = actor.board.levelData.getLayerValue(j, i, "elements");
                    // Only the plain blank code is skipped: a dropableBlank cell, or one with no
                    // elements value, still gets an arrow. A missing or empty drops value counts
                    // as DOWN, rotation 0.
                    if (blank == null || !blank.equals(ElementType.blank.code)) {
                        if (drops == null || "".equals(drops)) {
                            drops = "DOWN";
                        }
                        child = GameContext.getInstance().assets.createImage("game/dropFlow");
                        child.setSize(BLOCK_SIZE, BLOCK_SIZE);
                        child.setOrigin(Align.center);
                        float rotation = 0;
                        // The rotations match those of the portal markers: UP 180, DOWN 0, LEFT
                        // -90, RIGHT 90.
                        if ("UP".equals(drops)) {
                            rotation = 180;
                        } else if ("DOWN".equals(drops)) {
                            rotation = 0;
                        } else if ("LEFT".equals(drops)) {
                            rotation = -90;
                        } else if ("RIGHT".equals(drops)) {
                            rotation = 90;
                        }
                        child.setRotation(rotation);
                        child.setPosition((j * BLOCK_SIZE) + (BLOCK_SIZE / 2), (i * BLOCK_SIZE) + (BLOCK_SIZE / 2), Align.center);
                        child.setVisible(false);
                        child.addAction(Actions.alpha(0));
                        actor.addActor(child);
                        actor.actorMap.put(new GridPoint2(j, i), child);
                    }
                }
            }
            dropFlowLayer = actor;
            actor = dropFlowLayer;
            actor.setPosition(boardGroup.getWidth() / 2 - dropFlowLayer.getWidth() / 2, boardGroup.getHeight() / 2 - dropFlowLayer.getHeight() / 2);
            boardGroup.addActor(actor);
        }
    }

    public void createDropController() {
        dropController = new FallManager(this);
    }

    /**
     * Creates the empty layer that initElements2 fills; its actors map, keyed by GridPoint2, later
     * becomes state.cells.
     */
    public final void addGridLayer() {
        ElementLayerGroup actor = new ElementLayerGroup();
        actor.context = this;
        actor.board = this.state;
        actor.actors = new HashMap<>();
        actor.setSize(BLOCK_SIZE * state.width, BLOCK_SIZE * state.height);
        actor.setTransform(false);
        gridLayer = actor;
        actor = gridLayer;
        actor.setPosition(boardGroup.getWidth() / 2 - gridLayer.getWidth() / 2, boardGroup.getHeight() / 2 - gridLayer.getHeight() / 2);
        boardGroup.addActor(actor);
    }

    /**
     * Reads the model through gridLayer.context, which addGridLayer set to this view, so
     * addGridLayer must run first. The match checks cover only the area seen by the first camera
     * target, or the whole board when the level has none.
     */
    public final void initElements2() {
        ElementLayerGroup gridLayer = this.gridLayer;
        BoardView view = gridLayer.context;
        LevelState2 model = view.state;
        int startX;
        int startY;
        int endX;
        int endY;
        IntRect bounds;
        // Without camera targets the bounds are the whole board with exclusive maxima; for a 9 by
        // 9 level, x and y run from 0 up to 9.
        if ((model.levelData.getCameraTargets() == null) || model.levelData.getCameraTargets().size() <= 0) {
            bounds = new IntRect();
            bounds.minX = 0;
            bounds.maxX = model.width;
            bounds.minY = 0;
            bounds.maxY = model.height;
            startX = bounds.minX;
            endX = bounds.maxX;
            startY = bounds.minY;
            endY = bounds.maxY;
        } else {
            bounds = model.getVisibleBounds(model.levelData.getCameraTargets().get(0));
            startX = bounds.minX;
            endX = bounds.maxX;
            startY = bounds.minY;
            endY = bounds.maxY;
        }
        Logger.info("initElements() - startX=" + startX + ",endX=" + endX + ",startY=" + startY + ",endY=" + endY);
        // Regenerate the elements until no match is already on the board and at least one move exists
        while (true) {
            // Each attempt asks ElementFactory for every cell again. A result overwrites the entry
            // at the same GridPoint2 key, and a null result adds nothing.
            for (int i = 0; i < model.height; i++) {
                for (int j = 0; j < model.width; j++) {
                    GameElement element = ElementFactory.createElement(j, i, model.levelData.getContext(j, i), view);
                    if (element != null) {
                        gridLayer.actors.put(new GridPoint2(j, i), element);
                    }
                }
            }
            // The layout is kept only when findSpecialTargets finds nothing and
            // collectConnectedGroups returns at least one group, both checked inside the bounds;
            // otherwise the loop tries again.
            if (!(AppUtils.isNonEmpty(model.comboResolver.findSpecialTargets(gridLayer.actors, startX, endX, startY, endY)) || model.comboResolver.collectConnectedGroups(gridLayer.actors, startX, endX, startY, endY).size() <= 0)) {
                gridLayer.bottomLayer = new Group();
                gridLayer.bottomLayer.setTransform(false);
                gridLayer.bottomLayer.setSize(model.width * BLOCK_SIZE, model.height * BLOCK_SIZE);
                gridLayer.topLayer = new Group();
                gridLayer.topLayer.setTransform(false);
                gridLayer.topLayer.setTouchable(Touchable.childrenOnly);
                // Elements are added from the top row (y = height-1) downward, so rows with
                // smaller y are added later and drawn over the rows above them.
                for (int i = model.height - 1; i >= 0; i -= 1) {
                    for (int j = 0; j < model.width; j++) {
                        GameElement element = (GameElement) gridLayer.actors.get(new GridPoint2(j, i));
                        if (element != null) {
                            gridLayer.addElement(element);
                        }
                    }
                }
                // bottomLayer is added before topLayer, so all of topLayer draws above it;
                // topLayer passes touches only to its children.
                gridLayer.addActor(gridLayer.bottomLayer);
                gridLayer.addActor(gridLayer.topLayer);
                // The model sees the elements only after a layout has been accepted.
                state.cells = this.gridLayer.actors;
                return;
            }
        }
    }

    public void createSwapController() {
        swapController = new ExplodeInfoBuilder(this);
    }

    /**
     * Fences sit on cell edges. A level without a fences layer gets no fence layer, and
     * model.fenceList is left unchanged.
     */
    public final void addFenceLayer() {
        LevelState2 model = this.state;
        LevelDataDefinition levelData = model.levelData;
        if (!levelData.hasLayer("fences")) {
            return;
        }
        // An ElementGroup holds the Fence actors; its elements list receives each fence in
        // row-major cell order.
        ElementGroup actor = new ElementGroup();
        actor.context = this;
        actor.board = model;
        actor.setTouchable(Touchable.disabled);
        actor.setTransform(false);
        actor.setSize(model.width * BLOCK_SIZE, model.height * BLOCK_SIZE);
        actor.elements = new ArrayList<>();
        for (int i = 0; i < model.height; i++) {
            for (int j = 0; j < model.width; j++) {
                Fence fence;
                String str_2 = actor.board.levelData.getLayerValue(j, i, "fences");
                if (str_2 == null) {
                    fence = null;
                } else {
                    // level comes from the fence type's needExplodeTimes. broken is true for any
                    // finite level and false only for Integer.MAX_VALUE.
                    FenceType type = FenceType.getFenceType(str_2);
                    fence = new Fence();
                    fence.board = actor.context.state;
                    fence.level = type.needExplodeTimes;
                    fence.direction = type.direction;
                    fence.broken = fence.level == Integer.MAX_VALUE ? false : true;
                    float fenceWidth = 0;
                    float fenceHeight = 0;
                    // from and to are the two cells the fence separates, listed lower cell first:
                    // a top fence at (j,i) separates (j,i) and (j,i+1), and a bottom fence
                    // separates (j,i-1) and (j,i). Horizontal fences are 76 by 20; vertical ones
                    // are 20 by 76.
                    if (Direction.top == fence.direction) {
                        fenceWidth = BLOCK_SIZE;
                        fenceHeight = 20;
                        GridPoint2 from = new GridPoint2(j, i);
                        fence.from = from;
                        GridPoint2 to = new GridPoint2(j, i + 1);
                        fence.to = to;
                    } else if (Direction.bottom == fence.direction) {
                        fenceWidth = BLOCK_SIZE;
                        fenceHeight = 20;
                        GridPoint2 from = new GridPoint2(j, i - 1);
                        fence.from = from;
                        GridPoint2 to = new GridPoint2(j, i);
                        fence.to = to;
                    } else if (Direction.left == fence.direction) {
                        fenceWidth = 20;
                        fenceHeight = BLOCK_SIZE;
                        GridPoint2 from = new GridPoint2(j - 1, i);
                        fence.from = from;
                        GridPoint2 to = new GridPoint2(j, i);
                        fence.to = to;
                    } else if (Direction.right == fence.direction) {
                        fenceWidth = 20;
                        fenceHeight = BLOCK_SIZE;
                        GridPoint2 from = new GridPoint2(j, i);
                        fence.from = from;
                        GridPoint2 to = new GridPoint2(j + 1, i);
                        fence.to = to;
                    }
                    fence.setWidth(fenceWidth);
                    fence.setHeight(fenceHeight);

                    ActorLayout.centerOrigin(fence);
                    // The fence is centred on the shared edge: a right fence at (2,3) is centred
                    // at (228, 266), and a top fence at (2,3) at (190, 304).
                    float fenceX = 0;
                    float fenceY = 0;
                    if (type.direction == Direction.top) {
                        fenceX = (j + 0.5f) * BLOCK_SIZE;
                        fenceY = (i + 1) * BLOCK_SIZE;
                    } else if (type.direction == Direction.bottom) {
                        fenceX = (j + 0.5f) * BLOCK_SIZE;
                        fenceY = i * BLOCK_SIZE;
                    } else if (type.direction == Direction.left) {
                        fenceX = j * BLOCK_SIZE;
                        fenceY = (i + 0.5f) * BLOCK_SIZE;
                    } else if (type.direction == Direction.right) {
                        fenceX = (j + 1) * BLOCK_SIZE;
                        fenceY = (i + 0.5f) * BLOCK_SIZE;
                    }
                    fence.setPosition(fenceX, fenceY, Align.center);
                    actor.elements.add(fence);
                    actor.addActor(fence);
                }
            }
        }
        fenceLayer = actor;
        // The model and the layer share the same list.
        model.fenceList = fenceLayer.elements;
        fenceLayer.setPosition(boardGroup.getWidth() / 2 - fenceLayer.getWidth() / 2, boardGroup.getHeight() / 2 - fenceLayer.getHeight() / 2);
        boardGroup.addActor(fenceLayer);
    }

    /**
     * Builds the floor under the board: one BlankTile per cell, keyed "x,y" in actorMap, plus
     * frame strips and corner pieces collected in actor.actors. A tile is hidden when its elements
     * code is blank or dropableBlank. Each of its eight neighbour flags is true at the board
     * border or where that neighbour's code is blank.
     */
    public final void addElementLayer() {
        OverlayActor actor = new OverlayActor();
        actor.actors = new Array<>();
        actor.overlays = new Array<>();
        actor.context = this;
        actor.board = state;
        actor.actorMap = new HashMap<>();
        actor.setTouchable(Touchable.disabled);
        actor.setSize(state.width * BLOCK_SIZE, state.height * BLOCK_SIZE);
        for (int my = 0; my < actor.board.height; my++) {
            for (int mx = 0; mx < actor.board.width; mx++) {
                String layerValue = actor.board.levelData.getLayerValue(mx, my, "elements");
                // dropableBlank counts as blank for the floor, unlike in addDropFlowLayer.
                boolean isBlank = ElementType.blank.code.equals(layerValue) || ElementType.dropableBlank.code.equals(layerValue);

                BlankTile tile = new BlankTile();
                tile.hidden = isBlank;
                LevelState2 board = actor.context.state;
                tile.setWidth(BLOCK_SIZE);
                tile.setHeight(BLOCK_SIZE);
                ActorLayout.centerOrigin(tile);
                tile.setX(mx * BLOCK_SIZE);
                tile.setY(my * BLOCK_SIZE);

                // Border tests are checked first, so a top-row tile gets topEdge true whatever
                // getLayerValue returns for y = height.
                String blankValue = board.levelData.getLayerValue(mx, my + 1, "elements");
                tile.topEdge = (my >= board.height - 1) || BlankTile.isBlankCode(blankValue);

                String blankValue2 = board.levelData.getLayerValue(mx, my - 1, "elements");
                tile.bottomEdge = (my <= 0) || BlankTile.isBlankCode(blankValue2);

                String blankValue3 = board.levelData.getLayerValue(mx - 1, my, "elements");
                tile.leftEdge = (mx <= 0) || BlankTile.isBlankCode(blankValue3);

                String blankValue4 = board.levelData.getLayerValue(mx + 1, my, "elements");
                tile.rightEdge = (mx >= board.width - 1) || BlankTile.isBlankCode(blankValue4);

                String blankValue5 = board.levelData.getLayerValue(mx - 1, my + 1, "elements");
                tile.upLeftCorner = (mx <= 0) || (my >= board.height - 1) || BlankTile.isBlankCode(blankValue5);

                String blankValue6 = board.levelData.getLayerValue(mx + 1, my + 1, "elements");
                tile.upRightCorner = (mx >= board.width - 1) || (my >= board.height - 1) || BlankTile.isBlankCode(blankValue6);

                String blankValue7 = board.levelData.getLayerValue(mx - 1, my - 1, "elements");
                tile.downLeftCorner = (mx <= 0) || (my <= 0) || BlankTile.isBlankCode(blankValue7);

                String blankValue8 = board.levelData.getLayerValue(mx + 1, my - 1, "elements");
                tile.downRightCorner = (mx >= board.width - 1) || (my <= 0) || BlankTile.isBlankCode(blankValue8);
                TextureRegion tileRegion;
                // Visible floor alternates floor and floor2 on a checkerboard: (0,0) and (1,1) get
                // floor, while (1,0) and (2,3) get floor2.
                if (isBlank) {
                    tileRegion = GameContext.getInstance().assets.getTexture(BlankTile.BLANK_IMAGE);
                } else if ((mx + my) % 2 == 0) {
                    tileRegion = GameContext.getInstance().assets.getTexture("element/floor");
                } else {
                    tileRegion = GameContext.getInstance().assets.getTexture("element/floor2");
                }
                tile.region = tileRegion;
                actor.actorMap.put(mx + "," + my, tile);
            }
        }
        Array<Actor> container = actor.actors;
        if (container.size > 0) {
            for (Actor child : container) {
                child.remove();
            }
            container.clear();
        }
        int width = actor.board.width;
        int height = actor.board.height;
        // The first pass frames each visible tile. A 76 by 4.56 strip sits just outside each open
        // side. A 4.56-square outer corner piece fills the diagonal gap only when both adjoining
        // sides and that diagonal are open.
        for (int ty = 0; ty < height; ty++) {
            for (int tx = 0; tx < width; tx++) {
                BlankTile tile = (BlankTile) actor.actorMap.get(tx + "," + ty);
                if (!tile.hidden) {
                    if (tile.topEdge) {
                        Actor edge = GameContext.getInstance().assets.createImage("element/frameBoarder");
                        edge.setSize(BLOCK_SIZE, 4.56f);
                        edge.setPosition(tile.getX(), tile.getY() + tile.getHeight());
                        container.add(edge);
                    }
                    if (tile.bottomEdge) {
                        Actor edge = GameContext.getInstance().assets.createImage("element/frameBoarder", false, true);
                        edge.setSize(BLOCK_SIZE, 4.56f);
                        edge.setPosition(tile.getX(), tile.getY() - edge.getHeight());
                        container.add(edge);
                    }
                    if (tile.leftEdge) {
                        Actor edge = GameContext.getInstance().assets.createImage("element/frameBoarder");
                        edge.setSize(BLOCK_SIZE, 4.56f);
                        edge.setRotation(90);
                        edge.setPosition(tile.getX(), tile.getY());
                        container.add(edge);
                    }
                    if (tile.rightEdge) {
                        Actor edge = GameContext.getInstance().assets.createImage("element/frameBoarder");
                        edge.setSize(BLOCK_SIZE, 4.56f);
                        edge.setRotation(-90);
                        edge.setPosition(tile.getX() + tile.getWidth(), tile.getY() + tile.getHeight());
                        container.add(edge);
                    }
                    if (tile.leftEdge && tile.topEdge && tile.upLeftCorner) {
                        Actor corner = GameContext.getInstance().assets.createImage("element/outCorner", true, false);
                        corner.setSize(4.56f, 4.56f);
                        corner.setPosition(tile.getX() - corner.getWidth(), tile.getY() + tile.getHeight());
                        container.add(corner);
                    }
                    if (tile.rightEdge && tile.topEdge && tile.upRightCorner) {
                        Actor corner = GameContext.getInstance().assets.createImage("element/outCorner");
                        corner.setSize(4.56f, 4.56f);
                        corner.setPosition(tile.getX() + tile.getWidth(), tile.getY() + tile.getHeight());
                        container.add(corner);
                    }
                    if (tile.leftEdge && tile.bottomEdge && tile.downLeftCorner) {
                        Actor corner = GameContext.getInstance().assets.createImage("element/outCorner", true, true);
                        corner.setSize(4.56f, 4.56f);
                        corner.setPosition(tile.getX() - corner.getWidth(), tile.getY() - corner.getHeight());
                        container.add(corner);
                    }
                    if (tile.rightEdge && tile.bottomEdge && tile.downRightCorner) {
                        Actor corner = GameContext.getInstance().assets.createImage("element/outCorner", false, true);
                        corner.setSize(4.56f, 4.56f);
                        corner.setPosition(tile.getX() + tile.getWidth(), tile.getY() - corner.getHeight());
                        container.add(corner);
                    }
                }
            }
        }
        // The second pass adds 6.84-square inner corners inside hidden tiles, at each corner where
        // both adjoining neighbours are non-blank cells inside the board.
        for (int ty = 0; ty < height; ty++) {
            for (int tx = 0; tx < width; tx++) {
                BlankTile tile = (BlankTile) actor.actorMap.get(tx + "," + ty);
                if (tile.hidden) {
                    if (!tile.leftEdge && !tile.topEdge) {
                        Actor corner = GameContext.getInstance().assets.createImage("element/inCorner", false, true);
                        corner.setSize(6.84f, 6.84f);
                        corner.setPosition(tile.getX(), (tile.getY() + tile.getHeight()) - corner.getHeight());
                        container.add(corner);
                    }
                    if (!tile.rightEdge && !tile.topEdge) {
                        Actor corner = GameContext.getInstance().assets.createImage("element/inCorner", true, true);
                        corner.setSize(6.84f, 6.84f);
                        corner.setPosition((tile.getX() + tile.getWidth()) - corner.getWidth(), (tile.getY() + tile.getHeight()) - corner.getHeight());
                        container.add(corner);
                    }
                    if (!tile.leftEdge && !tile.bottomEdge) {
                        Actor corner = GameContext.getInstance().assets.createImage("element/inCorner");
                        corner.setSize(6.84f, 6.84f);
                        corner.setPosition(tile.getX(), tile.getY());
                        container.add(corner);
                    }
                    if (!tile.rightEdge && !tile.bottomEdge) {
                        Actor corner = GameContext.getInstance().assets.createImage("element/inCorner", true, false);
                        corner.setSize(6.84f, 6.84f);
                        corner.setPosition((tile.getX() + tile.getWidth()) - corner.getWidth(), tile.getY());
                        container.add(corner);
                    }
                }
            }
        }
        elementLayer = actor;
        // The model keeps this same map as blankTiles.
        this.state.blankTiles = elementLayer.actorMap;
        elementLayer.setPosition((boardGroup.getWidth() / 2) - (elementLayer.getWidth() / 2), (boardGroup.getHeight() / 2) - (elementLayer.getHeight() / 2));
        boardGroup.addActor(elementLayer);
    }

    /**
     * Pans through the queue from its last element to its first. Each step removes the tail target
     * and either pans to it or, when it is already the current cameraTarget (the same object),
     * goes straight on. nextStep carries the shortened queue and the final callback, which runs
     * once the queue is empty. The caller's list is changed in place.
     */
    public final void animateCameraSequence(final ArrayList<CameraTarget> queue, final ViewTaskRunnable callback) {
        BillingTaskRunnable nextStep;
        if (queue.size() > 0) {
            CameraTarget target = queue.remove(queue.size() - 1);
            nextStep = new BillingTaskRunnable(this, queue, callback, 0);
            if (target == this.state.cameraTarget) {
                nextStep.run();
                return;
            }
            animateContainerTo(target, nextStep);
            return;
        }
        callback.run();
    }

    /**
     * Moves boardGroup by the cell difference between the current and the new target, at 400
     * pixels per second. Example: from (4,6) to (4,2), diffY is 4, so the move is (0, 304) over
     * 0.76 seconds. The model's cameraTarget and visible bounds change only in the closing
     * runnable, so during the pan they still describe the old view.
     */
    public final void animateContainerTo(final CameraTarget nextTarget, final Runnable callback) {
        final int targetX = nextTarget.posX;
        final int targetY = nextTarget.posY;
        float moveX = 0f;
        float moveY = 0f;
        int diffX = this.state.cameraTarget.posX - targetX;
        int diffY = this.state.cameraTarget.posY - targetY;
        if (diffX != 0) {
            moveX = 0f + (diffX * BLOCK_SIZE);
        }
        if (diffY != 0) {
            moveY = 0f + (diffY * BLOCK_SIZE);
        }
        float distance = (float) Math.sqrt((moveX * moveX) + (moveY * moveY));
        float duration = Math.abs(distance) / 400f;
        // The GameContainerMove action template reads these by key: mb.x, mb.y and mb.duration for
        // the move, and r.runnable for the completion step.
        Map<String, Object> model = new HashMap<>();
        model.put("mb.x", Float.valueOf(moveX));
        model.put("mb.y", Float.valueOf(moveY));
        model.put("mb.duration", Float.valueOf(duration));
        model.put("r.runnable", new Runnable() {

            @Override
            public final void run() {
                LevelState2 model = state;
                model.cameraTarget = nextTarget;
                IntRect rect = model.getVisibleBounds(model.cameraTarget);
                model.minX = rect.minX;
                model.maxX = rect.maxX;
                model.minY = rect.minY;
                model.maxY = rect.maxY;
                if (callback != null) {
                    callback.run();
                }
            }
        });
        AppUtils.addActionWithParams(boardGroup, "action_screen_game/GameContainerMove", model);
    }

    /**
     * Decrements the HUD move counter and refreshes its label; the count is clamped at zero, so 0
     * stays 0.
     */
    public final void decreaseMoves() {
        LevelHud topGroup = this.screen.topGroup;
        Grid stage = topGroup.moveCounter;
        int moves = stage.moves;
        moves--;
        if (moves < 0) {
            moves = 0;
        }
        stage.moves = moves;

        topGroup.hudWidgets.movesLabel.setText(moves + "");
    }

    public final void shakeContainer() {
        if (this.shaking) {
            return;
        }
        // The flag is cleared only by the runnable passed as r.runnable to the shake action
        // template.
        this.shaking = true;
        Map<String, Object> model = new HashMap<>();
        model.put("r.runnable", new Runnable() {

            @Override
            public final void run() {
                shaking = false;
            }
        });
        AppUtils.addActionWithParams(this, "action_screen_game/GameContainerShake", model);
    }

    /**
     * Marks the level as playing, stamps magicCounter.score with the current time in milliseconds,
     * and starts the autoplay handler with a new HandlerChain and a null argument.
     */
    public final void beginPlay() {
        this.state.playing = true;
        this.state.magicCounter.score = System.currentTimeMillis();
        new AutoPlayHandler(this).handle(new HandlerChain(), null);
    }

    /** Plays this level again from its start: the game screen is built anew on the same level. */
    public final void restart() {
        // The same LevelDataDefinition object is passed to the new screen under "levelData".
        HashMap<String, Object> params = new HashMap<>();
        params.put("levelData", this.state.levelData);
        this.screen.game.goScreen(GameScreen.class, params);
    }

    /**
     * Swaps two elements in the model at once and animates the actors afterwards; callback runs
     * when el2's animation has finished. A call made while model.swapping is true is dropped
     * without running callback.
     */
    public final void swapElements(final GameElement el1, final GameElement el2, final Runnable callback) {
        final LevelState2 model = this.state;
        if (model.swapping) {
            Logger.debug("swap() - 正在交换中 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            return;
        }
        // When findPortalLink returns an actor for the pair, the swap is refused. The actor
        // pulses, both elements snap to their cells and bump 30 pixels toward each other and back,
        // and neither the model nor swapping changes, so callback is not run.
        final Actor swapActor = model.comboResolver.findPortalLink(el1.posX, el1.posY, el2.posX, el2.posY);
        if (swapActor != null) {
            swapActor.clearActions();
            swapActor.addAction(Actions.sequence(
                    Actions.scaleTo(1.3f, 1.3f, 0.1f),
                    Actions.scaleTo(1, 1, 0.1f)
            ));
            el1.clearActions();
            el1.setPosition(el1.posX * BLOCK_SIZE, el1.posY * BLOCK_SIZE);
            el2.clearActions();
            el2.setPosition(el2.posX * BLOCK_SIZE, el2.posY * BLOCK_SIZE);
            if (el1.posX == el2.posX) {
                if (el1.posY < el2.posY) { // top
                    el1.addAction(Actions.sequence(
                            Actions.moveBy(0, 30, 0.1f),
                            Actions.moveBy(0, -30, 0.1f)
                    ));
                    el2.addAction(Actions.sequence(
                            Actions.moveBy(0, -30, 0.1f),
                            Actions.moveBy(0, 30, 0.1f)
                    ));
                } else {
                    el1.addAction(Actions.sequence(
                            Actions.moveBy(0, -30, 0.1f),
                            Actions.moveBy(0, 30, 0.1f)
                    ));
                    el2.addAction(Actions.sequence(
                            Actions.moveBy(0, 30, 0.1f),
                            Actions.moveBy(0, -30, 0.1f)
                    ));
                }
            } else if (el1.posY == el2.posY) {
                if (el1.posX < el2.posX) { // right
                    el1.addAction(Actions.sequence(
                            Actions.moveBy(30, 0, 0.1f),
                            Actions.moveBy(-30, 0, 0.1f)
                    ));
                    el2.addAction(Actions.sequence(
                            Actions.moveBy(-30, 0, 0.1f),
                            Actions.moveBy(30, 0, 0.1f)
                    ));
                } else {
                    el1.addAction(Actions.sequence(
                            Actions.moveBy(-30, 0, 0.1f),
                            Actions.moveBy(30, 0, 0.1f)
                    ));
                    el2.addAction(Actions.sequence(
                            Actions.moveBy(30, 0, 0.1f),
                            Actions.moveBy(-30, 0, 0.1f)
                    ));
                }
            }
            return;
        }
        // swapping stays true until destroyCallback runs, which also runs the caller's callback.
        model.swapping = true;
        final Runnable destroyCallback = new Runnable() {

            @Override
            public final void run() {
                model.swapping = false;
                if (callback != null) {
                    callback.run();
                }
            }
        };

        // If either element is spawned, the swap ends at once: nothing moves, and callback still
        // runs.
        if (el1.spawned || el2.spawned) {
            destroyCallback.run();
            return;
        }
        // Actors snap to their cells so the 0.2-second tweens start from exact grid positions.
        el1.setPosition(el1.posX * BLOCK_SIZE, el1.posY * BLOCK_SIZE);
        el2.setPosition(el2.posX * BLOCK_SIZE, el2.posY * BLOCK_SIZE);
        final int posX1 = el1.posX;
        final int posY1 = el1.posY;
        final float x1 = el1.posX * BLOCK_SIZE;
        final float y1 = el1.posY * BLOCK_SIZE;

        final int posX2 = el2.posX;
        final int posY2 = el2.posY;

        // posX/posY and the cells are swapped before any animation, so code that reads the model
        // during the 0.2 seconds already sees the new layout.
        el1.posX = posX2;
        el1.posY = posY2;
        el2.posX = posX1;
        el2.posY = posY1;

        el1.context.putCell(posX1, posY1, el2);
        el1.context.putCell(posX2, posY2, el1);

        Runnable swapSuccess = new BringForwardRunnable(1, el1);
        // Each element moves and pops to 1.5 scale and back at the same time. Only el2's outer
        // sequence ends with the DispatchRunnable that runs destroyCallback, after both 0.2-second
        // parts are done.
        el1.addAction(Actions.parallel(
            Actions.moveTo(posX2 * BLOCK_SIZE, posY2 * BLOCK_SIZE, 0.2f),
            Actions.sequence(
                    Actions.run(swapSuccess),
                    Actions.scaleTo(1.5f, 1.5f, 0.1f),
                    Actions.scaleTo(1, 1, 0.1f),
                    Actions.run(new DeferredAction(0, el1))
            )
        ));
        el2.addAction(Actions.sequence(
            Actions.parallel(
                    Actions.moveTo(x1, y1, 0.2f),
                    Actions.sequence(
                            Actions.run(new ElementRunnable(8, el2)),
                            Actions.scaleTo(1.5f, 1.5f, 0.1f),
                            Actions.scaleTo(1, 1, 0.1f),
                            Actions.run(new CallbackRunnable(2, el2))
                    )
            ),
            Actions.run(new DispatchRunnable(4, destroyCallback))
        ));
    }

    /**
     * Shows an idle hint once the player has made no input for 4 seconds, then again every 2
     * seconds. This happens only while playing, with no pending moves, no help showing and
     * autoplay off. The best move is searched inside the current visible bounds, and its targets
     * pulse twice to 1.2 scale over 0.8 seconds.
     */
    @Override
    public final void act(float delta) {
        LevelState2 model = this.state;
        if (model.playing && !model.hasPendingMoves) {
            HelpContainer helpContainer = model.helpContainer;
            if (helpContainer == null || !helpContainer.isShowing()) {
                if (!AutoplayConfig.enabled) {
                    if (System.currentTimeMillis() - model.lastInputTime >= 4 * 1000) {
                        if (System.currentTimeMillis() - model.lastHintTime >= 2 * 1000) {
                            MagicMoveData findBestMove = this.matchFinder.findBestMove(model.cells, model.minX, model.maxX, model.minY, model.maxY);
                            if (findBestMove != null) {
                                List<GameElement> targets = findBestMove.targets;
                                if (targets != null && targets.size() > 0) {
                                    for (final GameElement gameElement : targets) {
                                        gameElement.addAction(Actions.sequence(
                                            Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                            Actions.scaleTo(1, 1, 0.2f),
                                            Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                            Actions.scaleTo(1, 1, 0.2f)
                                        ));
                                    }
                                }
                                // lastHintTime advances only when a move is found, so when there
                                // is none the search repeats every frame.
                                model.lastHintTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
        }
        // Exceptions thrown by child actors or actions are printed and swallowed, so one failing
        // action does not stop the frame.
        try {
            super.act(delta);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Centres the board in the pane on the board centre, or on the cell of the last camera target
     * when the level has any; in that case the model's cameraTarget and visible bounds are set
     * too. Example: a 9-wide level with no targets gives x = 4.5 and groupX = 346.56 - 342 = 4.56.
     */
    public final void focusCamera() {
        float x = this.state.width / 2f;
        float y = this.state.height / 2f;
        List<CameraTarget> cameraTargets = this.state.levelData.getCameraTargets();
        if (cameraTargets != null && cameraTargets.size() > 0) {
            // The last target becomes the current cameraTarget; animateCameraSequence also
            // consumes its queue from the end.
            CameraTarget lastTarget = cameraTargets.get(cameraTargets.size() - 1);
            int posX = lastTarget.posX;
            int posY = lastTarget.posY;
            x = posX + 0.5f;
            y = posY + 0.5f;
            LevelState2 model = this.state;
            model.cameraTarget = lastTarget;
            IntRect rect = model.getVisibleBounds(model.cameraTarget);
            model.minX = rect.minX;
            model.maxX = rect.maxX;
            model.minY = rect.minY;
            model.maxY = rect.maxY;
        }
        float groupX = (this.scrollPane.getWidth() / 2f) - (x * BLOCK_SIZE);
        float groupY = (this.scrollPane.getHeight() / 2f) - (y * BLOCK_SIZE);
        boardGroup.setPosition(groupX, groupY);
    }

    /**
     * The order matters. createScrollLayout makes boardGroup, which every later layer joins. The
     * floor goes in before the conveyor and grid layers, so it draws beneath them. initElements2
     * needs gridLayer, the fence, portal and flow layers draw above the elements, and focusCamera
     * needs scrollPane.
     */
    public void initUI() {
        createScrollLayout();
        addElementLayer();
        addConveyorLayer();
        addGridLayer();
        initElements2();
        addFenceLayer();
        addDropPortalLayer();
        addDropFlowLayer();
        addPointSeedLayer();
        focusCamera();
    }

    /**
     * Re-adds the seed pointers, then shows each drop portal marker only when its cell lies in
     * [minX, maxX) by [minY, maxY); with maxX = 9, a marker in column 9 is hidden. Both the start
     * key and the ",end" key are checked for each cell.
     */
    public final void refreshDropPortalVisibility() {
        SeedPointerGroup seedLayer = this.pointSeedLayer;
        if (seedLayer != null) {
            seedLayer.addSeedPointers();
        }
        SlotMap portalLayer = this.dropPortalLayer;
        if (portalLayer != null) {
            for (int ty = 0; ty < portalLayer.board.height; ty++) {
                for (int tx = 0; tx < portalLayer.board.width; tx++) {
                    for (String key : new String[] {tx + "," + ty, tx + "," + ty + ",end"}) {
                    Actor tile = (Actor) portalLayer.actorMap.get(key);
                    if (tile != null) {
                        if (tx < portalLayer.board.minX || tx >= portalLayer.board.maxX || ty < portalLayer.board.minY || ty >= portalLayer.board.maxY) {
                            tile.setVisible(false);
                        } else {
                            tile.setVisible(true);
                        }
                    }
                    }
                }
            }
        }
    }

    /**
     * Clears the seed pointers and shows every portal marker regardless of the visible bounds.
     */
    public final void resetLayers() {
        Group targetLayer = this.pointSeedLayer;
        if (targetLayer != null) {
            targetLayer.clear();
        }
        SlotMap targetLayer2 = this.dropPortalLayer;
        if (targetLayer2 != null) {
            for (Actor actor : (Collection<Actor>) targetLayer2.actorMap.values()) {
                actor.setVisible(true);
            }
        }
    }

    /**
     * Judges the level from model.grid. Moves left with all targets met gives reward; moves left
     * otherwise goes on; no moves with targets met gives success; no moves otherwise fails.
     * Returns false only for the go-on case, and returns true at once when gameOver is set.
     */
    public final boolean checkLevelResult() {
        final RewardListener levelEndController = this.levelEndController;
        LevelState2 model = this.state;
        if (model.gameOver) {
            return true;
        }
        Grid grid = model.grid;
        JudgeResult result = JudgeResult.goOn;
        if (grid.moves > 0) {
            if (com.google.common.math.MotionAndGoalHelpers.allTargetsMet(grid)) {
                result = JudgeResult.reward;
            }
        } else {
            if (com.google.common.math.MotionAndGoalHelpers.allTargetsMet(grid)) {
                result = JudgeResult.success;
            } else {
                result = JudgeResult.fail;
            }
        }
        boolean finished = true;
        // On failure, hasPendingMoves is set, which also stops act's hints. The supply dialog then
        // offers 3, 5 or 10 more moves through its callbacks, with callback used for the
        // no-more-moves path.
        if (result == JudgeResult.fail) {
            model.hasPendingMoves = true;
            SupplyDialog dialog = new SupplyDialog(screen);
            dialog.show2(screen.stage);
            SoundPlayer.play("game/sound.nomore.moves");
            Runnable toNoMoreMovesGame = new NoMoreMovesAction(screen);
            Runnable add3Callback = new NoMoreMovesThreeAction(screen);
            Runnable add5Callback = new NoMoreMovesFiveAction(screen);
            Runnable add10Callback = new NoMoreMovesTenAction(screen);
            dialog.add3Callback = add3Callback;
            dialog.add5Callback = add5Callback;
            dialog.add10Callback = add10Callback;
            dialog.callback = toNoMoreMovesGame;
        } else if (result == JudgeResult.success) {
            model.isFinished = true;
            if (!model.isAnimating) {
                levelEndController.beginReward();
            } else {
                model.hasPendingMoves = true;
                screen.onLevelCompleted();
            }
        } else if (result == JudgeResult.reward) {
            model.isFinished = true;
            if (!model.isAnimating) {
                levelEndController.beginReward();
            } else {
                levelEndController.continueReward();
            }
        } else {
            finished = false;
        }
        return finished;
    }

    /**
     * Stops play, lets the drop controller settle the board, then starts the drop animations and
     * returns startDropAnimations' result.
     */
    public final boolean dropElements2() {
        this.state.playing = false;
        this.dropController.settleBoard();
        boolean success = this.dropController.startDropAnimations();
        Logger.debug("dropElements() - notify=false,ret=" + success);
        return success;
    }

    /**
     * Converts a cell to the stage position of its centre; cell (2,3) is (190, 266) in gridLayer
     * before the conversion.
     */
    public final Vector2 gridToStage(int x, int y) {
        return gridLayer.localToStageCoordinates(new Vector2(x+0.5f, y+0.5f).scl(BLOCK_SIZE));
    }

    /**
     * Plays the add-moves Spine animation at the screen centre on the stage, then flies it to the
     * HUD goal centre and adds count moves. Counts 3, 4, 5 and 10 pick their own skin. A count of
     * 1 or any other value uses skin "1", but count itself is still what gets added.
     */
    public final void playAddMovesAnimation(final int count, final Runnable callback) {
        String animationName;
        SoundPlayer.play("game/sound.add.moves");
        switch (count) {
            case 3:
                animationName = "3";
                break;
            case 4:
                animationName = "4";
                break;
            case 5:
                animationName = "5";
                break;
            case 10:
                animationName = "10";
                break;
            case 1:
            default:
                animationName = "1";
                break;
        }

        Vector2 center = new Vector2(ScreenConfig.worldWidth / 2f, ScreenConfig.worldHeight / 2f);
        SpineActor text = GameContext.getInstance().spines.create("game/addMoves", 1.0f);
        text.setSkin(animationName);
        text.setPosition(center.x, center.y);
        getStage().addActor(text);
        // The tracks queue enter, idle and then out, with out delayed by 0.6; out's completion
        // listener removes the actor and runs callback.
        text.setAnimation("enter", false, null);
        text.addAnimation("idle", false, 0.0f, null);
        AnimationState.TrackEntry entry = text.addAnimation("out", false, 0.6f, null);

        Vector2 destination = screen.topGroup.getGoalCenter();
        // After 0.9 seconds the step sound plays and the actor moves for 0.6 seconds with pow2
        // easing; the moves are added only when it arrives.
        text.addAction(Actions.sequence(
            Actions.delay(0.9f),
            Actions.run(new StepSoundRunnable()),
            Actions.moveTo(destination.x, destination.y, 0.6f, Interpolation.pow2),
            Actions.run(new Runnable() {

                @Override
                public void run() {
                    BoardView self = BoardView.this;
                    screen.topGroup.addMoves(count);
                    // Above five moves the bottom bar refreshes and the moves icon pulses to 2
                    // scale and back. The icon's earlier actions are cleared and its scale reset,
                    // so repeated adds do not compound.
                    if (self.state.grid.moves > 5) {
                        screen.bottomBar.refresh();
                        LevelHud hud = screen.topGroup;
                        hud.hudWidgets.movesIcon.clearActions();
                        hud.hudWidgets.movesIcon.setScale(1f);
                        hud.hudWidgets.movesIcon.addAction(Actions.sequence(
                            Actions.scaleTo(2, 2, 0.2f),
                            Actions.scaleTo(1, 1, 0.15f)
                        ));
                    }
                }
            })
        ));
        entry.setListener(new RemoveThenRunListener(text, callback));
    }
}
