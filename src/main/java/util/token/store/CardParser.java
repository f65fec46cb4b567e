/*
 * Turns a token into an ordered map of string fields, writes that map as JSON text, and reads such
 * text back into a summary. The field names declared here are the keys used in both directions.
 */
package util.token.store;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.bytes2.CardToken;

/**
 * Converts between provisioning tokens, their stored summary and its JSON text.
 */
final class CardParser {

    static final String FIELD_CHANNEL = "channel";
    static final String FIELD_KIND = "kind";
    static final String FIELD_SOURCE = "source";
    static final String FIELD_VALIDITY = "validitySeconds";

    private CardParser() {
    }

    static CardData parseToken(CardToken token) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put(FIELD_CHANNEL, String.valueOf(token.getChannel()));
        fields.put(FIELD_KIND, String.valueOf(token.getKind()));
        // The source field is left out when absent, so a parsed summary may lack it.
        if (token.getSource() != null) {
            fields.put(FIELD_SOURCE, token.getSource());
        }
        // Validity is stored as decimal text, so 3600 becomes "3600".
        fields.put(FIELD_VALIDITY, Long.toString(token.getValiditySeconds()));
        return new CardData(fields);
    }

    static String formatData(CardData data) {
        return new JSONObject(data.fields()).toString();
    }

    /** The summary in {@code json}, or null when it is not a JSON object. */
    static CardData parseData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> fields = new LinkedHashMap<>();
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                fields.put(name, object.getString(name));
            }
            return new CardData(fields);
        } catch (JSONException e) {
            return null;
        }
    }
}
