/*
 * A mutable score sheet with public fields. addScore is the only method, and it adds points
 * without any cap or check, so negative points lower the score and a large sum can overflow int.
 */
package com.fenvabex.match3.core.entity;

import java.util.List;

/**
 * A level's running score sheet: the level id, moves left, score, the goals with their progress,
 * and at the end the stars and the coins won.
 */
public final class Grid {
    public int id;
    public int moves;
    public int score;
    public List<TargetPair> targets;
    public int stars;
    public int coinReward;
    public int savingCoinReward;

    public final void addScore(int points) {
        this.score += points;
    }
}
