package util.digitization;

import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.OEMPayType;

import util.network.RemoteClient;

/**
 * The token service proxy as push provisioning uses it: the OEM payload for a wallet is its OEM pay data.
 */
final class TokenService extends TokenServiceProxy {

    TokenService(RemoteClient remoteClient) {
        super(remoteClient);
    }

    void sendOemPayload(OEMPayType type, CardInfo card, String walletId, String hardwareId, TransactHandler handler) {
        getOemPayData(type, card, walletId, hardwareId, handler);
    }
}
