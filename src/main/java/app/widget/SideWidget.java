/*
 * A bare widget group whose dispose only detaches it from its parent.
 */
package app.widget;

import app.ui.BaseWidget;

/** A widget at a dialog's side; no dialog builds one yet. */
public class SideWidget extends BaseWidget {
    public void dispose() {
        remove();
    }
}
