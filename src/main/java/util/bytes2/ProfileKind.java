package util.bytes2;

/**
 * The kind of key a payment profile carries.
 */
public class ProfileKind {

    /**
     * Key kinds; the code is the flag written in front of the profile data.
     */
    public enum ProfileKeyKind {
        KEY_MATERIAL(1),
        EMV_CARD(2),
        QR_REQUEST(3);

        private final byte code;

        ProfileKeyKind(int code) {
            this.code = (byte) code;
        }

        public byte getCode() {
            return code;
        }
    }

    private ProfileKeyKind keyKind;

    public ProfileKind(ProfileKeyKind keyKind) {
        this.keyKind = keyKind;
    }

    public ProfileKeyKind getKeyKind() {
        return keyKind;
    }
}
