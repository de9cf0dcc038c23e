/*
 * Handles a press on one booster item. For an unlocked item, pressing the selected one clears the
 * selection. Pressing another also clears it, then either selects the item with a looping pulse
 * or, when none are left, opens a purchase dialog. Locked items only play the click animation.
 */
package app.booster;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.entity.BoardContext;

import app.anim.AppUtils;

import app.ui.view.ShopItemViews;

import app.util.SoundPlayer;

import game.dialog.BuyBoosterDialog;

public final class BoosterTouchListener extends InputListener {
    public final BoosterList.BoosterItem item;
    public final BoosterList list;

    public BoosterTouchListener(BoosterList list, BoosterList.BoosterItem item) {
        this.list = list;
        this.item = item;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        BoosterList.BoosterItem item = this.item;
        AppUtils.addActionByName(item, "action_booster/BoosterClicked");
        if (item.unlocked) {
            SoundPlayer.play("common/sound.button.click");
            BoosterList list = this.list;
            if (list.selected == item) {
                list.reset();
            } else {
                list.reset();
                // Unlimited items can be selected even with a count of 0.
                if (item.count > 0 || item.isCurrentUnlock) {
                    list.selected = item;
                    // The pulse grows the selection image to 2.4 times while fading to alpha 0.2
                    // over one second, then snaps back to scale 1 and full alpha, repeating until
                    // reset clears it.
                    BoardContext views = item.views;
                    ((Image) views.boosterSelected).clearActions();
                    ((Image) views.boosterSelected).addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.scaleTo(2.4f, 2.4f, 1.0f), Actions.alpha(0.2f, 1.0f)), Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.0f), Actions.alpha(1.0f, 0.0f)))));
                    item.refresh();
                } else {
                    // No boosters left: offer to buy one
                    SoundPlayer.play("common/sound.panel.in");
                    BoosterType type = item.type;
                    BuyBoosterDialog dialog = new BuyBoosterDialog(true);
                    dialog.ui = new ShopItemViews();
                    dialog.boosterPrice = 200;
                    dialog.count = 1;
                    dialog.booster = type;
                    // The price and count end as type.price and 1, the last values assigned.
                    dialog.boosterPrice = type.price;
                    dialog.count = 1;
                    dialog.show2(list.getStage());
                    // When the dialog finishes, commitCounts clamps and saves the counts and
                    // refreshes every unlocked item.
                    dialog.onFinish = new Runnable() {
                        @Override
                        public void run() {
                            BoosterTouchListener.this.list.commitCounts();
                        }
                    };
                }
            }
        }
        // InputListener.touchDown returns false by default, so this listener gets no later touchUp
        // or drag events for the press.
        return super.touchDown(event, x, y, pointer, button);
    }
}
