/*
 * Lazily creates and hands out one shared page cache, data store and settings object. Every getter
 * is static synchronized, so all of them lock the class, and the null check and creation run at
 * most once per field. Later calls return the same instance.
 */
package util.h.xy.services;

public final class ServiceLocator {
    private static Settings2 settings;
    private static PageCacheContract pageCache;
    private static DataStore store;
    private static int sCounter = 1;
    private static int sState = 0;

    public static synchronized PageCacheContract getPageCache() throws ConfigException {
        int i = sState;
        int i1 = (i & 67) + (i | 67);
        sCounter = i1 % 128;
        // Both ternary arms compare pageCache to null, so the counter parity does not affect
        // whether a MemoryCache is built.
        boolean z = (i1 % 2 == 0 ? (char) 7 : (char) 24) != 24 ? pageCache == null : pageCache == null;
        if (z) {
            pageCache = new MemoryCache();
        }
        PageCacheContract pageCacheContract = pageCache;
        sState = (sCounter + 59) % 128;
        return pageCacheContract;
    }

    public static synchronized DataStore getStore() throws ConfigException {
        int i = sCounter;
        sState = ((i & 97) + (i | 97)) % 128;
        final boolean z = (sState % 2 == 0 ? 'W' : '/') != 'W' ? store == null : store == null;
        if (z) {
            store = new DiskStore();
        }
        final DataStore dataStore = store;
        int i2 = sState;
        sCounter = (((i2 & 91) + (91 | i2)) % 128);
        return dataStore;
    }

    public static synchronized Settings2 getSettings() throws ConfigException {
        int i = sState;
        sCounter = ((i ^ '%') + ((i & '%') << 1)) % 128;
        final boolean z = (sCounter % 2 == 0 ? (char) 31 : (char) 26) != 26 ? settings == null : settings == null;
        if (z) {
            settings = new DefaultSettings();
            sCounter = ((sState + 124) - 1) % 128;
        }
        return settings;
    }

    public static synchronized Settings2 getStateCache() throws ConfigException {
        // This delegates to getSettings, so getStateCache and getSettings return the same object.
        return getSettings();
    }
}
