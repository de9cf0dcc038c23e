/*
 * Opens web pages through libGDX's network module, which hands the address to the platform; the
 * nested interface declares no methods.
 */
package app.data;

import com.badlogic.gdx.Gdx;

/**
 * Presents pages for the dialogs on the platform.
 */
public final class DialogPresenter {
    /**
     * Opens a web page, such as the game's page in the store, in the platform's browser.
     */
    public static void openUrl(String url) {
        Gdx.net.openURI(url);
    }

    /**
     * The platform object that holds the Activity the pages open from.
     */
    public interface DialogCallback {
    }
}
