/*
 * Chooses where a small-cross magic would be cast for a hint, and plays its effect when used.
 * getHintElements scores a small-cross use on each member from the match finder and keeps the
 * first candidate after sorting. It stores that candidate's stage position as the target and
 * returns the candidate plus the movable cells the spell reaches, each wrapped in its own list.
 * getTargetPosition returns the stored target, so it is null until getHintElements has found a
 * candidate.
 */
package app.game.roles;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.match3.core.entity.MagicUse;
import com.fenvabex.match3.core.enums.MagicType;
import com.google.android.gms.internal.drive.EffectHelper;

import app.anim.AppUtils;
import app.board.element.MagicFactory;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;
import app.booster.BoardView;
import app.core.GameContext;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SmallCrossRole extends BaseAction {
    public Vector2 target;

    public SmallCrossRole(String name, int id, BoardView stage) {
        super(name, id, stage);
    }

    @Override
    public List<List<GameElement>> getHintElements() {
        BoardView board = this.boardView;
        // Every member is a possible cross centre; with no members there are no candidates and the
        // method returns null.
        List<GameElement> elements = board.matchFinder.getMembers();
        ArrayList candidates = new ArrayList();

        for(GameElement element : elements) {
            BaseAction.Candidate candidate = new BaseAction.Candidate();
            MagicUse magicUse = new MagicUse(0, element, MagicType.smallCross);
            candidate.magic = magicUse;
            candidate.priority = board.matchFinder.algorithm.evaluateMagic(magicUse);
            candidates.add(candidate);
        }

        if (candidates.isEmpty()) {
            return null;
        } else {
            // Because Collections.sort is stable, the shuffle first makes candidates that compare
            // equal come out in random order, so ties are not always resolved the same way.
            Collections.shuffle(candidates);
            Collections.sort(candidates);
            GameElement first = (GameElement) ((BaseAction.Candidate) candidates.get(0)).magic.first;
            GridPoint2 marker = new GridPoint2(first.posX, first.posY);
            // Kept for getTargetPosition, as the chosen cell converted from grid to stage
            // coordinates.
            this.target = this.boardView.gridToStage(first.posX, first.posY);
            MagicSpell spell = MagicFactory.createMagic(MagicType.smallCross);
            LevelState2 state = this.gameState;
            // Grid points the spell would hit around the chosen element; when none are returned,
            // only the centre is considered.
            List<GridPoint2> points = spell.findTargets(state.cells, first, state);
            ArrayList chain = new ArrayList();
            chain.add(first);
            if (points != null && points.size() > 0) {
                for(GridPoint2 pt : points) {
                    GameElement cell = LevelState2.getCellAt(state.cells, pt.x, pt.y);
                    // Skips null, immovable and already listed cells, so no element appears twice.
                    if (cell != null && cell.isMovable() && !chain.contains(cell)) {
                        chain.add(cell);
                    }
                }
            }

            ArrayList entries = new ArrayList();
            Iterator<GameElement>iterator = chain.iterator();
            while(iterator.hasNext()) {
                GameElement element = (GameElement)iterator.next();
                // The centre entered the chain unchecked, so this filter removes it when it is not
                // movable.
                if (element.isMovable()) {
                    // Every hint entry is a one-element list.
                    entries.add(AppUtils.listOf(element));
                }
            }

            return entries;
        }
    }

    @Override
    public Image createIcon() {
        String xml = "game/imgRoleHelpD";
        Image icon = GameContext.getInstance().assets.createImage(xml);
        // Align value 1 centres the drawable inside the image.
        icon.setAlign(1);
        return icon;
    }

    @Override
    public Vector2 getTargetPosition() {
        return this.target;
    }

    @Override
    public void onUse(Vector2 grid) {
        // Shakes the board, then plays the grid elimination sound and the explode effect at grid's
        // x and y on this actor's stage.
        this.boardView.shakeContainer();
        SoundPlayer.play("game/sound.eliminate.grid");
        EffectHelper.playEffect("game/smallCross", "explode", grid.x, grid.y, this.getStage());
    }

    @Override
    public Vector2 getPanelPosition() {
        Vector2 coords = new Vector2(340.0F, 372.0F);
        // Local anchor (340, 372), converted to stage coordinates each time it is asked for.
        return this.localToStageCoordinates(coords);
    }
}
