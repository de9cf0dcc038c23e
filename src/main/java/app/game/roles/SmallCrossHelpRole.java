/*
 * Chooses where a small-cross magic would be cast for a hint, and plays its effect when used.
 * getHintElements scores a small-cross use on each member from the match finder and takes the
 * first candidate after sorting. It stores that candidate's stage position as the target and
 * returns the candidate plus the movable cells the spell reaches, each as a one-element list.
 * getTargetPosition returns the stored target, which stays null until a hint has been computed.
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

public final class SmallCrossHelpRole extends BaseAction {
    public Vector2 target;

    public SmallCrossHelpRole(String name, int id, BoardView stage) {
        super(name, id, stage);
    }

    @Override
    public List<List<GameElement>> getHintElements() {
        BoardView board = this.boardView;
        // Each member is a possible centre for the cross; an empty list makes the method return
        // null.
        List<GameElement> elements = board.matchFinder.getMembers();
        ArrayList candidates = new ArrayList();

        for(GameElement element : elements) {
            BaseAction.Candidate candidate = new BaseAction.Candidate();
            MagicUse use = new MagicUse(0, element, MagicType.smallCross);
            candidate.magic = use;
            candidate.priority = board.matchFinder.algorithm.evaluateMagic(use);
            candidates.add(candidate);
        }

        if (candidates.isEmpty()) {
            return null;
        } else {
            // Collections.sort is stable, so shuffling first puts candidates that compare equal in
            // random order instead of always picking the same one.
            Collections.shuffle(candidates);
            Collections.sort(candidates);
            GameElement first = (GameElement) ((BaseAction.Candidate) candidates.get(0)).magic.first;
            GridPoint2 marker = new GridPoint2(first.posX, first.posY);
            // Stored for getTargetPosition as the chosen cell converted to stage coordinates.
            this.target = this.boardView.gridToStage(first.posX, first.posY);
            MagicSpell spell = MagicFactory.createMagic(MagicType.smallCross);
            LevelState2 state = this.gameState;
            // The spell reports the grid points it would hit around the chosen element; null or
            // empty means only the centre remains.
            List<GridPoint2> points = spell.findTargets(state.cells, first, state);
            ArrayList chain = new ArrayList();
            chain.add(first);
            if (points != null && points.size() > 0) {
                for(GridPoint2 pt : points) {
                    GameElement cell = LevelState2.getCellAt(state.cells, pt.x, pt.y);
                    // Null, immovable and already listed cells are skipped, so each element
                    // appears at most once.
                    if (cell != null && cell.isMovable() && !chain.contains(cell)) {
                        chain.add(cell);
                    }
                }
            }

            ArrayList entries = new ArrayList();
            Iterator<GameElement>iterator = chain.iterator();
            while(iterator.hasNext()) {
                GameElement element = (GameElement)iterator.next();
                // The centre was added without a movability check, so this pass drops it when it
                // cannot move.
                if (element.isMovable()) {
                    // Each hint entry is a list holding a single element.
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
        // Align value 1 centres the icon's drawable within the image.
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
        // Panel anchor (340, 372) in local coordinates, converted to stage coordinates on each
        // call.
        return this.localToStageCoordinates(coords);
    }
}
