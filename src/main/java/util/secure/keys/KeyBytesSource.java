package util.secure.keys;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

/**
 * Supplies the key bytes of the payment keys, and a fallback when the key is not there.
 */
public interface KeyBytesSource {

    byte[] getKey() throws InternalComponentException;

    byte[] getFallbackKey() throws InternalComponentException;
}
