/*
 * A chain step that passes the HUD's current score to checkStarRewards and then continues the
 * chain.
 */
package game.effects;

import app.booster.BoardView;
import app.booster.LevelHud;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;

import java.util.Map;

/**
 * 等级进度显示: brings the HUD's stars up to the score. LevelHud shows at most one new star per
 * score change, so a second star that the same change earned appears here. kind 1 runs first in
 * the explode-finished round, kind 0 near the end of the drop-finished round.
 */
public final class LevelProgressHandler extends BaseHandler {
    public final int kind;

    public LevelProgressHandler(BoardView boardView, int kind) {
        super(boardView);
        this.kind = kind;
    }

    @Override
    public final void handle(HandlerChain chain, Map params) {
        // kind is used only in this log line, so both kinds do the same work.
        Logger.log(LevelProgressHandler.class.getName() + " kind=" + kind);
        LevelHud hud = boardView.screen.topGroup;
        hud.checkStarRewards(hud.moveCounter.score);
        chain.runNext(params);
    }
}
