/*
 * Runs a one-shot removal effect: play reparents target onto the stage at the same screen place,
 * then queues a grow, a shrink with fade, and removal, 0.6 seconds in all. Both fields must be set
 * before play.
 */
package app.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Shows a found hidden object leaving the board: the actor moves to the stage where it stands,
 * grows, then fades out and is removed.
 */
public class DismissReplacementTileAction {
    public Actor target;
    public Stage stage;

    public void play() {
        // Stage coordinates of the actor's corner are taken before moving it, because addActor
        // below takes it out of its old parent.
        Vector2 pos = target.localToStageCoordinates(new Vector2(0, 0));
        target.setPosition(pos.x, pos.y);
        // Centres the origin so both scalings happen around the middle.
        target.setOrigin(target.getWidth() / 2.0f, target.getHeight() / 2.0f);
        target.setVisible(true);
        stage.addActor(target);
        target.addAction(Actions.sequence(
                Actions.scaleTo(1.3f, 1.3f, 0.3f),
                Actions.parallel(Actions.alpha(0.0f, 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.3f)),
                Actions.removeActor()));
    }
}
