/*
 * Grants ten extra moves when moves run out. After the no-more-moves sound, playAddMovesAnimation
 * adds ten moves. Its runnable then sets movesGranted, re-enables input and clears hasPendingMoves
 * on the level.
 */
package app.board2;

import com.fenvabex.screens.GameScreen;

import app.util.SoundPlayer;

/**
 * 无移动步数增加十步
 *
 */
public final class NoMoreMovesTenAction implements Runnable {
   public final GameScreen handler;

   public NoMoreMovesTenAction(GameScreen handler) {
      this.handler = handler;
   }

   @Override
   public final void run() {
      SoundPlayer.play("game/sound.nomore.moves");
      this.handler.mainGroup.playAddMovesAnimation(10, new Runnable() {
         @Override
         public final void run() {
            LevelState2 level = NoMoreMovesTenAction.this.handler.levelData;
            level.movesGranted = true;
            level.inputEnabled = true;
            level.hasPendingMoves = false;
         }
      });
   }
}
