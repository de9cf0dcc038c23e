/*
 * Raises the charge of each pending LinkedElement by one, up to 8. It plays the matching create
 * animation and queues the idle or full loop after it. It then empties the pending list and
 * continues the chain.
 */
package game.effects;

import app.barrier.LinkedElement;
import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;
import game.element.ClearBombActor;

import java.util.Map;

/**
 * 真正添加创建子元素的地方
 * createindex => 1 2 3 ...
 */
public class ProcessPendingCreates extends BaseHandler {

    public ProcessPendingCreates(BoardView bv) {
        super(bv);
    }

    @Override
    public void handle(HandlerChain xstate, Map context) {
        Logger.log(ProcessPendingCreates.class.getName());

        if (!state.pendingCreates.isEmpty()) {
            for(LinkedElement elem : state.pendingCreates) {
                // Elements already at 8 are skipped, so chainCount never goes past 8 here.
                if (elem.chainCount < 8) {
                    elem.chainCount++;
                    //刷新相应的动画
                    ClearBombActor actor = elem.view;
                    // The animation index is read from the actor's clearBombState, not from
                    // elem.chainCount.
                    int index = actor.clearBombState.chainCount;
                    if (index >= 0 && index <= 8) {
                        actor.sprite.setAnimation("create" + index, false);
                        // Example: index 5 plays create5 then idle5, while index 8 plays create8
                        // then full and skips the idle step.
                        if (index == 8) {
                            actor.sprite.addAnimation("full");
                            continue;
                        }
                        actor.sprite.addAnimation("idle" + index);
                    }
                }
            }
            // Clearing the list makes each pending create count only once.
            state.pendingCreates.clear();
        }

        xstate.runNext(context);
    }
}
