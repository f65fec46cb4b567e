/*
 * Checks the home screen's side drawer under Robolectric. Tapping the menu icon opens the drawer,
 * and its header shows the language and the version. Each of its rows starts a different screen.
 * The decor view is drawn frame by frame so the drawer's slide can finish. Started intents are
 * then popped from the activity's shadow one at a time, so each row click must be followed by its
 * own intent read.
 */
package com.fenrozo.cbc.authenticator.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.page.language.LanguageActivity;
import com.fenrozo.cbc.authenticator.page.privacy.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import device.DeviceApplication;
import zendesk.messaging.android.MessagingActivity;

/** The home screen's drawer: language, privacy policy and help (Zendesk messaging). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class DrawerTest {

    @Test
    public void menuOpensTheDrawer_itsRowsOpenLanguagePrivacyAndMessaging() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.iv_menu).performClick();
        View screen = home.getWindow().getDecorView();
        // A bitmap-backed canvas the size of the decor view gives each draw() call a real target,
        // as a device frame would.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) { // the display draws frames: DrawerLayout slides the drawer in as it is drawn
            // Sixty steps of 16 ms move the main looper's clock about 960 ms ahead, which is long
            // enough for the drawer's slide to end before the assertion.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(frame);
        }
        // isDrawerOpen is asked about nav_view, the drawer child, not about the DrawerLayout
        // itself.
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(home.findViewById(R.id.nav_view)));
        assertEquals("English", ((TextView) home.findViewById(R.id.tv_language)).getText().toString());
        assertEquals("1.0.000300", ((TextView) home.findViewById(R.id.tv_version)).getText().toString());

        home.findViewById(R.id.ll_language).performClick();
        // getNextStartedActivity removes the intent it returns, so reading right after each click
        // pairs every row with its own intent.
        assertEquals(LanguageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.ll_help).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), help.getComponent().getClassName());
        // Building MessagingActivity from the captured intent proves the intent really starts it,
        // and the title shows the screen set itself up.
        assertEquals("Messaging", Robolectric.buildActivity(MessagingActivity.class, help).setup().get().getTitle().toString());
    }
}
