package util.d1pay.core.config;

import com.galtador.welrotec.d1.core.D1CException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * D1Pay's own settings: the wallet id confirmed for this device, the delegated authentication token
 * (the tokenized card id) of each digitized card, and the digitization polling values.
 */
public final class ConfigHolder {

    private static final ConfigHolder instance = new ConfigHolder();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private volatile String walletId;
    private volatile int[] pollingParams;

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        return instance;
    }

    /** The holder, to receive the configuration's digitization polling values. */
    public static ConfigHolder onVerifyHelp() {
        return instance;
    }

    public void applyParams(Object params) throws D1CException {
        if (!(params instanceof int[])) {
            throw D1CException.with(D1CException.ErrorCode.ERROR_UNKNOWN);
        }
        pollingParams = (int[]) params;
    }

    public int[] getPollingParams() {
        return pollingParams;
    }

    public String getWalletId() throws D1CException {
        return walletId;
    }

    public void confirmCredential(String walletId) throws D1CException {
        this.walletId = walletId;
    }

    /** The delegated authentication token of the card, or null when the card is not digitized. */
    public String getDelegatedAuthToken(String cardId) throws D1CException {
        return cardId != null ? tokens.get(cardId) : null;
    }

    public void putDelegatedAuthToken(String cardId, String token) {
        tokens.put(cardId, token);
    }

    /** The card whose delegated authentication token is the one given, or null. */
    public String findCardId(String token) {
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(token)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public java.util.Set<String> getCardIds() {
        return tokens.keySet();
    }

    /** Forgets everything (D1PayWallet.reset). */
    public void reset() throws D1CException {
        tokens.clear();
        walletId = null;
        pollingParams = null;
    }
}
