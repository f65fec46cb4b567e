/*
 * Holds the text of a JSON scalar. The typed accessors parse that text again on each call.
 */
package util.json2;

/**
 * A JSON string (or a number or boolean kept in its text form).
 */
public final class StringBody extends Body2 {

    private final String value;

    public StringBody(String value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public Number asNumber() {
        // A BigDecimal keeps the text's scale: "1.50" stays 1.50.
        return new java.math.BigDecimal(value);
    }

    @Override
    public double asDouble() {
        return Double.parseDouble(value);
    }

    @Override
    public long asLong() {
        // Text that is not a whole number in range throws NumberFormatException. For example,
        // "1.5" fails here, while asDouble accepts it.
        return Long.parseLong(value);
    }

    @Override
    public int asInt() {
        return Integer.parseInt(value);
    }

    @Override
    public boolean asBoolean() {
        // Only "true" in any letter case gives true. "1", "yes" and any other text give false.
        return Boolean.parseBoolean(value);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof StringBody && value.equals(((StringBody) o).value));
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
