package app.match3.ai;

import com.android.billingclient.api.o0;
import com.fenvabex.match3.core.entity.MagicUse;

/**
 * Turns a candidate swap or magic use into an integer score.
 */
public interface ScoreStrategy {
    int evaluateSwap(o0 params);

    int evaluateMagic(MagicUse params);
}
