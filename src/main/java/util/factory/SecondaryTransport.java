package util.factory;

import util.transport.CryptoException;

/**
 * The secondary channel: same framing and sealing as {@link PrimaryTransport}, keyed by its own name.
 */
final class SecondaryTransport extends PrimaryTransport {

    SecondaryTransport(String name) throws CryptoException {
        super(name);
    }
}
