/*
 * One cached string row: user id, key, language, currency, value.
 */
package com.fenrozo.common.storage.cache;

public class UserCacheBean {
    public Long id;
    public String userId;
    public String key;
    public String language;
    public String currency;
    public String value;
}
