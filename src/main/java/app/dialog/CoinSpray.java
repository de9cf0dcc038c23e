/*
 * Coin burst whose icons are the "coin" template actor from ScreenConfig.
 */
package app.dialog;

import androidx.appcompat.widget.ScreenConfig;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class CoinSpray extends CoinBurst {
	public CoinSpray(int count) {
		super(count);
	}

	@Override
	public Actor createIcon() {
		return ScreenConfig.templateActor("coin");
	}
}
