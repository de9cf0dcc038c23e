/*
 * Lets the player edit a comma-separated list of level numbers and start or stop autoplay. initUI
 * puts a vertical scroll pane inside contentGroup holding start and end level labels, writes the
 * current selection through levelsToString, and shows either the start or the stop button
 * according to the shared AutoplayConfig.enabled flag. Tapping the levels label opens a text
 * prompt, and LevelsInputListener parses the answer back into selectedLevels. Callers set
 * selectedLevels, startLevel, endLevel and onEnd before the dialog is built, because initUI and
 * the start button read them.
 */
package game.dialog;

import app.config.AutoplayConfig;
import app.dialog.Toast;
import app.ui.widget.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.widget.LevelLabel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.internal.ads.AutoplayViews;

import java.util.ArrayList;
import java.util.List;

public final class AutoplayDialog extends AnimatedDialog {
    public AutoplayViews views;
    public int currentLevel;
    /**
     * Holds Integer level numbers; LevelsInputListener replaces the whole list after each prompt,
     * and levelsToString renders it back.
     */
    public ArrayList selectedLevels;
    public int startLevel;
    public int endLevel;
    public LevelLabel startItem;
    public LevelLabel endItem;
    /**
     * Passed to dismiss by the start button, so it runs after the fade-out and before the dialog
     * is removed.
     */
    public Runnable onEnd;

    public AutoplayDialog(boolean useDummy) {
        super(useDummy);
    }

    /**
     * Joins the elements with commas and no spaces, so [3, 5, 8] gives "3,5,8"; null or empty
     * gives "". Each element is cast to Integer, so any other element type throws
     * ClassCastException.
     */
    public static String levelsToString(List list) {
        StringBuffer buf = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                buf.append((Integer) list.get(i));
                if (i < list.size() - 1) {
                    buf.append(",");
                }
            }
        }
        return buf.toString();
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/autoplay_dialog.xml");
    }

    @Override
    public final void initUI() {
        Label levelsLabel = (Label) findActor("levelsLabel");
        this.views.levelsLabel = levelsLabel;
        Group contentGroup = (Group) findActor("contentGroup");
        this.views.contentGroup = contentGroup;
        Image close = (Image) findActor("close");
        LabelButton startButton = (LabelButton) findActor("start");
        this.views.startButton = startButton;
        LabelButton stopButton = (LabelButton) findActor("stop");
        this.views.stopButton = stopButton;
        Table content = new Table();
        ScrollPane scrollPane = new ScrollPane(content);
        // Horizontal scrolling is off and vertical scrolling is on, so the items stack and scroll
        // up and down.
        scrollPane.setScrollingDisabled(true, false);
        // The pane takes the full size of contentGroup and sits at its origin, filling it.
        scrollPane.setSize(((Group) this.views.contentGroup).getWidth(), ((Group) this.views.contentGroup).getHeight());
        scrollPane.setPosition(0.0f, 0.0f);
        ((Group) this.views.contentGroup).addActor(scrollPane);
        ((Label) this.views.levelsLabel).setText(levelsToString(this.selectedLevels));
        // These labels, like the levels text above, are filled from fields read only at this
        // point; a null selectedLevels shows empty text.
        this.startItem = new LevelLabel("start", this.startLevel + "");
        this.endItem = new LevelLabel("end", this.endLevel + "");
        content.row();
        content.add(this.startItem);
        content.row();
        content.add(this.endItem);
        ((LabelButton) this.views.startButton).setVisible(!AutoplayConfig.enabled);
        ((LabelButton) this.views.stopButton).setVisible(AutoplayConfig.enabled);
    }

    @Override
    public final void addListeners() {
        addClickListener((LabelButton) this.views.startButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("common/sound.button.click");
                // Start does not change AutoplayConfig.enabled; it only closes the dialog and
                // leaves the rest to onEnd.
                AutoplayDialog.this.dismiss(AutoplayDialog.this.onEnd);
            }
        });
        addClickListener((LabelButton) this.views.stopButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("common/sound.button.click");
                // Stop clears the shared flag and swaps the buttons in place, without closing the
                // dialog.
                AutoplayConfig.enabled = false;
                ((LabelButton) AutoplayDialog.this.views.startButton).setVisible(true);
                ((LabelButton) AutoplayDialog.this.views.stopButton).setVisible(AutoplayConfig.enabled);
                Toast toast = new Toast();
                toast.setMessage("Autoplay stoped!");
                toast.show(AutoplayDialog.this.getStage());
            }
        });
        ((Label) this.views.levelsLabel).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The prompt is prefilled with the current selection, so the player edits the
                // existing list rather than retyping it.
                LevelsInputListener listener = new LevelsInputListener(AutoplayDialog.this);
                String levels = AutoplayDialog.levelsToString(AutoplayDialog.this.selectedLevels);
                Gdx.input.getTextInput(listener, "Test Levels", levels, "");
                super.clicked(event, x, y);
            }
        });
    }

}
