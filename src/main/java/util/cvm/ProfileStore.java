package util.cvm;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;

import util.card2.CardInfoService;
import util.h.xy.keys.SessionManager;

/**
 * The payment channel code of the current card profile.
 */
public enum ProfileStore {
    INSTANCE;

    public byte[] getProfileChannel() {
        return SessionManager.profileFetcher.toBytes(CardInfoService.getCardInfo(PaymentType.CONTACTLESS));
    }
}
