package util.h.xy.services;

/**
 * The configuration state the SDK runs under, applied from its serialized form.
 */
public interface Settings2 {

    void apply(byte[] state) throws ConfigException;
}
