/*
 * Null-safe emptiness check; null and "" both count as empty.
 */
package util.card.common;

public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
