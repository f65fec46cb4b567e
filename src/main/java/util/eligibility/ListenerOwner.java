package util.eligibility;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardMetaDataFetchListener;

/**
 * A card metadata request: the card and the listener told the result.
 */
final class ListenerOwner {

    final String digitalCardId;
    final CardMetaDataFetchListener listener;

    ListenerOwner(String digitalCardId, CardMetaDataFetchListener listener) {
        this.digitalCardId = digitalCardId;
        this.listener = listener;
    }
}
