package util.lib.main.serializer;

import java.nio.charset.StandardCharsets;

import util.crypto.seal.CryptoException;
import util.lib.main.services.ConfigState;

/**
 * Writes a {@link ConfigState} in the form the state cache applies.
 */
public final class ConfigSerializer {

    public byte[] serialize(ConfigState state) throws CryptoException {
        return state.name().getBytes(StandardCharsets.UTF_8);
    }
}
