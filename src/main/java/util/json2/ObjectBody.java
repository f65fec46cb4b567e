/*
 * Holds a JSON object's members by name and keeps them in insertion order.
 */
package util.json2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object: named members in insertion order.
 */
public final class ObjectBody extends Body2 {

    private final Map<String, Body2> members = new LinkedHashMap<>();

    public void add(String name, Body2 value) {
        // Storing NullBody in place of null lets has and get tell a member set to null apart from
        // an absent one.
        members.put(name, value == null ? NullBody.INSTANCE : value);
    }

    public boolean has(String name) {
        return members.containsKey(name);
    }

    public Body2 get(String name) {
        // Returns null only for a name that was never added.
        return members.get(name);
    }

    public Set<Map.Entry<String, Body2>> entrySet() {
        // A live view: removing entries from it removes members.
        return members.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        // Map equality ignores order, so {a, b} equals {b, a}.
        return o == this || (o instanceof ObjectBody && ((ObjectBody) o).members.equals(members));
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }
}
