package util.sync;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.TokenSyncError;
import com.welrotec.mfs.mwsdk.dcm.TokenSyncListener;
import com.welrotec.mfs.mwsdk.dcm.TokenSyncStatus;

import util.app.notify.NotifyHelper;

/**
 * Reports the steps of a token synchronisation to its listener on the main thread.
 */
public final class TokenSync {

    private static final String TAG = TokenSync.class.getName();

    private TokenSync() {
    }

    /** A synchronisation event (started, completed or failed with {@code error}). */
    public static void onEvent(TokenSyncListener listener, String event, TokenSyncError error) {
        NotifyHelper.getInstance().runOnMainThread(new TokenSync$1(listener, event, error));
    }

    public static void onCardDeleted(TokenSyncListener listener, String cardId) {
        NotifyHelper.getInstance().runOnMainThread(new TokenSync$3(listener, cardId));
    }

    public static void onProgress(String tokenId, TokenSyncStatus status, DigitalizedCardState cardState,
            TokenSyncListener listener) {
        NotifyHelper.getInstance().runOnMainThread(new TokenSync$5(tokenId, status, cardState, listener));
    }

    static String access$3800() {
        return TAG;
    }
}
