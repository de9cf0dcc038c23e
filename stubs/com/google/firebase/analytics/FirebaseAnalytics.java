// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), whose events go to
// Google's analytics servers through Play services. Only the member the game calls: each event
// is written to standard output under the tag "FA" instead, beside the game's log.
package com.google.firebase.analytics;

import android.os.Bundle;

public final class FirebaseAnalytics {
    public void logEvent(String name, Bundle params) {
        System.out.println("[FA] Logging event: name=" + name + ", params=" + params);
    }
}
