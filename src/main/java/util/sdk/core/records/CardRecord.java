package util.sdk.core.records;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel records received while cards were activated, in order.
 */
public final class CardRecord {

    public static final CardRecord instance = new CardRecord();

    private final List<String> records = new ArrayList<>();

    private CardRecord() {
    }

    public synchronized void record(String channelJson) {
        records.add(channelJson);
    }
}
