/*
 * Panel group whose visible flag says whether it is meant to be shown; the flag can differ from
 * the actor's own visibility while the hide animation plays.
 */
package app.booster;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.fenvabex.screens.GameScreen;
import app.board2.LevelState2;

import app.effect.BeeAnimation;

import app.spine.SpineActor;

public final class BoosterPanel extends Group {
    public BeeAnimation animator;
    public GameScreen layout;
    public LevelState2 booster;

    public boolean visible;

    /**
     * The flag drops at once, but the actor stays visible until the "out" animation completes.
     */
    public final void hide() {
        visible = false;
        ((SpineActor)animator.actor).playAnimation("out", false, new Runnable() {
            @Override public void run() {
                BoosterPanel.this.setVisible(false);
            }});
    }

    /** Brings the panel back after hide(). */
    public final void refresh() {
        visible = true;
        setVisible(true);
    }
}
