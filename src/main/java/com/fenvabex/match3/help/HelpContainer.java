/*
 * Drives a per-level tutorial overlay. The constructor reads help/help_<level>.json with Gson into
 * HelpData. Each showNext call clears the overlay, draws gray cells over disabled board cells,
 * adds a looping finger animation along the step's motion path, shows the step's tip with a skip
 * button, and then advances currStep. Skipping jumps currStep to countStep, so hasNext turns
 * false; it also detaches the container from the level state and runs the optional skip callback.
 */
package com.fenvabex.match3.help;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.Gson;

import app.core.GameContext;

import app.board2.LevelState2;

import app.util.ActorLayout;

import app.text.Strings;

public class HelpContainer extends Group {
    /**
     * With no help file, helpData stays null and countStep stays 0, so hasNext is false and every
     * show method returns early. The group spans 720 by 1280 but only its children can be hit, so
     * the group itself takes no touches.
     */
    public HelpContainer(final LevelState2 model) {
        this.model = model;
        currStep = 0;
        FileHandle file = getHelpFile(model.levelId);
        if (file.exists()) {
            String string = file.readString();
            Gson gson = new Gson();
            helpData = gson.fromJson(string, HelpData.class);
            helpData.init();
            if (helpData.getSteps() != null) {
                countStep = helpData.getSteps().length;
            }
        }

        setSize(720.0F, 1280.0F);

        setTouchable(Touchable.childrenOnly);
    }

    /**
     * Setting currStep to countStep makes hasNext false and sends every show method down its early
     * return. The level's reference is dropped before the children are cleared and the callback
     * runs.
     */
    private void doSkip() {
        currStep = countStep;
        model.helpContainer = null;
        clearCurrHelp();
        if (skipCallback != null) {
            skipCallback.run();
        }
    }

    /**
     * Builds one action per path point. The first actions move the finger to each following point
     * in turn, and the last hides it, moves it back to the first point over 0.5 seconds and shows
     * it again; the whole sequence repeats forever. With a single point, the array holds only that
     * reset step.
     */
    private void fingerAction() {
        if (helpData == null || currStep >= countStep) {
            return;
        }

        HelpStep step = helpData.getSteps()[currStep];
        Pos[] posArray = step.getMotionPosArray();
        if (posArray == null) {
            return;
        }
        if (posArray.length > 0) {
            Action[] action = new Action[posArray.length];
            // Cell coordinates become pixels in coverGroup at 76 units per cell, offset by half
            // the finger's size.
            finger.setPosition(posArray[0].getPosX() * 76.0F + finger.getWidth() / 2,
                    posArray[0].getPosY() * 76.0F - finger.getHeight() / 2);
            for (int i = 1; i < posArray.length; i++) {
                // Squared grid distance between consecutive points. For example, from (1,1) to
                // (4,5), dx is 3 and dy is 4, so time is sqrt(9+16) * 0.6 = 3.0 seconds.
                int powx = posArray[i].getPosX() - posArray[i - 1].getPosX();
                int powx2 = (posArray[i].getPosX() - posArray[i - 1].getPosX()) * powx;
                int powy = posArray[i].getPosY() - posArray[i - 1].getPosY();
                int powy2 = (posArray[i].getPosY() - posArray[i - 1].getPosY()) * powy;
                // move time grows with the distance between the two cells
                float time = (float) Math.sqrt(powx2 + powy2) * MOVETIME;
                action[i - 1] = Actions.moveTo(posArray[i].getPosX()
                        * 76.0F + finger.getWidth() / 2, posArray[i].getPosY()
                        * 76.0F - finger.getHeight() / 2 - 10, time);
            }
            action[posArray.length - 1] = Actions.sequence(Actions.fadeOut(0), Actions.moveTo(
                    posArray[0].getPosX() * 76.0F + finger.getWidth() / 2, posArray[0].getPosY()
                            * 76.0F - finger.getHeight() / 2 - 10, 0.5f), Actions.fadeIn(0));
            finger.addAction(Actions.forever(Actions.sequence(action)));
        }

    }

    /**
     * Internal asset path for a level, so level 12 reads help/help_12.json. hasHelp only checks
     * that this file exists, not that it holds any steps.
     */
    private static FileHandle getHelpFile(int leveId) {
        return Gdx.files.internal("help/help_" + leveId + ".json");
    }

    public static boolean hasHelp(int leveId) {
        FileHandle file = getHelpFile(leveId);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public static void skipHelp(HelpContainer helpContainer) {
        helpContainer.doSkip();
    }

    /**
     * Each string is one board row, with the first string as the top row. An 'x' puts a 76-unit
     * gray image on that cell, and any other character leaves the cell open. Grid size comes from
     * the row count and the first row's length, or from the model's width and height when there
     * are no rows. The group is centered horizontally at 360, half of the 720 width.
     */
    private void showDisabledArray() {
        if (helpData == null || currStep >= countStep) {
            return;
        }

        HelpStep step = helpData.getSteps()[currStep];
        if (step == null) {
            return;
        }
        // A step with no disabled cells still gets the cover over the board, which holds its
        // finger.
        String[] disableArray = step.getDisabledArray() != null
                ? step.getDisabledArray() : new String[0];
        int height = disableArray.length > 0 ? disableArray.length : model.height;
        int weight = disableArray.length > 0 ? disableArray[0].length() : model.width;
        coverGroup = new Group();
        coverGroup.setSize(weight * 76.0F, height * 76.0F);
        coverGroup.setPosition(360.0F - coverGroup.getWidth() / 2,
                480.0F - coverGroup.getHeight() / 2);
        addActor(coverGroup);
        coverGroup.setTouchable(Touchable.childrenOnly);
        for (int i = 0; i < disableArray.length; i++) {
            for (int j = 0; j < disableArray[i].length(); j++) {
                char ch = disableArray[i].charAt(j);
                if (ch == 'x') {
                    // Rows are flipped so y counts up from the bottom: with 3 rows, an 'x' at row
                    // 0, column 2 lands at (2, 2) and is drawn at x=152, y=152.
                    GridPoint2 point = new GridPoint2(j, disableArray.length - 1 - i);
                    Actor gray = GameContext.getInstance().assets.createImage("interface/grayBg");
                    gray.setWidth(76.0F);
                    gray.setHeight(76.0F);
                    ActorLayout.centerOrigin(this);
                    gray.setX(point.x * 76.0F);
                    gray.setY(point.y * 76.0F);
                    coverGroup.addActor(gray);
                }
            }
        }
    }

    /**
     * Returns the step's motion points so the caller can use them, or null when the step has no
     * path or no step is left. The finger is made untouchable so it never receives input.
     */
    private Pos[] showFinger() {
        if (helpData == null || currStep >= countStep) {
            return null;
        }

        HelpStep step = helpData.getSteps()[currStep];
        Pos[] posArray = step.getMotionPosArray();

        if (posArray != null) {
            finger = androidx.appcompat.widget.ScreenConfig.templateActor("finger");
            finger.setTouchable(Touchable.disabled);
            coverGroup.addActor(finger);
            fingerAction();
        }

        return posArray;
    }

    /**
     * The previous tip is removed even when no step is left. A tip is shown only if it has a key;
     * the label text is looked up through Strings with that key, and the group is centered
     * horizontally at the tip's own y.
     */
    private void showTip() {
        if (tipGroup != null) {
            tipGroup.remove();
        }
        if (helpData == null || currStep >= countStep) {
            return;
        }
        HelpStep step = helpData.getSteps()[currStep];
        Tip tip = step.getTip();
        if (tip != null && tip.getKey() != null) {
            tipGroup = (Group) androidx.appcompat.widget.ScreenConfig.templateGroup("guide");
            Label label = tipGroup.findActor("textLabel");
            Actor skipBtn = tipGroup.findActor("skip");
            label.setText(Strings.get(tip.getKey()));
            tipGroup.setPosition(getWidth() / 2 - tipGroup.getWidth() / 2, tip.getTextY());
            addActor(tipGroup);
            skipBtn.setVisible(true);
            // The skip button ends the whole tutorial, not just the current step.
            skipBtn.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    HelpContainer.skipHelp(HelpContainer.this);
                }

            });
        }
    }

    /**
     * Group.clear removes the children along with the group's own actions and listeners, but the
     * container stays attached and currStep is unchanged.
     */
    public void clearCurrHelp() {
        this.clear();
    }

    /**
     * Detaches the container from its parent but, unlike doSkip, leaves currStep and the model's
     * reference as they are.
     */
    public void finishHelp() {
        this.remove();
        showing = false;
    }

    public boolean hasNext() {
        return currStep < countStep;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Removes the finger together with its looping path, leaving the gray cover and the tip in
     * place.
     */
    public void removeFinger() {
        if (finger != null) {
            finger.remove();
            finger = null;
        }
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setSkipCallback(Runnable skipCallback) {
        this.skipCallback = skipCallback;
    }

    /**
     * The order matters: clear drops the previous step's actors, showDisabledArray creates the
     * coverGroup that showFinger adds the finger to, and currStep rises only at the end so all
     * three read the same step. Returns the step's motion points, or null.
     */
    public Pos[] showNext() {
        clear();
        showDisabledArray();
        Pos[] pos = showFinger();
        showTip();
        showing = true;
        currStep++;
        return pos;
    }

    /**
     * coverGroup is rebuilt on every showNext, and finger lives inside it.
     */
    Group coverGroup;
    Group tipGroup;
    Actor finger;

    LevelState2 model;
    HelpData helpData;
    /**
     * countStep is the number of steps in the JSON, or 0 without a file; currStep is the index of
     * the next step to show.
     */
    int countStep;
    int currStep;
    boolean showing;
    Runnable skipCallback;

    /**
     * Seconds of finger travel per cell of straight-line distance.
     */
    static final float MOVETIME = 0.6f;
}
