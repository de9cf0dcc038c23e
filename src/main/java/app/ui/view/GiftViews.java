/*
 * Holds a gift dialog's groups, buttons, title label and animated gift actor, and fills them by
 * name from a root group through bindViews.
 */
package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;
import app.spine.SpineActor;

public final class GiftViews {
    public Group animationGroup;
    public Group giftGroup;
    public Group titleGroup;
    public LabelButton nextButton;
    public LabelButton openButton;
    public Label titleLabel;
    public SpineActor giftActor;

    /**
     * Each actor is looked up by name with findActor, which also searches nested groups, then
     * cast; a missing name leaves its field null, while an actor of another type throws
     * ClassCastException.
     */
    public final void bindViews(Group root) {
        this.animationGroup = (Group) root.findActor("animationGroup");
        this.giftGroup = (Group) root.findActor("giftGroup");
        this.titleGroup = (Group) root.findActor("titleGroup");
        Image watchAd = (Image) root.findActor("watchAd");
        this.nextButton = (LabelButton) root.findActor("next");
        this.openButton = (LabelButton) root.findActor("open");
        this.titleLabel = (Label) root.findActor("titleLabel");
        this.giftActor = (SpineActor) root.findActor("gift");
    }
}
