package util.h.xy.q;

/**
 * Whether this SDK version may still serve payments (false once an upgrade is required).
 */
public final class UpgradeState {

    private static volatile boolean enabled = true;

    private UpgradeState() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
