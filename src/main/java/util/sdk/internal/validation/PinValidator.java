/*
 * Checks only a PIN's byte count, from 4 to 8 inclusive: 4 or 8 bytes pass, while 3, 9 or null
 * fail.
 */
package util.sdk.internal.validation;

/**
 * Rules for wallet PINs: 4 to 8 characters.
 */
public final class PinValidator {

    public static final int MIN_LENGTH = 4;
    public static final int MAX_LENGTH = 8;

    private PinValidator() {
    }

    public static boolean isLengthValid(byte[] pin) {
        return pin != null && pin.length >= MIN_LENGTH && pin.length <= MAX_LENGTH;
    }
}
