/*
 * Receives the text typed into the autoplay levels prompt, then shows it on the dialog's label and
 * replaces the dialog's selectedLevels with the numbers parsed from it.
 */
package game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public final class LevelsInputListener implements Input.TextInputListener {
    public final AutoplayDialog dialog;

    public LevelsInputListener(AutoplayDialog autoplayDialog) {
        this.dialog = autoplayDialog;
    }

    @Override
    public void input(final String text) {
        // postRunnable defers the update to the render thread; the label gets the raw text before
        // parsing, so it shows even when parsing throws.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ((Label) LevelsInputListener.this.dialog.views.levelsLabel).setText(text);
                ArrayList datas = new ArrayList();
                // Null or blank text leaves an empty list. Otherwise each non-blank comma-separated
                // piece, trimmed, becomes one Integer.
                if (text != null && text.trim().length() > 0) {
                    String[] levelStrings = text.split(",");
                    for (String level : levelStrings) {
                        level = level.trim();
                        if (level.length() == 0) {
                            continue;
                        }
                        // For " 3, ,5 " this gives [3, 5]. A piece such as "3a" makes parseInt
                        // throw NumberFormatException, and selectedLevels then keeps its old
                        // value.
                        datas.add(Integer.valueOf(Integer.parseInt(level)));
                    }
                }
                LevelsInputListener.this.dialog.selectedLevels = datas;
            }
        });
    }

    @Override
    public void canceled() {
    }
}
