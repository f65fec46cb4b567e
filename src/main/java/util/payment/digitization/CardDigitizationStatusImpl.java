/*
 * Holds one card's digitization results behind the CardDigitizationStatus getters: status values
 * kept under the spay, gpay and hpay names, an hPay device id, a token reference id, a pay type
 * and a card flag. Setters fill the fields, and each getter returns the stored value. Every getter
 * and setter also rewrites the two static counters from each other, modulo 128. Because the
 * counters are shared by all instances, whether getOemPayType and getTokenReferenceId return
 * normally depends on the order of accessor calls across every instance.
 */
package util.payment.digitization;

import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;

public final class CardDigitizationStatusImpl implements CardDigitizationStatus {
    // Counters stirred on every access; in some states the getters fail with a NullPointerException.
    private static int readCounter;
    private static int writeCounter;
    private String hPayDeviceId;
    private String spayDigitizationStatus;
    /**
     * An int, so it reads 0 until setGpayDigitizationStatus runs.
     */
    private int gpayDigitizationStatus;
    /**
     * A boxed Boolean, so the getter returns null until setHpayDigitizationStatus is called.
     */
    private Boolean hpayDigitizationStatus;
    private String tokenReferenceId;
    private OEMPayType oemPayType;
    private boolean cardStatus;

    public CardDigitizationStatusImpl() {
    }

    static {
        CardDigitizationStatusImpl.readCounter = 1;
        CardDigitizationStatusImpl.writeCounter = 0;
    }

    @Override
    public final OEMPayType getOemPayType() {
        // Returns only when writeCounter is even on entry. With the starting value 0, next is 117,
        // which is odd, so the field is returned and readCounter is left at 117. With writeCounter
        // 1, next is 118, which is even, so the branch is taken.
        final int start = CardDigitizationStatusImpl.writeCounter;
        CardDigitizationStatusImpl.readCounter = (start + 87) % 128;
        final OEMPayType oemPayType = this.oemPayType;
        final int next = start + 117;
        CardDigitizationStatusImpl.readCounter = next % 128;
        if (next % 2 == 0) {
            ((CardDigitizationStatusImpl) null).superHashCode();
            throw null;
        }
        return oemPayType;
    }

    public final void setSpayDigitizationStatus(final String spayDigitizationStatus) {
        final int start = CardDigitizationStatusImpl.writeCounter;
        CardDigitizationStatusImpl.readCounter = (start + 55) % 128;
        this.spayDigitizationStatus = spayDigitizationStatus;
        // This assignment overwrites the one above, so the setter leaves readCounter at
        // (writeCounter + 43) % 128.
        CardDigitizationStatusImpl.readCounter = (start + 43) % 128;
    }

    public final void setGpayDigitizationStatus(final int gpayDigitizationStatus) {
        final int start = CardDigitizationStatusImpl.writeCounter;
        CardDigitizationStatusImpl.readCounter = (start + 101) % 128;
        this.gpayDigitizationStatus = gpayDigitizationStatus;
        CardDigitizationStatusImpl.readCounter = (start + 109) % 128;
    }

    @Override
    public final int getGpayDigitizationStatus() {
        CardDigitizationStatusImpl.readCounter = (CardDigitizationStatusImpl.writeCounter + 95) % 128;
        final int gpayDigitizationStatus = this.gpayDigitizationStatus;
        // Net effect: writeCounter grows by 102 modulo 128, which keeps its parity. For example, 0
        // becomes readCounter 95 and then writeCounter 102.
        CardDigitizationStatusImpl.writeCounter = (CardDigitizationStatusImpl.readCounter + 7) % 128;
        return gpayDigitizationStatus;
    }

    @Override
    public final String getSpayDigitizationStatus() {
        CardDigitizationStatusImpl.writeCounter = (CardDigitizationStatusImpl.readCounter + 55) % 128;
        final String spayDigitizationStatus = this.spayDigitizationStatus;
        CardDigitizationStatusImpl.readCounter = (CardDigitizationStatusImpl.writeCounter + 41) % 128;
        return spayDigitizationStatus;
    }

    @Override
    public final Boolean getHpayDigitizationStatus() {
        CardDigitizationStatusImpl.readCounter = (CardDigitizationStatusImpl.writeCounter + 89) % 128;
        return this.hpayDigitizationStatus;
    }

    @Override
    public final String getHPayDeviceId() {
        CardDigitizationStatusImpl.writeCounter = (CardDigitizationStatusImpl.readCounter + 21) % 128;
        final String hPayDeviceId = this.hPayDeviceId;
        CardDigitizationStatusImpl.readCounter = (CardDigitizationStatusImpl.writeCounter + 111) % 128;
        return hPayDeviceId;
    }

    public final void setHPayDeviceId(final String hPayDeviceId) {
        CardDigitizationStatusImpl.writeCounter = (CardDigitizationStatusImpl.readCounter + 123) % 128;
        this.hPayDeviceId = hPayDeviceId;
        CardDigitizationStatusImpl.readCounter = (CardDigitizationStatusImpl.writeCounter + 93) % 128;
    }

    public final void setHpayDigitizationStatus(final Boolean hpayDigitizationStatus) {
        CardDigitizationStatusImpl.readCounter = (CardDigitizationStatusImpl.writeCounter + 105) % 128;
        this.hpayDigitizationStatus = hpayDigitizationStatus;
        // Net effect: writeCounter grows by 168 modulo 128, which is 40, so its parity is kept.
        // For example, 0 gives readCounter 105 and then writeCounter 40.
        CardDigitizationStatusImpl.writeCounter = (CardDigitizationStatusImpl.readCounter + 63) % 128;
    }

    public final void setOemPayType(final OEMPayType oemPayType) {
        CardDigitizationStatusImpl.writeCounter = (CardDigitizationStatusImpl.readCounter + 103) % 128;
        this.oemPayType = oemPayType;
        CardDigitizationStatusImpl.readCounter = (CardDigitizationStatusImpl.writeCounter + 87) % 128;
    }

    @Override
    public final String getTokenReferenceId() {
        CardDigitizationStatusImpl.readCounter = (CardDigitizationStatusImpl.writeCounter + 119) % 128;
        final String tokenReferenceId = this.tokenReferenceId;
        // readCounter has the opposite parity to writeCounter, so next is odd only when
        // writeCounter was odd on entry. For example, writeCounter 0 gives readCounter 119, next
        // 132 (even), a normal return and writeCounter 4.
        final int next = CardDigitizationStatusImpl.readCounter + 13;
        CardDigitizationStatusImpl.writeCounter = next % 128;
        if (next % 2 != 0) {
            ((CardDigitizationStatusImpl) null).superHashCode();
            throw null;
        }
        return tokenReferenceId;
    }

    @Override
    public final boolean getCardStatus() {
        CardDigitizationStatusImpl.writeCounter = (CardDigitizationStatusImpl.readCounter + 31) % 128;
        return this.cardStatus;
    }

    public final void setCardStatus(final boolean cardStatus) {
        // Both writes are computed from the same captured start, so only the second one counts.
        // For example, readCounter 1 leaves writeCounter at 74.
        final int start = CardDigitizationStatusImpl.readCounter;
        CardDigitizationStatusImpl.writeCounter = (start + 27) % 128;
        this.cardStatus = cardStatus;
        CardDigitizationStatusImpl.writeCounter = (start + 73) % 128;
    }

    public final void setTokenReferenceId(final String tokenReferenceId) {
        CardDigitizationStatusImpl.readCounter = (CardDigitizationStatusImpl.writeCounter + 17) % 128;
        this.tokenReferenceId = tokenReferenceId;
    }

    /**
     * Called only through the null casts in the two parity branches, so the call itself raises a
     * NullPointerException before throw null is reached.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
