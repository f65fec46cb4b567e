package util.sdk.wallet.verify;

import util.payment.core.service.ServiceLocator;

/**
 * Whether a card is there to verify a payment for: one is available once a card is activated for payment.
 */
public final class CardState {

    /** Availability of a card. */
    public enum State {
        AVAILABLE,
        UNAVAILABLE
    }

    private CardState() {
    }

    /** Reads the current state. */
    public enum Provider {
        INSTANCE;

        public State getState() {
            return ServiceLocator.instance.getDigitalCard() != null ? State.AVAILABLE : State.UNAVAILABLE;
        }
    }
}
