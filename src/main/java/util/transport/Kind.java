package util.transport;

/**
 * The channel kinds {@link util.factory.ChannelFactory} can build.
 */
public enum Kind {
    PRIMARY,
    SECONDARY,
    TERTIARY
}
