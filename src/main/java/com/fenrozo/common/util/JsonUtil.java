/*
 * Wraps Gson to turn JSON text into beans, lists of beans or lists of strings, and to turn beans
 * back into JSON, creating a new Gson on every call. The methods are static, so the lazily created
 * singleton is not needed to call them.
 */
package com.fenrozo.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * json 工具类
 */

public class JsonUtil {
    public static JsonUtil jsonUtils;
    
    public static JsonUtil getInstance() {
        if(jsonUtils==null){
            synchronized (JsonUtil.class){
                if(jsonUtils==null){
                    jsonUtils=new JsonUtil();
                }
            }
        }
        return jsonUtils;
    }
    /**
     * Returns null when the text is not valid JSON, and the error is discarded; fromJson below
     * behaves the same way but prints the stack trace.
     */
    public static Object parseStringToBean(String mResult,Class cla){
        Object j=null;
        try {
            j=new Gson().fromJson(mResult,cla);
        } catch (JsonSyntaxException e) {
        }
        return j;
    }
    //把一个实体类转换成string
    public static String toJson(Object cla){
        return new Gson().toJson(cla);
    }

    /**
     * 解析JSON对象 Gson
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T j = null;
        try {
            j = new Gson().fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            // 需要根据自己的业务需要自行解析异常,这里只打印异常栈
            e.printStackTrace();
        }
        return j;
    }

    public static <T> ArrayList<T> parseJsonToArrayList(String json,Class<T> cla){
        // Parses in two passes, first into raw JsonObjects and then each one into cla; a syntax
        // error is not caught here and reaches the caller, and null or an empty array yields an
        // empty list.
        Type type = new TypeToken<ArrayList<JsonObject>>() {}.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
        ArrayList<T> arrayList = new ArrayList<>();
        if (jsonObjects!=null&&jsonObjects.size()>0){
            for (JsonObject jsonObject : jsonObjects) {
                T bean = new Gson().fromJson(jsonObject, cla); //解析
                arrayList.add(bean); //解析的对象存入List中
            }
        }

        return arrayList;
    }
    /**
     * 解析json字符串成ArrayList<String>
     *
     * @param json
     * @return
     */
    public static ArrayList<String> parseJsonToArrayList(String json) {
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        // Returns Gson's result directly, so null input gives null rather than an empty list.
        ArrayList<String> list = new Gson().fromJson(json, type);
        return list;
    }
}
