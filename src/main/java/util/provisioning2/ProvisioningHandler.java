/*
 * Handles key replenishment and the authentication checks before it. Replenishment requests and
 * certificate renewals both go through send, which registers the push listener, runs a session
 * request on a new thread and keeps the service's answer as a small JSON record (token id,
 * optional validity end) in private shared preferences. needsAuthentication and
 * loadAuthenticationState read that record to report the last token and whether cardholder
 * verification is set; prepareForReplenishment runs a task on a new thread, and prepare turns the
 * record into a status message. Listener calls are posted through NotifyHelper, and the posted
 * tasks read the state through the static accessors at the end.
 */
package util.provisioning2;

import android.content.Context;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.model.AuthenticationState;
import com.welrotec.mfs.mwsdk.provisioning.push.CPSCommService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ReplenishmentPrepService;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.app.notify.NotifyHelper;
import util.card.status.ProvisioningErrorMapper;
import util.provisioning.BasePacket;
import util.provisioning.SessionRequest;
import util.sdk.core.settings.CardholderSettings;

/**
 * Replenishment of a card's payment keys: the request goes to the provisioning service (its answer arrives as
 * a push), the record it returns tells the next preparation which token and until when the keys serve.
 */
public final class ProvisioningHandler implements ProvisioningBusinessService, ReplenishmentPrepService {

    private static final String TAG = ProvisioningHandler.class.getName();
    private static final ProvisioningHandler INSTANCE = new ProvisioningHandler();

    private static final String PREFS = "replenishment";
    private static final String KEY_RECORD = "record";
    /** Record fields. */
    static final String FIELD_TOKEN_ID = "tokenID";
    static final String FIELD_VALID_UNTIL = "validUntil";
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Set by each loadAuthenticationState call and null before the first; volatile so the posted
     * tasks see the latest one.
     */
    private volatile AuthenticationState authState;
    /**
     * Starts empty and keeps its last value when prepare finds no record.
     */
    private volatile String statusMessage = "";

    private ProvisioningHandler() {
    }

    public static ProvisioningHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void sendRequestForReplenishment(String cardId, PushServiceListener listener, boolean isDefaultCard) {
        send(cardId, listener);
    }

    @Override
    public void sendRequestForODACertificateRenewal(String cardId, PushServiceListener listener) {
        send(cardId, listener);
    }

    @Override
    public ReplenishmentPrepService getReplenishmentPrepService() {
        return this;
    }

    @Override
    public void needsAuthentication(AuthenticationStateListener listener) {
        AuthenticationState state = loadAuthenticationState();
        Runnable task;
        // A stored token decides first, whatever the verification state; without one, the choice
        // follows whether verification is needed.
        if (state.getTokenID() != null) {
            task = new AuthStateDetailsTask(this, listener);
        } else if (state.getState() == AuthenticationState.State.AUTH_NEEDED) {
            task = new AuthStateSuccessTask(this, listener);
        } else {
            task = new AuthStateAltSuccessTask(this, listener);
        }
        NotifyHelper.getInstance().post(task);
    }

    @Override
    public void prepareForReplenishment(ReplenishmentPrepListener listener) {
        new Thread(new ReplenishmentPrepTask(this, listener)).start();
    }

    @Override
    public DeviceCVMVerifier getDeviceCVMVerifier() {
        return new DeviceCvmVerifier();
    }

    /** The authentication state: needed unless no cardholder verification is set, with the last token served. */
    synchronized AuthenticationState loadAuthenticationState() {
        CHVerificationMethod cvm = CardholderSettings.current.getVerificationMethod();
        String tokenId = null;
        try {
            String record = readRecord();
            if (record != null) {
                // optString with null as fallback gives null for a record without "tokenID"; a
                // broken record or a missing context also leaves the token null instead of
                // failing.
                tokenId = new JSONObject(record).optString(FIELD_TOKEN_ID, null);
            }
        } catch (InternalComponentException | JSONException e) {
            tokenId = null;
        }
        // Only CHVerificationMethod.NONE counts as not needing authentication; any other method, a
        // null one included, gives AUTH_NEEDED.
        authState = new AuthenticationState(cvm == CHVerificationMethod.NONE
                ? AuthenticationState.State.AUTH_NOT_NEEDED : AuthenticationState.State.AUTH_NEEDED, cvm, tokenId);
        return authState;
    }

    /** Checks the stored replenishment record and reports the preparation's progress and outcome. */
    private void prepare(ReplenishmentPrepListener listener) {
        NotifyHelper helper = NotifyHelper.getInstance();
        try {
            String record = readRecord();
            if (record != null) {
                JSONObject json = new JSONObject(record);
                if (json.has(FIELD_VALID_UNTIL)) {
                    // The date is read in the device's default time zone, since the format sets
                    // none; a validUntil later than now gives "<token> valid", otherwise "<token>
                    // expired".
                    Date validUntil = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(json.getString(FIELD_VALID_UNTIL));
                    statusMessage = json.getString(FIELD_TOKEN_ID) + (validUntil.after(new Date()) ? " valid" : " expired");
                } else {
                    // A record without validUntil yields the bare token id; a record without
                    // tokenID throws JSONException here and is reported as a JSON error.
                    statusMessage = json.getString(FIELD_TOKEN_ID);
                }
            }
            // Progress is posted before completion, so the listener sees them in that order on the
            // main thread.
            helper.post(new ReplenishmentProgressTask(this, listener));
            helper.post(new ReplenishmentCompleteTask(this, listener));
        } catch (InternalComponentException e) {
            helper.post(new ReplenishmentErrorTask(this, e, listener));
        } catch (JSONException e) {
            helper.post(new ReplenishmentJsonErrorTask(this, e, listener));
        } catch (ParseException e) {
            helper.post(new ReplenishmentParseErrorTask(this, e, listener));
        }
    }

    /** Asks the service for new keys for {@code cardId}; the outcome arrives through the push listener. */
    private void send(String cardId, PushServiceListener listener) {
        // Registered before the thread starts, so a push arriving for this request finds the
        // listener already set.
        CPSCommService.setPushServiceListener(listener);
        new Thread(() -> {
            SessionRequest request = new SessionRequest();
            request.setToken(cardId);
            AsyncResult<BasePacket> result = request.execute();
            if (!result.isSuccessful()) {
                NotifyHelper.getInstance().post(() -> listener.onError(ProvisioningErrorMapper.fromAsyncResult(result)));
                return;
            }
            try {
                JSONObject record = new JSONObject();
                Map<String, String> params = result.getResult().getParams();
                // The service's tokenID wins, and without it the card id is stored, so the record
                // always has a token id; for card C and params holding only validUntil V the
                // record is {"tokenID":"C","validUntil":"V"}.
                record.put(FIELD_TOKEN_ID, params.containsKey(FIELD_TOKEN_ID) ? params.get(FIELD_TOKEN_ID) : cardId);
                if (params.containsKey(FIELD_VALID_UNTIL)) {
                    record.put(FIELD_VALID_UNTIL, params.get(FIELD_VALID_UNTIL));
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background; each new record replaces the previous one.
                writeRecord(record.toString());
            } catch (JSONException | InternalComponentException e) {
                NotifyHelper.getInstance().post(() -> listener.onError(ProvisioningErrorMapper.fromInternalException(
                        new InternalComponentException(e.getMessage(), e))));
            }
        }).start();
    }

    private static String readRecord() throws InternalComponentException {
        return prefs().getString(KEY_RECORD, null);
    }

    private static void writeRecord(String record) throws InternalComponentException {
        prefs().edit().putString(KEY_RECORD, record).apply();
    }

    private static android.content.SharedPreferences prefs() throws InternalComponentException {
        Context context = NotifyHelper.getInstance().getAppContext();
        // Reading and writing the record need the application context; without it both throw
        // InternalComponentException, which each caller turns into its own outcome.
        if (context == null) {
            throw new InternalComponentException("no application context");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static String access$3700(ProvisioningHandler handler) {
        return handler.statusMessage;
    }

    static void access$3800(ProvisioningHandler handler, ReplenishmentPrepListener listener) {
        handler.prepare(listener);
    }

    static String access$3900() {
        return TAG;
    }

    static AuthenticationState access$4300(ProvisioningHandler handler) {
        return handler.authState;
    }
}
