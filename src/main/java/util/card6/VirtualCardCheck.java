package util.card6;

/**
 * Whether a parsed answer holds what its reader needs. Implementations give the check under one
 * of three names; each name answers with the next.
 */
public interface VirtualCardCheck {

    default boolean isVirtualCard() {
        return D1CVirtualCard();
    }

    default boolean D1CVirtualCard() {
        return isValid();
    }

    default boolean isValid() {
        return isVirtualCard();
    }
}
