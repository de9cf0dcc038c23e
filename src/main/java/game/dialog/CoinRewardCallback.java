/*
 * Credits coin rewards one at a time. As each animated coin arrives it plays a sound, adds that
 * coin's amount to the stored total and refreshes the dialog's middle widget.
 */
package game.dialog;

import java.util.ArrayList;
import java.util.List;
import app.data.PlayerProfile;
import app.dialog.CoinBurst;
import app.util.SoundPlayer;
import app.widget.PopupWidget;

public final class CoinRewardCallback implements CoinBurst.CoinListener
{
	public final RedeemCodeDialog dialog;
	
	public final List rewards;

	public CoinRewardCallback(RedeemCodeDialog dialog, ArrayList rewards)
	{
		this.dialog = dialog;
		this.rewards = rewards;
	}

	@Override
	public final void onCoinArrived(int idx)
	{
		SoundPlayer.play("common/sound.coin");
		PopupWidget widget = dialog.middleWidget;
		// Each element of rewards must be an Integer. Example: holding 100 coins, a reward of 20
		// at idx stores 120 under the coins key.
		int coins = ((Integer)rewards.get(idx)).intValue();
		PlayerProfile profile = PlayerProfile.getInstance();
		int total = profile.getCoins() + coins;
		profile.gameSettings.putInteger("coins", total, true);
		widget.refresh();
	}
}
