package com.fenrozo.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenrozo.common.storage.JPrefence;

import java.util.UUID;

/**
 * Device id sent as "udid" with every request. It is made once, on first start, and kept in
 * JPrefence, so it lasts until the app's data is cleared.
 */
public class UdidUtil {
    private static final String KEY_UDID = "KEY_UDID";

    /**
     * Needs JPrefence.init first. Keeps an id already saved.
     */
    public static void saveUdid(Context context) {
        if (TextUtils.isEmpty(getOldUDID())) {
            JPrefence.getInstance().setProperty(KEY_UDID, UUID.randomUUID().toString().replace("-", ""));
        }
    }

    /**
     * The saved id, or "" before saveUdid has run.
     */
    public static String getOldUDID() {
        return JPrefence.getInstance().getProperty(KEY_UDID);
    }
}
