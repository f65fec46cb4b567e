/*
 * Read-only holder of logging settings: a tag, key and IV bytes, file size and count limits, a log
 * directory and a level, each returned by a getter.
 */
package util.log.config;

import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;

public final class LogConfig {
    /**
     * Held weakly so this config does not keep the Context alive. getContext returns null when no
     * reference is set or the Context has been collected.
     */
    private WeakReference<Context> contextRef;
    private String tag;
    private byte[] encryptionKey;
    private byte[] iv;
    private int maxFileSize;
    private int maxFileCount;
    private File logDirectory;
    private LogLevel level;



    public final Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Returns the stored array itself, so changes made by a caller are seen by every later reader.
     */
    public final byte[] getEncryptionKey() {
        return encryptionKey;
    }

    public final byte[] getIv() {
        return iv;
    }

    public final int getMaxFileSize() {
        return maxFileSize;
    }

    public final int getMaxFileCount() {
        return maxFileCount;
    }

    public final File getLogDirectory() {
        return logDirectory;
    }

    public final LogLevel getLevel() {
        return level;
    }
}
