package util.provision;

/**
 * Provisioning data could not be stored or applied.
 */
public class ProvisionException extends Exception {

    public ProvisionException(String message) {
        super(message);
    }
}
