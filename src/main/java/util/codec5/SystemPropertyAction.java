package util.codec5;

import java.security.PrivilegedAction;

/**
 * The privileged action for getting system property.
 */

final class SystemPropertyAction implements PrivilegedAction {
    private static int mark = 1;
    private static int counter;

    final String propertyName;

    /**
     * Constructs an action to get the value of the named system property.
     *
     * @param propertyName The system property name.
     */

    SystemPropertyAction(final String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Return the value of the system property with the current name.
     *
     * @return The value of this object's system property name.
     */

    @Override
    public final Object run() {
        int next = mark;
        int sum = (next ^ 9) + ((next & 9) << 1);

        counter = sum % 128;
        int parity = sum % 2;

        return System.getProperty(propertyName);
    }
}
