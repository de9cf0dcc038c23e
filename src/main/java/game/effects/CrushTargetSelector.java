/*
 * Picks one movable board element to crush for each helper holder in state.helperHolders and
 * stores the pairs in state.crushTargets, which CrushAnimationHandler consumes. Every candidate
 * from the match finder is scored against the helper's magic with the finder's swap evaluation,
 * and the first option after sorting is claimed. Each assigned holder then gets the EleHelperFly
 * action aimed at its target's stage position, with a duration tied to running drop animations.
 * Every unassigned holder is removed. The chain continues in every branch.
 */
package game.effects;

import app.anim.AppUtils;
import app.booster.BoardView;
import app.board2.ElementHolderGroup;
import app.board2.GameElement;
import app.magic.HelperMagic;
import app.match3.ai.MoveFinder;
import app.util.Logger;
import app.util.SoundPlayer;
import com.android.billingclient.api.TaggedPair;
import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CrushTargetSelector extends BaseHandler {
    public CrushTargetSelector(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(HandlerChain chain, Map ctx) {
        Logger.log(CrushTargetSelector.class.getName());
        if (this.state.helperHolders.size() > 0) {
            ArrayList<ElementHolderGroup> distinctHelpers = this.state.helperHolders;
            MoveFinder finder = this.boardView.matchFinder;
            // Each helper takes the best-scoring remaining candidate; ties are broken randomly by the shuffle.
            HashMap<ElementHolderGroup, GameElement> matchCandidate = new HashMap();
            // Candidates are collected once and shrink as helpers claim them, so no two helpers
            // get the same element; once the candidates run out, later helpers get no entry.
            ArrayList candidates = finder.collectMovable();
            ArrayList scoredMoves = new ArrayList();
            for (ElementHolderGroup helper : distinctHelpers) {
                scoredMoves.clear();
                for (GameElement candidate : (ArrayList<GameElement>) candidates) {
                    HelperMagic helperMagic = helper.magic;
                    // Each candidate is scored as a move pairing it (b) with the helper's magic
                    // (c).
                    TaggedPair move = new TaggedPair(1);
                    move.b = candidate;
                    move.c = helperMagic;
                    MoveFinder.ScoredOption scored = new MoveFinder.ScoredOption();
                    scored.item = move;
                    scored.score = finder.algorithm.evaluateSwap(move);
                    scoredMoves.add(scored);
                }
                if (scoredMoves.size() > 0) {
                    // Collections.sort is stable, so shuffling first leaves equal scores in random
                    // order, and index 0 is a random pick among the top-ranked options.
                    Collections.shuffle(scoredMoves);
                    Collections.sort(scoredMoves);
                    GameElement best = (GameElement) ((MoveFinder.ScoredOption) scoredMoves.get(0)).item.b;
                    matchCandidate.put(helper, best);
                    candidates.remove(best);
                }
            }
            this.state.crushTargets = matchCandidate;
            if (this.state.crushTargets != null && this.state.crushTargets.size() > 0) {
                SoundPlayer.play("game/sound.helper.crush");
                Iterator iterator = this.state.crushTargets.keySet().iterator();

                while(iterator.hasNext()) {
                    ElementHolderGroup holder = (ElementHolderGroup)iterator.next();
                    GameElement target = (GameElement)this.state.crushTargets.get(holder);
                    Vector2 targetPos = this.boardView.gridToStage(target.posX, target.posY);
                    float holderX = holder.getX();
                    float holderY = holder.getY();
                    new Vector2(holderX, holderY);
                    float targetX = target.getX();
                    float targetY = target.getY();
                    new Vector2(targetX, targetY);
                    float animateDuration = 0.0F;
                    // The duration is the longest elapsed drop animation, at least 1 s: with drops
                    // at 0.3 and 1.6 it is 1.6 and each stage gets 0.8; with no drops it is 1.0
                    // and each stage gets 0.5.
                    if (this.state.dropElements != null && this.state.dropElements.size() > 0) {
                        for (GameElement el : (ArrayList<GameElement>) this.state.dropElements) {
                            float d = el.pieceMoveAnimation.elapsed;
                            if (d > animateDuration) {
                                animateDuration = d;
                            }
                        }
                    }

                    if (animateDuration < 1.0F) {
                        animateDuration = 1.0F;
                    }

                    HashMap<String, Object> params = new HashMap();
                    params.put("bmt.x", targetPos.x);
                    params.put("bmt.y", targetPos.y);
                    params.put("bmt.duration", animateDuration);
                    params.put("st1.duration", animateDuration / 2.0F);
                    params.put("st2.duration", animateDuration / 2.0F);
                    AppUtils.addActionWithParams(holder, "action_element/EleHelperFly", params);
                    // An assigned holder leaves helperHolders here, so afterwards the list holds
                    // only helpers that got no target.
                    this.state.helperHolders.remove(holder);
                }

                // Unassigned helpers are taken off the stage and the list is emptied, so none is
                // left behind.
                if (this.state.helperHolders.size() > 0) {
                    for (ElementHolderGroup holder : (ArrayList<ElementHolderGroup>) this.state.helperHolders) {
                        holder.remove();
                    }

                    this.state.helperHolders.clear();
                }

                chain.runNext(ctx);
            } else {
                // No helper got a target, for example because there were no movable candidates;
                // every holder is removed before passing on.
                for (ElementHolderGroup grp : (ArrayList<ElementHolderGroup>) this.state.helperHolders) {
                    grp.remove();
                }

                this.state.helperHolders.clear();
                chain.runNext(ctx);
            }
        } else {
            chain.runNext(ctx);
        }

    }
}
