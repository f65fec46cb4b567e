package util.bytes2;

/**
 * The request data of a profile, built from the input it is given.
 */
public class DsrpProfile {

    private byte[] input = new byte[0];

    public void setInput(byte[] input) {
        this.input = input.clone();
    }

    public byte[] getBytes() {
        return input.clone();
    }
}
