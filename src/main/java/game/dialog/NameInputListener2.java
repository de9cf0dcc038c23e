/*
 * Takes text typed into a text input prompt, cuts it down to a short alphanumeric name and shows
 * it on the redeem dialog. The label update is posted with Gdx.app.postRunnable, so it runs on the
 * render thread.
 */
package game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class NameInputListener2
implements Input.TextInputListener {
    public final RedeemCodeDialog owner;

    public NameInputListener2(RedeemCodeDialog redeemCodeDialog) {
        this.owner = redeemCodeDialog;
    }

    @Override
    public final void input(final String string) {
        Gdx.app.postRunnable(new Runnable(){

            @Override
            public final void run() {
                // Null or empty input falls through to this empty string, so the label is cleared
                // rather than left unchanged.
                String string2 = "";
                if (string != null && string.length() != 0) {
                    String filtered = string.replaceAll("[^a-z^A-Z^0-9]", "");
                    // Cleaned input longer than 15 characters keeps its first 15. For example,
                    // "ab-C 9!" becomes "abC9", which is short enough to keep whole.
                    string2 = filtered.length() > 15 ? filtered.substring(0, 15) : filtered;
                }
                ((Label)NameInputListener2.this.owner.views.a).setText(string2);
            }
        });
    }

    /**
     * Cancelling leaves the label's current text as it was.
     */
    @Override
    public final void canceled() {
    }
}
