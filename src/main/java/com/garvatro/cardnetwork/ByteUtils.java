/*
 * Rebuilds a UTF-8 string from a list of byte blocks. regroup copies the blocks and moves some of
 * them, then joinBytes appends the regrouped lists in order and decodes the bytes. Any exception
 * inside joinBytes, including one caused by empty input, makes it return null.
 */
package com.garvatro.cardnetwork;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

public abstract class ByteUtils {
    public static final Charset charset = Charsets.UTF_8;

    public static String joinBytes(List blocks)
    {
        String value = null;
        try
        {
            // Empty input gives no groups, so the exception below is thrown and caught, and the
            // method returns null.
            final Iterator combined = regroup(blocks).iterator();
            if (!combined.hasNext()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }

            // The first group is a fresh mutable copy, so appending the others to it leaves the
            // caller's blocks untouched.
            Object accumulator = combined.next();
            while (combined.hasNext()) {
                final List other = (List)combined.next();
                ((List)accumulator).addAll(other);
            }

            // If an element is not a Byte, the cast inside toByteArray fails and the catch returns
            // null.
            value = new String(CollectionsKt.toByteArray((Collection)accumulator), charset);
        }
        catch (final Exception exception) {
            // Any failure results in null
        }
        return value;
    }

    /**
     * Positions 2, 5, 8 and so on each take the block three places further on, and the last such
     * position wraps around to block 2. With six blocks, positions 2 and 5 swap. Three blocks come
     * back unchanged.
     */
    public static List regroup(List blocks)
    {
        final ArrayList copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(blocks, 10));
        final Iterator iterator = blocks.iterator();

        while(iterator.hasNext()) {
            copies.add(CollectionsKt.toMutableList((List)iterator.next()));
        }

        final List newList = CollectionsKt.toMutableList(copies);
        // Integer division: seven blocks give two groups, so block 6 keeps its place.
        final int numElements = blocks.size() / 3;
        if (1 <= numElements) {
            for(int i = 1; i <= numElements; ++i) {
                final int endIndex = (i + 1) * 3 <= blocks.size() ? (i + 1) * 3 : 3;
                newList.set(3 * i - 1, CollectionsKt.toMutableList((Collection)blocks.get(endIndex - 1)));
            }
        }

        return newList;
    }
}
