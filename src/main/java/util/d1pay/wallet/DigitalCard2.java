/*
 * Immutable value object that exposes one digital payment card through the D1PayDigitalCard
 * interface. The constructor stores its eleven arguments as given, and each getter returns one of
 * them unchanged. Nothing is validated, derived or copied, so whatever the creator supplies,
 * including nulls, is exactly what readers see.
 */
package util.d1pay.wallet;

import com.galtador.welrotec.d1.card.Scheme;
import com.galtador.welrotec.d1.card.State;
import com.galtador.welrotec.d1.d1pay.D1PayDigitalCard;

public final class DigitalCard2 implements D1PayDigitalCard {
    private final String cardID;
    private final State state;
    private final Scheme scheme;
    private final String last4;
    private final String expiryDate;
    private final String tncUrl;
    /**
     * Replenishment flags and the payment count are independent stored values; this class never
     * computes one from another, so they can disagree if the creator passes inconsistent values.
     */
    private final boolean replenishmentNeeded;
    private final boolean authRequiredBeforeReplenishment;
    private final boolean odaReplenishmentNeeded;
    private final int paymentsLeft;
    private final boolean defaultCard;

    /**
     * Arguments are positional and the three booleans before paymentsLeft share a type, so
     * swapping two of them still compiles but silently mislabels the card; check the order at
     * every call site.
     */
    public DigitalCard2(String cardID, State state, Scheme scheme, String last4, String expiryDate, String tncUrl,
                        boolean replenishmentNeeded, boolean authRequiredBeforeReplenishment,
                        boolean odaReplenishmentNeeded, int paymentsLeft, boolean defaultCard) {
        this.cardID = cardID;
        this.state = state;
        this.scheme = scheme;
        this.last4 = last4;
        this.expiryDate = expiryDate;
        this.tncUrl = tncUrl;
        this.replenishmentNeeded = replenishmentNeeded;
        this.authRequiredBeforeReplenishment = authRequiredBeforeReplenishment;
        this.odaReplenishmentNeeded = odaReplenishmentNeeded;
        // Stored as given: a negative or zero count is accepted and returned unchanged.
        this.paymentsLeft = paymentsLeft;
        // Whether this card is the default is a snapshot taken at construction and does not follow
        // later changes.
        this.defaultCard = defaultCard;
    }


    @Override
    public final String getCardID() {
        return this.cardID;
    }

    @Override
    public final State getState() {
        return this.state;
    }

    @Override
    public final Scheme getScheme() {
        return this.scheme;
    }

    @Override
    public final String getLast4() {
        return this.last4;
    }

    @Override
    public final String getExpiryDate() {
        return this.expiryDate;
    }

    @Override
    public final String getTncURL() {
        return this.tncUrl;
    }

    @Override
    public final boolean isReplenishmentNeeded() {
        return this.replenishmentNeeded;
    }

    @Override
    public final boolean isAuthenticationRequiredBeforeReplenishment() {
        return this.authRequiredBeforeReplenishment;
    }

    @Override
    public final boolean isODAReplenishmentNeeded() {
        return this.odaReplenishmentNeeded;
    }

    @Override
    public final int getNumberOfPaymentsLeft() {
        return this.paymentsLeft;
    }

    @Override
    public final boolean isDefaultCard() {
        return this.defaultCard;
    }
}
