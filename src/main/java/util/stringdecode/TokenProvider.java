/*
 * Returns null from fetchToken on every path that completes normally. It queries NotifyHelper's
 * app context, advances two counters modulo 128, and throws NullPointerException when savedIndex +
 * 109 is odd.
 */
package util.stringdecode;

import util.app.notify.NotifyHelper;

@SuppressWarnings("all")
public class TokenProvider {



    private static int savedIndex = 1;

    private static int stateCursor;

    static {
        int next = stateCursor + 118 - 1;
        savedIndex = next % 128;
    }

    public static String fetchToken() {
        int index = savedIndex;
        int next = (index ^ 109) + ((index & 109) << 1);
        stateCursor = next % 128;
        if ((next % 2 != 0 ? 79 : 87) == 79) {
            NotifyHelper.getInstance().getAppContext();
            ((TokenProvider) (Object) null).hashCode();
            throw new java.lang.NullPointerException();
        }
        // Both a null and a non-null context lead to a null return.
        if ((NotifyHelper.getInstance().getAppContext() == null ? 23 : 3) != 3) {
            return null;
        }
        int cursor = stateCursor;
        int after = (cursor & 119) + (cursor | 119);
        savedIndex = after % 128;
        return null;
    }

    private static final String emptyText = "";

}
