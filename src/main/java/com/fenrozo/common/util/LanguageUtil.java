/*
 * Keeps the app language code in JPrefence and applies it to a Context's Resources. The Type enum
 * offers simplified Chinese and English, each with a display name, Locale, stored code and flag
 * icon, and match finds one by its stored code. getLanguageList reads the allowed codes from a
 * comma-separated preference, and getLanguageName and getLanguageLocal fall back to English for
 * unknown codes. setLanguage picks a Locale from the stored code or, when none is stored, from the
 * context's current language, then writes the chosen code back.
 */
package com.fenrozo.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fenrozo.common.R;
import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.storage.JPrefence;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageUtil {

    //获取语言的列表
    public static List<Type> getLanguageList(){
        List<Type> list = new ArrayList<>();
        String language = JPrefence.getInstance().getProperty("KEY_APP_LANGUAGE_LIST");
        if(TextUtils.isEmpty(language)==false) {
            // There is no trimming and codes must match exactly, so "zh-cn, en" keeps only zh_cn;
            // an empty result falls back to simplified Chinese then English.
            String[] languages = language.split(",");

            for (String s : languages) {
                Type type = Type.match(s);
                if (type!=null){
                    list.add(type);
                }
            }
        }
        if (list.isEmpty()){
            list.add(Type.zh_cn);
            list.add(Type.en);
        }
        return list;
    }

    public static String getLanguageName(){
        Type type = Type.match(JPrefence.getInstance().getProperty(Constant.KEY_LANG));
        if (type!=null){
            return type.name;
        }
        return Type.en.name;
    }

    public static Locale getLanguageLocal(){
        Type type = Type.match(JPrefence.getInstance().getProperty(Constant.KEY_LANG));
        if (type!=null){
            return type.locale;
        }
        return Type.en.locale;
    }

    public static Locale getSystemLocal(){
        // getLocales needs API 24; this returns the first locale of the application's current
        // configuration.
        return BaseApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * 改变语言
     * @param newBase
     */
    public static void setLanguage(Context newBase) {
        String currentLang = newBase.getResources().getConfiguration().locale.getLanguage();
        Resources resources = newBase.getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。

        String lang = JPrefence.getInstance().getProperty(Constant.KEY_LANG);
        if(TextUtils.isEmpty(lang)==false){
            // Any stored code other than "zh-cn", such as "ko", is applied as English and
            // overwritten with "en".
            if("zh-cn".equals(lang)){
                config.setLocale(Locale.CHINESE);
                JPrefence.getInstance().setProperty(Constant.KEY_LANG,"zh-cn");
            }else{
                config.setLocale(Locale.ENGLISH);
                JPrefence.getInstance().setProperty(Constant.KEY_LANG,"en");
            }
        }else{
            // Both comparisons test the language part "zh", so any Chinese system locale maps to
            // "zh-cn".
            if (Locale.CHINESE.getLanguage().equals(currentLang)) {
                config.setLocale(Locale.CHINESE);
                JPrefence.getInstance().setProperty(Constant.KEY_LANG,"zh-cn");
            }else if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(currentLang)) {
                config.setLocale(Locale.CHINESE);
                JPrefence.getInstance().setProperty(Constant.KEY_LANG,"zh-cn");
            } else {
                config.setLocale(Locale.ENGLISH);
                JPrefence.getInstance().setProperty(Constant.KEY_LANG,"en");
            }
        }


        // Runs before updateConfiguration, so the JVM default takes the application's locale as it
        // stood, not the one just chosen.
        Locale.setDefault(getSystemLocal());
        resources.updateConfiguration(config, dm);//将获得设置对象通过resources更新。
    }

    public enum Type {

        zh_cn("简体中文", Locale.CHINA,"zh-cn",R.mipmap.ic_country_zh),
        en("English", Locale.ENGLISH,"en",R.mipmap.ic_country_us);

        public String name;
        public String symbol;
        public int imgRes;
        public Locale locale;

        Type(String name, Locale locale, String symbol, int imgRes) {
            this.name = name;
            this.locale = locale;
            this.symbol = symbol;
            this.imgRes = imgRes;
        }

        public static Type match(String text) {
            Type result = null;
            for (Type type : Type.values()) {
                // symbol is never null, so a null text matches nothing and yields null.
                if (type.symbol.equals(text)) {
                    result = type;
                    break;
                }
            }
            return result;
        }
    }
}
