/*
 * Builds a Toast and sets its message. The toast is returned unshown, for the caller to place.
 */
package com.badlogic.gdx.math;

import app.dialog.Toast;

/** The game's toast factory. */
public final class ToastFactory {
    /** A toast with the message; show or showWarning puts it on a stage. */
    public static Toast newToast(String message) {
        Toast toast = new Toast();
        toast.setMessage(message);
        return toast;
    }
}
