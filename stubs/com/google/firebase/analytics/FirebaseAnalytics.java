// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), whose events go to
// Google's analytics servers through Play services. Only the member the game calls: each event
// is written to the Android log under the tag "FA" instead.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: name=" + name + ", params=" + params);
    }
}
