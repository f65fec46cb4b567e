package com.fenrozo.common.db;

import com.fenrozo.common.MyObjectBox;
import com.fenrozo.common.base.BaseApplication;

import java.io.File;

import io.objectbox.BoxStore;

/**
 * The common module's ObjectBox store (users, error logs, caches), built on first use in the
 * application's files dir. It has a directory of its own, apart from the app's store, since one
 * directory holds one model.
 */
public class BaseObjectBox {
    private static final String DIR = "objectbox-common";

    private static BoxStore boxStore;
    private static BaseApplication owner;

    /**
     * A new application (a restart, or the next test) closes the store of the previous one.
     */
    public static synchronized BoxStore get() {
        BaseApplication app = BaseApplication.getInstance();
        if (boxStore == null || owner != app) {
            if (boxStore != null) {
                boxStore.close();
            }
            boxStore = MyObjectBox.builder().directory(new File(app.getFilesDir(), DIR)).build();
            owner = app;
        }
        return boxStore;
    }
}
