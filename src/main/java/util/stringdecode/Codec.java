package util.stringdecode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.json.JSONObject;

/**
 * Encodings of the stored token summary: Base64 for the vault, JSON text for a field map.
 */
public final class Codec {

    private Codec() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] serialize(Map<String, String> fields) {
        return new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8);
    }
}
