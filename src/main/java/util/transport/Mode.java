package util.transport;

/**
 * An option a {@link Packet.Builder} can be given.
 */
public interface Mode {
}
