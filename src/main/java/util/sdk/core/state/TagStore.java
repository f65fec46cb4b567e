package util.sdk.core.state;

/**
 * The sealed integrity tags of this process: payload, tags, application, keys, device partner.
 */
public final class TagStore {

    public static final TagStore entries = new TagStore();

    public final TagSlot payload = new TagSlot();
    public final TagSlot tags = new TagSlot();
    public final TagSlot application = new TagSlot();
    public final TagSlot keys = new TagSlot();
    public final TagSlot devicePartner = new TagSlot();

    private TagStore() {
    }
}
