package util.accessibility.scan;

import util.h.xy.loader.LoaderException;

/**
 * Checks a load code: it must ask for at least one of the five slots (bits 16 to 20).
 */
public final class ArgumentGuard {

    private static final int SLOTS = 0x1F0000;

    private ArgumentGuard() {
    }

    public static void check(int code) throws LoaderException {
        if ((code & SLOTS) == 0) {
            throw new LoaderException(119, null);
        }
    }
}
