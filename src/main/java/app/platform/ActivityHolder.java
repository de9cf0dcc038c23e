/*
 * Holds an Activity reference behind the ActivityAware interface, and adds no behaviour.
 */
package app.platform;

import android.app.Activity;

import app.lifecycle.ActivityAware;

public final class ActivityHolder
        implements ActivityAware
{
    public Activity activity;
}
