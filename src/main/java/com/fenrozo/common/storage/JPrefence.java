/*
 * Wraps SharedPreferences in a process-wide singleton that stores strings, numbers, booleans and
 * JSON-encoded lists and objects under string keys. init must run with a Context before any
 * instance getter or setter, because the preferences and the single shared editor are created only
 * there. set* methods commit synchronously, while apply* methods queue the write. The static
 * putBoolean and the getBoolean pair use a separate preference file and need no init.
 */
package com.fenrozo.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.fenrozo.common.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JPrefence {
    /**
     * Preference file name that init opens.
     */
    private static String TAG = "jprefence";
    private static volatile JPrefence mSharePrefence;

    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;


    private JPrefence() {
    }

    public static JPrefence getInstance() {
        if (mSharePrefence == null) {
            synchronized (JPrefence.class) {
                if (mSharePrefence == null) {
                    mSharePrefence = new JPrefence();
                }
            }
        }
        return mSharePrefence;
    }

    public void init(Context context) {

        // MODE_MULTI_PROCESS asks Android to recheck the file for changes made by other processes;
        // the editor is created once and reused for every write.
        mSharedPref = context.getSharedPreferences(TAG,
                Context.MODE_MULTI_PROCESS);
        mEditor = mSharedPref.edit();
    }

    public String getProperty(String key) {
        String s = mSharedPref.getString(key, "");
        return s;
    }

    public String getProperty(String key, String defaultvalue) {
        String s = mSharedPref.getString(key, defaultvalue);
        return s;
    }

    public boolean getProperty(String key, boolean defaultvalue) {
        return mSharedPref.getBoolean(key, defaultvalue);
    }


    public void setProperty(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public void setProperty(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void applyProperty(String key, String value) {
        mEditor.putString(key, value);
        mEditor.apply();
    }

    public void setPropertyInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void applyPropertyInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    public void removeProperty(String key) {
        mEditor.remove(key);
        mEditor.commit();
    }

    /**
     * If the key holds a non-int value, getInt throws and the stored string is parsed instead,
     * e.g. "42" gives 42; text that fails to parse gives 0.
     */
    public Integer getPropertyInt(String key) {
        int s;
        try {
            s = mSharedPref.getInt(key, 0);
        } catch (Exception e) {
            String value = getProperty(key);
            try {
                s = Integer.parseInt(value);
            } catch (Exception e1) {
                s = 0;
                e1.printStackTrace();
            }
        }
        return s;
    }

    /**
     * def applies only when the key is missing; a stored string that fails to parse yields 0, not
     * def.
     */
    public Integer getPropertyInt(String key, int def) {
        int s;
        try {
            s = mSharedPref.getInt(key, def);
        } catch (Exception e) {
            String value = getProperty(key);
            try {
                s = Integer.parseInt(value);
            } catch (Exception e1) {
                s = 0;
                e1.printStackTrace();
            }
        }
        return s;
    }


    /**
     * A missing key reads as an empty string and parses to false; only "true" in any letter case
     * gives true.
     */
    public Boolean getPropertyBool(String key) {
        String s = getProperty(key);
        return Boolean.parseBoolean(s);

    }

    /**
     * A missing key or non-numeric text logs the NumberFormatException and yields 0.
     */
    public Long getPropertyLong(String key) {
        String s = getProperty(key);
        long l;
        try {
            l = Long.valueOf(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            l = 0;
        }
        return l;
    }

    public Float getPropertyFloat(String key) {
        String s = getProperty(key);
        float l;
        try {
            l = Float.valueOf(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            l = 0;
        }
        return l;
    }


    /***
     * 把List<T>集合转换为json并保存到sp中（空集合不保存）
     * @param listTag
     * @param list
     */
    public <T> void setDataList(String listTag, List<T> list) {
        // Null or empty lists are skipped, so the value stored earlier stays in place.
        if (list != null && list.size() > 0) {
            Gson gson = new Gson();
            String strJson = gson.toJson(list);
            mEditor.putString(listTag, strJson).commit();
        }
    }

    /***
     * 把List<T>集合转换为json并保存到sp中
     * @param listTag
     * @param list
     */
    public <T> void setNullDataList(String listTag, List<T> list) {
        // Always writes; Gson turns a null list into the text "null".
        Gson gson = new Gson();
        String strJson = gson.toJson(list);
        mEditor.putString(listTag, strJson).commit();
    }
    /***
     * 保存一个空数据
     * @param listTag
     */
    public <T> void setNullDataList(String listTag) {
        // SharedPreferences treats putString with null like remove, so the key ends up absent.
        mEditor.putString(listTag, null).commit();
    }

    /***
     * 把List<T>集合转换为json并保存到sp中
     * @param listTag
     * @param list
     */
    public <T> void setDataList(String listTag, List<T> list, boolean isList) {
        // With isList true the list is stored even when empty; false falls back to the overload
        // that skips empty lists.
        if (isList) {
            Gson gson = new Gson();
            String strJson = gson.toJson(list);
            mEditor.putString(listTag, strJson).commit();
        } else {
            setDataList(listTag, list);
        }
    }

    /***
     * 从sp中取出保存了list的string，并转换为List<T>集合
     * @param listTag
     */
    public <T> List<T> getDataList(String listTag, Type cls) {
        List<T> dataList;
        try {
            dataList = new ArrayList<T>();
            // A missing key reads as an empty string, which Gson turns into null, so the caller
            // gets null; malformed JSON is caught and yields an empty list.
            String strJson = mSharedPref.getString(listTag, "");
            if (strJson == null) {

                return dataList;
            }
            Gson gson = new Gson();
            dataList = gson.fromJson(strJson, cls);
        } catch (Exception e) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    /***
     * 从sp中取出保存了list的string，并转换为List<T>集合
     * @param listTag
     */
    public <T> List<T> getDataList(String listTag, Class<T> cls) {
        // Returns null for a missing key; otherwise JsonUtil.parseJsonToArrayList does the
        // parsing.
        String strJson = mSharedPref.getString(listTag, null);
        if (strJson == null) {
            return null;
        }
        return JsonUtil.parseJsonToArrayList(strJson, cls);
    }

    /***
     * 保存实体类
     * @param key
     * @param o
     */
    public void setObject(String key, Object o) {
        // Encoded with fastjson; read it back with getObject and a matching class.
        mEditor.putString(key, JSON.toJSONString(o)).commit();
    }

    /***
     * 获取保存的实体类
     * @param key
     * @param o
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> o) {
        T o1 = null;
        // A missing key passes null to the parser; any parse exception is printed and null is
        // returned.
        String auth = mSharedPref.getString(key, null);
        try {
            o1 = (T) JSON.parseObject(auth, o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o1;
    }

    /**
     * Public and mutable; putBoolean and both getBoolean overloads read it on each call, so
     * changing it points them at another file.
     */
    public static String PREFERENCE_NAME = "TrineaAndroidCommon";

    /**
     * 保存boolean值
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        // Writes to PREFERENCE_NAME, not the file opened in init, so getProperty(key, boolean)
        // does not see this value.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 获取保存的boolean值
     */
    public boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * 获取保存boolean值
     */
    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }
}
