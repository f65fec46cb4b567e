package util.crypto.support;

/**
 * Facts about the Java runtime the JSON dates depend on.
 */
public final class Platform {

    private Platform() {
    }

    /**
     * True on Java 9 and later, whose default locale data formats dates differently, so the
     * earlier US format is added.
     */
    public static boolean needsExtraDateFormat() {
        String version = System.getProperty("java.specification.version", "");
        try {
            int dot = version.indexOf('.');
            int major = Integer.parseInt(dot < 0 ? version : version.substring(0, dot));
            if (major == 1 && dot >= 0) {
                major = Integer.parseInt(version.substring(dot + 1).split("\\.")[0]);
            }
            return major >= 9;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
