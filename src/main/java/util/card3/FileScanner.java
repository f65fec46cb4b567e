package util.card3;

import util.keyset.PaymentException;

/**
 * Checks a load code: it must ask for at least one of the five slots (bits 16 to 20).
 */
public final class FileScanner {

    private static final int SLOTS = 0x1F0000;

    private FileScanner() {
    }

    public static void checkFlags(int code) throws PaymentException {
        if ((code & SLOTS) == 0) {
            throw new PaymentException(119, null);
        }
    }
}
