package com.badlogic.gdx.math;

import app.dialog.Toast;

/** The game's toast factory. */
public final class b_2 {
    /** A toast with the message; show or showWarning puts it on a stage. */
    public static Toast g(String message) {
        Toast toast = new Toast();
        toast.setMessage(message);
        return toast;
    }
}
