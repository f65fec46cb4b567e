/*
 * Keeps sealed configuration pages in a map for the life of the process, keyed by the content of
 * the page id. put stores a private copy of a page, and select hands back a copy of the stored
 * map.
 */
package util.h.xy.services;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link PageCacheContract} held in memory for the life of the process.
 */
final class MemoryCache implements PageCacheContract {

    /**
     * The leading NUL keeps the MAC's key apart from entry names that callers pass in, such as
     * "mac".
     */
    private static final String MAC = "\0mac";

    /**
     * Keyed by Arrays.toString of the id, so two arrays with equal bytes reach the same page: {1,
     * 2} becomes "[1, 2]".
     */
    private final Map<String, Map<String, byte[]>> pages = new HashMap<>();

    @Override
    public synchronized void put(byte[] pageId, byte[] mac, Map<String, byte[]> entries) throws ConfigException {
        if (pageId == null) {
            throw new ConfigException("page id missing");
        }
        // Each put replaces the whole page. Entries from an earlier put under the same id are not
        // merged in.
        Map<String, byte[]> page = new HashMap<>();
        if (entries != null) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                // Clones each value, so later changes to the caller's arrays do not reach the
                // cache.
                page.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().clone());
            }
        }
        if (mac != null) {
            page.put(MAC, mac.clone());
        }
        pages.put(Arrays.toString(pageId), page);
    }

    @Override
    public synchronized Map<String, byte[]> select(byte[] pageId) throws ConfigException {
        // A null id and an unknown id both end in the same exception.
        Map<String, byte[]> page = pageId == null ? null : pages.get(Arrays.toString(pageId));
        if (page == null) {
            throw new ConfigException("no such page");
        }
        // The returned map is new, so adding or removing entries leaves the cache unchanged. It
        // includes the MAC under its internal key.
        return new HashMap<>(page);
    }
}
