/*
 * Mirrors five sealed-tag slots in a private SharedPreferences file. load reads each named entry
 * into its slot, leaving the slot empty when the entry is absent. commit writes set slots back and
 * removes the entries of empty slots. commit does nothing until load has run, because prefs stays
 * null until then. Both methods are synchronized, so a load and a commit never interleave.
 */
package util.sdk.core.state;

import android.content.Context;
import android.content.SharedPreferences;

import util.sdk.core.crypto.SecureBlob;

/**
 * The sealed tags as last saved on the device: loaded from and committed to private preferences.
 */
public final class TagCache {

    public static final TagCache shared = new TagCache();

    private static final String PREFS = "sealed_tags";

    public final TagSlot payload = new TagSlot();
    public final TagSlot tags = new TagSlot();
    public final TagSlot application = new TagSlot();
    public final TagSlot keys = new TagSlot();
    public final TagSlot devicePartner = new TagSlot();

    private SharedPreferences prefs;

    private TagCache() {
    }

    /** Whether tags are kept on this device (an application context is known). */
    public boolean isEnabled() {
        // Checks the shared application context holder, not prefs, so this can be true before load
        // has run.
        return util.sdk.core.crypto.ContextHolder.get() != null;
    }

    public synchronized void load(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        read("payload", payload);
        read("tags", tags);
        read("application", application);
        read("keys", keys);
        read("devicePartner", devicePartner);
    }

    public synchronized void commit() {
        // Before any load there is no file to write to, so the slots are left unsaved.
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        write(editor, "payload", payload);
        write(editor, "tags", tags);
        write(editor, "application", application);
        write(editor, "keys", keys);
        write(editor, "devicePartner", devicePartner);
        // apply writes to disk asynchronously; the in-memory preferences show the new values at
        // once.
        editor.apply();
    }

    private void read(String name, TagSlot slot) {
        String encoded = prefs.getString(name, null);
        // A missing entry clears the slot, so a load also drops tags that the saved file does not
        // hold.
        slot.set(encoded != null ? SecureBlob.fromEncoded(encoded) : null);
    }

    private static void write(SharedPreferences.Editor editor, String name, TagSlot slot) {
        if (slot.isSet()) {
            editor.putString(name, slot.get().getEncoded());
        } else {
            editor.remove(name);
        }
    }
}
