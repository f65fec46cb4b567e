package util.h.xy.gateway;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

/**
 * Reports the device security status byte the gateway checks before enrollment (-91: no finding).
 */
public interface KeyProvider {
    byte getStatus() throws InternalComponentException;
}
