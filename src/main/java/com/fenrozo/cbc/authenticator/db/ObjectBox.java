package com.fenrozo.cbc.authenticator.db;

import android.content.Context;

import com.fenrozo.cbc.authenticator.MyObjectBox;

import java.io.File;

import io.objectbox.BoxStore;

/**
 * The app's ObjectBox store (cards, records, 3DS details), opened by the application at start in its
 * files dir, apart from the common module's store.
 */
public class ObjectBox {
    private static final String DIR = "objectbox-app";

    private static BoxStore boxStore;

    /**
     * A new application (a restart, or the next test) closes the store of the previous one.
     */
    public static synchronized void init(Context context) {
        if (boxStore != null) {
            boxStore.close();
        }
        boxStore = MyObjectBox.builder().directory(new File(context.getFilesDir(), DIR)).build();
    }

    public static BoxStore get() {
        return boxStore;
    }
}
