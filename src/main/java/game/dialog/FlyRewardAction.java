/*
 * A coin burst whose flying icons are built from the reward type's flyImage instead of a coin.
 * Each icon is a 100 by 100 image whose origin is at its centre.
 */
package game.dialog;

import app.dialog.CoinBurst;
import app.core.GameContext;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.challenge.RewardItem;

public final class FlyRewardAction
extends CoinBurst {
    public final RewardItem reward;

    public FlyRewardAction(int n, RewardItem rewardItem) {
        super(n);
        this.reward = rewardItem;
    }

    @Override
    public final Actor createIcon() {
        GameContext gameContext = GameContext.getInstance();
        String string = this.reward.type.flyImage;
        Actor actor = gameContext.assets.createImage(string);
        actor.setSize(100.0f, 100.0f);
        // Align value 1 is the centre, so any scaling or rotation the burst applies turns the icon
        // about its middle rather than its lower left corner.
        actor.setOrigin(1);
        return actor;
    }
}
