/*
 * Stores a language tag in JPrefence and applies it with LanguageUtil.setLanguage. It then reads a
 * string through the application's resources to see which translation they return: first
 * Simplified Chinese, then English.
 */
package com.fenrozo.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenrozo.common.R;
import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.storage.JPrefence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The language switch: the stored tag picks the strings the app's resources give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LanguageUtilTest {

    @Test
    public void storedLanguageSwitchesTheStrings() {
        Application app = RuntimeEnvironment.getApplication();
        // JPrefence is initialised with the app before any property is set.
        JPrefence.getInstance().init(app);

        JPrefence.getInstance().setProperty(Constant.KEY_LANG, "zh-cn");
        // setLanguage is called after each tag change so the resources follow the new tag.
        LanguageUtil.setLanguage(app);
        assertEquals("确定", app.getString(R.string.confirm));
        assertEquals("简体中文", LanguageUtil.getLanguageName());

        // Switching back to en shows the change can be reversed, since the Chinese tag stored
        // before is replaced.
        JPrefence.getInstance().setProperty(Constant.KEY_LANG, "en");
        LanguageUtil.setLanguage(app);
        assertEquals("Confirm", app.getString(R.string.confirm));
    }
}
