/*
 * Static entry point that builds a Transport from a Kind and a key by using a new ChannelFactory
 * for each call. A null result for an unhandled kind, or a CryptoException for an empty key or
 * null kind, passes through unchanged.
 */
package util.transport;

import util.factory.ChannelFactory;

public final class Connector {
    /**
     * These counters are updated on each call and never affect the returned transport.
     */
    private static int state = 0;
    private static int seed = 1;

    public static Transport connect(Kind kind, String key) throws CryptoException {
        int next = seed + 107;
        state = next % 128;
        Transport channel = createTransport(kind, key);
        next = seed + 41;
        state = next % 128;
        return channel;
    }

    private static Transport createTransport(Kind kind, String key) throws CryptoException {
        Transport transport = new ChannelFactory().create(kind, key);
        int next = seed + 57;
        state = next % 128;
        return transport;
    }
}
