package util.provisioning;

/*
 * Holds a key and a payload; the payload is copied on set and get
 */
final public class ServicePayload extends BasePacket {
    private String key      = null;
    private byte[] payload  = null;

    public ServicePayload(int code) {
        super(code);
    }

    final public void setKey(String value) {
        key = value;
    }

    final public void setPayload(byte[] value) {
        payload = value.clone();
    }

    final public String getKey() {
        return key;
    }

    final public byte[] getPayload() {
        // return a copy
        return payload.clone();
    }
}
