/*
 * Holds an Activity reference for code that takes a DialogPresenter.DialogCallback.
 */
package app.platform;

import android.app.Activity;

import app.data.DialogPresenter;

public final class ActivityCallbackHolder
        implements DialogPresenter.DialogCallback
{
    public Activity activity;
}
