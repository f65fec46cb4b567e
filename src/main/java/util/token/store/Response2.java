package util.token.store;

import util.bytes2.Segment;

/**
 * A card profile as the provisioning service delivers it: creation date, secrets, the secret in use, the PIN
 * segments, the serial key and the optional key parts.
 */
public abstract class Response2 {

    protected final String creationDate;
    protected final EntryRegistry secrets;
    protected final byte[] secret;
    protected final Segment[] cubePin;
    protected final byte[][] keyParts;
    protected final byte[] serialKey;

    protected Response2(String creationDate, EntryRegistry secrets, byte[] secret, Segment[] cubePin,
            byte[] keyPartA, byte[] keyPartB, byte[] keyPartC, byte[] keyPartD, byte[] serialKey,
            byte[] keyPartE, byte[] keyPartF, byte[] keyPartG) {
        this.creationDate = creationDate;
        this.secrets = secrets;
        this.secret = secret;
        this.cubePin = cubePin;
        this.keyParts = new byte[][]{keyPartA, keyPartB, keyPartC, keyPartD, keyPartE, keyPartF, keyPartG};
        this.serialKey = serialKey;
    }
}
