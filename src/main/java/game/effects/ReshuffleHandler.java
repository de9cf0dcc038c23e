/*
 * When the board has no connected groups, this shuffles it until an arrangement has at least one
 * connected group and no special targets, trying at most 100 times. An accepted arrangement is
 * written back into the cell map. Each element then animates into a gather at the board centre, a
 * pause, and a spread to its new cell. If no arrangement is accepted, the level is paused and
 * control passes to stateHolder. On success this method does not advance the chain itself.
 */
package game.effects;

import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.google.android.gms.common.api.internal.TargetKindTask;
import com.google.android.gms.internal.drive.EffectHelper;
import com.google.common.math.MotionAndGoalHelpers;
import app.anim.AppUtils;
import app.util.Logger;
import app.util.SoundPlayer;
import app.booster.BoardView;
import app.booster.ComboResolver;
import app.board2.GameElement;
import app.board2.LevelState2;
import game.controller.BoardShuffler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 재배치 (Reshuffle) 처리
 * 이동 가능한 조합이 없을 때 보드를 섞고 재배치 연출을 수행한다.
 */
public final class ReshuffleHandler extends BaseHandler {
    @Override
    public final void handle(HandlerChain stateHolder, Map params) {
        Logger.log(ReshuffleHandler.class.getName());
        LevelState2 level = this.state;
        // Reshuffling only happens when collectConnectedGroups finds nothing on the live cells.
        // Otherwise control passes straight on.
        if (level.comboResolver.collectConnectedGroups(level.cells, level.minX, level.maxX, level.minY, level.maxY).size() <= 0) {
            // The chain to resume once the pieces have moved is kept before shuffling, whether or
            // not a usable arrangement is found.
            this.state.nextState = finisher;
            BoardShuffler shuffler = this.boardView.matchController;
            SoundPlayer.play("game/sound.resuffle");
            // The first shuffle happens before the loop, and each failed check reshuffles at the
            // bottom. Together this gives at most 100 candidate arrangements.
            shuffler.shuffle();
            boolean shuffled = false;
            int attempts = 0;
            // 조건을 만족하는 배치가 나올 때까지 최대 100번 섞는다
            do {
                LevelState2 board = shuffler.board;
                ComboResolver resolver = board.comboResolver;
                HashMap moved = shuffler.movedElements;
                // Each candidate is judged on shuffler.movedElements. It needs at least one
                // connected group and an empty result from findSpecialTargets.
                if (resolver.collectConnectedGroups(moved, board.minX, board.maxX, board.minY, board.maxY).size() > 0
                        && !AppUtils.isNonEmpty(resolver.findSpecialTargets(moved, board.minX, board.maxX, board.minY, board.maxY))) {
                    ArrayList elements = new ArrayList<>();
                    HashMap targets = shuffler.originalPositions;
                    // Positions are updated in a first pass and cells written in a second. Every
                    // lookup by the old position therefore still reads the grid from before any
                    // element was placed.
                    for (GridPoint2 from : (Set<GridPoint2>) targets.keySet()) {
                        GridPoint2 to = (GridPoint2) targets.get(from);
                        GameElement element = LevelState2.getCellAt(board.cells, from.x, from.y);
                        element.posX = to.x;
                        element.posY = to.y;
                        elements.add(element);
                    }
                    for (GameElement element : (ArrayList<GameElement>) elements) {
                        board.putCell(element.posX, element.posY, element);
                    }
                    // The board's shuffledElements list is replaced with exactly the elements
                    // moved this time.
                    ArrayList shuffledElements = board.shuffledElements;
                    shuffledElements.clear();
                    shuffledElements.addAll(elements);
                    // 보드 중앙으로 모였다가 새 위치로 흩어지는 연출
                    for (GameElement element : (ArrayList<GameElement>) elements) {
                        element.isShuffling = true;
                        element.setOrigin(38.0F, 38.0F);
                        LevelState2 owner = element.context;
                        int minX = owner.minX;
                        // Integer division picks the centre cell: minX 0 and maxX 8 give 4, so
                        // startX is 4 * 76 - 38 = 266.
                        int centerX = (owner.maxX - minX) / 2 + minX;
                        int minY = owner.minY;
                        int centerY = (owner.maxY - minY) / 2 + minY;
                        float startX = centerX * 76.0F - 38.0F;
                        float startY = centerY * 76.0F - 38.0F;
                        // The gather and spread time is MotionAndGoalHelpers.distance(...) divided by 600. The pause fills
                        // the rest of 0.8s, so a 0.3s duration waits 0.5s.
                        float duration = MotionAndGoalHelpers.distance(startX, startY, element.posX * 76.0F, element.posY * 76.0F) / 600.0F;
                        // A move longer than 0.8s gets no pause rather than a negative delay.
                        float wait = 0.8F - duration;
                        if (wait < 0.0F) {
                            wait = 0.0F;
                        }
                        MoveToAction gather = Actions.moveTo(startX, startY, duration);
                        Interpolation.Exp exp5 = Interpolation.exp5;
                        ParallelAction shrink = Actions.parallel(gather, Actions.scaleTo(0.5F, 0.5F, duration, exp5));
                        DelayAction pause = Actions.delay(wait);
                        MoveToAction spread = Actions.moveTo(element.posX * 76.0F, element.posY * 76.0F, duration, exp5);
                        // During the spread, the scale rises to 1.5 over the first half of the
                        // duration and falls back to 1 over the second half.
                        float half = duration / 2.0F;
                        element.addAction(Actions.sequence(shrink, pause,
                                Actions.parallel(spread,
                                Actions.sequence(Actions.scaleTo(1.5F, 1.5F, half, exp5),
                                Actions.scaleTo(1.0F, 1.0F, half, exp5))),
                                Actions.run(new TargetKindTask(1, element))));
                    }
                    EffectHelper.playEffect("game/tips", "refresh", 360.0F, 640.0F, shuffler.gameScreen.getStage());
                    shuffled = true;
                    break;
                }
                shuffler.shuffle();
            } while (++attempts < 100);

            LevelState2 current = this.state;
            // After 100 rejected candidates the level is paused and the chain continues through
            // stateHolder. On success nothing is called here, and state.nextState holds finisher.
            if (!shuffled) {
                current.isPaused = true;
                stateHolder.runNext(params);
            }
            return;
        }
        stateHolder.runNext(params);
    }

    public ReshuffleHandler(BoardView boardView) {
        super(boardView);
    }
}
