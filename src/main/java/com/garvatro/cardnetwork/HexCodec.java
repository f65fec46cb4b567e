/*
 * Converts a hex string into a byte array, two characters per byte, and reports any unusable input
 * as null instead of throwing.
 */
package com.garvatro.cardnetwork;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class HexCodec {
    // Decodes a hex string into bytes; returns null for odd-length or malformed input.
    public static final byte[] hexToBytes(String hex) {
        byte[] bytes = null;
        try {
            Iterable<String> chunks = StringsKt.chunked(hex, 2);
            // Odd-length input is rejected before parsing; for example, "abc" would otherwise
            // split into "ab" and "c". An empty string passes and yields an empty array.
            if (hex.length() % 2 != 0) {
                chunks = null;
            }
            if (chunks != null) {
                Collection<Byte> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chunks, 10));
                for (String chunk : chunks) {
                    // Each pair is parsed in base 16 and narrowed to a byte, so "ff" gives 255,
                    // which wraps to -1. A non-hex pair throws, and the catch below leaves the
                    // result null.
                    collection.add((byte) Integer.parseInt(chunk, CharsKt.checkRadix(16)));
                }
                bytes = CollectionsKt.toByteArray(collection);
            }
        } catch (Exception e) {
        }
        return bytes;
    }
}
