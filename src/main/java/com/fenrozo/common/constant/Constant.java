package com.fenrozo.common.constant;

/**
 * Preference keys shared by the common module and the app.
 */
public class Constant {
    /**
     * The chosen language tag, "zh-cn" or "en"; UserCache2 reads it under this same literal.
     */
    public static final String KEY_LANG = "KEY_LANG";
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_CURRENCY = "KEY_CURRENCY";
    public static final String MARKET_KEY_CURRENCY = "MARKET_KEY_CURRENCY";
    /**
     * Boolean preference: whether amounts are shown or masked.
     */
    public static final String MAIN_IS_SHOW_MONEY = "MAIN_IS_SHOW_MONEY";
}
