/*
 * Callback interface through which delegated device authentication reports success with its
 * authentication time, cancellation, card digitalization, authentication parameters and timeouts,
 * the timeout arriving with its own callback object.
 */
package util.d1pay.wallet;

import com.galtador.welrotec.d1.d1pay.AuthenticationParameter;
import com.galtador.welrotec.d1.d1pay.DeviceAuthenticationTimeoutCallback;

public interface DelegatedAuthenticationCallback {
    void onDelegatedDeviceAuthenticationSucceeded(long authenticationTime);

    void onDelegatedDeviceAuthenticationCancelled();

    void onCardDigitalized();

    void onAuthenticationParameter(AuthenticationParameter d1PAuthenticationParameter);

    void onDeviceAuthenticationTimeout(DeviceAuthenticationTimeoutCallback callback);
}
