/*
 * Passes each Logger call unchanged to a FirebaseLevelLogger, lifecycle callbacks and log calls
 * alike. Code typed against Logger can reach the Firebase level events through it.
 */
package app.platform;

import app.lifecycle.Logger;

public final class LevelEventForwarder
        implements Logger
{
    /**
     * Must be set before any call, because every method here calls straight through to it without
     * checking for null.
     */
    public FirebaseLevelLogger delegate;

    @Override public void onCreate()
    {
        this.delegate.onCreate();
    }

    @Override public void onResume()
    {
        this.delegate.onResume();
    }

    @Override public void onPause()
    {
        this.delegate.onPause();
    }

    @Override public void onStop()
    {
        this.delegate.onStop();
    }

    @Override public void onDestroy()
    {
        this.delegate.onDestroy();
    }

    @Override public void logDebug(String info)
    {
        this.delegate.logDebug(info);
    }

    @Override public void logInfo(String info)
    {
        this.delegate.logInfo(info);
    }

    @Override public void logWarning(String info)
    {
        this.delegate.logWarning(info);
    }

    @Override public void logError(String info)
    {
        this.delegate.logError(info);
    }
}
