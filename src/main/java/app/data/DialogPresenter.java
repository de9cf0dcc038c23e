package app.data;

/**
 * Presents pages for the dialogs on the platform.
 */
public final class DialogPresenter {
    /**
     * The platform object that holds the Activity the pages open from.
     */
    public interface DialogCallback {
    }
}
