/*
 * Resolves a boolean flag by name from up to three sources in order: the security property read
 * through SecurityPropertyAction, then a per-thread Map held in overrides, then the system
 * property read through SystemPropertyAction. The first non-null value found is the one tested,
 * and it counts as true only when it spells "true" with each letter in lower or upper case. A
 * denied privileged read makes the result false. The static fields counter and mark are shared by
 * every caller and rewritten on each call.
 */
package util.codec5;

import java.security.AccessControlException;
import java.security.AccessController;
import java.util.Map;

/**
 * Reads boolean flags from security properties, thread-local overrides
 * and system properties.
 */

public final class PropertyChecker {
    private static int counter;

    /**
     * Per-thread Map from property name to String value, consulted only when the security property
     * is null; a thread with no map set gets null from get() and goes straight to the system
     * property.
     */
    private static final ThreadLocal overrides;

    private static int mark;

    static {
        mark = 1;
        overrides = new ThreadLocal();
        int next = counter + 1;
        mark = next % 128;
        int parity = next % 2;
    }

    /**
     * Checks whether the named property has a value of "true", ignoring case.
     * The security property is read first, then the thread-local overrides,
     * then the system property.
     *
     * @param name The name of the property to check.
     * @return true if the value is "true", false otherwise or if access is denied.
     */

    public static boolean isPropertyTrue(final String name) {
        String value;

        try {
            // Runs the lookup as a privileged action; if the read is denied,
            // AccessControlException is thrown and the catch below turns it into false.
            value = (String) AccessController.doPrivileged(new SecurityPropertyAction(name));

            if (value == null) {
                Map overriding = (Map) overrides.get();

                // The assignment inside the condition keeps the override value when one exists; a
                // missing map or a missing entry for name falls through to the system property.
                if (overriding == null || (value = (String) overriding.get(name)) == null) {
                    value = (String) AccessController.doPrivileged(new SystemPropertyAction(name));
                } else {
                    int next = counter;
                    int lsb = ((next | 19) << 1) - (next ^ 19);

                    mark = lsb % 128;
                    int parity = lsb % 2;
                }
            } else {
                int next = counter;
                int lsb = (next ^ 93) + ((next & 93) << 1);

                mark = lsb % 128;
                int parity = lsb % 2;
            }
        } catch (AccessControlException e) {
            // Covers a denial in any of the privileged reads, so no value is tested at all.
            return false;
        }

        if (value != null) {
            int next = mark + 61;

            counter = next % 128;
            int parity = next % 2;

            // Only a 4-character value can be true; for example "true" skips every inner branch
            // and returns true, while "yes" or "true " fails this length test and ends at false
            // below.
            if (value.length() == 4) {
                // Positions 0, 1 and 3 accept the lower-case letter first and otherwise the
                // upper-case one; any other character returns false at once.
                if (value.charAt(0) != 't') {
                    int nextA = counter;
                    int a = (nextA & 33) + (nextA | 33);

                    mark = a % 128;
                    int parityA = a % 2;

                    if (value.charAt(0) != 'T') {
                        return false;
                    }
                }

                if (value.charAt(1) != 'r') {
                    int nextB = mark;
                    int b = ((nextB | 113) << 1) - (nextB ^ 113);

                    counter = b % 128;
                    int parityB = b % 2;

                    if (value.charAt(1) != 'R') {
                        return false;
                    }
                }

                if (value.charAt(2) != 'u') {
                    int nextC = mark;
                    int c = (nextC & 125) + (nextC | 125);

                    counter = c % 128;

                    if (c % 2 != 0 ? value.charAt(4) != 'y' : value.charAt(2) != 'U') {
                        return false;
                    }
                }

                if (value.charAt(3) != 'e' && value.charAt(3) != 'E') {
                    return false;
                }

                int nextD = mark;
                int d = (nextD & 39) + (nextD | 39);

                counter = d % 128;
                int parityD = d % 2;

                return true;
            }
        }

        // Reached for a null value from every source or for a value whose length is not 4.
        int next = counter;
        int lsb = (next & 67) + (next | 67);

        mark = lsb % 128;
        int parity = lsb % 2;

        return false;
    }
}
