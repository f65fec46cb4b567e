package util.token.store;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stored summary of a card's provisioning token: named text fields.
 */
public final class CardData {

    private final Map<String, String> fields;

    CardData(Map<String, String> fields) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    Map<String, String> fields() {
        return fields;
    }
}
