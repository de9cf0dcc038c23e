/*
 * Opens the supply dialog from the booster panel's shop button. Each of the three purchase
 * callbacks plays the board's add-moves animation for 3, 5 or 10 moves. When the animation ends,
 * it clears the level state's pending-moves flag and turns input back on.
 */
package app.booster;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.dialog.SupplyDialog;

import app.util.SoundPlayer;

public final class ShopButtonListener extends ClickListener {
    public final BoosterPanel panel;

    public ShopButtonListener(BoosterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent e, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        Stage stage = this.panel.getStage();
        // A panel that is not on a stage has nowhere to show the dialog, so the click only plays
        // the sound.
        if (stage == null) {
            return;
        }
        SupplyDialog dialog = new SupplyDialog(this.panel.layout);
        dialog.show2(stage);
        // The callbacks are set after show2. All three differ only in the move count passed to the
        // animation.
        dialog.add3Callback = new Runnable() {
            @Override
            public void run() {
                panel.layout.mainGroup.playAddMovesAnimation(3, new Runnable() {
                    @Override
                    public void run() {
                        // These flags change only when the animation calls back, not when the
                        // purchase is made.
                        panel.booster.hasPendingMoves = false;
                        panel.booster.inputEnabled = true;
                    }
                });
            }
        };
        dialog.add5Callback = new Runnable() {
            @Override
            public void run() {
                panel.layout.mainGroup.playAddMovesAnimation(5, new Runnable() {
                    @Override
                    public void run() {
                        panel.booster.hasPendingMoves = false;
                        panel.booster.inputEnabled = true;
                    }
                });
            }
        };
        dialog.add10Callback = new Runnable() {
            @Override
            public void run() {
                panel.layout.mainGroup.playAddMovesAnimation(10, new Runnable() {
                    @Override
                    public void run() {
                        panel.booster.hasPendingMoves = false;
                        panel.booster.inputEnabled = true;
                    }
                });
            }
        };
    }
}
