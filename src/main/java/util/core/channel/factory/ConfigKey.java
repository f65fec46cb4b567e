package util.core.channel.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.transport.Mode;
import util.transport.Packet;

/**
 * Packets of the transport channels.
 */
public final class ConfigKey {

    private ConfigKey() {
    }

    /**
     * A packet of raw bytes; it is its own builder and collects the modes and values given.
     */
    public static final class ByteArrayMessage extends Packet implements Packet.Builder {

        private final byte[] data;
        private final List<Mode> modes = new ArrayList<>();
        private final Map<String, Object> values = new HashMap<>();

        public ByteArrayMessage(byte[] data) {
            this.data = data.clone();
        }

        @Override
        public Packet.Builder add(Mode mode) {
            modes.add(mode);
            return this;
        }

        @Override
        public Packet.Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        @Override
        public Packet build() {
            return this;
        }
    }
}
