/*
 * Drives the rounds that follow a swap. It listens for board events, and once explosions and
 * falling elements have settled it clears a shared handler chain, fills it with steps, sorts it
 * and starts it with runNext. Two gates decide when a round starts: onElementRemoved takes
 * elements off model.dropElements and calls onDropFinished when the queue empties, while
 * notifyAllElementsExplodeFinished2 waits until both model.swaps and model.dropElements are empty.
 * If explosions end while elements are still falling, fillAfterDrop makes the end of the drop
 * start the explosion round instead of the drop round. mergeElements swaps two elements and, when
 * they combine, passes the result to the swap controller to explode.
 */
package game.controller;

import app.anim.AppUtils;
import app.board2.BaseTile;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;
import app.config.AutoPlayHandler;
import app.config.AutoplayConfig;
import app.config.JudgeHandler;
import app.config.TimeoutHandler;
import app.event.GameEventListener;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.fenvabex.match3.core.entity.DropStart;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.MagicType;
import com.google.android.gms.internal.drive.EffectHelper;
import com.google.common.math.MotionAndGoalHelpers;
import game.effects.AfterExplodeHandler;
import game.effects.BeforeExplodeHandler;
import game.effects.ClearTagHandler;
import game.effects.ComboRecheckHandler;
import game.effects.CrushAnimationHandler;
import game.effects.CrushTargetSelector;
import game.effects.ExtraTargetCollector;
import game.effects.HintTargetAction;
import game.effects.JamFillHandler;
import game.effects.LevelProgressHandler;
import game.effects.LightningBoltAction;
import game.effects.MatchCheckHandler;
import game.effects.PendingCheckHandler;
import game.effects.PendingStateHandler;
import game.effects.PlayComboPraise;
import game.effects.ProcessPendingCreates;
import game.effects.RecheckBonusHandler;
import game.effects.ReshuffleHandler;
import game.effects.ResetComboState;
import game.effects.RetryIfStuckAction;
import game.effects.SuperElementEffect;
import game.effects.TagGroupCollector;
import game.effects.ActivateClearBombs;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 爆炸过程流控
 */
public class ExplodeFlowController implements GameEventListener {

    public final BoardView screen;

    /**
     * Read once from screen.state in the constructor; if the view later gets a new state object,
     * this field still refers to the old one.
     */
    public final LevelState2 model;

    /**
     * Shared by both rounds: each round clears the queue, adds its handlers, sorts the queue and
     * starts it, so only one round's handlers are queued at a time.
     */
    public final HandlerChain handlers = new HandlerChain();

    public ExplodeFlowController(BoardView screen) {
        this.screen = screen;
        this.model = screen.state;
    }

    /**
     * Synchronized so removals are applied one at a time. The removal that leaves the drop queue
     * empty triggers onDropFinished; a null element (nothing fell) triggers it on an empty queue.
     */
    @Override
    public synchronized void onElementRemoved(GameElement e) {
        boolean queued = model.dropElements.remove(e);
        // remove returns false for an element that was not queued, so such an element never ends
        // the drop, even when the queue is already empty; only the removal that empties it does.
        if ((queued || e == null) && model.dropElements.size() == 0) {
            onDropFinished();
        }
    }

    public final void onDropFinished() {
        // While model.swaps still holds explosions, no round starts here; only a log line is
        // written.
        if (model.swaps.isEmpty()) {
            // Set by notifyAllElementsExplodeFinished2 when explosions ended while elements were
            // still falling. Clearing the flag and calling back there runs the explosion-finished
            // round now that the drop queue is empty, in place of the drop round.
            if (model.fillAfterDrop) {
                Logger.debug(">>>>>>>>>>>>>>>>>>>333,下落完成，需要完成填充掉落队列");
                model.fillAfterDrop = false;
                notifyAllElementsExplodeFinished2();
            } else {
                ((ArrayList) handlers.queue).clear();
                addDropFinishedHandlers();
                if (AutoplayConfig.enabled) {
                    // Added before the sort, so the autoplay step is ordered together with the
                    // rest of the round.
                    handlers.add(new AutoPlayHandler(screen));
                }
                Collections.sort((ArrayList) handlers.queue);
                handlers.runNext(null);
            }
        } else {
            Logger.debug(">>>>>>>>>>>>>>>>>>>444,下落完成，但消除队列不为空,等消除完成 model.explodeInfomations.size()=" + model.swaps.size());
        }
    }

    /**
     * Only adds handlers to the chain and runs nothing; the caller must clear the queue before
     * this call and then sort and start the chain.
     */
    @SuppressWarnings("unchecked")
    public void addDropFinishedHandlers() {
        Logger.info("addHandlersAfterAllElementsDropFinished()");

        // 设置超时检测
        if (AutoplayConfig.enabled) {
            final TimeoutHandler timeoutHandler = new TimeoutHandler(screen);
            // The timeout check exists only under autoplay, while the crush step below is added in
            // every round.
            timeoutHandler.priority = 100;
            handlers.add(timeoutHandler);
        }

        // 处理消除方块
        CrushAnimationHandler crush = new CrushAnimationHandler(screen);
        crush.priority = 110;
        handlers.add(crush);

        // 检测方块的合成
        if (model.isAnimating || (!MotionAndGoalHelpers.allTargetsMet(model.grid) && new HintTargetAction(screen).findHintTarget(false) == null) || model.comboCount <= 5) {

            // These combo checks are added when the board is animating, when comboCount is at most
            // 5, or when the goals are not all reached and no hint target exists; otherwise the
            // combo is stopped.
            final ComboRecheckHandler comboHandler = new ComboRecheckHandler(screen);
            // The two collectors are stored as children of comboHandler, not added to the chain
            // themselves, so they only run through it.
            comboHandler.children = new ArrayList<>();
            comboHandler.priority = 160;
            comboHandler.children.add(new TagGroupCollector(screen));
            comboHandler.children.add(new ExtraTargetCollector(screen));
            handlers.add(comboHandler);

            final ActivateClearBombs clearBombAction = new ActivateClearBombs(screen);
            clearBombAction.priority = 170;
            handlers.add(clearBombAction);

            final MatchCheckHandler matchCheckHandler = new MatchCheckHandler(screen);
            matchCheckHandler.priority = 175;
            handlers.add(matchCheckHandler);

            final LightningBoltAction lightningAction = new LightningBoltAction(screen);
            // No priority is set for this handler, so it keeps whatever value its constructor
            // gives it.
            handlers.add(lightningAction);

            final SuperElementEffect superElementEffect = new SuperElementEffect(screen);
            superElementEffect.priority = 150;
            handlers.add(superElementEffect);
        } else {
            Logger.info("needCheckMatch() - combo被强制停下来!");
        }

        // 检测消除后的死锁
        if (!model.isFinished) {
            // Hint search, the pending check and the reshuffle are each added only while the level
            // is not finished. This HintTargetAction is a new instance; the one in the condition
            // above was used only for its findHintTarget result.
            final HintTargetAction hintTargetAction = new HintTargetAction(screen);
            handlers.add(hintTargetAction);
        }

        // 开始进入下一轮的检测
        if (!model.isFinished) {
            PendingCheckHandler pendingCheckHandler = new PendingCheckHandler(screen);
            pendingCheckHandler.priority = 210;
            handlers.add(pendingCheckHandler);
        }

        // 进行不可玩检测
        if (!model.isFinished) {
            ReshuffleHandler reshuffleHandler = new ReshuffleHandler(screen);
            reshuffleHandler.priority = 1000;
            handlers.add(reshuffleHandler);
        }

        // Praise is added only after a combining swap has set mergeEnabled, while no combo is
        // running and pendingPriority is below 1010; for example, a pendingPriority of 1020 leaves
        // it out of the round.
        if (model.pendingPriority < 1010 && !model.comboRunning && model.mergeEnabled) {
            final PlayComboPraise playComboPraise = new PlayComboPraise(screen);
            playComboPraise.priority = 1010;
            handlers.add(playComboPraise);
        }

        // mergeEnabled is set to true in mergeElements when combineEntities finds a match, so the
        // bonus recheck follows combining swaps only.
        if (!model.isFinished && model.mergeEnabled) {
            final RecheckBonusHandler recheckBonusHandler = new RecheckBonusHandler(screen);
            recheckBonusHandler.priority = 1020;
            handlers.add(recheckBonusHandler);
        }

        // 等级进度显示
        LevelProgressHandler progressHandler = new LevelProgressHandler(screen, 0);
        progressHandler.priority = 1025;
        handlers.add(progressHandler);

        ResetComboState resetComboStateAction = new ResetComboState(screen);
        resetComboStateAction.priority = 1030;
        handlers.add(resetComboStateAction);

        // 设置游戏掉落完毕之后的状态
        if (AutoplayConfig.enabled) {
            // Exactly one of JudgeHandler and PendingStateHandler is added, and both take priority
            // 1040, so every round closes with one state step chosen by the autoplay setting.
            final JudgeHandler judgeHandler = new JudgeHandler(screen);
            judgeHandler.priority = 1040;
            handlers.add(judgeHandler);
        } else {
            final PendingStateHandler pendingStateHandler = new PendingStateHandler(screen);
            pendingStateHandler.priority = 1040;
            handlers.add(pendingStateHandler);
        }
    }

    /**
     * 当消除结束后,设置action
     */
    @SuppressWarnings("unchecked")
    public void addExplodeFinishedHandlers() {
        // Unlike the drop round, every handler here is added without any condition.
        // notifyAllElementsExplodeFinished2 clears the queue before this call and sorts and starts
        // it afterwards.
        Logger.info("addHandlersAfterAllElementsExplodeFinished()");

        // 所有动画已经播放结束,现在是图层参与的逻辑处理
        final LevelProgressHandler progressHandler = new LevelProgressHandler(screen, 1);
        progressHandler.priority = 1;
        handlers.add(progressHandler);

        final BeforeExplodeHandler beforeExplodeHandler = new BeforeExplodeHandler(screen);
        beforeExplodeHandler.priority = 5;
        handlers.add(beforeExplodeHandler);

        final AfterExplodeHandler afterExplodeAction = new AfterExplodeHandler(screen);
        afterExplodeAction.priority = 8;
        handlers.add(afterExplodeAction);

        ProcessPendingCreates processPendingCreates = new ProcessPendingCreates(screen);
        processPendingCreates.priority = 10;
        handlers.add(processPendingCreates);

        // 清除所有的tag
        ClearTagHandler clearTagHandler = new ClearTagHandler(screen, 0);
        clearTagHandler.priority = 12;
        handlers.add(clearTagHandler);

        JamFillHandler jamFillHandler = new JamFillHandler(screen, 0);
        jamFillHandler.priority = 30;
        handlers.add(jamFillHandler);

        CrushTargetSelector crushTargetSelector = new CrushTargetSelector(screen);
        crushTargetSelector.priority = 35;
        handlers.add(crushTargetSelector);

        // 判断是否要重新洗牌
        RetryIfStuckAction retryIfStuckAction = new RetryIfStuckAction(screen);
        retryIfStuckAction.priority = 40;
        handlers.add(retryIfStuckAction);
    }

    /**
     * Swaps left and right, then checks whether they combine. When both carry magic and neither is
     * of MagicType.same, a short bump animation runs between the swap and the check.
     */
    public final void mergeElements(final GameElement left, final GameElement right) {
        // Runs after the swap, or after the bump animation through MergeEndCallback. A non-empty
        // combine result is recorded with addSwap and exploded; an empty one swaps the pair back
        // with a null callback, so nothing more follows from this move.
        final Runnable callback = new Runnable() {
            @Override
            public void run() {
                LevelState2 m = model;
                final ArrayList matchedSwap = m.comboResolver.combineEntities(m.cells, left, right, m.offsetX, m.width, m.offsetY, m.height);
                boolean matchedState = AppUtils.isNonEmpty(matchedSwap);

                if (matchedState) {
                    m.mergeEnabled = true;
                    final ExplodeInformation ei = m.addSwap(left, right, matchedSwap, false);
                    screen.swapController.explode2(ei);
                } else {
                    screen.swapElements(right, left, null);
                }
            }
        };

        Runnable swapCallback = callback;
        // Example: two line pieces take the animated path, but if either element is a same-type
        // magic or has no magic, the check runs straight after the swap.
        if (left.getMagic() != null && right.getMagic() != null && left.getMagic().getMagicType() != MagicType.same && right.getMagic().getMagicType() != MagicType.same) {
            swapCallback = new Runnable() {
                @Override
                public void run() {
                    // Cleared again, together with both updated flags, by MergeEndCallback when
                    // b's sequence ends.
                    model.mergeAnimating = true;

                    final GameElement aElement = left;
                    final GameElement bElement = right;
                    aElement.updated = true;
                    bElement.updated = true;

                    aElement.toFront();
                    bElement.toFront();

                    final int aX = aElement.posX;
                    final int bX = bElement.posX;
                    // Distances in stage units: 50 for the first leg of each element, and 126 for
                    // b's second leg.
                    final float dist1 = 126f;
                    final float dist2 = 50f;

                    String style = "";

                    // a先靠近b再回位, b先让开再移到a的方向
                    float ax1 = 0;
                    float ay1 = 0;
                    float ax2 = 0;
                    float ay2 = 0;
                    float bx1 = 0;
                    float by1 = 0;
                    float bx2 = 0;
                    float by2 = 0;

                    // Example, mergeR (aX > bX): a moves +50 then -50 on x and ends where it
                    // started, while b moves -50 then +126 and ends 76 to the right of its start.
                    // mergeL, mergeU and mergeD use the same amounts with the signs or axis
                    // changed.
                    if (aX == bX) {
                        if (aElement.posY > bElement.posY) {
                            style = "mergeU";
                            ay1 = dist2;
                            ay2 = -dist2;
                            by1 = -dist2;
                            by2 = dist1;
                        } else {
                            style = "mergeD";
                            ay1 = -dist2;
                            ay2 = dist2;
                            by1 = dist2;
                            by2 = -dist1;
                        }
                    } else {
                        if (aX > bX) {
                            style = "mergeR";
                            ax1 = dist2;
                            ax2 = -dist2;
                            bx1 = -dist2;
                            bx2 = dist1;
                        } else {
                            style = "mergeL";
                            ax1 = -dist2;
                            ax2 = dist2;
                            bx1 = dist2;
                            bx2 = -dist1;
                        }
                    }

                    // First legs take 0.2 s with an ease-out and second legs take 0.15 s with an
                    // ease-in, so both sequences last 0.35 s.
                    MoveByAction a1 = Actions.moveBy(ax1, ay1, 0.2f, Interpolation.pow2Out);
                    MoveByAction b1 = Actions.moveBy(bx1, by1, 0.2f, Interpolation.pow2Out);
                    MoveByAction a2 = Actions.moveBy(ax2, ay2, 0.15f, Interpolation.pow2In);
                    MoveByAction b2 = Actions.moveBy(bx2, by2, 0.15f, Interpolation.pow2In);

                    aElement.addAction(Actions.sequence(a1, a2));
                    // Only b's sequence ends in MergeEndCallback; both sequences start together
                    // and have the same length, so a has stopped moving when the callback runs.
                    bElement.addAction(Actions.sequence(b1, b2, Actions.run(new MergeEndCallback(ExplodeFlowController.this, aElement, bElement, callback))));

                    int aElementPosX = aElement.posX;
                    int aElementPosY = aElement.posY;
                    final Vector2 s = screen.gridToStage(aElementPosX, aElementPosY);
                    final float aminX = s.x;
                    final float aminY = s.y;
                    // The effect plays at a's grid position converted to stage coordinates, and
                    // the style string chosen above selects its variant.
                    EffectHelper.playEffect("game/merge", style, aminX, aminY, screen.getStage());
                }
            };
        }

        screen.swapElements(left, right, swapCallback);
    }

    /**
     * Starts the explosion-finished round only when no swap is exploding and nothing is falling.
     * Example: with one entry left in model.swaps it just logs; with swaps empty and three
     * elements falling it sets fillAfterDrop, and the round starts when onElementRemoved takes the
     * third one off.
     */
    public final void notifyAllElementsExplodeFinished2() {
        if (model.swaps.isEmpty() && model.dropElements.isEmpty()) {
            Logger.debug("notifyAllElementsExplodeFinished()");
            // Each DropStart's progress goes back to 0 before the new round begins.
            for (Object dropStart : (ArrayList) model.preferenceStore.first) {
                ((DropStart) dropStart).progress = 0;
            }

            // The rounds after explosions keep the board from the player until PendingStateHandler
            // hands it back: input reads as inputEnabled the turn that BoardView clears as playing.
            model.inputEnabled = false;
            ((ArrayList) handlers.queue).clear();
            addExplodeFinishedHandlers();
            Collections.sort((ArrayList) handlers.queue);
            handlers.runNext(null);
        } else if (!model.swaps.isEmpty()) {
            Logger.debug(">>>>>>>>>>>>>>>>>>>111,爆炸完成，但消除队列不为空，等消除完成, model.explodeInfomations.size()=" + model.swaps.size());
        } else if (!model.dropElements.isEmpty()) {
            model.fillAfterDrop = true;
            Logger.debug(">>>>>>>>>>>>>>>>>>>222,爆炸完成，但下落队列不为空，等掉落完成, 并通知掉落完成之后再填充掉落队列, model.dropElements.size()=" + model.dropElements.size());
        }
    }

    /**
     * Empty: a tile state change starts no round.
     */
    @Override
    public synchronized void onStateChanged(final BaseTile tile) {
    }
}
