/*
 * Maps Logger calls onto Firebase Analytics events, and its lifecycle callbacks do nothing. Debug,
 * info and warning messages become startLevel, finishLevel and failLevel events that carry the
 * message under a "level" key. Error messages are used as the event name itself, sent with an
 * empty bundle.
 */
package app.platform;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.lifecycle.Logger;

public final class FirebaseLevelLogger
        implements Logger
{
    /**
     * Must be assigned before the first log call, because every log method uses it without a null
     * check.
     */
    public FirebaseAnalytics analytics;

    @Override public void onCreate()
    {

    }

    @Override public void onResume()
    {

    }

    @Override public void onPause()
    {

    }

    @Override public void onStop()
    {

    }

    @Override public void onDestroy()
    {

    }

    @Override public void logDebug(String info)
    {
        Bundle bundle = new Bundle();
        bundle.putString("level", info);
        this.analytics.logEvent("startLevel", bundle);
    }

    @Override public void logInfo(String info)
    {
        Bundle bundle = new Bundle();
        bundle.putString("level", info);
        this.analytics.logEvent("finishLevel", bundle);
    }

    @Override public void logWarning(String info)
    {
        Bundle bundle = new Bundle();
        bundle.putString("level", info);
        this.analytics.logEvent("failLevel", bundle);
    }

    /**
     * The message itself is the event name here and is not a parameter value, so the bundle stays
     * empty.
     */
    @Override public void logError(String info)
    {
        Bundle bundle = new Bundle();
        this.analytics.logEvent(info, bundle);
    }
}
