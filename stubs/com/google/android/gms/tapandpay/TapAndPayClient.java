package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Play services TapAndPay (play-services-tapandpay is not served from Maven Central):
 * one in-memory Google wallet on this device. It has no active wallet until one is created; pushed and
 * tokenized cards become its tokens; each step that shows Google's screens on a phone starts the
 * activity for result with the outcome in the intent, for the host to answer.
 */
public class TapAndPayClient {

    private static volatile String activeWalletId;
    private static final String stableHardwareId = UUID.randomUUID().toString();
    private static final Map<String, TokenInfo> tokens = new ConcurrentHashMap<>();
    private static final List<TapAndPay.DataChangedListener> listeners = new CopyOnWriteArrayList<>();

    private TapAndPayClient() {
    }

    public static TapAndPayClient getClient(Activity activity) {
        return new TapAndPayClient();
    }

    public Task<String> getActiveWalletId() {
        String walletId = activeWalletId;
        return walletId != null ? Tasks.forResult(walletId)
                : Tasks.forException(new ApiException(new Status(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET)));
    }

    public Task<String> getStableHardwareId() {
        return Tasks.forResult(stableHardwareId);
    }

    public Task<List<TokenInfo>> listTokens() {
        return Tasks.forResult(new ArrayList<>(tokens.values()));
    }

    public void createWallet(Activity activity, int requestCode) {
        if (activeWalletId == null) {
            activeWalletId = UUID.randomUUID().toString();
        }
        activity.startActivityForResult(new Intent(TapAndPay.ACTION_CREATE_WALLET), requestCode);
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        String tokenId = UUID.randomUUID().toString();
        putToken(new TokenInfo(tokenId, request.getNetwork(), TapAndPay.TOKEN_STATE_ACTIVE));
        activity.startActivityForResult(new Intent(TapAndPay.ACTION_PUSH_TOKENIZE)
                .putExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID, tokenId), requestCode);
    }

    /** Activates a token waiting for its identity verification. */
    public void tokenize(Activity activity, String issuerTokenId, int tokenServiceProvider, String displayName,
                         int network, int requestCode) {
        putToken(new TokenInfo(issuerTokenId, network, TapAndPay.TOKEN_STATE_ACTIVE));
        activity.startActivityForResult(new Intent(TapAndPay.ACTION_TOKENIZE)
                .putExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID, issuerTokenId), requestCode);
    }

    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.remove(listener);
    }

    private static void putToken(TokenInfo token) {
        tokens.put(token.getIssuerTokenId(), token);
        for (TapAndPay.DataChangedListener listener : listeners) {
            listener.onDataChanged();
        }
    }
}
