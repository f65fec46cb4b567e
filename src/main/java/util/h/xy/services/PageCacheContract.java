package util.h.xy.services;

import java.util.Map;

/**
 * Keeps sealed configuration pages: per page id, a MAC and the named parts of the page.
 */
public interface PageCacheContract {

    String IV_ENTRY = "iv";
    String CIPHER_TEXT_ENTRY = "cipherText";
    String MAC_ENTRY = "mac";
    String HEADER_ENTRY = "header";

    void put(byte[] pageId, byte[] mac, Map<String, byte[]> entries) throws ConfigException;

    Map<String, byte[]> select(byte[] pageId) throws ConfigException;
}
