/*
 * Static helpers for a text check and for ads. Every ad call reads LorroLix.adService afresh and
 * quietly does nothing when it is null, so callers never need to test for a service first.
 */
package kotlin.jvm.internal;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import lifecycle.AdService;

/** The game's helper facade. */
public final class GameFacade {
    /** True when the text is neither null nor empty. */
    public static boolean hasText(String text) {
        return text != null && !text.isEmpty();
    }

    /** True when a rewarded video is ready to show. Without an ad service there is none. */
    public static boolean isVideoReady() {
        // The service is read into a local once, so the null check and the call use the same
        // service even if the field changes in between.
        AdService ads = LorroLix.adService;
        return ads != null && ads.isRewardedVideoReady();
    }

    /** Shows a rewarded video; the callback's result tells whether it was watched to its end. */
    public static void showRewardedVideo(LorroLixCallback callback) {
        AdService ads = LorroLix.adService;
        if (ads != null) {
            // With no service set the callback is never invoked, so a caller must not wait on it.
            ads.showRewardedVideo(callback);
        }
    }

    /** Shows an interstitial ad, as a level ends or is left. */
    public static void showInterstitial() {
        AdService ads = LorroLix.adService;
        if (ads != null) {
            ads.showInterstitial();
        }
    }

    /** Refreshes the banner when a screen builds its UI. */
    public static void refreshBanner() {
        AdService ads = LorroLix.adService;
        if (ads != null) {
            ads.refreshBanner();
        }
    }
}
