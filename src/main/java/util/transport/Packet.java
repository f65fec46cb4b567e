/*
 * Base type for messages passed to Transport.send. wrap starts a Builder backed by a
 * ConfigKey.ByteArrayMessage that holds the given bytes.
 */
package util.transport;

import util.core.channel.factory.ConfigKey;

public abstract class Packet {

    private static int state = 0;

    private static int seed = 1;

    /**
     * add and put return a Builder, so calls can be chained before build.
     */
    public interface Builder {
        Builder add(Mode mode);

        Packet build();

        Builder put(String key, Object value);
    }

    public static Builder wrap(byte[] data) {
        ConfigKey.ByteArrayMessage byteArrayMessage = new ConfigKey.ByteArrayMessage(data);
        int next = state + 95;
        seed = next % 128;
        // state is never changed here, so next is always 95, which is odd, and the builder is
        // returned.
        if (next % 2 == 0) {
            ((Packet) null).hashCode();
            throw null;
        }
        return byteArrayMessage;
    }
}
