package app.board2;

import app.anim.AppUtils;
import app.barrier.LinkedElement;
import app.barrier.UnionBarrier;
import app.board.index.TileIndex;
import app.booster.ComboResolver;
import com.android.billingclient.api.HandlerChain;
import com.android.billingclient.api.ValueHolder;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.BoardContext;
import com.fenvabex.match3.core.entity.CameraTarget;
import com.fenvabex.match3.core.entity.DropGraphBuilder;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.entity.Grid;
import com.fenvabex.match3.core.entity.IntRect;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.MagicCounter;
import com.fenvabex.match3.core.entity.PassCondition;
import com.fenvabex.match3.core.entity.PreferenceStore;
import com.fenvabex.match3.help.HelpContainer;
import match3.board.RoadLayerParser;
import match3.board.RoadLevelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关卡运行时状态数据容器。
 * The model of one level being played, built from its level data: the cells, the visible window,
 * the drop graphs, the fences, tiles and hidden objects, the score sheet and the flags of the
 * running round. The game screen builds it and sets comboResolver.
 */
public final class LevelState2 {
    public LevelDataDefinition levelData;
    public PassCondition passCondition;
    /** The drop graph of the "drops" layer. */
    public BoardContext startContext;
    /** The drop graph of the "jamDrops" layer (where jam tiles fall), "drops" where it has none. */
    public BoardContext endContext;
    public HashMap cells;
    public int width;
    public int height;
    public ArrayList rowLinks;
    public ArrayList colLinks;
    public ArrayList boosterTargets;
    public ArrayList magicElements;
    public ArrayList clearedElements;
    public ArrayList lockedElements;
    public ArrayList fallingElements;
    public ArrayList pendingActions;
    public ArrayList swaps;
    public ArrayList spawnQueue;
    public ArrayList matches;
    public HashMap elementsByType;
    public int moves;
    public int maxMoves;
    public int score;
    public int targetScore;
    public int stepCount;
    public int usedBoosters;
    public boolean isAnimating;
    public boolean isPaused;
    public boolean isFinished;
    /** Stops checkLevelResult for good; a finished level still runs its reward rounds. */
    public boolean gameOver;
    public boolean won;
    public boolean retried;
    public boolean hasPendingMoves;
    public boolean movesGranted;
    /** The times a rewarded video gave this level extra moves in the move supply dialog. */
    public int adMovesTaken;
    public boolean levelStarted;
    public boolean levelLoaded;
    public boolean reviewed;
    public boolean boosterChecked;
    public boolean pendingHelp;
    public boolean hintShown;
    public GameElement selectedElement;
    public int levelId;
    public long startTime;
    public long endTime;
    public TileIndex tileIndex;
    public HashMap blankTiles;
    public HashMap hiddenObjects;
    public ArrayList extraElements;
    public ValueHolder conveyorMap;
    /** The road data of a takeHome level (roads by the boss's "x,y", and the bosses each end takes). */
    public DropGraphBuilder dropGraphBuilder;
    public Grid grid;
    /** The spawn plan of the drop graph: first the drop starts, second the exits. */
    public PreferenceStore preferenceStore;
    public MagicCounter magicCounter;
    public HashMap colorCounts;
    public HelpContainer helpContainer;
    public ComboResolver comboResolver;
    public ArrayList fenceList;
    public CameraTarget cameraTarget;

    /** The visible window, minimums inclusive, maximums exclusive; the whole board at first. */
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    /** Where the help file's cells lie on the board. */
    public int offsetX;
    public int offsetY;
    /** Cells the tutorial lets the player touch; null or empty lets every cell. */
    public List<GridPoint2> helpPositions;
    public boolean inputEnabled = true;
    public boolean inputLocked;
    public boolean dragging;
    public boolean usingBooster;
    public long lastTouchTime;
    public long lastInputTime;
    public long lastHintTime;
    public boolean playing;
    public boolean swapping;
    public boolean updated;
    public boolean exploding;
    public boolean fillAfterDrop;
    public boolean mergeAnimating;
    public boolean mergeEnabled;
    public boolean comboRunning;
    /** The round of the running move's combo: 1 for the swap's own match, +1 each cascade. */
    public int comboCount = 1;
    public long comboTime;
    public int pendingPriority;
    public boolean continueAutoplay;
    public boolean helpSkipped;
    public boolean rewardClaimed;
    public boolean skipViewShown;
    /** Stagger of the pieces flying to the goal, by their count. */
    public final HashMap<Integer, Float> delays = new HashMap<>();
    public final ArrayList finishedInfos = new ArrayList();
    /** Pieces still falling, and jam tiles still falling. */
    public final ArrayList dropElements = new ArrayList();
    public final ArrayList dropList = new ArrayList();
    public final ArrayList<String> collectedCodes = new ArrayList<>();
    public final ArrayList superElements = new ArrayList();
    public final ArrayList specialElements = new ArrayList();
    public final ArrayList<LinkedElement> pendingCreates = new ArrayList<>();
    public final ArrayList<UnionBarrier> unionGroups = new ArrayList<>();
    public final ArrayList noMoveElements = new ArrayList();
    public final ArrayList<ElementHolderGroup> helperHolders = new ArrayList<>();
    public HashMap crushTargets;
    public final ArrayList shuffledElements = new ArrayList();
    /** The handler chain a reshuffle holds until its pieces arrive. */
    public HandlerChain nextState;

    /**
     * Builds the model of a level: its size, goals and moves, and the drop graphs and road data
     * of its layers. The cells are filled by the board that shows them.
     */
    public LevelState2(LevelDataDefinition levelData) {
        this.levelData = levelData;
        this.passCondition = levelData.getPassCondition();
        this.levelId = levelData.getLevel();
        this.width = levelData.getSizeX();
        this.height = levelData.getSizeY();
        this.maxX = this.width;
        this.maxY = this.height;
        this.cells = new HashMap();
        this.magicElements = new ArrayList();
        this.swaps = new ArrayList();
        this.matches = new ArrayList();
        this.fenceList = new ArrayList();
        this.blankTiles = new HashMap();
        this.grid = new Grid();
        this.grid.id = this.levelId;
        this.grid.moves = this.passCondition.getMoveLimit();
        this.grid.targets = this.passCondition.getTargets();
        this.magicCounter = new MagicCounter();
        this.magicCounter.magicCounts = new HashMap<>();
        this.magicCounter.targetCounts = new HashMap<>();
        this.startContext = (BoardContext) new DropGraphBuilder(this).target;
        this.endContext = (BoardContext) new RoadLevelData(this).target;
        this.preferenceStore = this.startContext.spawnPlan;
        this.dropGraphBuilder = RoadLayerParser.buildRoadData(levelData);
    }

    /**
     * GridPoint2 compares by x and y, so a freshly built key finds the stored cell.
     */
    public static GameElement getCellAt(Map<GridPoint2, GameElement> cells, int x, int y) {
        return cells.get(new GridPoint2(x, y));
    }

    public static GameElement getCellInBounds(Map<GridPoint2, GameElement> cells, int x, int y,
                                               int minX, int maxX, int minY, int maxY) {
        // The minimums are inclusive and the maximums exclusive. A point outside the range returns
        // null without a map lookup.
        if (x >= minX && x < maxX && y >= minY && y < maxY) {
            return cells.get(new GridPoint2(x, y));
        }
        return null;
    }

    public final ExplodeInformation addSwap(GameElement swipeElement, GameElement slideToElement,
                                            List<List<GameElement>> currMatchElements, boolean auto) {
        // Either element may be null, and its grid point is then left unset. The record is added
        // to swaps and also returned so the caller can fill in more.
        ExplodeInformation info = new ExplodeInformation();
        info.firstElement = swipeElement;
        info.secondElement = slideToElement;
        if (swipeElement != null) {
            info.firstGridPoint = new GridPoint2(swipeElement.posX, swipeElement.posY);
        }
        if (slideToElement != null) {
            info.secondGridPoint = new GridPoint2(slideToElement.posX, slideToElement.posY);
        }
        info.currMatchElements = currMatchElements;
        info.currMatchElementsInFlat = AppUtils.flattenUnique(currMatchElements);
        info.auto = auto;
        this.swaps.add(info);
        return info;
    }

    /**
     * The window runs from the centre minus 4 up to the centre plus 5, exclusive, which is 9
     * cells, clipped to the board. For example, centre 2 on width 12 gives columns 0 to 7 (7
     * columns), and centre 7 on height 9 gives rows 3 to 9 (6 rows).
     */
    public final IntRect getVisibleBounds(CameraTarget cameraTarget) {
        int centerX = cameraTarget.posX;
        int centerY = cameraTarget.posY;
        int startX = centerX - 4;
        int endX = centerX + 5;
        int startY = centerY - 4;
        int endY = centerY + 5;
        int minX = startX < 0 ? 0 : startX;
        int maxX = endX > this.width ? this.width : endX;
        int minY = startY < 0 ? 0 : startY;
        int maxY = endY > this.height ? this.height : endY;
        IntRect bounds = new IntRect();
        bounds.minX = minX;
        bounds.maxX = maxX;
        bounds.minY = minY;
        bounds.maxY = maxY;
        return bounds;
    }

    public final BlankTile getHiddenAt(int x, int y) {
        // Blank tiles are keyed by an "x,y" string such as "3,5", not by GridPoint2 like the other
        // maps.
        return (BlankTile) this.blankTiles.get(x + "," + y);
    }

    public final BaseTile getTileAt(int x, int y) {
        // The shared lookupPoint is reused instead of allocating, so each call overwrites it. This
        // returns null when there is no tile index.
        return this.tileIndex == null
                ? null
                : (BaseTile) ((HashMap) this.tileIndex.tiles).get(((GridPoint2) this.tileIndex.lookupPoint).set(x, y));
    }

    public final HiddenObjectActor getHiddenObjectAt(int x, int y) {
        // A null map means the level has no hidden objects.
        return this.hiddenObjects != null
                ? (HiddenObjectActor) this.hiddenObjects.get(new GridPoint2(x, y))
                : null;
    }

    public final boolean isInSwap(GameElement elementActor) {
        for (ExplodeInformation info : (ArrayList<ExplodeInformation>) this.swaps) {
            // This matches against each swap's animationElements, not just its first and second
            // elements.
            if (info.animationElements.contains(elementActor)) {
                return true;
            }
        }
        return false;
    }

    public final void putCell(int x, int y, GameElement value) {
        this.cells.put(new GridPoint2(x, y), value);
    }

    public final void putTile(int x, int y, BaseTile value) {
        // Writes are dropped when there is no tile index. Putting null keeps the key with a null
        // value, and getTileAt then returns null.
        if (this.tileIndex != null) {
            ((HashMap) this.tileIndex.tiles).put(new GridPoint2(x, y), value);
        }
    }
}
