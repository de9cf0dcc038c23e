/*
 * On a tap, plays the click sound and then calls purchase on the CoinLine row this listener was
 * created for.
 */
package game.dialog;

import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ToggleClickListener extends ClickListener
{
    public final BuyCoinDialog.CoinLine item;

    public ToggleClickListener(BuyCoinDialog.CoinLine item)
    {
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        SoundPlayer.play("common/sound.button.click");
        this.item.purchase();
    }
}
