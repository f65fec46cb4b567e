/*
 * Reads one trimmed value from a properties file bundled in the app's assets, and returns null
 * when the key is absent or reading fails. The asset is opened through the application context
 * held by NotifyHelper, parsed with java.util.Properties, and closed on every exit path. The two
 * static counters are rewritten along the way but do not affect the returned value.
 */
package util.storage;

import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import util.app.notify.NotifyHelper;

public class AssetProperties {

    private static int primaryCounter = 1;

    private static int secondaryCounter = 0;

    public AssetProperties() {
    }

    /**
     * A missing key, a missing asset, an I/O error or any other Exception yields null. Only
     * non-Exception throwables escape, and they are rethrown after the stream is closed.
     */
    public static String readAssetProperty(String asset, String key) {
        InputStream stream = null;
        try {
            AssetManager assets = NotifyHelper.getInstance().getAppContext().getAssets();
            Properties settings = new Properties();
            // If open throws, stream stays null, so the catch blocks skip closing.
            stream = assets.open(asset);
            settings.load(stream);
            String property = settings.getProperty(key);
            if (property != null) {
                int step = primaryCounter + 111;
                secondaryCounter = step % 128;
                // Trimming turns a stored value such as " 42 " into "42", so callers that parse
                // numbers never see surrounding spaces.
                property = property.trim();
            }
            if (stream != null) {
                int step = secondaryCounter + 59;
                primaryCounter = step % 128;
                try {
                    // A failed close is ignored so the value already read is still returned.
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            return property;
        } catch (FileNotFoundException fileNotFound) {
            fileNotFound.getMessage();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ioe) {
                    // If closing fails after a missing-file error, the result is still null, just
                    // returned earlier.
                    return null;
                }
                int step = secondaryCounter + 113;
                primaryCounter = step % 128;
            }
            int step = primaryCounter + 53;
            secondaryCounter = step % 128;
            return null;
        } catch (IOException e) {
            e.getMessage();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            int step = primaryCounter + 97;
            secondaryCounter = step % 128;
            return null;
        } catch (Exception e2) {
            e2.getMessage();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            int step = primaryCounter + 74 - 1;
            secondaryCounter = step % 128;
            return null;
        } catch (Throwable failure) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    throw failure;
                }
                int step = primaryCounter + 97;
                secondaryCounter = step % 128;
            }
            throw failure;
        }
    }

    private static final String emptyText = "";

    static {
        primaryCounter = 1;
        int step = secondaryCounter + 105;
        primaryCounter = step % 128;
    }
}
