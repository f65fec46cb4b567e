/*
 * Stores and reads string cache entries as UserCacheBean rows in an ObjectBox box. Each row is
 * keyed by a user id plus a key and stamped with the current currency and language. setCache
 * serialises objects with fastjson, then writes the string after removing any row with the same
 * user id and key, so writes through this class keep one row per pair. getCache resolves the user
 * id the same way, queries by user id, key and current language, and can also narrow by currency;
 * when nothing matches, it deletes the stale row for that user and key. Both methods use user id
 * "0" for CacheType.APP, and also when no user with a non-blank token is found.
 */
package com.fenrozo.common.storage.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.db.BaseObjectBox;
import com.fenrozo.common.helper.UserInfo;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.CurrencyUtil;
import com.fenrozo.common.util.LanguageUtils;
import com.fenrozo.common.util.StringUtil;
import com.fenrozo.common.util.log.DLog;
import com.fenrozo.common.util.log.LogUtil;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

public class UserCache2 {
    /**
     * Serialises with fastjson. If serialisation throws, the exception is printed and the write is
     * skipped; a null result is skipped the same way. Otherwise the string overload does the
     * storing.
     */
    public static void setCache(String key, Object value, CacheType type ){
        String objString=null;
        try {
            objString = JSON.toJSONString(value);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(objString==null){
            return;
        }
        setCache(key, objString, type);
    }
    public static void setCache(String key, String value, CacheType type ){

        DLog.d("set_http_cache="+key);
        // "0" is the shared slot for APP entries and for USER or BOTH writes made while nobody is
        // logged in.
        String user_id="0";
        if(type!=CacheType.APP) {
            UserInfo userinfo = UserInfo.getUser(JPrefence.getInstance().getProperty(Constant.KEY_USER_ID));
            String token= JPrefence.getInstance().getProperty(Constant.KEY_TOKEN);
            // A missing user or a blank token leaves user_id at "0" instead of aborting the write.
            if(userinfo==null || StringUtil.isBlank(token)){
            }else {
                user_id = userinfo.user_id;
            }
        }
        LogUtil.getInstance().i(key + ": " + value);
        // The null check comes after logging, so a null string is logged but never stored.
        if(value==null){
            return;
        }
        UserCacheBean cache=new UserCacheBean();
        cache.key=key;
        cache.userId=user_id;
        cache.currency= CurrencyUtil.getCurrency();
        cache.language= JPrefence.getInstance().getProperty("KEY_LANG");
        cache.value=value;
        // findUnique throws if several rows match, so the remove-then-put below is what keeps a
        // single row per user id and key.
        Query<UserCacheBean> mQuery = BaseObjectBox.get().boxFor(UserCacheBean.class)
                .query(UserCacheBean_.userId.equal(user_id)
                        .and(UserCacheBean_.key.equal(key))
                ).build();
        UserCacheBean result=mQuery.findUnique();
        mQuery.close();
        if(result!=null){
            // The replacement row has a null id, so put stores it under a new id instead of
            // updating the old row in place.
            BaseObjectBox.get().boxFor(UserCacheBean.class).remove(result);
        }
        BaseObjectBox.get().boxFor(UserCacheBean.class).put(cache);
    }
    /**
     * 获取账户缓存 或者 app缓存  或者 他们全部
     * @param ignoreLanguage 为 true 时 额外按当前语言过滤
     * @param ignoreCurrency 为 true 时 额外按当前货币过滤
     * @param type 账户缓存 相当于 type= CacheType.USER
     *             app缓存 相当于 type= CacheType.APP
     *             两个都 相当于 type= CacheType.BOTH
     */
    public static String getCache(String key ,boolean ignoreLanguage, boolean ignoreCurrency ,CacheType type ){
        DLog.d("get_http_cache="+key+","+ignoreLanguage+","+ignoreCurrency+","+type );
        String user_id="0";
        // For BOTH with no logged-in user the lookup falls back to user id "0"; for USER it
        // returns null at once.
        if(type!=CacheType.APP) {
            UserInfo userinfo = UserInfo.getUser(JPrefence.getInstance().getProperty(Constant.KEY_USER_ID));
            String token= JPrefence.getInstance().getProperty(Constant.KEY_TOKEN);
            if(userinfo==null|| StringUtil.isBlank(token)){
                if(type==CacheType.BOTH){}else {
                    return null;
                }
            }else {
                user_id = userinfo.user_id;
            }
        }
        try {
            // The base query already requires the current language, so language filtering applies
            // whether or not ignoreLanguage is set.
            QueryBuilder<UserCacheBean> userTypeQuery = BaseObjectBox.get().boxFor(UserCacheBean.class)
                    .query(UserCacheBean_.userId.equal(user_id)
                            .and(UserCacheBean_.key.equal(key))
                            .and(UserCacheBean_.language.equal(LanguageUtils.getLanguage()))
                    );
            if(ignoreLanguage){
                userTypeQuery.equal(UserCacheBean_.language, LanguageUtils.getLanguage(), QueryBuilder.StringOrder.CASE_SENSITIVE);
            }
            // With ignoreCurrency true only rows stored under the current currency match; with
            // false any currency is accepted.
            if(ignoreCurrency){
                userTypeQuery.equal(UserCacheBean_.currency, CurrencyUtil.getCurrency(), QueryBuilder.StringOrder.CASE_SENSITIVE);
            }
            Query<UserCacheBean> mQuery =userTypeQuery.build();
            UserCacheBean result=mQuery.findUnique();
            mQuery.close();
            if(result!=null){
                String re=result.value;
                // A found row with an empty value falls through to return null and is not deleted.
                if(!TextUtils.isEmpty(re)){
                    return re;
                }
            }else {
                // 没有匹配当前条件的缓存时 删除该用户该 key 的旧缓存
                Query<UserCacheBean> mQuery2 = BaseObjectBox.get().boxFor(UserCacheBean.class)
                        .query(UserCacheBean_.userId.equal(user_id)
                                .and(UserCacheBean_.key.equal(key))
                        ).build();
                // This lookup ignores language and currency. For example, a row saved while the
                // app was in one language is found here and removed on the first read in another
                // language.
                UserCacheBean result2=mQuery2.findUnique();
                mQuery2.close();
                if(result2!=null){
                    BaseObjectBox.get().boxFor(UserCacheBean.class).remove(result2);
                }

            }
        }catch (Exception e){
            // Query errors, including a non-unique match, are printed and end in a null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * APP forces user id "0"; USER needs a logged-in user; BOTH uses the user when present and "0"
     * otherwise.
     */
    public enum CacheType {
        USER,
        APP,
        BOTH
    }
}
