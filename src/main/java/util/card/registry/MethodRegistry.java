/*
 * A process-wide map from card id to activation method, shared through static methods;
 * ConcurrentHashMap allows reads and writes from several threads at once, and a later store
 * replaces the earlier one.
 */
package util.card.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.card.session.AuthMethodType;

/**
 * The activation method last told for each card.
 */
final class MethodRegistry {

    private static final Map<String, AuthMethodType> METHODS = new ConcurrentHashMap<>();

    private MethodRegistry() {
    }

    static void store(String cardId, AuthMethodType method) {
        // ConcurrentHashMap rejects null keys and values, so null input is ignored.
        if (cardId != null && method != null) {
            METHODS.put(cardId, method);
        }
    }

    static AuthMethodType lookup(String cardId) {
        return cardId == null ? null : METHODS.get(cardId);
    }
}
