/*
 * Runtime exception holding a status code (100 unless given) and a message in private fields. Both
 * constructors call the no-argument superclass constructor, so the inherited detail message stays
 * unset.
 */
package util.keyset;

/**
 * Exception carrying a numeric status code and a message.
 */
public final class PaymentException extends RuntimeException {
    private int code = 100;
    private String message;
    private static int modState = 1;
    private static int opState;
    private static long key = 2500450181784712692L;

    public PaymentException() {
        message = decodeText("").intern();
    }

    /**
     * Constructs a new PaymentException with the specified code and message.
     *
     * @param statusCode The numeric status code.
     * @param message The descriptive message for the error.
     */
    public PaymentException(int statusCode, String message) {
        decodeText("").intern();
        this.code = statusCode;
        this.message = message;
    }

    // Decodes an obfuscated string literal.
    private static String decodeText(String input) {
        // opState is never assigned in this class and stays 0, so next is 109, which is odd, and
        // the throw is never reached.
        int next = opState + 109;
        modState = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        char[] chars = input.toCharArray();
        long mask = PaymentException.key;
        int length = chars.length;
        char[] shifted = new char[length];
        int left = 0;
        int right = 4;
        for (int idx = 0; idx < chars.length; idx++) {
            // A character goes to the first four slots when its bit in key is set, and to the
            // slots from 4 upward otherwise; once the back slots are full, it goes to the front.
            if (((mask >>> idx) & 1L) == 1L && left < 4 || right >= length) {
                shifted[left++] = chars[idx];
            } else {
                shifted[right++] = chars[idx];
            }
        }

        modState = (opState + 27) % 128;
        int i = 4;
        while (i < length) {
            int step = opState + 93;
            modState = step % 128;
            // With opState at 0, step is 93, which is odd, so only the single-step branch runs. At
            // i = 4, (i - 4) * key is 0, so slot 4 becomes shifted[4] ^ shifted[0].
            if (step % 2 != 0) {
                long mixed = shifted[i] ^ shifted[i % 4];
                shifted[i] = (char) ((i - 4) * PaymentException.key ^ mixed);
                i++;
            } else {
                long mixed = shifted[i] ^ shifted[i >>> 2];
                shifted[i] = (char) ((i << 5 ^ PaymentException.key) & mixed);
                i += 14;
            }
        }
        // The first four slots serve only as mixing keys and are dropped from the result.
        return new String(shifted, 4, length - 4);
    }
}
