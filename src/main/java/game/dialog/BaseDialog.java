/*
 * Base for the game's dialogs. attachTo runs a fixed sequence: loadData, bindUI, lookup of the
 * actor named close, initUI, an optional dimmed backdrop, centering in the container, onShown,
 * then the close listener, subclass listeners and fade-in. Subclasses can therefore rely on data
 * being loaded before layout and on views found in initUI before addListeners runs. dismiss
 * reverses the fade, runs a callback and removes the dialog.
 */
package game.dialog;

import app.anim.AppUtils;
import app.core.GameContext;
import app.ui.BaseWidget;
import app.util.ActorLayout;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public abstract class BaseDialog extends BaseWidget {
    public Actor closeButton;
    public Image icon;
    /**
     * Run after the close button's fade-out; it may stay null, since dismiss wraps it in
     * NullSafeRunnable.
     */
    public Runnable callback;
    /**
     * Checked at click time, so it can be changed after the dialog is attached to block or allow
     * closing.
     */
    public boolean closeEnabled = true;
    /**
     * Set only by the constructor; when true, attachTo puts a gray image behind the dialog's
     * content.
     */
    public boolean dimBackground;

    public abstract void bindUI();

    public abstract void initUI();

    public BaseDialog(boolean useDummy) {
        this.dimBackground = useDummy;
    }

    public BaseDialog() {
        this(true);
    }

    public final void addClickListener(Actor actor, Runnable runnable) {
        if (actor != null) {
            actor.addListener(new ClickRunnableListener(runnable));
        }
    }

    public void addListeners() {
    }

    public void loadData() {
    }

    public void addCloseListener() {
        addClickListener(this.closeButton, new Runnable() {
            @Override
            public void run() {
                if (BaseDialog.this.closeEnabled) {
                    SoundPlayer.play("common/sound.button.click");
                    BaseDialog.this.dismiss(BaseDialog.this.callback);
                }
            }
        });
    }

    public void onShown() {
    }

    public final BaseDialog show2(Stage stage) {
        if (stage != null) {
            attachTo(stage.getRoot());
        }
        return this;
    }

    public final void attachTo(Group container) {
        loadData();
        bindUI();
        // Looked up after bindUI because the layout must be loaded first; if the layout has no
        // close actor this is null and addClickListener skips it.
        this.closeButton = findActor("close");
        initUI();
        if (this.dimBackground) {
            this.icon = GameContext.getInstance().assets.createImage("interface/grayBg");
            // At 1.5 times the world size and centered on the dialog, the image overflows well
            // past the dialog on every side.
            this.icon.setSize(androidx.appcompat.widget.ScreenConfig.worldWidth * 1.5f, androidx.appcompat.widget.ScreenConfig.worldHeight * 1.5f);
            ActorLayout.centerOrigin(this.icon);
            this.icon.setVisible(false);
            this.icon.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
            // Index 0 places the backdrop behind every actor from the layout.
            addActorAt(0, this.icon);
            AppUtils.addActionByName(this.icon, "action_dialog/DialogGrayBgShow");
        }
        if (container != null) {
            // Centers the dialog in the container; for example a container 720 wide and a dialog
            // 600 wide gives x = 360 - 300 = 60.
            setPosition((container.getWidth() / 2.0f) - (getWidth() / 2.0f), (container.getHeight() / 2.0f) - (getHeight() / 2.0f));
            container.addActor(this);
        }
        onShown();
        addCloseListener();
        addListeners();
        fadeIn();
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void fadeIn() {
        // Starts from a clear color so the dialog is not drawn opaque for a frame before the 0.2
        // second fade action begins.
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, 0.2f)));
    }

    public void dismiss(Runnable closeCallback) {
        // The callback runs after the 0.2 second fade and before removal, so it can still reach
        // the dialog's stage.
        addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f), Actions.run(new NullSafeRunnable(closeCallback)), Actions.removeActor()));
    }
}
