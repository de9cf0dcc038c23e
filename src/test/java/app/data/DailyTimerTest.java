/*
 * Checks that DailyTimer draws five levels, one from each consecutive band of 796 starting at 20,
 * and that joinNumbers writes them in the same order separated by commas.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import org.junit.Test;

public class DailyTimerTest {

    @Test
    public void theDailyLevelsAreOneFromEachOfFiveBandsAndJoinWithCommas() {
        ArrayList levels = DailyTimer.createRandomNumbers();
        assertEquals(5, levels.size());
        String joined = DailyTimer.joinNumbers(levels);
        String[] parts = joined.split(",");
        for (int band = 0; band < 5; band++) {
            int level = (Integer) levels.get(band);
            // Band b runs from 20+796b inclusive to 20+796(b+1) exclusive, so band 2 is 1612 to
            // 2407.
            assertTrue(level + " in band " + band, level >= 20 + band * 796 && level < 20 + (band + 1) * 796);
            assertEquals("" + level, parts[band]);
        }
    }
}
