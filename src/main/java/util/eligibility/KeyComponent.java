package util.eligibility;

/**
 * A configured key (its bytes) the gateway requests carry.
 */
public interface KeyComponent {

    byte[] getKeyBytes();
}
