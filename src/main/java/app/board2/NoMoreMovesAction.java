package app.board2;

import app.util.SoundPlayer;

/**
 * 无移动步数时执行
 */
public final class NoMoreMovesAction implements Runnable {
    public final LevelResultHandler handler;

    public NoMoreMovesAction(LevelResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The sound plays before the level is marked failed.
        SoundPlayer.play("game/sound.nomore.moves");
        this.handler.onLevelFailed();
    }
}
