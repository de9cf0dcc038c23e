/*
 * A data holder filled from a help file; its fields are only read through getters.
 * getMotionPosArray returns null until initMotionPosArray has run.
 */
package com.fenvabex.match3.help;

/**
 * One step of a level's help file: the finger path as cells "x,y;x,y;...", the rows of the board
 * cover ('x' greys a cell, first row on top), the guide and the tip. motionPosArray matches motion
 * only after initMotionPosArray runs.
 */
public class HelpStep {
    private String motion;
    private String[] disabledArray;
    private Guide guide;
    private Tip tip;
    /**
     * transient, so the parsed array is not part of the stored form and has to be rebuilt from
     * motion.
     */
    private transient Pos[] motionPosArray;

    public String getMotion() {
        return motion;
    }

    public void initMotionPosArray() {
        // Example: "1,2; 3,4" gives Pos(1,2) and Pos(3,4), because trim removes the space. A point
        // without a comma, a non-number or a null motion throws.
        String[] points = motion.split(";");
        motionPosArray = new Pos[points.length];
        for (int i = 0; i < points.length; i++) {
            String[] xy = points[i].split(",");
            motionPosArray[i] = new Pos(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
        }
    }

    public Pos[] getMotionPosArray() {
        return motionPosArray;
    }

    public String[] getDisabledArray() {
        return disabledArray;
    }

    public Guide getGuide() {
        return guide;
    }

    public Tip getTip() {
        return tip;
    }
}
