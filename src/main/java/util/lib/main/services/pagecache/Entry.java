package util.lib.main.services.pagecache;

import java.util.HashMap;
import java.util.Map;

/**
 * Kinds of page-cache entries; each creates the parts map of a new page.
 */
public enum Entry {
    DEFAULT;

    public Map<String, byte[]> create() {
        return new HashMap<>();
    }
}
