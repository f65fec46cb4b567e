/*
 * Collects a digital card produced by a D1Task into a caller-supplied map under a fixed key, or
 * records the failure in slot 0 of the errors array. Either outcome counts down the latch.
 */
package util.d1pay.wallet;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.d1pay.D1PayDigitalCard;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class CardManager$5 implements D1Task.Callback {
    final CardManager owner;
    final Map cards;
    final String key;
    final CountDownLatch latch;
    final D1Exception[] errors;

    CardManager$5(final CardManager owner, final Map cards, final String key, final CountDownLatch latch, final D1Exception[] errors) {
        this.owner = owner;
        this.cards = cards;
        this.key = key;
        this.latch = latch;
        this.errors = errors;
    }

    @Override
    public final void onError(final D1Exception ex) {
        // Unlike the metadata and authentication listeners, the exception is stored unchanged
        // because it already has the D1 type.
        this.errors[0] = ex;
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(final Object o) {
        this.cards.put(this.key, (D1PayDigitalCard) o);
        this.latch.countDown();
    }
}
