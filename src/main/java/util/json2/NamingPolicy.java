package util.json2;

import com.google.gson.LongSerializationPolicy;

/**
 * How long values are written: as numbers (DEFAULT) or as strings.
 */
public enum NamingPolicy {
    DEFAULT(LongSerializationPolicy.DEFAULT),
    STRING(LongSerializationPolicy.STRING);

    final LongSerializationPolicy policy;

    NamingPolicy(LongSerializationPolicy policy) {
        this.policy = policy;
    }
}
