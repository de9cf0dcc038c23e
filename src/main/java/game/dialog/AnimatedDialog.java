/*
 * Base for dialogs whose widgets slide in from above the screen. Widgets are queued in items by
 * addBanner and addBottomWidget, and buildLayout then stacks them into the content group and parks
 * it above the dialog. fadeInFromAbove slides it down into view, and hideContent, called by
 * dismiss, sends it back up while fading out. buildLayout must run after the widgets are added and
 * before fadeInFromAbove, which reads the content height.
 */
package game.dialog;

import app.widget.ActionBarWidget;
import app.widget.CoinBarWidget;
import app.widget.PopupWidget;
import app.widget.SideWidget;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

public abstract class AnimatedDialog extends AnimatedDialog2
{
    public final Group content;
    /**
     * Actors in the order they are stacked; filled only by the add methods below.
     */
    public final ArrayList items;

    public PopupWidget middleWidget;
    public CoinBarWidget topWidget;
    public ActionBarWidget bottomWidget;
    public SideWidget extraWidget;

    /**
     * Spacing handed to ScreenConfig.stackActors when the items are stacked.
     */
    public float padding;

    public AnimatedDialog(boolean addDialogViews)
    {
        super(addDialogViews);

        this.content = new Group();
        this.items = new ArrayList();
    }

    @Override
    public void dismiss(Runnable callback)
    {
        // The slide-out starts before the base dismiss runs, so the two play together.
        this.hideContent();

        super.dismiss(callback);
    }

    public final void buildLayout()
    {
        // The items go to ScreenConfig.stackActors in insertion order, with padding; the content
        // width it produces is used just below for centering.
        androidx.appcompat.widget.ScreenConfig.stackActors(this.content, this.padding, 0.0F, (Actor[]) this.items.toArray(new Actor[0]));

        float posX = this.getWidth() / 2.0F - this.content.getWidth() / 2.0F;
        // The start position is above the dialog's top: with a height of 800 and a worldHeight of
        // 1000, posY = 800 + 100 = 900.
        float posY = this.getHeight() + (androidx.appcompat.widget.ScreenConfig.worldHeight - this.getHeight()) / 2.0F;
        this.content.setPosition(posX, posY);
        this.addActor(this.content);
    }

    public final void hideContent()
    {
        float posX = this.getWidth() / 2.0F - this.content.getWidth() / 2.0F;
        float posY = this.getHeight() + (androidx.appcompat.widget.ScreenConfig.worldHeight - this.getHeight()) / 2.0F;

        // Returns the content to the same parked position that buildLayout used, over 0.2 seconds,
        // fading it to zero alpha at the same time.
        this.content.addAction(
                Actions.sequence(Actions.parallel(
                        Actions.moveTo(posX, posY, 0.2F, Interpolation.pow2In),
                        Actions.alpha(0.0F, 0.2F, Interpolation.pow2In)
                )));
    }

    public final void disposeWidgets()
    {
        // Each widget exists only if its add method ran; topWidget and extraWidget are never
        // assigned in this class, so the null checks skip them.
        if (this.topWidget != null)
        {
            this.topWidget.dispose();
        }

        if (this.middleWidget != null)
        {
            this.middleWidget.dispose();
        }

        if (this.bottomWidget != null)
        {
            this.bottomWidget.dispose();
        }

        if (this.extraWidget != null)
        {
            this.extraWidget.dispose();
        }

    }

    /**
     * Adds the banner popup to the items; it must be called before buildLayout to be included.
     */
    public final void addBanner()
    {
        this.middleWidget = new PopupWidget(false);
        this.items.add(this.middleWidget);
    }

    /**
     * Adds the action bar below the items; like addBanner, before buildLayout.
     */
    public final void addBottomWidget()
    {
        this.bottomWidget = new ActionBarWidget(false);
        this.items.add(this.bottomWidget);
    }

    public final void fadeInFromAbove()
    {
        // Starts fully transparent. After 0.5 seconds it moves down by its height plus ScreenConfig.safeTop while
        // fading in over 0.2 seconds.
        this.content.setColor(Color.CLEAR);
        this.content.addAction(Actions.sequence(Actions.delay(0.5F),
                Actions.parallel(Actions.moveBy(0F, -this.content.getHeight() - androidx.appcompat.widget.ScreenConfig.safeTop, 0.2F, Interpolation.pow2Out),
                        Actions.alpha(1.0F, 0.2F, Interpolation.pow2Out)
                )));
    }
}
