/*
 * Handles the answer to a rewarded-ad request for LuckyPackDialog. Each success doubles the coin
 * reward, counts progress, pulses the reward image and moves the progress bar and background one
 * step on. A failure shows a warning toast with the returned message. All UI work is queued with
 * Gdx.app.postRunnable, so it runs on the libGDX render thread whichever thread delivers the
 * callback.
 */
package game.dialog;

import app.text.Strings;
import app.ui.view.BoardViews;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLixCallback;

public final class AdResultHandler implements LorroLixCallback
{
    public final LuckyPackDialog screen;

    public AdResultHandler(LuckyPackDialog screen)
    {
        this.screen = screen;
    }

    @Override
    public void callback(CallbackData callbackData)
    {
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                screen.ui.btnLabel.setText(Strings.get("vstring/label_loading"));
                // The answer ends the ad's hold on the button, whether it was watched or not.
                screen.watchingAd = false;

                if (callbackData.result)
                {
                    // 성공한 횟수가 기록돼야 함
                    screen.progress++;
                    // Doubling compounds, so a reward of 50 becomes 100 after one success and 1600
                    // after five.
                    screen.coinReward *= 2;

                    BoardViews ui = screen.ui;

                    // The reward image grows to 1.4x and shrinks back over 0.2 seconds; the coin
                    // label is updated by ScoreLabelUpdater only after the pulse ends.
                    ui.rewardImage.addAction(Actions.sequence(Actions.scaleTo(1.4F, 1.4F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F), Actions.run(new ScoreLabelUpdater(screen))));

                    // Five successful ads is the cap: the double-reward button and its group are
                    // hidden, and before that the button is made touchable for another try.
                    if (screen.progress >= 5)
                    {
                        // 비활성화
                        ui.doubleReward.setVisible(false);
                        ui.doubleRewardGroup.setVisible(false);
                    }
                    else
                    {
                        // 활성화
                        ui.doubleReward.setTouchable(Touchable.enabled);
                    }

                    // Both the bar and the background are given progress + 1, so after the first
                    // success (progress 1) they show step 2.
                    ui.progressBar.setProgress(screen.progress + 1);

                    screen.showBackground(screen.progress + 1);
                }
                else
                {
                    // 오류 메시지 표시
                    com.badlogic.gdx.math.ToastFactory.newToast(Strings.get(callbackData.msg)).showWarning(screen.getStage());
                }
            }
        });
    }
}
