package util.card4;

import util.crypto6.ByteUtils;
import util.crypto6.Wipeable;

/**
 * Credentials the application sends to the server to fetch the card's key pair.
 */
public final class CardCredentials implements Wipeable {

    /** Counters updated as the methods run */
    private static int accessState = 1;
    private static int accessIndex;

    /**
     * A byte array of data which will serve as our secret data.
     */
    private final byte[] bytes;
    /**
     * The issuer id, used in the request URL and the request body.
     */
    private final String issuerId;

    /**
     * Construct a new set of credentials
     */
    public CardCredentials(byte[] bytes, String issuerId) {
        this.bytes = bytes.clone();
        this.issuerId = issuerId;
    }

    /**
     * Returns the secret bytes of the credentials.
     */
    public final byte[] getBytes() {
        int index = accessIndex;
        accessState = (index + 0x37) % 128;
        byte[] bytes = this.bytes;
        accessState = (index + 107) % 128;
        return bytes;
    }

    /**
     * Fetch the issuer ID so that we can build the request URL
     * @return The issuer ID
     */
    public final String getIssuerId() {
        int next = accessState + 1;
        int index = next % 128;
        accessIndex = index;
        String issuerId = this.issuerId;
        int check = index + 0x51;
        accessState = check % 128;
        /** An unexpected counter state ends in a NullPointerException */
        if (check % 2 == 0) {
            ((CardCredentials) null).superHashCode();
            throw null;
        }
        return issuerId;
    }

    @Override
    public final void wipe() {
        int step = accessIndex + 13;
        accessState = step % 128;
        byte[] bytes = this.bytes;
        if (step % 2 == 0) {
            ByteUtils.wipe(bytes);
            ((CardCredentials) null).superHashCode();
            throw null;
        }
        ByteUtils.wipe(bytes);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
