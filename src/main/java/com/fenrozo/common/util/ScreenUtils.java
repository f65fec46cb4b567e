package com.fenrozo.common.util;

import android.content.res.Resources;

public class ScreenUtils {
    /**
     * Height of the system status bar in pixels, 0 if the system names none.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
