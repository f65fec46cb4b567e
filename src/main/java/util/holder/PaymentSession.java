package util.holder;

/**
 * The current payment session; ending it drops the values it held.
 */
public enum PaymentSession {
    INSTANCE;

    public void end() {
        Defaults.getDefault().clear();
    }
}
