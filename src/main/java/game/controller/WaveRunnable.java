/*
 * Runs when a reward element's turn comes. It calls screen.decreaseMoves(), plays a step sound and
 * flies the tail effect to the element, where WaveDoneRunnable disposes of it.
 */
package game.controller;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import app.board2.GameElement;
import effects.Effect;
import app.util.SoundPlayer;

public final class WaveRunnable implements Runnable {

    public final GameElement element;
    public final RewardListener owner;
    public final Effect effect;

    public WaveRunnable(final RewardListener a_owner, final GameElement a_element, final Effect a_effect) {
        owner = a_owner;
        element = a_element;
        effect = a_effect;
    }

    @Override
    public final void run() {

        owner.screen.decreaseMoves();

        SoundPlayer.play("game/sound.step.to.line");

        // Converts the element's local origin to stage coordinates and offsets the target by 38 on
        // both axes. The 0.6 s flight matches the delay before RewardListener assigns the magic.
        Vector2 targetPosition = new Vector2();
        targetPosition = element.localToStageCoordinates(targetPosition);

        SequenceAction sa1 = Actions.sequence(Actions.moveTo(targetPosition.x + 38, targetPosition.y + 38, 0.6F), Actions.run(new WaveDoneRunnable(this)));

        effect.addAction(sa1);
    }
}
