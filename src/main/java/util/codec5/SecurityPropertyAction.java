/*
 * Wraps Security.getProperty for one property name as a PrivilegedAction, so that PropertyChecker
 * can run it through AccessController.doPrivileged.
 */
package util.codec5;

import java.security.PrivilegedAction;
import java.security.Security;

/**
 * The privileged action for getting security property.
 */

final class SecurityPropertyAction implements PrivilegedAction {
    private static int mark = 1;
    private static int counter;

    final String propertyName;

    SecurityPropertyAction(final String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public final Object run() {
        int next = mark + 27;

        counter = next % 128;
        int parity = next % 2;

        // Gives null when the property has no value, which sends PropertyChecker on to its next
        // source.
        String result = Security.getProperty(propertyName);

        int next2 = mark + 124 - 1;

        counter = next2 % 128;
        int parity2 = next2 % 2;

        return result;
    }
}
