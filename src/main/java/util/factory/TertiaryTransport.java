package util.factory;

import util.transport.CryptoException;

/**
 * The tertiary channel: same framing and sealing as {@link PrimaryTransport}, keyed by its own name.
 */
final class TertiaryTransport extends PrimaryTransport {

    TertiaryTransport(String name) throws CryptoException {
        super(name);
    }
}
