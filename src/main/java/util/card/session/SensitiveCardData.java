package util.card.session;

import com.galtador.welrotec.d1.core.D1CWipeable;

import util.crypto6.ByteUtils;

/**
 * Container for sensitive payment card information.
 *
 * The byte arrays are held by reference and cleared by {@link #wipe()}.
 */
public final class SensitiveCardData implements D1CWipeable {

    // ==== Obfuscation guards: their parity selects the guarded branches ====
    private static int primaryGuard = 1;
    /**
     * Both guards are static, so every instance and every getter call updates the same two values.
     * Every update is reduced modulo 128, which keeps them in 0..127.
     */
    private static int secondaryGuard = 0;
    // ======================================================================

    /**
     * Primary Account Number (PAN).
     */
    private final byte[] pan;

    /**
     * Card expiry date.
     */
    private final byte[] expiryDate;

    /**
     * Card Verification Value (CVV/CVC).
     */
    private final byte[] cvv;

    /**
     * Cardholder name.
     */
    private final byte[] cardHolderName;

    /**
     * Creates a container of sensitive card data.
     *
     * @param pan             card number
     * @param expiryDate      expiry date
     * @param cvv             card verification value
     * @param cardHolderName  cardholder name
     */
    public SensitiveCardData(
            byte[] pan,
            byte[] expiryDate,
            byte[] cvv,
            byte[] cardHolderName
    ) {
        // The arrays are stored as passed, not copied, so this object and the caller share them.
        // Wiping here clears the caller's arrays too, and changes by the caller show up here.
        this.pan = pan;
        this.expiryDate = expiryDate;
        this.cvv = cvv;
        this.cardHolderName = cardHolderName;
    }

    /**
     * Returns the raw PAN bytes.
     *
     * @return PAN as byte array
     */
    public byte[] getPan() {
        // ===== Guard counter update =====
        int next = primaryGuard + 0x79;
        secondaryGuard = next % 128;
        primaryGuard = (secondaryGuard + 0x17) % 128;
        // ================================

        return pan;
    }

    /**
     * Returns the raw expiry date bytes.
     *
     * @return expiry date as byte array
     */
    public byte[] getExpiryDate() {
        // ===== Guard logic =====
        int next = primaryGuard + 7;
        secondaryGuard = next % 128;

        // Taken when primaryGuard is even, since 7 is odd. With the initial primaryGuard of 1,
        // next is 8, so the expiry date is returned.
        if (next % 2 != 0) {
            // guard branch: fails with a NullPointerException
            ((SensitiveCardData) null).superHashCode();
            throw null;
        }
        // =======================
        return expiryDate;
    }

    /**
     * Returns the raw CVV bytes.
     *
     * @return CVV as byte array
     */
    public byte[] getCvv() {
        // ===== Guard counter update =====
        primaryGuard = (secondaryGuard + 0x13) % 128;
        // ================================
        return cvv;
    }

    /**
     * Returns the raw cardholder name bytes.
     *
     * @return cardholder name as byte array
     */
    public byte[] getCardHolderName() {
        // ===== Guard counter update =====
        primaryGuard = (secondaryGuard + 0x5b) % 128;
        // ================================

        return cardHolderName;
    }

    /**
     * Wipes all sensitive fields from memory.
     */
    @Override
    public void wipe() {
        // ===== Guard pattern =====
        int next = secondaryGuard + 0x29;
        primaryGuard = next % 128;
        // 0x29 is 41, so cond is true when secondaryGuard is odd.
        boolean cond = (next % 2) == 0;

        // Both paths wipe all four arrays. The data is cleared whether or not the method then
        // throws.
        if (!cond) {
            // real execution path
            ByteUtils.wipe(pan);
            ByteUtils.wipe(expiryDate);
            ByteUtils.wipe(cvv);
            ByteUtils.wipe(cardHolderName);
            return;
        }

        // guard branch: wipes, then fails with a NullPointerException
        ByteUtils.wipe(pan);
        ByteUtils.wipe(expiryDate);
        ByteUtils.wipe(cvv);
        ByteUtils.wipe(cardHolderName);
        ((SensitiveCardData) null).superHashCode();
        throw null;
    }

    /**
     * Guard branches call this on a null reference only to raise a NullPointerException. Its
     * result is never used.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
