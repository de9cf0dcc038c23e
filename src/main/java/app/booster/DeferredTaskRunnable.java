/*
 * Deferred task selected by kind. Kind 0 refreshes a BoardView's drop portal visibility and then
 * runs an optional callback. Any other kind reads the display cutout of an Android root view,
 * stores its safe insets in a SafeAreaListener, calls the game's initHWRatio after that and logs
 * the cutout's bounding rectangles.
 */
package app.booster;

import android.graphics.Rect;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;

import app.platform.SafeAreaListener;

import app.util.Logger;

import java.util.Iterator;
import java.util.List;

public final class DeferredTaskRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public DeferredTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        Object first = this.first;
        Object second = this.second;
        // kind selects which deferred task this runnable performs
        switch (kind) {
            case 0: {
                BoardView group = (BoardView) first;
                group.refreshDropPortalVisibility();
                // A null callback is allowed; the portal refresh still happens.
                Runnable callback = (Runnable) second;
                if (callback != null) {
                    callback.run();
                }
                return;
            }
            default: {
                SafeAreaListener platformBridge = (SafeAreaListener) first;
                View rootView = (View) second;
                // getRootWindowInsets is null while the view is detached, and getDisplayCutout is
                // null when there is no cutout. In both cases the insets and ratio are left
                // untouched and only a log line is written.
                if (rootView.getRootWindowInsets() != null && rootView.getRootWindowInsets().getDisplayCutout() != null) {
                    DisplayCutout cutout = rootView.getRootWindowInsets().getDisplayCutout();
                    Logger.debug("安全区域,left:" + cutout.getSafeInsetLeft() + ",right=" + cutout.getSafeInsetRight() + ",top=" + cutout.getSafeInsetTop() + ",bottom=" + cutout.getSafeInsetBottom());
                    // Values are passed in the order left, bottom, right, top, so a top notch of
                    // 80 px with no other insets gives (0, 0, 80 last).
                    platformBridge.insets.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetBottom(), cutout.getSafeInsetRight(), cutout.getSafeInsetTop());
                    platformBridge.game.initHWRatio();
                    List boundRects = cutout.getBoundingRects();
                    if (boundRects != null && boundRects.size() != 0) {
                        Logger.debug("刘海屏数量:" + boundRects.size());
                        Iterator iterator = boundRects.iterator();
                        while (iterator.hasNext()) {
                            Rect rect = (Rect) iterator.next();
                            Logger.debug("刘海屏区域：" + rect);
                        }
                    } else {
                        Logger.debug("不是刘海屏");
                    }
                } else {
                    Logger.debug("不是刘海屏");
                }
            }
        }
    }
}
