/*
 * Grants five extra moves when moves run out. It plays the no-more-moves sound and animates five
 * moves onto the board. In the runnable given to playAddMovesAnimation, it then marks moves
 * granted, turns input back on and clears hasPendingMoves.
 */
package app.board2;

import com.fenvabex.screens.GameScreen;

import app.util.SoundPlayer;

/**
 * 无移动步数增加五步
 */
public final class NoMoreMovesFiveAction implements Runnable {
    public final GameScreen handler;

    public NoMoreMovesFiveAction(GameScreen handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.nomore.moves");
        this.handler.mainGroup.playAddMovesAnimation(5, new Runnable() {
            @Override
            public final void run() {
                LevelState2 level = NoMoreMovesFiveAction.this.handler.levelData;
                level.movesGranted = true;
                level.inputEnabled = true;
                level.hasPendingMoves = false;
            }
        });
    }
}
