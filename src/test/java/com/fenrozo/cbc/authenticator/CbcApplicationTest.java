/*
 * Boots the app with the zh-rCN qualifier and checks what its start leaves behind: a non-empty
 * device id, the stored version and language code, Chinese string resources, the init flag, and an
 * empty card table. It then saves a card and runs onCreate a second time. That second start must
 * neither change the device id nor lose the saved card.
 */
package com.fenrozo.cbc.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrozo.cbc.authenticator.db.Card;
import com.fenrozo.cbc.authenticator.helper.DbHelper;
import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.UdidUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import device.DeviceApplication;

/** The app's start on a phone set to Chinese, then a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class, qualifiers = "zh-rCN")
public class CbcApplicationTest {

    @Test
    public void start_storesDeviceIdVersionAndPhoneLanguage_opensTheDatabase_restartKeepsThem() {
        CbcApplication app = (CbcApplication) RuntimeEnvironment.getApplication();
        // The id is read once here so the second start can be compared against it.
        String udid = UdidUtil.getOldUDID();
        assertFalse(udid.isEmpty());
        assertEquals("1.0.000300", JPrefence.getInstance().getProperty("KEY_VERSION"));
        assertEquals("zh-cn", JPrefence.getInstance().getProperty(Constant.KEY_LANG));
        assertEquals("隐私政策", app.getString(R.string.privacy_policy));
        assertTrue(app.isZendeskInit);
        assertTrue(DbHelper.getAllCards().isEmpty());

        Card card = new Card();
        card.cardId = "c1";
        card.save();
        // Calling onCreate again on the same instance acts as the restart; finding the card saved
        // just before shows the database was reopened, not recreated.
        app.onCreate();
        assertEquals(udid, UdidUtil.getOldUDID());
        assertEquals("c1", DbHelper.getAllCards().get(0).cardId);
    }
}
