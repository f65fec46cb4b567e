/*
 * Public entry points take one of two routes. Some run a session-token step through withToken,
 * which reads the stored token and calls the task at once on the caller's thread. The others go
 * straight to command, which adds operation and cardId to a JSONObject, sends its UTF-8 bytes
 * through session.verify and turns the answer into a typed object; a per-method Callback2 then
 * checks the required fields. JSON building, parsing and missing-field failures become
 * AuthException with INVALID_DATA on the Callback2, while session errors go to the D1CCallback as
 * given. Security failures of the loader or digitizer are mapped by failure, and the static
 * methods at the end let the package's task, callback and runnable classes read the fields and
 * reach the private steps.
 */
package util.card.registry;

import android.content.Context;
import android.util.Base64;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import util.annotations.FieldAlias;
import util.card.secret.AuthException;
import util.card.secret.Callback2;
import util.card.session.CardDetailsHolder;
import util.card.session.CardHolder;
import util.card.session.ConnectionSettings;
import util.card.session.EncryptedCardData;
import util.card.session.PublicKeyHolder;
import util.card.session.SecureBytes;
import util.card.session.SensitiveCardData;
import util.card6.CardIdentity;
import util.card6.CardInfo2;
import util.card6.CardLoader;
import util.card6.CardDigitizer;
import util.card6.EncryptedCard;
import util.card6.LocationChecker;
import util.card.session.AuthMethodType;
import util.core.session.SessionStore;
import util.d1c.session.SessionRequest;
import util.d1c.session.WelrotecSessionWrapper;
import util.nativeloader.SecurityException;
import util.payment.api.session.CardDataView;
import util.secure.view.PinHolder;
import util.transport.AppContext;
import util.y.dispatch.AsyncDispatcher;

/**
 * The card services of the D1 core for one issuer: card metadata through the card loader, the
 * card's secure data through the digitizer, the PIN through the token request, and the other
 * card queries carried in the D1 session as JSON commands ({"operation", "cardId", values}) whose
 * JSON answers name their fields as the answer types do. The steps that need the session token
 * wait for it through a CallbackTask.
 */
public class CardAuthHelper {

    private static final String AUTHORIZATION = "Authorization";

    /**
     * Gson takes each JSON key from FieldAlias: its name when non-empty, else its
     * A2AuthorizeRequest value when non-empty, else the Java field name; for example, an
     * unannotated field cvv is read from the key "cvv".
     */
    private static final FieldNamingStrategy ALIAS_NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            FieldAlias alias = field.getAnnotation(FieldAlias.class);
            if (alias != null && !alias.name().isEmpty()) {
                return alias.name();
            }
            // Reached only when name is empty; an alias with both values empty falls through to
            // the field name.
            if (alias != null && !alias.A2AuthorizeRequest().isEmpty()) {
                return alias.A2AuthorizeRequest();
            }
            return field.getName();
        }
    };

    /**
     * One Gson with this naming serves every non-byte answer type in command; Gson instances are
     * thread-safe, so concurrent answers can share it.
     */
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(ALIAS_NAMES).create();

    private final WelrotecSessionWrapper session;
    private final String serviceUrl;
    private final String issuerId;
    private final String cardReference;
    /**
     * Private copies made in the constructor, so later changes to the caller's arrays don't reach
     * the EncryptedCard objects built from them.
     */
    private final byte[] generalKey;
    private final byte[] transactionKey;

    /**
     * A step that needs the session token: the token reaches onResult, an error the parent.
     */
    public abstract static class CallbackTask<T> implements D1CCallback<String> {

        /**
         * Receives only errors; onResult must report its own outcome to whatever callback it
         * holds.
         */
        private final D1CCallback<T> parent;

        protected CallbackTask(D1CCallback<T> parent) {
            this.parent = parent;
        }

        protected abstract void onResult(String result);

        @Override
        public void onSuccess(String result) {
            // The token passes straight through, and onResult runs on whichever thread called
            // onSuccess; under withToken that is the caller's thread.
            onResult(result);
        }

        @Override
        public void onError(D1CException error) {
            parent.onError(error);
        }
    }

    public CardAuthHelper(WelrotecSessionWrapper session, String serviceUrl, String issuerId, String cardReference,
                          byte[] generalKey, byte[] transactionKey) throws D1CException {
        // Only session and serviceUrl are required; issuerId, cardReference and the keys may be
        // null, and a missing one fails here as a D1CException wrapping IllegalArgumentException.
        if (session == null || serviceUrl == null) {
            throw D1CException.from(new IllegalArgumentException("no D1 session"));
        }
        this.session = session;
        this.serviceUrl = serviceUrl;
        this.issuerId = issuerId;
        this.cardReference = cardReference;
        // A null key becomes an empty array, so secureCard never passes null keys on.
        this.generalKey = generalKey == null ? new byte[0] : generalKey.clone();
        this.transactionKey = transactionKey == null ? new byte[0] : transactionKey.clone();
    }

    /**
     * The token is read once from SessionStore at call time, with no waiting or refresh; a null
     * token ends the step at once with ERROR_NOT_LOGGED_IN on the task's parent.
     */
    private static void withToken(CallbackTask<?> task) {
        String token = SessionStore.getToken();
        if (token == null) {
            task.onError(D1CException.with(D1CException.ErrorCode.ERROR_NOT_LOGGED_IN));
        } else {
            task.onSuccess(token);
        }
    }

    /**
     * A SecurityException is reported as ERROR_DEVICE_ENVIRONMENT_UNSAFE without its cause; every
     * other throwable is wrapped by D1CException.from.
     */
    private static D1CException failure(Throwable error) {
        if (error instanceof SecurityException) {
            return D1CException.with(D1CException.ErrorCode.ERROR_DEVICE_ENVIRONMENT_UNSAFE);
        }
        return D1CException.from(error);
    }

    private EncryptedCard secureCard(String cardId) {
        // cardReference fills both the second and the fourth argument.
        return new EncryptedCard(issuerId, cardReference, cardId, cardReference, generalKey, transactionKey);
    }

    /**
     * Sends one command in the session; its JSON answer, read as the type, goes to the callback
     * (one that can't be read is invalid data).
     */
    private <T> void command(String operation, String cardId, JSONObject values, final Class<T> answerType,
                             final Callback2 result, final D1CCallback<?> errors) {
        // A passed values object is itself changed: operation and cardId are added to the caller's
        // JSONObject and replace any keys of those names.
        JSONObject command = values == null ? new JSONObject() : values;
        try {
            // For getVirtualCard this gives {"operation":"virtualCard","cardId":<id>} with no
            // other keys.
            command.put("operation", operation);
            command.put("cardId", cardId);
        } catch (JSONException e) {
            result.onError(new AuthException(AuthException.Reason.INVALID_DATA, e));
            return;
        }
        Context context = AppContext.getInstance().getContext();
        session.verify(context, new SessionRequest(command.toString().getBytes(StandardCharsets.UTF_8)), null,
                new D1CCallback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] answer) {
                        T parsed;
                        try {
                            // For byte[].class the session's answer is handed on unparsed; every
                            // other type is decoded as UTF-8 JSON through the alias naming.
                            parsed = answerType == byte[].class ? answerType.cast(answer)
                                    : GSON.fromJson(new String(answer, StandardCharsets.UTF_8), answerType);
                        } catch (JsonParseException e) {
                            result.onError(new AuthException(AuthException.Reason.INVALID_DATA, e));
                            return;
                        }
                        // Gson gives null for an empty body or a JSON null, so that case is also
                        // INVALID_DATA and no callback receives a null answer.
                        if (parsed == null) {
                            result.onError(new AuthException(AuthException.Reason.INVALID_DATA));
                            return;
                        }
                        result.onSuccess(parsed);
                    }

                    @Override
                    public void onError(D1CException error) {
                        // Session failures bypass result and reach errors as the session's own
                        // D1CException.
                        errors.onError(error);
                    }
                });
    }

    public void getCardMetadata(String cardId, D1CCallback<ConnectionSettings> callback) {
        withToken(new CardAuthTask4(this, callback, cardId, callback));
    }

    private void loadMetadata(String token, String cardId, D1CCallback<ConnectionSettings> callback) {
        try {
            // loadCardInfo runs synchronously on the thread that calls loadMetadata, and the token
            // travels inside the CardIdentity.
            CardLoader loader = new CardLoader(serviceUrl, new CardIdentity(token, issuerId, cardId, cardReference));
            CardInfo2 info = loader.loadCardInfo();
            // Only scheme, last four, expiry and state are copied; the asset list stays empty
            // because addAsset is never called.
            callback.onSuccess(new ConnectionSettings.Builder()
                    .setScheme(info.getScheme())
                    .setLast4Pan(info.getLast4())
                    .setExpiryDate(info.getExp())
                    .setState(info.getState())
                    .build());
        } catch (AuthException | SecurityException e) {
            // Both exception types go through failure, which gives only SecurityException the
            // unsafe-environment code.
            callback.onError(failure(e));
        }
    }

    /**
     * Answer of the virtual card command.
     */
    static final class VirtualCardAnswer {
        /**
         * Gson fills these through ALIAS_NAMES; without FieldAlias the JSON keys are exactly these
         * field names.
         */
        String pan;
        String expiryDate;
        String cvv;
        String cardHolderName;
    }

    public void getVirtualCard(String cardId, final D1CCallback<SensitiveCardData> callback) {
        // result wraps callback; the anonymous Callback2 below validates and converts the answer
        // before handing it to result.
        final Callback2 result = new CardAuthCallback1(this, callback);
        command("virtualCard", cardId, null, VirtualCardAnswer.class, new Callback2() {
            @Override
            public void onSuccess(Object answer) {
                VirtualCardAnswer card = (VirtualCardAnswer) answer;
                // pan, expiryDate and cvv are required; a missing cardHolderName is allowed and
                // passed on as null.
                if (card.pan == null || card.expiryDate == null || card.cvv == null) {
                    result.onError(new AuthException(AuthException.Reason.INVALID_DATA));
                    return;
                }
                // Every text value is handed on as UTF-8 bytes rather than as a String.
                result.onSuccess(new SensitiveCardData(card.pan.getBytes(StandardCharsets.UTF_8),
                        card.expiryDate.getBytes(StandardCharsets.UTF_8), card.cvv.getBytes(StandardCharsets.UTF_8),
                        card.cardHolderName == null ? null : card.cardHolderName.getBytes(StandardCharsets.UTF_8)));
            }

            @Override
            public void onError(AuthException error) {
                result.onError(error);
            }
        }, callback);
    }

    /**
     * Answer of the card data command.
     */
    static final class CardDataAnswer {
        /**
         * Gson reads scheme from the Endpoint constant's name and cardHolder as a nested object.
         */
        String encryptedData;
        String phoneNumber;
        ConnectionSettings.Endpoint scheme;
        String last4;
        CardHolder cardHolder;
    }

    public void fetchCardData(boolean encrypted, String cardId, String input, final D1CCallback<EncryptedCardData> callback) {
        final Callback2 result = new CardAuthCallback5(this, callback);
        JSONObject values = new JSONObject();
        try {
            values.put("encrypted", encrypted);
            // A null input leaves the key out, because JSONObject.put with a null value removes
            // the mapping.
            values.put("input", input);
        } catch (JSONException e) {
            result.onError(new AuthException(AuthException.Reason.INVALID_DATA, e));
            return;
        }
        command("cardData", cardId, values, CardDataAnswer.class, new Callback2() {
            @Override
            public void onSuccess(Object answer) {
                CardDataAnswer data = (CardDataAnswer) answer;
                // Only encryptedData is required; it is Base64-decoded into raw bytes, and the
                // other fields may be null.
                if (data.encryptedData == null) {
                    result.onError(new AuthException(AuthException.Reason.INVALID_DATA));
                    return;
                }
                result.onSuccess(new EncryptedCardData(Base64.decode(data.encryptedData, Base64.NO_WRAP),
                        data.phoneNumber, data.scheme, data.last4, data.cardHolder));
            }

            @Override
            public void onError(AuthException error) {
                result.onError(error);
            }
        }, callback);
    }

    public void lookupCard(String cardId, String first, String second, D1CCallback<SecureBytes> callback) {
        withToken(new CardAuthTask12(this, callback, cardId, first, second, callback));
    }

    /**
     * The token parameter isn't read here; only first, second and cardId go into the command.
     */
    private void lookup(String token, String cardId, String first, String second, D1CCallback<SecureBytes> callback) {
        final Callback2 result = new CardAuthCallback3(this, callback);
        JSONObject values = new JSONObject();
        try {
            values.put("first", first);
            values.put("second", second);
        } catch (JSONException e) {
            result.onError(new AuthException(AuthException.Reason.INVALID_DATA, e));
            return;
        }
        // byte[].class makes command hand over the session's raw answer, which is wrapped in
        // SecureBytes as it arrives.
        command("lookup", cardId, values, byte[].class, new Callback2() {
            @Override
            public void onSuccess(Object answer) {
                result.onSuccess(new SecureBytes((byte[]) answer));
            }

            @Override
            public void onError(AuthException error) {
                result.onError(error);
            }
        }, callback);
    }

    public void connectCard(String cardId, D1CCallback<util.card.session.SecureBytes2> callback) {
        try {
            // Results arrive through the digitize callback; only a SecurityException thrown while
            // building or starting the digitizer is handled here, via failure.
            new CardDigitizer(serviceUrl, secureCard(cardId)).digitize(new CardAuthCallback2(this, callback));
        } catch (SecurityException e) {
            callback.onError(failure(e));
        }
    }

    /**
     * Shows the card's secure data in the view.
     */
    public void showCardData(String cardId, CardDataView view, D1CCallback<Void> callback) {
        try {
            // Same route as connectCard, except the callback also holds the view.
            new CardDigitizer(serviceUrl, secureCard(cardId)).digitize(new CardAuthCallback7(this, view, callback));
        } catch (SecurityException e) {
            callback.onError(failure(e));
        }
    }

    public void sendRequestWithKey(String cardId, PublicKeyHolder keyHolder, D1CCallback<Void> callback) {
        // The key is the text shown in the holder's view, as UTF-8 bytes, sent Base64 without line
        // breaks; for example, the text "ab" is sent as "YWI=".
        byte[] key = keyHolder.getView().getText().toString().getBytes(StandardCharsets.UTF_8);
        final Callback2 result = new CardAuthCallback10(this, key, callback);
        JSONObject values = new JSONObject();
        try {
            values.put("key", Base64.encodeToString(key, Base64.NO_WRAP));
        } catch (JSONException e) {
            result.onError(new AuthException(AuthException.Reason.INVALID_DATA, e));
            return;
        }
        // result itself is the command's Callback2, so the raw byte[] answer reaches it without
        // any field checks.
        command("key", cardId, values, byte[].class, result, callback);
    }

    public void verifyPin(String cardId, PinHolder pin, D1CCallback<Void> callback) {
        withToken(new CardAuthTask18(this, callback, cardId, pin, callback));
    }

    private void enterPin(String token, String cardId, PinHolder pin, D1CCallback<Void> callback) {
        // The PIN entry is posted to the main thread's handler, so enterPin returns before it
        // runs.
        AsyncDispatcher.getInstance().getMainThreadHandler().post(new CardAuthRunnable8(this, pin, token, cardId, callback));
    }

    public void getCardActivationMethod(String cardId, D1CCallback<AuthMethodType> callback) {
        withToken(new CardAuthTask17(this, callback, cardId, callback));
    }

    private void loadActivationMethod(String token, String cardId, D1CCallback<AuthMethodType> callback) {
        final Callback2 result = new CardAuthCallback6(this, cardId, callback);
        // The answer is parsed straight into LocationChecker under ALIAS_NAMES, and isValid alone
        // decides whether it is accepted.
        command("activationMethod", cardId, null, LocationChecker.class, new Callback2() {
            @Override
            public void onSuccess(Object answer) {
                LocationChecker checker = (LocationChecker) answer;
                if (!checker.isValid()) {
                    result.onError(new AuthException(AuthException.Reason.INVALID_DATA));
                    return;
                }
                result.onSuccess(checker);
            }

            @Override
            public void onError(AuthException error) {
                result.onError(error);
            }
        }, callback);
    }

    public void activatePhysicalCard(String cardId, PinHolder pin, D1CCallback<Void> callback) {
        // The same token check as withToken, done inline: a null token ends with
        // ERROR_NOT_LOGGED_IN before anything is posted.
        String token = SessionStore.getToken();
        if (token == null) {
            callback.onError(D1CException.with(D1CException.ErrorCode.ERROR_NOT_LOGGED_IN));
            return;
        }
        AsyncDispatcher.getInstance().getMainThreadHandler().post(new CardAuthRunnable9(this, cardId, pin, callback, token));
    }

    /**
     * Digits asked for by the activation method: the last four of the PAN or of the card image.
     */
    private int inputLength(AuthMethodType method) {
        // The method is not read, so every value, null included, yields 4.
        return 4;
    }

    /**
     * entered is decoded as UTF-8 text for the "value" key; a JSON error here goes straight to the
     * D1CCallback through D1CException.from, not as an AuthException.
     */
    private void activate(String token, String cardId, D1CCallback<Void> callback, byte[] entered) {
        JSONObject values = new JSONObject();
        try {
            values.put("value", new String(entered, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            callback.onError(D1CException.from(e));
            return;
        }
        // callback is both the error target of command and, with the entered bytes, the one held
        // by the result callback.
        command("activate", cardId, values, byte[].class, new CardAuthCallback10(this, entered, callback), callback);
    }

    /**
     * Fills the card details view; the helper and card id are set on it first.
     */
    public static void processCardDetails(CardDetailsHolder details, D1CCallback<Void> callback) {
        // No checks are made here, so a null details throws NullPointerException.
        details.loadCardDetails(callback);
    }

    /**
     * The accessors return the fields themselves, not copies.
     */
    static String access$3700(CardAuthHelper helper) {
        return helper.issuerId;
    }

    static String access$3800(CardAuthHelper helper) {
        return helper.serviceUrl;
    }

    /**
     * This is the helper's own key copy, so a caller that writes into it changes every later
     * secureCard.
     */
    static byte[] access$3900(CardAuthHelper helper) {
        return helper.transactionKey;
    }

    static byte[] access$4300(CardAuthHelper helper) {
        return helper.generalKey;
    }

    static String access$4400(CardAuthHelper helper) {
        return helper.cardReference;
    }

    /**
     * The forwarders take a raw D1CCallback, so its type parameter isn't checked when it is passed
     * to the private steps.
     */
    static void access$4600(CardAuthHelper helper, String token, String cardId, D1CCallback callback) {
        helper.loadMetadata(token, cardId, callback);
    }

    static void access$5100(CardAuthHelper helper, String token, String cardId, String first, String second,
                            D1CCallback callback) {
        helper.lookup(token, cardId, first, second, callback);
    }

    static void access$5500(CardAuthHelper helper, String token, String cardId, D1CCallback callback) {
        helper.loadActivationMethod(token, cardId, callback);
    }

    static void access$5800(CardAuthHelper helper, String token, String cardId, PinHolder pin, D1CCallback callback) {
        helper.enterPin(token, cardId, pin, callback);
    }

    /**
     * Exposes inputLength, which always gives 4.
     */
    static int access$6000(CardAuthHelper helper, AuthMethodType method) {
        return helper.inputLength(method);
    }

    static void access$6100(CardAuthHelper helper, String token, String cardId, D1CCallback callback, byte[] entered) {
        helper.activate(token, cardId, callback, entered);
    }
}
