/*
 * Holds public references to a screen's actors: its layout groups, background image, level label,
 * action buttons, an animation actor and a progress slider. It has no logic, and every field stays
 * null until other code assigns it, so readers must check before use.
 */
package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actor.AnimationActor;
import app.ui.widget.ImageSlider;

public final class GameViews {
    public Group hudGroup;
    public Group topGroup;
    public Group bottomGroup;
    public Group boardGroup;
    public Group panelGroup;
    public Group overlayGroup;
    public Group dialogGroup;
    public Group progressGroup;
    public Group bonusGroup;
    public Group boosterGroup;
    public Group footerGroup;
    public AnimationActor animatedActor;
    public Image backgroundImage;
    public Label levelLabel;
    public ImageButton pauseButton;
    public ImageButton hintButton;
    public ImageButton undoButton;
    public ImageButton shuffleButton;
    public ImageButton boosterButton;
    public ImageSlider progressSlider;
}
