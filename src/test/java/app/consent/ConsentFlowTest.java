/*
 * Checks under Robolectric that an AdManager built on a set-up activity reports consentReady, both
 * the first time and again once consent is held, and that it reports no consent when the consent
 * update cannot reach the network.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {
    /**
     * Each test gets its own activity, built and taken through setup before any AdManager sees it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void consentIsResolvedThroughTheFormAndThenWithoutIt() {
        assertTrue(new AdManager(activity).consentReady);
        // Once consent is given, ads can be requested and the form is skipped.
        assertTrue(new AdManager(activity).consentReady);
    }

    @Test
    public void aFailedConsentUpdateLeavesAdsWithoutConsent() {
        // Clearing the active network is what makes the consent update fail in the second test.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        assertFalse(new AdManager(activity).consentReady);
        // Only the first entry logged under the AdManager tag is read, and it must be the fixed
        // prefix followed by the failure reason.
        assertEquals("用户隐私同意失败: No network connection", ShadowLog.getLogsForTag("AdManager").get(0).msg);
    }
}
