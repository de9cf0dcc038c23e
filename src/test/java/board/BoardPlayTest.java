/*
 * Drives whole levels of the match-three game through the real screen and stage with no display,
 * then checks swaps, matches, specials, end-of-level dialogs, the HUD and drawing. open builds the
 * game around a mocked Batch and loads a level at once, play advances the stage in 1/60 s frames,
 * and tests read and edit the board through the LevelState2 model the screen holds. Input is
 * simulated by handing InputEvents straight to a piece's listeners, while runAt, findSwap and
 * arrange find or prepare pairs whose swap does or does not make a run. Each test opens its own
 * screen, so boards never carry over between tests.
 */
package board;

import app.board2.LevelState2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fenvabex.MatchGame;
import com.fenvabex.match3.core.utils.LevelDataReaderAgent;
import com.fenvabex.screens.GameScreen;
import org.junit.Test;
import app.board2.GameElement;
import app.barrier.MagicElement;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import org.mockito.Mockito;
import testutil.UiTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BoardPlayTest extends UiTest {

    /**
     * Returns a screen already set on the game with its level's assets loaded; the mocked Batch
     * answers getTransformMatrix, getProjectionMatrix and getColor with fresh objects, so stage
     * and drawing code that read them get real values instead of Mockito's null defaults.
     */
    static GameScreen open(int level) {
        Batch batch = Mockito.mock(Batch.class);
        Mockito.when(batch.getTransformMatrix()).thenReturn(new Matrix4());
        Mockito.when(batch.getProjectionMatrix()).thenReturn(new Matrix4());
        Mockito.when(batch.getColor()).thenReturn(new Color());
        MatchGame game = new MatchGame(null);
        game.batch = batch;
        com.fenvabex.frame.HeldGame.hold(game);
        GameScreen screen = new GameScreen(game);
        screen.params.put("levelData", new LevelDataReaderAgent().getLevelData(level));
        screen.loadResources();
        // finishLoading blocks until every queued asset is loaded, so the screen set next finds
        // its textures before any frame has run.
        app.core.GameContext.getInstance().resourceManager.assetManager.finishLoading();
        game.setScreen(screen, true);
        return screen;
    }

    static void play(GameScreen screen, float seconds) {
        // Uses a fixed 1/60 s step, so 3f runs about 180 frames; float rounding in the sum decides
        // whether one extra frame runs at the end.
        for (float time = 0f; time < seconds; time += 1f / 60f) {
            screen.stage.act(1f / 60f);
        }
    }

    static GameElement at(LevelState2 model, int x, int y) {
        return LevelState2.getCellAt(model.cells, x, y);
    }

    static boolean plain(GameElement e) {
        // The exact class test excludes every MagicElement subclass (barriers and specials), and a
        // non-null magic marks a special piece, so only ordinary coloured pieces count.
        return e != null && e.getClass() == MagicElement.class && e.getMagic() == null;
    }

    /** Whether the cell (x,y) would hold a run of 3 of type t, the other cells as they are. */
    static boolean runAt(LevelState2 model, int x, int y, ElementType t, GameElement skip) {
        // Counts along the row, then along the column. n starts at 1 for (x,y) itself, whose own
        // content is never read, and each side is walked outward until an empty cell, the skipped
        // piece, a non-plain piece or another type stops it. Example: with type t at x-1 and x-2,
        // the row gives n = 3 and the method returns true; skip excludes the piece the swap moves
        // out, which must not count toward the run it leaves.
        int[][] dirs = {{1, 0}, {0, 1}};
        for (int[] d : dirs) {
            int n = 1;
            for (int s = -1; s <= 1; s += 2) {
                for (int k = 1; ; k++) {
                    GameElement o = at(model, x + s * k * d[0], y + s * k * d[1]);
                    if (o == null || o == skip || !plain(o) || o.type != t) break;
                    n++;
                }
            }
            if (n >= 3) return true;
        }
        return false;
    }

    /** Two plain neighbours whose swap makes a match (valid) or none on either side (invalid). */
    static GameElement[] findSwap(LevelState2 model, boolean valid) {
        // Pairs each cell with its neighbours at x+1 and y+1. Pairs with a missing or non-plain
        // piece, or with equal types (a swap that changes nothing), are passed over. A match is
        // tested from both sides: a's type landing on o's cell without a, and o's type landing on
        // a's cell without o. The first pair whose result equals valid is returned; otherwise the
        // result is null.
        for (int x = 0; x < model.width; x++) {
            for (int y = 0; y < model.height; y++) {
                GameElement a = at(model, x, y);
                GameElement b = at(model, x + 1, y);
                GameElement c = at(model, x, y + 1);
                for (GameElement o : new GameElement[] {b, c}) {
                    if (!plain(a) || !plain(o) || a.type == o.type) continue;
                    boolean match = runAt(model, o.posX, o.posY, a.type, a) || runAt(model, a.posX, a.posY, o.type, o);
                    if (match == valid) return new GameElement[] {a, o};
                }
            }
        }
        return null;
    }

    static void touch(GameElement e) {
        fire(e, InputEvent.Type.touchDown);
    }

    /**
     * Builds one event that names the piece as stage target and listener actor, and hands it to
     * each listener directly, so no hit test or stage routing takes part.
     */
    static void fire(GameElement e, InputEvent.Type type) {
        InputEvent down = new InputEvent();
        down.setType(type);
        down.setStage(e.getStage());
        down.setListenerActor(e);
        down.setTarget(e);
        for (EventListener l : e.getListeners()) {
            l.handle(down);
        }
    }

    @Test
    public void tappedNeighboursSwapAndMatchClears() {
        GameScreen screen = open(1);
        play(screen, 3f);
        LevelState2 model = screen.levelData;
        // Level 1 starts with 20 moves, and one accepted swap leaves 19. A score of at least 60
        // fits three cleared pieces at the 20 points per piece that the other checks also assume.
        assertEquals(20, model.grid.moves);
        swap(model);
        play(screen, 5f);
        assertEquals(19, model.grid.moves);
        assertTrue(model.grid.score >= 60);
        // After 5 s the board must be idle again: input is back on, no swap or drop is pending,
        // and the loop below finds every cell refilled.
        assertTrue(model.inputEnabled && model.swaps.isEmpty() && model.dropElements.isEmpty());
        for (int x = 0; x < model.width; x++) {
            for (int y = 0; y < model.height; y++) {
                assertNotNull(x + "," + y, at(model, x, y));
            }
        }
    }

    @Test
    public void draggedOntoNeighbourSwaps() {
        GameScreen screen = open(1);
        play(screen, 3f);
        LevelState2 model = screen.levelData;
        GameElement[] pair = findSwap(model, true);
        int bx = pair[1].posX, by = pair[1].posY;
        fire(pair[0], InputEvent.Type.touchDown);
        // A touchDown on one piece followed by enter on its neighbour is the drag gesture; the
        // model puts the first piece into the neighbour's cell at once, before any frame has run.
        fire(pair[1], InputEvent.Type.enter);
        assertSame(pair[0], at(model, bx, by));
        assertTrue(model.dragging);
        play(screen, 5f);
        assertEquals(19, model.grid.moves);
    }

    @Test
    public void swapWithoutMatchSwapsBack() {
        GameScreen screen = open(1);
        play(screen, 3f);
        LevelState2 model = screen.levelData;
        GameElement[] pair = findSwap(model, false);
        int ax = pair[0].posX, ay = pair[0].posY;
        touch(pair[0]);
        touch(pair[1]);
        play(screen, 2f);
        assertSame(pair[0], at(model, ax, ay));
        // 76 is the cell size in stage units (the touch test aims at 38,38, the middle of a cell),
        // so ax * 76 is the x the piece must have returned to.
        assertEquals(ax * 76f, pair[0].getX(), 0.01f);
        assertEquals(20, model.grid.moves);
        assertEquals(0, model.grid.score);
        assertFalse(model.swapping);
    }

    static <T> T dialog(GameScreen screen, Class<T> type) {
        for (com.badlogic.gdx.scenes.scene2d.Actor a : screen.stage.getRoot().getChildren()) {
            // Searches only the direct children of the stage root and returns null when none is of
            // the type.
            if (type.isInstance(a)) return type.cast(a);
        }
        return null;
    }

    static void swap(LevelState2 model) {
        GameElement[] pair = findSwap(model, true);
        touch(pair[0]);
        touch(pair[1]);
    }

    @Test
    public void reachedGoalEndsLevelWon() {
        GameScreen screen = open(1);
        play(screen, 3f);
        LevelState2 model = screen.levelData;
        for (com.fenvabex.match3.core.entity.TargetPair target : model.grid.targets) {
            // Leaves every goal three pieces short, so the single run below completes all of them
            // at once.
            target.progress = target.targetCount - 3;
        }
        // The last move matches the three pieces the goal still wants, so no moves are left over
        // for the bonus round.
        model.grid.moves = 1;
        // The eleA pieces sit at (0,4), (1,4) and (2,5). Making (2,4) eleD means the tapped swap
        // carries the eleA from (2,5) into (2,4), which completes the row (0,4) to (2,4).
        arrange(model, ElementType.eleA, new int[][] {{0, 4}, {1, 4}, {2, 5}});
        at(model, 2, 4).type = ElementType.eleD;
        touch(at(model, 2, 5));
        touch(at(model, 2, 4));
        // Waits up to 60 simulated seconds, one second at a time, and stops as soon as the success
        // dialog is on the stage.
        for (int i = 0; i < 60 && dialog(screen, game.dialog.SuccessDialog.class) == null; i++) {
            play(screen, 1f);
        }
        assertTrue(model.isFinished);
        assertNotNull(dialog(screen, game.dialog.SuccessDialog.class));
    }

    @Test
    public void movesRunningOutOfferSupplyThenFail() {
        GameScreen screen = open(1);
        play(screen, 3f);
        LevelState2 model = screen.levelData;
        model.grid.moves = 1;
        swap(model);
        play(screen, 5f);
        game.dialog.SupplyDialog supply = dialog(screen, game.dialog.SupplyDialog.class);
        assertNotNull(supply);
        assertFalse(model.isFinished);
        // Running the dialog's callback directly, with no moves added, must then bring up the
        // failure dialog.
        supply.callback.run();
        play(screen, 2f);
        assertNotNull(dialog(screen, game.dialog.FailureDialog.class));
    }

    /** Gives the cells the type; the cells beside them that had it get another. */
    static void arrange(LevelState2 model, ElementType type, int[][] cells) {
        // Sets the listed cells to the type whether or not they are plain, then repaints every
        // other plain piece of that type so it cannot join the arranged run. The replacement
        // follows the parity of posX + posY, so two repainted neighbours never share a colour.
        // Example for eleE: (3,4) has sum 7 and becomes eleC, and (3,5) has sum 8 and becomes
        // eleA. other and third always differ from the type: eleA gives eleB and eleC, and eleC
        // gives eleA and eleD.
        java.util.Set<GameElement> placed = new java.util.HashSet<>();
        for (int[] c : cells) {
            GameElement e = at(model, c[0], c[1]);
            e.type = type;
            placed.add(e);
        }
        ElementType other = type == ElementType.eleA ? ElementType.eleB : ElementType.eleA;
        ElementType third = type == ElementType.eleC ? ElementType.eleD : ElementType.eleC;
        for (Object o : model.cells.values()) {
            GameElement e = (GameElement) o;
            if (e != null && plain(e) && !placed.contains(e) && e.type == type) {
                e.type = (e.posX + e.posY) % 2 == 0 ? other : third;
            }
        }
    }

    /** The special that a swap making the arranged match leaves on the board. */
    static GameElement matchAndSwap(int[][] line, int[] from, int[] to) {
        // Each call opens a fresh level 1, so the three cases in the test below never see each
        // other's boards.
        GameScreen screen = open(1);
        play(screen, 3f);
        LevelState2 model = screen.levelData;
        arrange(model, ElementType.eleE, line);
        // to becomes eleD and from becomes eleE, so the swap carries eleE into to and completes
        // the arranged line, while eleD goes back to from.
        at(model, to[0], to[1]).type = ElementType.eleD;
        at(model, from[0], from[1]).type = ElementType.eleE;
        touch(at(model, from[0], from[1]));
        touch(at(model, to[0], to[1]));
        // Watches frame by frame for up to 90 frames (1.5 s) and returns the first cell holding a
        // magic as soon as it appears, before later cascades can add others; returns null if none
        // appears.
        for (int i = 0; i < 90; i++) {
            play(screen, 1f / 60f);
            for (Object o : model.cells.values()) {
                if (o != null && ((GameElement) o).getMagic() != null) return (GameElement) o;
            }
        }
        return null;
    }

    @Test
    public void matchesOfFourFiveAndLMakeTheirSpecials() {
        int[] from = {2, 5};
        int[] to = {2, 4};
        // Every case swaps (2,5) into (2,4). With (0,4), (1,4) and (3,4) the row holds four.
        // Adding (4,4) makes five. (0,4) and (1,4) with (2,3) and (2,2) meet at (2,4) as an L of a
        // row and a column.
        GameElement four = matchAndSwap(new int[][] {{0, 4}, {1, 4}, {3, 4}}, from, to);
        assertEquals(MagicType.horizontal, four.getMagic().getMagicType());
        GameElement five = matchAndSwap(new int[][] {{0, 4}, {1, 4}, {3, 4}, {4, 4}}, from, to);
        // A five leaves a piece of type same rather than a line magic; matchAndSwap still returns
        // it, so its getMagic is non-null.
        assertEquals(ElementType.same, five.type);
        GameElement l = matchAndSwap(new int[][] {{0, 4}, {1, 4}, {2, 3}, {2, 2}}, from, to);
        assertEquals(MagicType.grid, l.getMagic().getMagicType());
    }

    @Test
    public void theHudShowsTheGoalsPictureAndNoScoreYet() {
        GameScreen screen = open(1);
        assertGoalShows(ElementType.getElementType(screen.topGroup.goalState.type).imageName, screen);
        assertEquals("0", screen.topGroup.hudWidgets.scoreLabel.getText().toString());
        assertGoalShows("interface/targetImage3", open(2));
    }

    static void assertGoalShows(String image, GameScreen screen) {
        // Compares regions by their x,y in the texture as one string, so a failure shows both
        // positions; the icon must be an Image holding a TextureRegionDrawable, or the casts
        // throw.
        TextureRegion shown = ((TextureRegionDrawable) ((Image) screen.topGroup.goalView.widgets.icon).getDrawable()).getRegion();
        TextureRegion expected = app.core.GameContext.getInstance().assets.getTexture(image);
        assertEquals(expected.getRegionX() + "," + expected.getRegionY(), shown.getRegionX() + "," + shown.getRegionY());
    }

    /** Nothing of the HUD lies over the board: every cell takes its touch. */
    @Test
    public void everyCellOfTheBoardTakesTouches() {
        GameScreen screen = open(9);
        play(screen, 3f);
        for (Object o : screen.levelData.cells.values()) {
            GameElement e = (GameElement) o;
            if (e == null) continue;
            // (38,38) is the middle of a 76-unit cell; the topmost touchable actor hit there must
            // lie inside mainGroup.
            Vector2 centre = e.localToStageCoordinates(new Vector2(38f, 38f));
            assertTrue(e.posX + "," + e.posY, screen.stage.hit(centre.x, centre.y, true).isDescendantOf(screen.mainGroup));
        }
    }

    @Test
    public void eachShippedLevelsBoardDrawsWithItsArt() {
        // Opens, settles and draws levels 1 to 15 in turn; with no assertion, the test passes when
        // no actor throws while drawing.
        for (int level = 1; level <= 15; level++) {
            GameScreen screen = open(level);
            play(screen, 3f);
            // Each piece drawn by itself: a clipped board draws nothing with no screen.
            drawEach(screen.stage.getRoot(), screen.stage.getBatch());
        }
    }

    static void drawEach(com.badlogic.gdx.scenes.scene2d.Group group, Batch batch) {
        for (com.badlogic.gdx.scenes.scene2d.Actor a : group.getChildren()) {
            // Groups are entered without drawing themselves or checking their own visibility, so
            // only visible leaf actors draw, each at full parent alpha.
            if (a instanceof com.badlogic.gdx.scenes.scene2d.Group) {
                drawEach((com.badlogic.gdx.scenes.scene2d.Group) a, batch);
            } else if (a.isVisible()) {
                a.draw(batch, 1f);
            }
        }
    }
}
