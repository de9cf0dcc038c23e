/*
 * For combos of three or more, plays a sound and a praise effect chosen by the combo count. After
 * 0.2 seconds FinishComboRunnable raises the priority, marks the combo running and advances the
 * chain; lower counts pass on at once.
 */
package game.effects;

import androidx.appcompat.widget.ScreenConfig;
import app.booster.BoardView;
import app.util.Logger;
import app.util.SoundPlayer;
import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.android.gms.internal.drive.EffectHelper;

import java.util.Map;

public class PlayComboPraise extends BaseHandler {
    public PlayComboPraise(BoardView bv) {
        super(bv);
    }

    @Override
    public void handle(HandlerChain xstate, Map context) {
        Logger.log(PlayComboPraise.class.getName());

        //连击情况
        if (state.comboCount >= 3) {

            FinishComboRunnable r = new FinishComboRunnable(this, xstate, context);

            int comboCount = state.comboCount;
            if (comboCount < 3) {
                r.run();
            } else {
                String praise = null;
                String soundCode = null;

                //连消音效
                if (comboCount == 3 || comboCount == 4) {
                    soundCode = "game/sound.contnuous.match";
                    praise = "good";
                } else if (comboCount == 5 || comboCount == 6) {
                    soundCode = "game/sound.contnuous.match.5";
                    praise = "great";
                } else if (comboCount == 7 || comboCount == 8) {
                    soundCode = "game/sound.contnuous.match.7";
                    praise = "excellent";
                } else if (comboCount == 9 || comboCount == 10) {
                    soundCode = "game/sound.contnuous.match.9";
                    praise = "amazing";
                } else if (comboCount >= 11) {
                    soundCode = "game/sound.contnuous.match.11";
                    praise = "unbelievable";
                } else {
                    soundCode = "game/sound.contnuous.match";
                    praise = "good";
                }

                SoundPlayer.play(soundCode);
                // The praise is placed at half of ScreenConfig.worldWidth and ScreenConfig.worldHeight.
                float xx = ScreenConfig.worldWidth / 2.0F;
                float yy = ScreenConfig.worldHeight / 2.0F;

                EffectHelper.playEffect("game/tips", praise, xx, yy, boardView.getStage());
                // The chain advances only when this delayed action runs, so later handlers wait
                // 0.2 seconds after the praise starts.
                boardView.addAction(Actions.delay(0.2f, Actions.run(r)));
            }
        } else {
            xstate.runNext(context);
        }
    }
}
