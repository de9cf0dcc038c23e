/*
 * Runnable that plays the step-to-line sound each time it runs.
 */
package app.booster;

import app.util.SoundPlayer;

final class StepSoundRunnable implements Runnable {

    StepSoundRunnable() {
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.step.to.line");
    }
}
