package util.h.xy.payment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Latches of the payment SDK's start: {@code startLatch} opens once the configuration is applied (a
 * payment verification waits for it), {@code doneLatch} once a verification has run.
 */
public final class VerificationLatches {

    public static final AtomicReference<CountDownLatch> startLatch = new AtomicReference<>(new CountDownLatch(1));

    public static final AtomicReference<CountDownLatch> doneLatch = new AtomicReference<>(new CountDownLatch(1));

    /** The current latches. */
    public static final Latches ready = new Latches();

    private VerificationLatches() {
    }

    public static final class Latches {

        private Latches() {
        }

        public CountDownLatch startLatch() {
            return startLatch.get();
        }

        public CountDownLatch doneLatch() {
            return doneLatch.get();
        }
    }
}
