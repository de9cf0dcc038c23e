/*
 * Runs a CoinSpray of three coins on a stage and checks the timing of its landings, its finished
 * callback, and that it removes itself from the stage once the last coin lands.
 */
package app.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.Test;
import testutil.UiTest;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CoinBurstTest extends UiTest {
    @Test
    public void coinsLandOneByOneThenTheBurstEnds() {
        Stage stage = stage();
        CoinSpray spray = new CoinSpray(3);
        spray.startPosition = new Vector2(100, 100);
        spray.targetPosition = new Vector2(600, 1200);
        ArrayList<Integer> landed = new ArrayList<>();
        // The listener receives each coin's index as it lands; the one-element array lets the
        // lambda record the finish.
        spray.listener = landed::add;
        boolean[] finished = {false};
        spray.onFinished = () -> finished[0] = true;
        stage.addActor(spray);
        spray.start();
        // The coins wait 0.3 s, then each flies for 0.6 s, 0.2 s after the one before.
        play(stage, 0.5f);
        // At 0.5 s nothing has landed, since the first coin lands at 0.3 + 0.6 = 0.9 s.
        assertTrue(landed.isEmpty());
        // By 2.0 s all three are in: the last leaves at 0.3 + 0.4 = 0.7 s and lands at 1.3 s,
        // reporting indices 0, 1, 2 in order.
        play(stage, 1.5f);
        assertEquals(Arrays.asList(0, 1, 2), landed);
        assertTrue(finished[0]);
        // Once finished, the spray has taken itself off the stage, and the root holds nothing
        // else.
        assertNull(spray.getParent());
        assertFalse(stage.getRoot().hasChildren());
    }
}
