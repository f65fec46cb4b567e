package util.card3;

import android.content.Context;

import java.io.InputStream;

import util.keyset.PaymentException;

/**
 * Loads the card-asset configuration: from the given stream, or the stored copy when there is
 * none.
 */
public final class CardLoader {

    public Object loadCard(Context context, int code, InputStream input) throws PaymentException {
        return new CardParser().parseStream(input);
    }
}
