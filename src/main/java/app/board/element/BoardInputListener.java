/*
 * Turns pointer input on one board element into a selection, a merge or a booster use. touchDown
 * passes a long list of gate checks on the board state, then either spends the booster armed in
 * the bottom bar on the touched cell or selects the element. If a neighbour of the touched element
 * is already selected, it merges the two instead. enter gives the same merge when a drag crosses
 * into a neighbour of the selection. The methods share state on the input controller's model:
 * selectedElement, dragging, lastInputTime and usingBooster. touchDown clears dragging, enter sets
 * it on a drag-merge, and touchUp reads it to decide whether to drop the selection.
 */
package app.board.element;

import app.anim.AppUtils;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;
import app.booster.BoardView;
import app.booster.BoosterList;
import app.core.GameContext;
import app.util.SoundPlayer;
import com.android.billingclient.api.AfterEffectTask;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.MagicType;
import game.controller.ExplodeFlowController;
import game.controller.GameHolder2;

import java.util.ArrayList;
import java.util.List;

public final class BoardInputListener extends InputListener {
    /**
     * The element whose actor carries this listener; every check reads its grid position and its
     * model.
     */
    public final GameElement element;

    public BoardInputListener(GameElement element) {
        this.element = element;
    }

    /**
     * Fires when the pointer moves over this element, including mid-drag from another element.
     */
    @Override
    public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {
        final GameElement element = this.element;
        if (element != null) {
            final LevelState2 board = element.context;

            // Input is accepted only on a static, attached element that is not mid-swap, dropping
            // or already updated. The element must lie inside minX..maxX and minY..maxY, with the
            // upper bounds exclusive. When helpPositions is non-empty, only the listed cells are
            // accepted.
            if (element.isStatic() && board.inputEnabled &&
                    !board.inputLocked && !board.isPaused && !board.isFinished &&
                    !element.updated && element.hasParent() &&
                    !board.isInSwap(element) && !board.dropElements.contains(element) &&
                    element.posX >= board.minX && element.posX < board.maxX &&
                    element.posY >= board.minY && element.posY < board.maxY &&
                    (board.helpPositions == null || board.helpPositions.size() <= 0 ||
                            board.helpPositions.contains(new GridPoint2(element.posX, element.posY)))
            ) {
                final ExplodeFlowController flowController = element.board2.inputController;

                LevelState2 model = flowController.model;
                // Dragging onto a neighbour of the selected element merges the two
                if (model.selectedElement != null && element.isAdjacent(model.selectedElement)) {
                    final GameElement source = model.selectedElement;
                    source.onDragEnd();
                    model.selectedElement = null;
                    // Marks the gesture as a drag so that touchUp on the original element clears
                    // any selection left over.
                    model.dragging = true;
                    flowController.mergeElements(source, element);
                }
                // The superclass is notified only when the gate above passes.
                super.enter(event, x, y, pointer, fromActor);
            }
        }
    }

    /**
     * Exit adds nothing beyond the superclass behaviour.
     */
    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
    }

    /**
     * Returns true only when the gate passes, which in scene2d makes this listener receive the
     * matching touchUp. On false, touchUp is not routed here.
     */
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        final GameElement element = this.element;
        if (element != null) {
            final LevelState2 board = element.context;

            // Same gate as enter except that isStatic is not required, so the booster path can
            // reach elements that are still settling; the selection path checks isStatic itself
            // below.
            if (board.inputEnabled && !board.inputLocked && !board.isPaused && !board.isFinished
                                && !element.updated && element.hasParent()
                                && !board.isInSwap(element)
                                && !board.dropElements.contains(element)
                                && element.posX >= board.minX && element.posX < board.maxX
                                && element.posY >= board.minY && element.posY < board.maxY
                                && (board.helpPositions == null || board.helpPositions.size() <= 0
                                || board.helpPositions.contains(new GridPoint2(element.posX, element.posY)))
            ) {
                final ExplodeFlowController flowController = element.board2.inputController;

                // Each new touch starts as a tap, and only enter turns it into a drag.
                flowController.model.dragging = false;
                flowController.model.lastInputTime = System.currentTimeMillis();

                SoundPlayer.play("game/sound.element.select");

                final BoardView boardView = flowController.screen;
                final BoosterList boosterBar = boardView.screen.bottomGroup;

                // The armed booster is cleared before the target is checked. For example, tapping
                // an immovable element with a bomb armed disarms the bomb and nothing explodes.
                if (boosterBar.selected != null) {
                    final BoosterType type = boosterBar.selected.type;
                    boosterBar.selected = null;

                    if (
                            (type == BoosterType.removeOne || type == BoosterType.cross || type == BoosterType.bomb)
                                    && element.isMovable()
                    ) {
                        flowController.model.usingBooster = true;

                        final GameHolder2 animCtlr = boardView.animationController;

                        final List<List<GameElement>> infos = new ArrayList<>();
                        final LevelState2 model = animCtlr.model;
                        final BoardView screen = animCtlr.screen;
                        MagicType magicType = null;

                        // cross maps to MagicType.cross and bomb to MagicType.grid. removeOne
                        // leaves magicType null, so only the touched element is exploded.
                        if (type == BoosterType.cross) {
                            magicType = MagicType.cross;

                            SoundPlayer.play("game/sound.eliminate.horizontal");

                            // Each booster spawns its spine effect centred on the touched cell's
                            // stage position.
                            final Actor actor = GameContext.getInstance().spines.createEffect("game/" + "boosterCross", null, "explode");
                            final Vector2 point = screen.gridToStage(element.posX, element.posY);
                            actor.setPosition(point.x, point.y, Align.center);
                            screen.getStage().addActor(actor);

                        }
                        else if (type == BoosterType.bomb) {
                            magicType = MagicType.grid;

                            SoundPlayer.play("game/sound.eliminate.grid");

                            final Actor actor = GameContext.getInstance().spines.createEffect("game/" + "boosterBomb", null, "explode");
                            final Vector2 point = screen.gridToStage(element.posX, element.posY);
                            actor.setPosition(point.x, point.y, Align.center);
                            screen.getStage().addActor(actor);

                        }
                        else if (type == BoosterType.removeOne) {
                            final Actor actor = GameContext.getInstance().spines.createEffect("game/" + "boosterRemoveOne", null, "explode");
                            final Vector2 point = screen.gridToStage(element.posX, element.posY);
                            actor.setPosition(point.x, point.y, Align.center);
                            screen.getStage().addActor(actor);

                        }

                        // The touched element is flagged as a booster explosion and becomes the
                        // first single-element group.
                        final GameElement state = element;
                        state.explodeContext.boosterExplode = true;
                        infos.add(AppUtils.listOf(state));

                        MagicSpell magicFactory;
                        List<GridPoint2> affected;

                        // Target search runs only for area boosters.
                        if (magicType != null) {

                            magicFactory = MagicFactory.createMagic(magicType);
                            affected = magicFactory.findTargets(model.cells, element, model);

                            if (affected != null && affected.size() > 0) {

                                // Each movable cell found becomes its own group, skipping any
                                // element already grouped. This keeps the touched cell from
                                // appearing twice when findTargets returns its own position.
                                for (final GridPoint2 location : affected) {
                                    final GameElement sibling = LevelState2.getCellAt(model.cells, location.x, location.y);
                                    if (sibling != null && sibling.isMovable() && !AppUtils.containsInGroups(infos, sibling)) {
                                        sibling.explodeContext.boosterExplode = true;
                                        infos.add(AppUtils.listOf(sibling));
                                    }
                                }
                            }
                        }

                        new GridPoint2(
                                element.posX,
                                element.posY
                        );

                        // Board input is switched off on the animation model before the explosion
                        // is queued.
                        model.inputEnabled = false;

                        // infos always holds at least the touched element at this point. The swap
                        // is registered with no second element, and AfterEffectTask runs on the
                        // screen after a 0.5 second delay.
                        if (AppUtils.isNonEmpty(infos)) {
                            final ExplodeInformation swapInfo = model.addSwap(element, null, infos, true);
                            screen.addAction(Actions.delay(
                                    0.5f,
                                    Actions.run(new AfterEffectTask(animCtlr, swapInfo, type, 4))
                            ));
                        }
                    }
                }
                else if (element.isStatic()) {

                    // A tap on a neighbour of the current selection merges the two without
                    // selecting anything new. dragging stays false here.
                    if (flowController.model.selectedElement != null && element.isAdjacent(flowController.model.selectedElement)) {
                        final GameElement source = flowController.model.selectedElement;
                        source.onDragEnd();
                        flowController.model.selectedElement = null;
                        flowController.mergeElements(source, element);
                    }
                    else {

                        // Otherwise the previous selection is released before the touched element
                        // takes its place, so at most one element is in drag-start state.
                        if (flowController.model.selectedElement != null) {
                            flowController.model.selectedElement.onDragEnd();
                        }

                        flowController.model.selectedElement = element;
                        flowController.model.selectedElement.onDragStart();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only after this listener's touchDown returned true.
     */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        LevelState2 model = element.board2.inputController.model;
        // After a drag-merge the selection is cleared. After a plain tap, dragging is still false
        // from touchDown, so the selection survives for the next tap.
        if (model.dragging) {
            model.selectedElement = null;
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
