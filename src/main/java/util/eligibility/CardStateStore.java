package util.eligibility;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cards the mobile gateway enrolled on this device: their status and record.
 */
public final class CardStateStore {

    private static final Map<String, CardStatus> statuses = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> records = new ConcurrentHashMap<>();
    private static final Map<String, Object> states = new ConcurrentHashMap<>();

    private CardStateStore() {
    }

    /** The card's lifecycle request went through: the card is active. */
    public static void saveState(String cardId) {
        statuses.put(cardId, CardStatus.ACTIVE);
    }

    public static void saveCard(String cardId, CardStatus status, byte[] record) {
        statuses.put(cardId, status);
        records.put(cardId, record.clone());
    }

    /** Keeps the state of a card under enrollment, by its own string form. */
    public static void save(Object cardState) {
        if (cardState != null) {
            states.put(String.valueOf(cardState), cardState);
        }
    }

    public static CardStatus getStatus(String cardId) {
        return statuses.get(cardId);
    }

    public static byte[] getRecord(String cardId) {
        byte[] record = records.get(cardId);
        return record != null ? record.clone() : null;
    }
}
