/*
 * Opens MainActivity and stops it, then clicks the first row of LanguageActivity, which reads
 * 简体中文. The language screen must retitle itself on the click. Once it pauses, the stopped home
 * screen must come back as a new instance showing Chinese texts. The event bus singleton is
 * cleared before the test so only this test's screens get what the change posts.
 */
package com.fenrozo.cbc.authenticator.page.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.page.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import device.DeviceApplication;

/** Choosing Chinese: the language screen follows at once, the home screen below it when the user leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class LanguageActivityTest {

    /** A new process: no screens of earlier tests listening on the app's event bus (they would be recreated too). */
    @Before
    public void freshEventBus() {
        // Nulling the static default instance makes EventBus.getDefault build a new bus on its
        // next use.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void choosingChinese_retitlesTheScreen_andTheHomeScreenIsRecreatedInChinese() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity before = home.get();
        // The home screen is stopped, as when another screen covers it, so its recreation shows up
        // after the language screen pauses.
        home.pause().stop();
        ActivityController<LanguageActivity> language = Robolectric.buildActivity(LanguageActivity.class).setup();
        RecyclerView rows = language.get().findViewById(R.id.rv_language);
        assertEquals("简体中文", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_language)).getText().toString());

        rows.getChildAt(0).performClick();
        assertEquals("语言", ((TextView) language.get().findViewById(R.id.tv_title)).getText().toString());

        language.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // assertNotSame shows the activity was recreated, not just updated in place.
        assertNotSame(before, home.get());
        assertEquals("简体中文", ((TextView) home.get().findViewById(R.id.tv_language)).getText().toString());
        assertEquals("暂无卡片，扫描 CipherKey 二维码即可查看", ((TextView) home.get().findViewById(R.id.tv_message)).getText().toString());
    }
}
