/*
 * Reads the stored language code from JPrefence and tests it for exact equality with "zh-cn",
 * "en", "ko" or "it". TextUtils.equals tolerates null, so an unset code makes every check return
 * false.
 */
package com.fenrozo.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.storage.JPrefence;

public class LanguageUtils {
    public static String getLanguage(Context context) {
        return JPrefence.getInstance().getProperty(Constant.KEY_LANG);
    }

    public static String getLanguage() {
        return JPrefence.getInstance().getProperty(Constant.KEY_LANG);
    }

    public static boolean isZh(Context context) {
        return TextUtils.equals("zh-cn",getLanguage(context));
    }

    public static boolean isEn(Context context) {
        return TextUtils.equals("en",getLanguage(context));
    }

    public static boolean isKo(Context context) {
        return TextUtils.equals("ko",getLanguage(context));
    }

    public static boolean isIt(Context context) {
        return TextUtils.equals("it",getLanguage(context));
    }
}
