/*
 * Gives a common type to the JSON value kinds. asObject and asArray check the runtime class and
 * cast. The scalar accessors throw here, and subclasses override the ones that fit their kind.
 */
package util.json2;

/**
 * A JSON value: object, array, string or null. Each accessor throws when the value is not of its kind.
 */
public abstract class Body2 {

    public ObjectBody asObject() {
        if (this instanceof ObjectBody) {
            return (ObjectBody) this;
        }
        // The message includes the value's own text.
        throw new IllegalStateException("not a JSON object: " + this);
    }

    public JsonArray asArray() {
        if (this instanceof JsonArray) {
            return (JsonArray) this;
        }
        throw new IllegalStateException("not a JSON array: " + this);
    }

    public Number asNumber() {
        // The exception message is the subclass name, for example NullBody.
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Calls asString, so a subclass that overrides asString covers this one too.
     */
    public String getAsString() {
        return asString();
    }

    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public double asDouble() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long asLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int asInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public boolean asBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
