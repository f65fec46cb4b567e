package com.galtador.welrotec.d1.d1pay;

/**
 * Registered through registerDeviceAuthTimeoutCallback; onTimer reports the countdown and
 * onTimeout ends the wait.
 */
public interface DeviceAuthenticationTimeoutCallback {

    /**
     * Notify waiting time left for the authentication callback
     *
     * @param timeLeftInSeconds time left in seconds
     */
    void onTimer(int timeLeftInSeconds);

    /**
     * called if timed out without the authentication callback happening
     */
    void onTimeout();

}
