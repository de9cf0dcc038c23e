/*
 * Checks that AppUtils finds actions by name and runs them on an actor. The first test looks for a
 * dialog action to end within two act steps. The second looks for parameters keyed like "mb.x" to
 * reach the action, moving the actor and running the given runnable.
 */
package app.anim;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import testutil.UiTest;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppUtilsTest extends UiTest {
    @Test
    public void namedActionRunsOnActor() {
        Actor actor = new Actor();
        // The actor starts fully transparent, so an alpha of 1 afterwards shows the action ran to
        // its end.
        actor.setColor(Color.CLEAR);
        AppUtils.addActionByName(actor, "action_dialog/DialogShow");
        actor.act(0.1f);
        // Two steps make 0.3 seconds; by then the action is expected to be done and to have
        // removed itself.
        actor.act(0.2f);
        assertEquals(1f, actor.getColor().a, 0f);
        assertTrue(actor.getActions().isEmpty());
    }

    @Test
    public void parametersReachTheActionWithTheirId() {
        final boolean[] ran = {false};
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The runnable flips a flag through a one-element array, since a lambda cannot assign a
        // local variable.
        params.put("r.runnable", (Runnable) () -> ran[0] = true);
        params.put("mb.x", 30f);
        params.put("mb.duration", 0.1f);
        Actor actor = new Actor();
        AppUtils.addActionWithParams(actor, "action_screen_game/GameContainerMove", params);
        actor.act(0.2f);
        // After 0.21 seconds in all, the 0.1-second move is expected to be finished and the
        // runnable to have run.
        actor.act(0.01f);
        assertEquals(30f, actor.getX(), 0f);
        assertTrue(ran[0]);
    }
}
