package util.card.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.sdk.core.card.CardRecord;

/**
 * A card's metadata: scheme, last PAN digits, expiry date, state and assets.
 */
public final class ConnectionSettings {

    /**
     * Card schemes, named as the public ones.
     */
    public enum Scheme {
        VISA,
        MASTERCARD,
        UNKNOWN;

        /**
         * The scheme of the name, ignoring case; UNKNOWN for any other name.
         */
        public static Scheme setKeyguardActivity(String name) {
            for (Scheme scheme : values()) {
                if (scheme.name().equalsIgnoreCase(name)) {
                    return scheme;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Card states, named as the public ones.
     */
    public enum State {
        ACTIVE,
        INACTIVE,
        SUSPENDED,
        PENDING_IDV,
        DELETED,
        UNKNOWN;

        /**
         * The state of the name, ignoring case; UNKNOWN for any other name.
         */
        public static State setDeviceCVMVerifyListener(String name) {
            for (State state : values()) {
                if (state.name().equalsIgnoreCase(name)) {
                    return state;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * The network a card is pushed to, named as the token service's card schemes.
     */
    public enum Endpoint {
        VISA,
        MASTERCARD,
        AMEX,
        PAGOBANCOMAT
    }

    private final Scheme scheme;
    private final String last4Pan;
    private final String expiryDate;
    private final State state;
    private final List<CardRecord> assetList;

    ConnectionSettings(Builder builder) {
        this.scheme = builder.scheme;
        this.last4Pan = builder.last4Pan;
        this.expiryDate = builder.expiryDate;
        this.state = builder.state;
        this.assetList = Collections.unmodifiableList(new ArrayList<>(builder.assetList));
    }

    public Scheme getScheme() {
        return scheme;
    }

    public String getLast4Pan() {
        return last4Pan;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public State getState() {
        return state;
    }

    public List<CardRecord> getAssetList() {
        return assetList;
    }

    public static final class Builder {
        private Scheme scheme = Scheme.UNKNOWN;
        private String last4Pan;
        private String expiryDate;
        private State state = State.UNKNOWN;
        private final List<CardRecord> assetList = new ArrayList<>();

        public Builder setScheme(Scheme scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder setLast4Pan(String last4Pan) {
            this.last4Pan = last4Pan;
            return this;
        }

        public Builder setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
            return this;
        }

        public Builder setState(State state) {
            this.state = state;
            return this;
        }

        public Builder addAsset(CardRecord asset) {
            assetList.add(asset);
            return this;
        }

        public ConnectionSettings build() {
            return new ConnectionSettings(this);
        }
    }
}
