/*
 * Contract for rating a candidate swap, given as a tagged pair, or a magic use as an integer
 * score.
 */
package app.match3.ai;

import com.android.billingclient.api.TaggedPair;
import com.fenvabex.match3.core.entity.MagicUse;

public interface ScoreStrategy {
    int evaluateSwap(TaggedPair params);

    int evaluateMagic(MagicUse params);
}
