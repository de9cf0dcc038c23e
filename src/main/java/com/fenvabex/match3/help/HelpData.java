/*
 * Holds a level's tutorial steps as parsed from the help JSON. init must run after parsing to fill
 * each step's motion positions and its guide's numeric padding and finger offset.
 */
package com.fenvabex.match3.help;

import java.util.Arrays;

public class HelpData {
    public HelpStep[] getSteps() {
        return steps;
    }

    /**
     * Does nothing for a null or empty steps array, and skips any step without a motion or a
     * guide. It returns this so the call can be chained.
     */
    public HelpData init() {
        if (steps != null && steps.length > 0) {
            for (HelpStep step : steps) {
                if (step.getMotion() != null) {
                    step.initMotionPosArray();
                }
                if (step.getGuide() != null) {
                    step.getGuide().initGuide();
                }
            }
        }
        return this;
    }

    public void setSteps(HelpStep[] steps) {
        this.steps = steps;
    }

    @Override
    public String toString() {
        return "HelpData [steps=" + Arrays.toString(steps) + "]";
    }

    private HelpStep[] steps;
}
