package util.d1pay.wallet;

import com.galtador.welrotec.d1.d1pay.AuthenticationParameter;
import com.galtador.welrotec.d1.d1pay.DeviceAuthenticationTimeoutCallback;

/**
 * What a contactless transaction listener can ask of the payment under way.
 */
public interface TshLinker {

    void onDelegatedDeviceAuthenticationSucceeded(long ttl);

    void onDelegatedDeviceAuthenticationCancelled();

    void registerDeviceAuthTimeoutCallback(DeviceAuthenticationTimeoutCallback callback);

    void startAuthenticate(AuthenticationParameter authenticationParameter);

    void deactivate();
}
