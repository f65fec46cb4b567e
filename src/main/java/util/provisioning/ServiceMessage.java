/*
 * Holds a token, a label, an enabled flag and an array of values on top of BasePacket's status
 * code, with plain getters and setters.
 */
package util.provisioning;

import util.bytes.ByteUtils;

final public class ServiceMessage extends BasePacket {
    private String  token   = null;
    private String  label   = null;
    private boolean flag    = false;
    private String  values[] = null;

    public ServiceMessage(int code) {
        super(code);
    }

    final public String getToken() {
        return token;
    }

    final public void setToken(String value) {
        token = value;
    }

    final public void setLabel(String value) {
        label = value;
    }

    final public String getLabel() {
        return label;
    }

    final public void setEnabled(boolean value) {
        flag = value;
    }

    final public boolean isEnabled() {
        return flag;
    }

    final public String[] getValues() {
        return ByteUtils.copy(values);
    }

    /**
     * Both setValues and getValues pass the array through ByteUtils.copy instead of keeping or
     * returning the caller's reference.
     */
    final public void setValues(String[] values) {
        this.values = ByteUtils.copy(values);
    }
}
