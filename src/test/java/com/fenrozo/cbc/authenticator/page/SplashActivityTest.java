/*
 * Starts SplashActivity three times in one test, so the consent choice made on each start decides
 * what the next one shows. Cancelling the ConfirmDialog2 consent finishes the screen without
 * recording consent. Confirming opens MainActivity after a delay, and a start after consent skips
 * the dialog.
 */
package com.fenrozo.cbc.authenticator.page;

import static com.fenrozo.cbc.authenticator.AppTestSupport.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.page.main.MainActivity;
import com.fenrozo.common.view.dialog.ConfirmDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import device.DeviceApplication;

/** The launcher screen: the privacy consent until the user agrees, then the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class SplashActivityTest {

    @Test
    public void disagreeCloses_askedAgainNextStart_agreeOpensHome_thenNoLongerAsked() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ConfirmDialog2 consent = showing(ConfirmDialog2.class);
        assertEquals(first.getString(R.string.privacy_policy), ((TextView) consent.findViewById(R.id.tv_title)).getText().toString());
        // Cancel must only close the screen: the second start below still finds the dialog.
        consent.findViewById(R.id.btn_cancel).performClick();
        assertTrue(first.isFinishing());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        showing(ConfirmDialog2.class).findViewById(R.id.btn_confirm).performClick();
        // Confirming does not finish the screen at once; the home screen is started after a delay,
        // which the 200 ms of looper time below covers.
        assertFalse(second.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());

        SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Null here means no consent dialog is showing after the third start.
        assertNull(showing(ConfirmDialog2.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}
