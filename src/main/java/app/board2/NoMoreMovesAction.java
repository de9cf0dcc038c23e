/*
 * Ends a level that ran out of moves: plays the no-more-moves sound, then hands the failure to the
 * screen's onLevelFailed.
 */
package app.board2;

import com.fenvabex.screens.GameScreen;

import app.util.SoundPlayer;

/**
 * 无移动步数时执行
 */
public final class NoMoreMovesAction implements Runnable {
    public final GameScreen handler;

    public NoMoreMovesAction(GameScreen handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.nomore.moves");
        this.handler.onLevelFailed();
    }
}
