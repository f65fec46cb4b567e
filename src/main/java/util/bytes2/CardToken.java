/*
 * A plain data holder for one payment profile. ProfileParser fills it through Gson from JSON keys
 * that match these field names. It has only getters, so its values come from that reflection
 * alone.
 */
package util.bytes2;

import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;

/**
 * A payment profile: its channels, key kind, source, validity and the data of each channel.
 */
public class CardToken {

    private ProfileChannel channel;
    private ProfileKind kind;
    private String source;
    /**
     * When the JSON omits a key, Gson leaves this at 0 and the object fields at null.
     */
    private long validitySeconds;
    private KeyMaterial keyMaterial;
    private QrRequest qrRequest;
    private EmvCardData emvCardData;
    private DsrpProfile dsrpProfile;

    public ProfileChannel getChannel() {
        return channel;
    }

    public ProfileKind getKind() {
        return kind;
    }

    public String getSource() {
        return source;
    }

    public long getValiditySeconds() {
        return validitySeconds;
    }

    public KeyMaterial getKeyMaterial() {
        return keyMaterial;
    }

    public QrRequest getQrRequest() {
        return qrRequest;
    }

    public EmvCardData getEmvCardData() {
        return emvCardData;
    }

    public DsrpProfile getDsrpProfile() {
        return dsrpProfile;
    }
}
