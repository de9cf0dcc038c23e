/*
 * Moves coinAmount coins from the saving pot into the player's coins. It adds them to coins and
 * refreshes the coin bar, then lowers the saving total, floored at 0, and redraws the saving
 * progress bar and label. When targetCount is 9 it also schedules a reset after 0.5 seconds: it
 * zeroes owner.coins, resets the saving view, saves the game, hides the star and allows buying and
 * closing again.
 */
package game.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.entities.BuyCoinType;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;
import app.data.GameHelper;
import app.data.PlayerProfile;
import app.ui.widget.ImageSlider;
import app.util.SoundPlayer;
import app.widget.PopupWidget;
import app.ui.widget.SavingCoinsWidget;

public final class SavingCoinRunnable implements Runnable {

    public final BuyCoinDialog2 owner;
    public final int coinAmount;
    public final int targetCount;

    public SavingCoinRunnable(BuyCoinDialog2 owner, int coinAmount, int targetCount) {
        this.owner = owner;
        this.coinAmount = coinAmount;
        this.targetCount = targetCount;
    }

    @Override
    public void run() {
        SoundPlayer.play("common/sound.coin");
        PopupWidget coinPanel = owner.middleWidget;
        PlayerProfile profile = PlayerProfile.getInstance();
        int coins = profile.getCoins() + coinAmount;
        profile.gameSettings.putInteger("coins", coins, true);
        coinPanel.refresh();
        SavingCoinsWidget savingPanel = owner.savingView;
        synchronized (savingPanel) {
            // 从存钱罐中扣除，不低于0。
            PlayerProfile savingProfile = PlayerProfile.getInstance();
            int remaining = savingProfile.getSavingCoins() - coinAmount;
            // For example, 300 saved and coinAmount 500 give -200, which is stored as 0.
            int saving = remaining < 0 ? 0 : remaining;
            savingProfile.gameSettings.putInteger("savingCoins", saving, true);
            // The value is read back from the profile, so the bar and label show what was stored.
            int current = PlayerProfile.getInstance().getSavingCoins();
            BaseProgressBar progressBar = (ImageSlider) savingPanel.widgets.d;
            BuyCoinType savingCoin = BuyCoinType.savingCoin;
            // The bar's maximum and the label's denominator both come from
            // BuyCoinType.savingCoin.count, so the label reads as, for example, 0/4000 when that
            // count is 4000.
            progressBar.maxProgress = savingCoin.count;
            progressBar.setProgress(current);
            ((Label) savingPanel.widgets.a).setText(current + "/" + savingCoin.count);
        }
        if (targetCount == 9) {
            // 延迟0.5秒。
            owner.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    owner.coins = 0;
                    owner.refreshView();
                    owner.savingView.reset();
                    GameHelper.saveGame();
                    owner.view.starImage.setVisible(false);
                    owner.buying = false;
                    owner.closeEnabled = true;
                }
            })));
        }
    }
}
