package util.sdk.core.sync;

import util.sdk.core.state.TagSlot;

/**
 * Brings a saved tag in line with the one in force.
 */
public final class TagSync {

    private TagSync() {
    }

    public static void link(TagSlot saved, TagSlot current) {
        saved.set(current.get());
    }
}
