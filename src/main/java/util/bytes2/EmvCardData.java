package util.bytes2;

/**
 * The EMV data of a contactless profile: the application label it is given.
 */
public class EmvCardData {

    private byte[] appLabel = new byte[0];

    public void setAppLabel(byte[] appLabel) {
        this.appLabel = appLabel.clone();
    }

    public byte[] buildPayload() {
        return appLabel.clone();
    }
}
