/*
 * An enum singleton whose one method takes the contactless card info and turns it into bytes with
 * SessionManager's profile fetcher. Any InternalComponentException on that path reaches the
 * caller.
 */
package util.cvm;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.card2.CardInfoService;
import util.h.xy.keys.SessionManager;

/**
 * The payment channel code of the current card profile.
 */
public enum ProfileStore {
    INSTANCE;

    public byte[] getProfileChannel() throws InternalComponentException {
        return SessionManager.profileFetcher.toBytes(CardInfoService.getCardInfo(PaymentType.CONTACTLESS));
    }
}
