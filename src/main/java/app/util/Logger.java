/*
 * Sends messages under one tag to the libGDX application log when Gdx.app exists. Before that it
 * writes them to standard out, or standard error for errors, so the same calls work before the
 * application is set up.
 */
package app.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * The game's log, through libGDX's application log when one runs, else the console.
 */
public final class Logger {
    private static final String TAG = "match3";

    public static void log(String message) {
        debug(message);
    }

    public static void debug(String message) {
        if (Gdx.app != null) {
            // Debug output appears only when the application's log level allows it.
            Gdx.app.debug(TAG, message);
        } else {
            System.out.println(message);
        }
    }

    public static void info(String message) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, message);
        } else {
            System.out.println(message);
        }
    }

    public static void warn(String message) {
        // Warnings have no level of their own here and go out as info.
        info(message);
    }

    public static void error(String message) {
        error(message, null);
    }

    public static void error(String message, Throwable throwable) {
        if (Gdx.app != null) {
            Gdx.app.error(TAG, message, throwable);
        } else {
            System.err.println(message);
            if (throwable != null) {
                // Without an application, the stack trace follows the message on standard error; a
                // null throwable prints only the message.
                throwable.printStackTrace();
            }
        }
    }
}
