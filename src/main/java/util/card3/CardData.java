package util.card3;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The card-asset configuration read from XML: one entry per field, each with its attribute
 * groups.
 */
public final class CardData {

    public enum CardField {
        DATA,
        APP,
        CARD
    }

    public enum AttributeGroup {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    private final Map<CardField, CardEntry> entries = new EnumMap<>(CardField.class);

    public void putEntry(CardField field, CardEntry entry) {
        entries.put(field, entry);
    }

    public CardEntry getEntry(CardField field) {
        return entries.get(field);
    }

    /**
     * The attributes of one field, by group.
     */
    public final class CardEntry {

        private final Map<AttributeGroup, Map<String, String>> groups = new EnumMap<>(AttributeGroup.class);

        public void putAttributes(AttributeGroup group, Map<String, String> attributes) {
            groups.put(group, new HashMap<>(attributes));
        }

        public Map<String, String> getAttributes(AttributeGroup group) {
            return groups.get(group);
        }
    }
}
