/*
 * Shows the level-complete result and pays out its rewards. initUI reads the level's grid through
 * gameContext, fills the labels and hides the stars, frames and next. onShown hands claimRewards
 * to a TaggedRunnable tagged 6 and runs it; claimRewards credits the coins once and then reveals
 * next. Tapping next dismisses the dialog. If the level earned saving coins, the savings dialog
 * opens next; otherwise the level map opens at once. The same map runnable is used on both paths.
 */
package game.dialog;

import app.booster.DeferredAction;
import app.booster.TaggedRunnable;
import app.game.roles.DispatchRunnable;
import app.ui.view.TutorialViews;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.entities.BuyCoinType;
import app.data.GameHelper;
import app.data.PlayerProfile;
import app.text.Strings;
import app.ui.view.MainViews;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.match3.core.entity.Grid;
import com.fenvabex.screens.GameScreen;
import com.fenvabex.screens.LevelScreen;

import java.util.HashMap;

/**
 * The level-complete dialog. The level's stars land one by one, then the coins and saving coins
 * the level earned are credited, and next goes back to the level map. ui and gameContext must be
 * set before show.
 */
public final class SuccessDialog extends AnimatedDialog2 {
    /**
     * Both ui and gameContext must be assigned before initUI, which dereferences them without a
     * null check.
     */
    public MainViews ui;
    public GameScreen gameContext;
    /** The stars the level earned, 1 to 3. */
    public int levelTarget;
    /** 0 while the stars land, 1 once the rewards are credited. */
    public int step;
    /**
     * Guards claimRewards so the rewards are added at most once, however many times it is called.
     */
    public boolean claimed;
    /** Set when next is tapped, so the map opens once. */
    public boolean finished;

    public SuccessDialog(boolean dimBackground) {
        super(dimBackground);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/success_dialog.xml");
    }

    @Override
    public final void initUI() {
        // The actors are written into the MainViews object that was passed in, not into fields of
        // this dialog.
        MainViews ui = this.ui;
        // Stars and their star light are placed in the dialog's own coordinates.
        ui.effectLayer = this;
        ui.levelLabel = (Label) findActor("levelLabel");
        ui.starFrame1 = (Image) findActor("starFrame1");
        ui.starFrame2 = (Image) findActor("starFrame2");
        ui.starFrame3 = (Image) findActor("starFrame3");
        ui.star1 = (Image) findActor("star1");
        ui.star2 = (Image) findActor("star2");
        ui.star3 = (Image) findActor("star3");
        ui.coinLabel = (Label) findActor("coinLabel");
        ui.savingCoinGroup = findActor("savingCoinGroup");
        ui.savingCoinLabel = (Label) findActor("savingCoinLabel");
        ui.nextButton = findActor("next");

        Grid grid = gameContext.levelData.grid;
        this.levelTarget = grid.stars;
        ui.levelLabel.setText(Strings.format("vstring/game_level", gameContext.levelData.levelId));
        // A reward is shown with a leading plus, e.g. a coinReward of 50 displays "+50".
        ui.coinLabel.setText("+" + grid.coinReward);
        ui.savingCoinLabel.setText("+" + grid.savingCoinReward);
        // A savingCoinReward of 0 hides the saving-coin group. The same zero test on next skips
        // the savings dialog.
        ui.savingCoinGroup.setVisible(grid.savingCoinReward > 0);
        // The frames appear and the stars fall in when onShown starts them; next waits for the
        // rewards.
        ui.starFrame1.setVisible(false);
        ui.starFrame2.setVisible(false);
        ui.starFrame3.setVisible(false);
        ui.star1.setVisible(false);
        ui.star2.setVisible(false);
        ui.star3.setVisible(false);
        ui.nextButton.setVisible(false);
    }

    @Override
    public final void onShown() {
        new TaggedRunnable(6, this, new Runnable() {
            @Override
            public void run() {
                claimRewards();
            }
        }).run();
    }

    /**
     * Credits the level's coins and saving coins, once, and shows next.
     */
    public final void claimRewards() {
        // step becomes 1 on every call, even when the rewards were already credited.
        this.step = 1;
        if (!this.claimed) {
            this.claimed = true;
            Grid grid = gameContext.levelData.grid;
            PlayerProfile profile = PlayerProfile.getInstance();
            // Each total is read back from the profile and raised by the grid's reward. For
            // example, 120 coins and a coinReward of 30 store 150.
            profile.gameSettings.putInteger("coins", profile.getCoins() + grid.coinReward, false);
            profile.gameSettings.putInteger("savingCoins", profile.getSavingCoins() + grid.savingCoinReward, true);
            GameHelper.saveGame();
        }
        // next is made visible outside the guard, so a repeated call still shows it.
        ui.nextButton.setVisible(true);
    }

    @Override
    public final void addListeners() {
        addClickListener(ui.nextButton, new Runnable() {
            @Override
            public void run() {
                // Nothing here resets finished, so every tap after the first does nothing for the
                // life of this dialog.
                if (finished) {
                    return;
                }
                finished = true;
                SoundPlayer.play("common/sound.button.click");
                final Runnable toMap = new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        // The finished level's id is the only parameter passed to LevelScreen.
                        params.put("positionLevel", gameContext.levelData.levelId);
                        GameHolder.get().goScreen(LevelScreen.class, params);
                    }
                };
                // The reward is copied into a final local, so the dismiss callback uses the value
                // as it was at the tap.
                final int savingCoinReward = gameContext.levelData.grid.savingCoinReward;
                dismiss(new Runnable() {
                    @Override
                    public void run() {
                        if (savingCoinReward > 0) {
                            // toMap becomes the savings dialog's callback instead of running here.
                            showSavings(gameContext.stage, savingCoinReward, toMap);
                        } else {
                            toMap.run();
                        }
                    }
                });
            }
        });
    }

    /**
     * The piggy bank after a win that filled it: the savings before and after the level, then its
     * offer once it holds a whole pack; short of a pack it closes by itself. Both end in then.
     */
    static void showSavings(Stage stage, int reward, Runnable then) {
        SavingCoinDialog saving = new SavingCoinDialog();
        saving.show2(stage);
        // The callback is set right after show2, long before the 1.8 s action sequence below
        // reaches next.
        saving.callback = then;
        // now already includes this level's reward, because claimRewards added it before next was
        // shown. The earlier value is therefore derived by subtraction: 40 saved after a reward of
        // 15 shows 25, then 40.
        int now = PlayerProfile.getInstance().getSavingCoins();
        TutorialViews views = saving.views;
        views.numLabel1.setText(String.valueOf(now - reward));
        views.numLabel2.setText(String.valueOf(now));
        // The pack test uses the total after the level. Reaching or passing
        // BuyCoinType.savingCoin.count picks DispatchRunnable; anything short of it picks
        // DeferredAction. Both are built with 7 and the dialog.
        Runnable next = now >= BuyCoinType.savingCoin.count ? new DispatchRunnable(7, saving) : new DeferredAction(7, saving);
        // Timeline: after 0.5 s the old number fades out over 0.3 s while the new one fades and
        // scales in over the same 0.3 s. One second later next runs, about 1.8 s after these
        // actions start.
        views.numGroup1.addAction(Actions.delay(0.5f, Actions.fadeOut(0.3f)));
        views.numGroup2.addAction(Actions.sequence(Actions.delay(0.5f),
                Actions.parallel(Actions.fadeIn(0.3f), Actions.scaleTo(1f, 1f, 0.3f)), Actions.delay(1f), Actions.run(next)));
    }
}
