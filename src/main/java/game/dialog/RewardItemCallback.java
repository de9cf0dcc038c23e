/*
 * Listens to a reward icon burst. Each time an icon arrives, it plays the coin sound and adds that
 * icon's share of the reward to the reward actor.
 */
package game.dialog;

import app.dialog.CoinBurst;
import app.util.SoundPlayer;
import java.util.ArrayList;
import java.util.List;
import reward.RewardItem;

public final class RewardItemCallback
implements CoinBurst.CoinListener {
    public final List values;
    public final RewardItem reward;

    public RewardItemCallback(RewardItem actorHost, ArrayList arrayList) {
        this.reward = actorHost;
        this.values = arrayList;
    }

    @Override
    public final void onCoinArrived(int n) {
        SoundPlayer.play("common/sound.coin");
        // The arrival index selects the amount for that icon. For example, with values 3 and 2,
        // icon 0 adds 3 and icon 1 adds 2. The index must be less than the size of values.
        int n2 = (Integer)this.values.get(n);
        this.reward.addAmount(n2);
    }
}
