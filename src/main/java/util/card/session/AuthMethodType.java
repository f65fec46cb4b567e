package util.card.session;

/**
 * How a physical card is activated: AuthMethod is none; the other constants also go by the names
 * the activation flow compares them under.
 */
public enum AuthMethodType {
    AuthMethod,
    PAN_LAST_DIGITS,
    BITMAP,
    TOKEN_LAST_DIGITS;

    public static final AuthMethodType getPANLastDigits = PAN_LAST_DIGITS;
    public static final AuthMethodType getBitmap = BITMAP;
    public static final AuthMethodType getTokenLastDigits = TOKEN_LAST_DIGITS;
}
