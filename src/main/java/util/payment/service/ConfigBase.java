package util.payment.service;

/**
 * Base of the configuration handed to the payment core at start.
 */
public abstract class ConfigBase {

    protected ConfigBase() {
    }
}
