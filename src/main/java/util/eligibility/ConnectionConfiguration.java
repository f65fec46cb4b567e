package util.eligibility;

/**
 * The mobile gateway connection settings: the gateway address (as bytes), the request timeout and
 * the number of retries.
 */
public interface ConnectionConfiguration {

    byte[] getRawBytes();

    int getTimeout();

    int getRetryCount();
}
