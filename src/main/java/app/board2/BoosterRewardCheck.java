/*
 * Decides at level start whether to show a booster unlock reward before play goes on. run shows
 * the unlock dialog only on a first try of the player's next unpassed level, for the booster
 * unlocked there, while that booster's reward flag is unset. Otherwise it runs finishRunnable at
 * once. finishRunnable sets movesGranted and shows help, with the level's guide first on that
 * first try.
 */
package app.board2;

import com.fenvabex.screens.GameScreen;

import app.data.GuideManager;
import app.data.PlayerProfile;
import game.dialog.BoosterUnlockDialog;
import app.util.SoundPlayer;
import com.fenvabex.entities.BoosterType;
import com.google.android.gms.common.api.internal.BoosterUnlockCallback;
import com.google.android.gms.internal.ads.BoosterUnlockViews;

/**
 * 新增道具奖励跳转游戏
 */
public final class BoosterRewardCheck implements Runnable {
   public final GameScreen handler;
   public BoosterRewardCheck(GameScreen handler) {
      this.handler = handler;
   }

   @Override
   public final void run() {
      // Both branches set movesGranted. Only a first try at the next level to pass plays the
      // guide, with showHelp passed as the guide's completion runnable.
      Runnable finishRunnable = new Runnable() {
         @Override
         public final void run() {
            BoosterRewardCheck boosterScreen = BoosterRewardCheck.this;
            GameScreen resultHandler = boosterScreen.handler;
            if (resultHandler.levelData.retried ||
                    resultHandler.levelData.levelId != PlayerProfile.getInstance().getPassLevel() + 1
            ) {
               resultHandler.mainGroup.explodeController.showHelp();
               resultHandler.levelData.movesGranted = true;
            } else {
               resultHandler.levelData.movesGranted = true;
                  GuideManager.getInstance().showGuide(
                          android.support.v4.media.NumberedNames.withPrefix(resultHandler.levelData.levelId, "game_"),
                          resultHandler.stage.getRoot(),
                          new Runnable() {
                             @Override
                             public final void run() {
                                resultHandler.mainGroup.explodeController.showHelp();
                             }
                          }
                  );
            }
         }
      };

      LevelState2 level = this.handler.levelData;
      if (!level.retried) {
         // With passLevel 11, only level 12 qualifies; replays of earlier levels skip the reward.
         int track = PlayerProfile.getInstance().getPassLevel() + 1;
         if (level.levelId == track) {
            BoosterType rewardType = null;
            BoosterType[] boosterTypes = BoosterType.values();

            BoosterType type;
            // Takes the first booster type whose unlockedLevel equals this level; later matches
            // are ignored.
            for (int k = 0; k < boosterTypes.length; k++) {
               type = boosterTypes[k];
               int u = type.unlockedLevel;
               if (u == level.levelId) {
                  rewardType = type;
                  break;
               }
            }

            if (rewardType != null) {
               PlayerProfile profile = PlayerProfile.getInstance();
               String rewardKey = com.badlogic.gdx.math.TextAndCellHelpers.concat("init_reward_", rewardType.code);
               // A true flag under the key built from "init_reward_" and the booster code skips
               // the dialog.
               boolean rewarded = profile.gameSettings.getBoolean(rewardKey, false);
               if (!rewarded) {
                  SoundPlayer.play("common/sound.panel.in");
                  BoosterUnlockDialog p = new BoosterUnlockDialog(true);
                  BoosterUnlockViews ui = new BoosterUnlockViews();
                  p.ui = ui;
                  p.booster = rewardType;
                  p.show2(this.handler.stage);
                  // The return leaves finishRunnable to this callback, which carries it with the
                  // handler and the booster type.
                  p.callback = new BoosterUnlockCallback(handler, rewardType, finishRunnable, 2);
                  return;
               }
            }

            finishRunnable.run();
            return;
         }
      }

      finishRunnable.run();
   }

}
