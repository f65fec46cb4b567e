package com.galtador.welrotec.d1.d1pay;

/**
 * <p>Callback reporting the status of device authentication.
 *
 * @see AuthenticationParameter
 */
public interface DeviceAuthenticationCallback {

    /**
     * This method will be notified when authentication is successful.
     */
    void onSuccess();

    /**
     * This method will be notified when authentication failed.
     */
    void onFailed();

    /**
     * This method will be notified if any error occurred, with error code.
     */
    void onError(int errorCode);

    /**
     * This method will be notified of a help message to display.
     */
    void onHelp(int helpCode, CharSequence helpMsg);

}
