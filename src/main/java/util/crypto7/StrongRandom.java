/*
 * Adapts SecureRandom to RandomSource so RandomGuard accepts it; nextBytes defers to SecureRandom.
 */
package util.crypto7;

import java.security.SecureRandom;
import util.net.RandomSource;

public final class StrongRandom
        extends
            SecureRandom
        implements
            RandomSource {

    public StrongRandom() {

        super();
    }

    @Override
    public final void nextBytes(byte[] bb) {

        super.nextBytes(bb);
    }
}
