package util.keyset;

import android.content.Context;

import java.io.InputStream;

import util.card3.CardLoader;
import util.card3.FileScanner;

/**
 * Checks its input and delegates loading to {@link CardLoader}.
 */
public final class ResourceLoader {

    private static int opState;
    private static int modState = 1;
    private static long cipherKey = -877251073474672002L;
    private CardLoader loader;
    private static final String emptyTag = null;

    static {
        opState = (1 + 117) % 128;
        if (opState % 2 != 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Constructs a {@code ResourceLoader} instance and creates the internal loader.
     */
    public ResourceLoader() {
        init();
    }

    /**
     * Loads an object through the internal loader using a fixed flag set.
     *
     * @param context The Android context passed to the loader
     * @param i1 Ignored
     * @return The loaded object
     */
    public final Object load(Context context, int i1) throws PaymentException {
        int next = opState + 93;
        modState = next % 128;
        if (next % 2 == 0) {
            loadFromStream(context, 1048704, (InputStream)null);
            throw new NullPointerException();
        }
        return loadFromStream(context, 1048704, (InputStream)null);
    }

    private Object loadFromStream(Context context, int code, InputStream input)
            throws PaymentException {
        if (((modState = ((opState & 95) + (opState | 95)) % 128) % 2 == 0)? context == null : context == null) {
            throw new PaymentException(103, null);
        }
        FileScanner.checkFlags(code);
        Object result = loader.loadCard(context, code, input);
        modState = (((opState ^ 33 | opState & 33) << 1) - (~opState & 33 | opState & ~33)) % 128;
        return result;
    }

    private void init() {
        loader = new CardLoader();
        opState = (( modState & 125 ) - ~(modState ^ 125 | modState & 125 ) - 1) % 128;
        if (opState % 2 != 0) {
            throw new NullPointerException();
        }
    }
}
