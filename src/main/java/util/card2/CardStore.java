/*
 * Keeps the wallet's cards and a default card per payment type in the single shared instance,
 * store; every public instance method synchronizes on it, and the private helpers run only inside
 * them. Cards are created on first mention by setState, commit, prepare or put, while updateState,
 * registerPayment, remove, getRecord and listTokens need an existing card and throw otherwise. A
 * default always names a stored card: registerPayment checks that the card exists, and remove and
 * clear drop the matching defaults.
 */
package util.card2;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.card.CardAccount;
import util.card.CardRecord;
import util.card.DigitalCardWrapper;

/**
 * The cards of the wallet and the default card of each payment type, held in memory for the
 * life of the process.
 */
public final class CardStore {

    /**
     * decodeRecord also synchronizes on this object directly, which is the same monitor the
     * synchronized methods hold.
     */
    public static final CardStore store = new CardStore();

    /**
     * One card: its ids, state, account status and stored values.
     */
    public static final class Entry {
        final String cardId;
        String token;
        /**
         * A new card starts SUSPENDED with UNKNOWN status; only setState with ACTIVE moves the
         * status away from UNKNOWN.
         */
        DigitalizedCardState state = DigitalizedCardState.SUSPENDED;
        CardAccount status = CardAccount.UNKNOWN;
        /**
         * Only setState's register flag sets this, and only prepare clears it.
         */
        boolean registered;
        String info;

        Entry(String cardId) {
            this.cardId = cardId;
            // The token equals the card id until put supplies a non-null token.
            this.token = cardId;
        }

        public CardAccount getStatus() {
            return status;
        }

        public String getCardId() {
            return cardId;
        }

        public String getToken() {
            return token;
        }

        public DigitalizedCardState getState() {
            return state;
        }

        public String getInfo() {
            return info;
        }
    }

    /**
     * Insertion order is kept, so listIds reports cards in the order they were first added, and a
     * removed and re-added card moves to the end.
     */
    private final Map<String, Entry> cards = new LinkedHashMap<>();
    private final Map<PaymentType, String> defaults = new EnumMap<>(PaymentType.class);
    /**
     * The field only ever holds a private copy, because storeKey and readKey clone on the way in
     * and out.
     */
    private byte[] key;

    private CardStore() {
    }

    private static void checkId(String cardId) throws InternalComponentException {
        // Null and empty ids are refused before a card can be created; the other lookups throw
        // "unknown card" for such ids instead.
        if (cardId == null || cardId.isEmpty()) {
            throw new InternalComponentException("no card id");
        }
    }

    /**
     * Returns the live Entry rather than a copy, or null for an unknown id.
     */
    synchronized Entry entry(String cardId) {
        return cards.get(cardId);
    }

    private Entry entryOrNew(String cardId) {
        Entry entry = cards.get(cardId);
        if (entry == null) {
            entry = new Entry(cardId);
            cards.put(cardId, entry);
        }
        return entry;
    }

    private Entry existing(String cardId) throws InternalComponentException {
        Entry entry = cards.get(cardId);
        if (entry == null) {
            throw new InternalComponentException("unknown card " + cardId);
        }
        return entry;
    }

    /**
     * The key last stored for a payment, null when there is none.
     */
    public synchronized byte[] readKey() throws InternalComponentException {
        return key == null ? null : key.clone();
    }

    public synchronized void storeKey(byte[] value) {
        key = value == null ? null : value.clone();
    }

    public synchronized DigitalizedCard findCard(String cardId) {
        Entry entry = cards.get(cardId);
        // Builds a new wrapper on each call from the current id and token.
        return entry == null ? null : new DigitalCardWrapper(entry.cardId, entry.token);
    }

    /**
     * Sets the card's state, adding the card when it is new; register marks it registered.
     */
    public synchronized void setState(String cardId, DigitalizedCardState state, boolean register)
            throws InternalComponentException {
        checkId(cardId);
        Entry entry = entryOrNew(cardId);
        entry.state = state;
        // Only ACTIVE changes the status, setting it to ACTIVE; any other state keeps the old
        // status.
        entry.status = state == DigitalizedCardState.ACTIVE ? CardAccount.ACTIVE : entry.status;
        // This ORs the flag in, so false never clears an earlier registration: setState(id, s,
        // true) followed by setState(id, s, false) leaves the card registered.
        entry.registered |= register;
    }

    public synchronized void updateState(String cardId, DigitalizedCardState state) throws InternalComponentException {
        Entry entry = existing(cardId);
        entry.state = state;
        // Leaving ACTIVE demotes an ACTIVE status to DEFAULT and leaves other statuses alone. For
        // example, an ACTIVE/ACTIVE card updated to SUSPENDED becomes SUSPENDED/DEFAULT.
        if (state != DigitalizedCardState.ACTIVE && entry.status == CardAccount.ACTIVE) {
            entry.status = CardAccount.DEFAULT;
        }
    }

    /**
     * Adds the card when it is new.
     */
    public synchronized void commit(String cardId) throws InternalComponentException {
        checkId(cardId);
        entryOrNew(cardId);
    }

    /**
     * Adds the card when it is new, not yet registered.
     */
    public synchronized void prepare(String cardId) throws InternalComponentException {
        checkId(cardId);
        // Unlike setState, this clears the flag even on an existing card.
        entryOrNew(cardId).registered = false;
    }

    public synchronized boolean isRegistered(String cardId) throws InternalComponentException {
        Entry entry = cards.get(cardId);
        return entry != null && entry.registered;
    }

    public synchronized Entry getRecord(byte[] cardId) throws InternalComponentException {
        // The bytes are decoded as UTF-8 to form the id.
        return existing(new String(cardId, StandardCharsets.UTF_8));
    }

    /**
     * Makes the card the default of the payment type; a null card clears the default.
     */
    public synchronized void registerPayment(PaymentType type, String cardId) throws InternalComponentException {
        if (cardId == null) {
            defaults.remove(type);
        } else {
            // The result is discarded; the call runs only so that an unknown card throws before it
            // can become a default.
            existing(cardId);
            defaults.put(type, cardId);
        }
    }

    public synchronized String getDefault(PaymentType type) {
        return defaults.get(type);
    }

    public synchronized String[] listIds() {
        return cards.keySet().toArray(new String[0]);
    }

    public synchronized void remove(String cardId) throws InternalComponentException {
        existing(cardId);
        cards.remove(cardId);
        // Removes every payment type whose default was this card.
        defaults.values().removeIf(cardId::equals);
    }

    public synchronized void put(String cardId, String token, DigitalizedCardState state, String info)
            throws InternalComponentException {
        checkId(cardId);
        Entry entry = entryOrNew(cardId);
        // A null token keeps the current token, but state and info are overwritten even when they
        // are null.
        if (token != null) {
            entry.token = token;
        }
        entry.state = state;
        entry.info = info;
    }

    public synchronized List<String> listTokens(String cardId) throws InternalComponentException {
        List<String> tokens = new ArrayList<>();
        // The list always holds exactly one token.
        tokens.add(existing(cardId).token);
        return tokens;
    }

    public synchronized void clear() {
        cards.clear();
        defaults.clear();
        key = null;
    }

    public static void applyState(String cardId, DigitalizedCardState state) throws InternalComponentException {
        store.updateState(cardId, state);
    }

    /**
     * The name of the card's state, as bytes.
     */
    public static byte[] unwrap(byte[] cardId) throws InternalComponentException {
        // For example, an ACTIVE card gives the UTF-8 bytes of "ACTIVE".
        return store.getRecord(cardId).state.name().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The card's stored record. The store keeps no payment records, so a known card has none
     * (null); an unknown one throws when required.
     */
    public static CardRecord decodeRecord(boolean required, byte[] cardId, byte[] key) throws InternalComponentException {
        Entry entry;
        synchronized (store) {
            // Only the lookup runs under the lock.
            entry = store.cards.get(new String(cardId, StandardCharsets.UTF_8));
        }
        if (entry == null) {
            if (required) {
                throw new InternalComponentException("unknown card");
            }
            return null;
        }
        return null;
    }
}
