/*
 * Handles a click on the reward skip button. The first click pays every remaining move as 10000
 * points, removes the button and completes the level at once.
 */
package game.controller;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.board2.LevelState2;

public final class SkipClickListener extends ClickListener {

    public final Group skipGroup;
    public final RewardListener owner;

    public SkipClickListener(final RewardListener a_owner, final Group a_skipGroup) {
        owner = a_owner;
        skipGroup = a_skipGroup;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {

        LevelState2 board = owner.board;

        // rewardClaimed makes the click act only once; later clicks return before touching the
        // score or the screen.
        if (board.rewardClaimed) return;
        board.rewardClaimed = true;
        board.hasPendingMoves = true;

        // Remaining moves are converted straight into score
        int remaining = board.grid.moves;
        // Example: 4 moves left add 40000 points, while zero or negative moves add nothing.
        if (remaining > 0) {
            owner.screen.screen.topGroup.addScore(remaining * 10000);
        }

        skipGroup.remove();
        owner.screen.screen.onLevelCompleted();
    }
}
