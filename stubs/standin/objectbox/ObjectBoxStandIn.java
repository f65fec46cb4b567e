package standin.objectbox;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ObjectBox's native core (libobjectbox-jni), which Maven Central serves for Linux
 * x86-64 only (io.objectbox:objectbox-linux). Robolectric finds this provider through
 * META-INF/services (test resources). Where the served library fits the machine it provides
 * nothing and the real core runs; elsewhere (Linux arm64, ...) or with -Dobjectbox.standin=true it
 * has Robolectric instrument io.objectbox and route the native methods the app reaches to the
 * shadows in {@link ObjectBoxCore}, an in-memory core.
 */
public class ObjectBoxStandIn implements ShadowProvider {

    /** True where the stand-in replaces the native core. */
    static boolean inUse() {
        if (Boolean.getBoolean("objectbox.standin")) {
            return true;
        }
        String arch = System.getProperty("os.arch");
        boolean x64 = "amd64".equals(arch) || "x86_64".equals(arch);
        return !(x64 && System.getProperty("os.name").startsWith("Linux")
                && ObjectBoxStandIn.class.getResource("/native/libobjectbox-jni-linux-x64.so") != null);
    }

    @Override
    public void reset(ClassTracker classTracker) {
    }

    @Override
    public String[] getProvidedPackageNames() {
        return inUse() ? new String[] {"io.objectbox"} : new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        if (!inUse()) {
            return List.of();
        }
        String core = ObjectBoxCore.class.getName();
        return List.of(
                Map.entry("io.objectbox.internal.NativeLibraryLoader", core + "$ShadowNativeLibraryLoader"),
                Map.entry("io.objectbox.BoxStore", core + "$ShadowBoxStore"),
                Map.entry("io.objectbox.Transaction", core + "$ShadowTransaction"),
                Map.entry("io.objectbox.Cursor", core + "$ShadowCursor"),
                Map.entry("io.objectbox.query.QueryBuilder", core + "$ShadowQueryBuilder"),
                Map.entry("io.objectbox.query.Query", core + "$ShadowQuery"));
    }
}
