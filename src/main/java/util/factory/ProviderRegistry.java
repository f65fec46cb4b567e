/*
 * Supplies the process-wide RandomSource: customSource when it is non-null, otherwise the
 * RandomBytes instance created when the class loads.
 */
package util.factory;

import util.impl.RandomBytes;
import util.provider.RandomSource;

public final class ProviderRegistry {
    private static int state = 0;
    private static RandomSource customSource = null;
    private static int seed = 1;
    private static RandomSource defaultSource = new RandomBytes();

    static {
        // With state at 0, next is 75, which is odd, so the branch is skipped and class loading
        // completes.
        int next = state + 76 - 1;
        seed = next % 128;
        if (next % 2 == 0) {
            ((ProviderRegistry) null).hashCode();
            throw null;
        }
    }

    public static RandomSource getProvider() {
        int i = seed;
        int next = i + 101;
        state = next % 128;
        // While customSource is null, every caller shares the same default instance.
        if (customSource == null) {
            RandomSource source = defaultSource;
            next = i + 42 - 1;
            state = next % 128;
            return source;
        }
        RandomSource source = customSource;
        next = i + 33;
        state = next % 128;
        return source;
    }
}
