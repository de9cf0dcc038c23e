/*
 * Deferred task on a Group selected by kind. Kind 0 finishes a board step: it refreshes drop
 * portals, runs dropElements2, reacts under autoplay and then runs an optional callback. Any other
 * kind animates the coins of a redeemed code from the dialog's button to its middle widget.
 */
package app.booster;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.restful.entity.RedeemCode;

import java.util.ArrayList;

import game.dialog.CoinRewardCallback;
import game.dialog.RedeemCodeDialog;
import game.dialog.RedeemSuccessRunnable;

import app.config.AutoplayConfig;

import app.dialog.CoinBurst;
import app.dialog.CoinSpray;

import app.level.LevelUtils;

import app.ui.widget.LabelButton;

public final class ViewTaskRunnable implements Runnable {
    public final Object payload;
    public final Group target;
    public final int kind;

    public ViewTaskRunnable(Group target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // kind 0: board step finished; otherwise: fly the redeemed coins to the coin counter
        switch (kind) {
            case 0: {
                BoardView group = (BoardView) target;
                group.refreshDropPortalVisibility();
                // When dropElements2 returns false and autoplay is on, beginPlay runs. When it
                // returns true under autoplay, the magic counter's score gets the current time in
                // milliseconds. With autoplay off, only the callback below follows.
                if (!group.dropElements2()) {
                    if (AutoplayConfig.enabled) {
                        group.beginPlay();
                    }
                } else if (AutoplayConfig.enabled) {
                    group.state.magicCounter.score = System.currentTimeMillis();
                }
                final Runnable callback = (Runnable) payload;

                if (callback != null) {
                    callback.run();
                }
                return;
            }
            default: {
                RedeemCode redeemCode = (RedeemCode) payload;
                int gold = redeemCode.getCoin();
                RedeemCodeDialog codeDialog = (RedeemCodeDialog) target;
                LabelButton btn = (LabelButton) codeDialog.views.f;
                // The start is the button's center raised by 50, converted to stage coordinates so
                // it shares a space with the spray added to the stage.
                Vector2 start = btn.localToStageCoordinates(new Vector2(btn.getWidth() / 2, btn.getHeight() / 2 + 50));
                Vector2 target = codeDialog.middleWidget.getCenterPosition();
                // The spray gets one coin per entry of the list splitCount returns for the gold
                // amount. The per-coin listener receives that list and the finish runnable
                // receives the total gold.
                ArrayList cList = LevelUtils.splitCount(gold);
                CoinBurst spray = new CoinSpray(cList.size());
                spray.staggerDelay = 0.1F;
                spray.moveDuration = 0.3F;
                spray.startPosition = start;
                spray.targetPosition = target;
                spray.listener = new CoinRewardCallback(codeDialog, cList);
                spray.onFinished = new RedeemSuccessRunnable(codeDialog, gold);
                Stage stage = codeDialog.getStage();
                // If the dialog has left the stage, the spray is never added or started.
                if (stage != null) {
                    stage.addActor(spray);
                    spray.start();
                }
            }
        }
    }
}
