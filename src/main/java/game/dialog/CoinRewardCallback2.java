/*
 * Reacts each time a coin from a CoinBurst reaches its target: it plays the coin sound, adds the
 * matching amount from rewards to the saved coin total and refreshes the banner.
 */
package game.dialog;

import app.data.PlayerProfile;
import app.dialog.CoinBurst;
import app.util.SoundPlayer;
import app.widget.PopupWidget;

import java.util.ArrayList;
import java.util.List;

public final class CoinRewardCallback2 implements CoinBurst.CoinListener
{
    public final BuyCoinDialog dialog;
    public final List rewards;

    public CoinRewardCallback2(BuyCoinDialog dialog, ArrayList rewards)
    {
        this.dialog = dialog;
        this.rewards = rewards;
    }

    @Override
    public void onCoinArrived(int index)
    {
        SoundPlayer.play("common/sound.coin");

        PopupWidget widget = this.dialog.middleWidget;
        // Coins are credited only while the banner exists; without one, the sound plays and
        // nothing is saved.
        if (widget != null)
        {
            // index picks the amount for this coin, so rewards must have at least as many entries
            // as the burst has coins.
            int coins = (int) this.rewards.get(index);
            PlayerProfile profile = PlayerProfile.getInstance();
            int total = profile.getCoins() + coins;
            profile.gameSettings.putInteger("coins", total, true);
            widget.refresh();
        }
    }
}
