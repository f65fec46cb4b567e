/*
 * Wraps one SecureView, returned as itself or as a PinField.
 */
package util.secure.view;

public class PinHolder {
    private static int sequence = 1;
    private static int marker;
    private final SecureView view;

    public PinHolder(SecureView view) {
        this.view = view;
    }

    public final SecureView getView() {
        // Since (a | b) << 1 minus (a ^ b) is a + b, i is sequence + 121 = 122 (sequence is never
        // reassigned), which is even, so the view is returned.
        int i = ((sequence | 122) << 1) - (sequence ^ 122) - 1;
        marker = i % 128;
        if (!(i % 2 != 0)) {
            return this.view;
        }
        super.hashCode();
        throw null;
    }

    public final util.card.registry.PinField getPinField() {
        return view;
    }
}
