/*
 * Keeps the user's display currency and a separate market currency in JPrefence. When either is
 * unset it supplies a default from the stored language, and it rewrites a legacy "RMB" value to
 * "CNY" on read. The Type enum carries each currency's code, symbol, name string and icon, and
 * match looks one up by its exact enum name. getUnit, getSymbol and getShowName all go through
 * getCurrencyType, which falls back to USD for unknown codes. setCurrency persists a change and
 * notifies listeners by broadcast and by event.
 */
package com.fenrozo.common.util;

import android.content.Intent;
import android.text.TextUtils;

import com.fenrozo.common.R;
import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.event.EventBusUtils;
import com.fenrozo.common.util.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

public class CurrencyUtil {
    
    public final static String TAG_USD = "USD";
    public final static String TAG_CNY = "CNY";
    public final static String TAG_KRW = "KRW";
    public static final String INVISIBLE_MONEY = "*****";
    public static List<Type> getCurrencyList() {
        List<Type> list = new ArrayList<>();
        String appListString = JPrefence.getInstance().getProperty("KEY_APP_CURRENCY_LIST");
        if (TextUtils.isEmpty(appListString) == false) {
            // Splits on bare commas with no trimming, and match is case-sensitive, so "USD, CNY"
            // yields only USD because " CNY" keeps its leading space.
            String[] currencys = appListString.split(",");
            for (String text : currencys) {
                Type type = Type.match(text);
                if (type != null) {
                    list.add(type);
                }
            }
        }
        // An empty or fully unmatched list falls back to USD then CNY, so the result is never
        // empty.
        if (list.isEmpty()) {
            list.add(Type.USD);
            list.add(Type.CNY);
        }
        return list;
    }
    
    public static Type getCurrencyType() {
        Type type = Type.match(getCurrency());
        // A stored code that is not an enum name, such as one written through setCurrency, which
        // does not check it, reads as USD.
        return type == null ? Type.USD : type;
    }
    public static String getCurrency() {
        String type = JPrefence.getInstance().getProperty(Constant.KEY_CURRENCY);
    
        // The migration is written back, so later reads see "CNY" directly.
        if ("RMB".equals(type)) {
            JPrefence.getInstance().setProperty(Constant.KEY_CURRENCY, TAG_CNY);
            type = TAG_CNY;
        }
        
        // After this first call the preference is never empty: the "zh-cn" language gives CNY, and
        // any other or unset language gives USD.
        if (TextUtils.isEmpty(type)) {
            String currentLang = JPrefence.getInstance().getProperty(Constant.KEY_LANG);
            if ("zh-cn".equals(currentLang)) {
                type = TAG_CNY;
                JPrefence.getInstance().setProperty(Constant.KEY_CURRENCY, type);
            } else {
                type = TAG_USD;
                JPrefence.getInstance().setProperty(Constant.KEY_CURRENCY, type);
            }
        }
        return type;
    }
    
    public static String getUnit() {
        return getCurrencyType().unit;
    }
    
    public static String getSymbol() {
        return getCurrencyType().symbol;
    }
    
    public static boolean isVisible() {
        // Defaults to true when the preference has never been set.
        return JPrefence.getInstance().getProperty(Constant.MAIN_IS_SHOW_MONEY, true);
    }
    
    public static boolean setCurrency(String type) {
        String currencyType = getCurrency();
        // Writes and notifies only when type is non-empty and differs from the current currency;
        // getCurrency fills in a default first, so a first call compares against that default.
        // Returns true only when a change was made.
        if (TextUtils.isEmpty(type) == false && type.equals(currencyType) == false) {
            JPrefence.getInstance().setProperty(Constant.KEY_CURRENCY, type);
            Intent intent = new Intent("change_currency");
            BaseApplication.instance.sendBroadcast(intent);
            EventBusUtils.post(new MessageEvent(1039));
            return true;
        }
        return false;
    }
    
    public static int getShowName() {
        return getCurrencyType().i18n;
    }
    
    public static String getMarketCurrency() {
        String currencyValue = JPrefence.getInstance().getProperty(Constant.MARKET_KEY_CURRENCY);
        if ( "RMB".equals(currencyValue)) {
            JPrefence.getInstance().setProperty(Constant.MARKET_KEY_CURRENCY, TAG_CNY);
            currencyValue = TAG_CNY;
        }
        
        if (TextUtils.isEmpty(currencyValue) == false) {
            // Re-reads the preference after the migration step; at this point it equals
            // currencyValue.
            return JPrefence.getInstance().getProperty(Constant.MARKET_KEY_CURRENCY);
        } else {
            String currentLang = JPrefence.getInstance().getProperty(Constant.KEY_LANG);
            String currency = null;
            // Unlike getCurrency, this also maps the "ko" language, to KRW.
            if ("zh-cn".equals(currentLang)) {
                currency = TAG_CNY;
            } else if("ko".equals(currentLang)){
                currency = TAG_KRW;
            } else {
                currency = TAG_USD;
            }
            JPrefence.getInstance().setProperty(Constant.MARKET_KEY_CURRENCY, currency);
            return currency;
        }
    }
    
    /**
     * Stored as given, with no check against Type and no notification.
     */
    public static void setMarketCurrency(String type) {
        JPrefence.getInstance().setProperty(Constant.MARKET_KEY_CURRENCY, type);
    }
    
    public enum Type {
        USD("USD", "$", R.string.usd, R.drawable.hpy_currency_usd),
        CNY("CNY", "¥", R.string.cny, R.drawable.hpy_currency_cny),
        AUD("AUD", "A$", R.string.aud, R.drawable.hpy_currency_aud),
        JPY("JPY", "Ұ", R.string.currency_jpy, R.drawable.hpy_currency_jpy),
        TWD("TWD", "NT$", R.string.currency_twd, R.drawable.hpy_currency_twd),
        EUR("EUR", "€", R.string.currency_eur, R.drawable.hpy_currency_eur),
        RUB("RUB", "₽", R.string.currency_rub, R.drawable.hpy_currency_rub),
        KRW("KRW", "₩", R.string.currency_kwr, R.drawable.hpy_currency_krw),
        VND("VND", "₫", R.string.currency_vnd, R.drawable.hpy_currency_vnd),
        TRY("TRY", "₺", R.string.currency_try, R.drawable.hpy_currency_try);
        
        public String unit;
        public String symbol;
        public int i18n;
        public int imgRes;
        
        Type(String unit, String symbol, int i18n, int imgRes) {
            this.unit = unit;
            this.symbol = symbol;
            this.i18n = i18n;
            this.imgRes = imgRes;
        }
        
        /**
         * Compares with name(), not unit; the two are equal for every constant here. A null or
         * unknown text returns null.
         */
        public static Type match(String text) {
            Type result = null;
            for (Type type : Type.values()) {
                if (type.name().equals(text)) {
                    result = type;
                    break;
                }
            }
            return result;
        }
    }
    
}
