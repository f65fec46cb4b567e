/*
 * Carries a status string, yet its card check passes whatever the status holds.
 */
package util.card6;

public final class VirtualCardFlag implements VirtualCardCheck {

    String status;

    public VirtualCardFlag(String status) {
        this.status = status;
    }

    @Override
    public final boolean isVirtualCard() {
        return true;
    }
}
