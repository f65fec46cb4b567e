/*
 * Declares payment operations as log sinks, adding no members beyond LogSink.
 */
package util.payment.ops;

import util.log.config.LogSink;

public interface PaymentOperation extends LogSink {
}
