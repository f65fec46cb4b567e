/*
 * Opens the privacy page from the home drawer's row and checks that the page's WebView receives
 * the policy HTML from the backend. The page is built from the intent the click queued, so it
 * starts from exactly what the row sent.
 */
package com.fenrozo.cbc.authenticator.page.privacy;

import static com.fenrozo.cbc.authenticator.AppTestSupport.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.page.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.DeviceApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class PrivacyActivityTest {

    @Test
    public void drawerPrivacyRow_opensThePolicyFromTheBackend() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_privacy).performClick();
        // Built from the intent the row click queued, as a real start would deliver it.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        WebView web = page.findViewById(R.id.web_view);
        // The policy arrives asynchronously. The shadow keeps the last loadDataWithBaseURL call,
        // which stays null until the page has loaded it.
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h1>Privacy Policy</h1>"));
    }
}
