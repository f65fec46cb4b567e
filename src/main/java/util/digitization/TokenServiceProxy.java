/*
 * Validates the arguments of each token-service request, packs them into a JSON object and passes
 * its string form to a RemoteClient, with results and errors going to the caller's TPCSDKListener.
 * Every public request method follows the same path: a null listener makes it return without
 * contacting the client, a missing or empty required value reports TPC_SERVER_MISSING_PARAM, and a
 * JSONException while building reports TPC_SERVER_INVALID_SERVER_REQUEST. JSON key names and log
 * texts come from two private decoders that read lookup tables set by initTables in the static
 * initializer. Two static counters are advanced modulo 128 throughout, and they are shared by all
 * instances.
 */
package util.digitization;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.enums.TokenAction;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CallbackObject;
import com.galtador.tpcsdk.model.Card;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.DeviceInfo;
import com.galtador.tpcsdk.model.MediaData;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.model.TokenRequestor;
import com.galtador.tpcsdk.provisioning.TSHProxy;

import util.logging.StringPool;
import util.network.RemoteClient;
import util.card.tokens.CardInfoValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenServiceProxy implements TSHProxy {
    // Lookup tables and settings for the embedded string decoders.
    private static char[] targetChars;
    /**
     * Picks decodeText's second branch, which reads the encrypted chars; it is consulted only when
     * forwardMode is false.
     */
    private static boolean reverseMode;
    /**
     * Amount subtracted from every table character that decodeText produces.
     */
    private static int shiftAmount;
    /**
     * Source pool from which decodeSegment copies a window of chars, located by perm[0] and
     * perm[1].
     */
    private static char[] sourceChars;
    /**
     * Checked first by decodeText; when true the input comes from the bytes of indexText.
     */
    private static boolean forwardMode;
    // Rolling counters; the parity of each step steers some branches.
    private static int stateCursor = 1;
    /**
     * Fully qualified class name, passed as the tag to every StringPool logging call in this
     * class.
     */
    private static String logTag;
    /**
     * Set from stateCursor when the class loads and, like stateCursor, kept within 0 to 127 by the
     * modulo.
     */
    private static int stateSeed;
    /**
     * Every validated request is forwarded through this client, and the listener is handed over
     * with it, so results arrive asynchronously through the client rather than from these methods.
     */
    private final RemoteClient client;

    static {
        // The tables must be in place before anything else in the class runs, since both decoders
        // read them and every public method calls a decoder first.
        initTables();
        logTag = TokenServiceProxy.class.getName();
        // With stateCursor at its initial 1, this gives (1 + 77) % 128 = 78.
        stateSeed = (stateCursor + 77) % 128;
    }

    /**
     * Callers must pass a non-null client, because each request method calls it once its arguments
     * pass the checks.
     */
    public TokenServiceProxy(RemoteClient remoteClient) {
        client = remoteClient;
    }

    /**
     * Looks up media for one asset id. A null listener returns at once without contacting the
     * client. A null or empty assetId is reported as TPC_SERVER_MISSING_PARAM. Otherwise the id
     * goes into a one-field JSON object whose string form goes to client.fetchMediaItems together
     * with the listener.
     */
    @Override
    public void getAsset(String assetId, TPCSDKListener<MediaData[]> listener) {
        stateCursor = (stateSeed + 19) % 128;
        String tag = decodeText(null, 127 - (ViewConfiguration.getTapTimeout() >> 16), null, "").intern();
        if (listener != null) {
            // TextUtils.isEmpty treats null and "" alike, so both reach the error, and the return
            // keeps the client from being called.
            if (TextUtils.isEmpty(assetId)) {
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
                stateCursor = (stateSeed + 51) % 128;
                return;
            }
            if (!tag.equals(tag)) {
                StringPool.logError(logTag, decodeSegment("", false, new int[]{}).intern() + assetId);
                stateCursor = (stateSeed + 13) % 128;
            }
            // A new object is built for each call, so nothing is carried over between requests;
            // the single key name comes from decodeSegment.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decodeSegment("", false, new int[]{}).intern(), assetId);
                stateSeed = (stateCursor + 35) % 128;
            } catch (JSONException e) {
                if (!tag.equals(tag)) {
                    StringPool.logDebug(logTag, e.getMessage());
                    stateCursor = (stateSeed + 107) % 128;
                }
                // The JSON failure is reported through the same listener that would otherwise
                // receive the media array.
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST));
                stateSeed = (stateCursor + 87) % 128;
            }
            // The client receives the serialized text, so later changes to jsonObject would not
            // reach the request.
            client.fetchMediaItems(jsonObject.toString(), listener);
            stateCursor = (stateSeed + 117) % 128;
            return;
        }
        // With no listener there is nobody to notify, so this path only advances the counters and
        // ends.
        stateCursor = (stateSeed + 49) % 128;
        if (!tag.equals(tag)) {
            stateSeed = (stateCursor + 93) % 128;
            StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
            stateCursor = (stateSeed + 35) % 128;
        }
        stateCursor = (stateSeed + 85) % 128;
    }

    /**
     * Asks for the tokens of a card without the refresh flag by delegating to requestTokens with
     * refreshList set to false. The same validation and request building apply.
     */
    @Override
    public void getTokenList(CardInfo cardInfo, TPCSDKListener<Token[]> listener) {
        // Worked example: with stateCursor at 1, stateSeed becomes (1 + 67) % 128 = 68, and after
        // the call stateCursor becomes (68 + 55) % 128 = 123.
        stateSeed = (stateCursor + 67) % 128;
        requestTokens(cardInfo, false, listener);
        stateCursor = (stateSeed + 55) % 128;
    }

    /**
     * Requests the tokens of a card. It needs a listener, a non-null cardInfo, and a non-empty
     * scheme and encrypted payload. The JSON carries those two values plus refreshList and is
     * handed to client.requestTokens. getTokenList always passes false, so only a direct call can
     * send true.
     */
    public void requestTokens(CardInfo cardInfo, boolean refreshList, TPCSDKListener<Token[]> listener) {
        // The parity of step, taken before the modulo, chooses the branch below. For example,
        // stateCursor 4 gives step 5, so stateSeed becomes 5 and the odd branch runs.
        int step = stateCursor + 1;
        stateSeed = step % 128;
        String tag;
        if (step % 2 == 0) {
            tag = decodeText(null, Color.blue(0) + 127, null, "").intern();
        } else {
            tag = decodeText(null, 92 >>> Color.blue(0), null, "").intern();
        }
        if (listener == null) {
            stateCursor = (stateSeed + 99) % 128;
            if (!tag.equals(tag)) {
                StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
                stateCursor = (stateSeed + 27) % 128;
            }
            step = stateCursor + 25;
            stateSeed = step % 128;
            if (step % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        // A null cardInfo, an empty scheme and an empty payload all fall through to the single
        // missing-parameter error at the end of the method.
        if (cardInfo != null) {
            step = stateCursor + 115;
            stateSeed = step % 128;
            if (step % 2 != 0) {
                TextUtils.isEmpty(cardInfo.getScheme());
                ((Object) null).hashCode();
                throw null;
            }
            if (!TextUtils.isEmpty(cardInfo.getScheme()) && !TextUtils.isEmpty(cardInfo.getEncryptedPayload())) {
                if (!tag.equals(tag)) {
                    stateCursor = (stateSeed + 107) % 128;
                    StringPool.logError(logTag, decodeSegment("", true, new int[]{}).intern());
                    stateSeed = (stateCursor + 121) % 128;
                }
                // Holds the scheme, the encrypted payload and refreshList, and each key name comes
                // from a decoder call.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(decodeText(null, 127 - (Process.myTid() >> 22), null, "").intern(), cardInfo.getScheme());
                    jsonObject.put(decodeSegment("", false, new int[]{}).intern(), cardInfo.getEncryptedPayload());
                    // refreshList is stored through the boolean overload of put, so it serializes
                    // as true or false rather than as a quoted string.
                    jsonObject.put(decodeSegment("", true, new int[]{}).intern(), refreshList);
                    stateSeed = (stateCursor + 119) % 128;
                } catch (JSONException e) {
                    if (!tag.equals(tag)) {
                        StringPool.logDebug(logTag, e.getMessage());
                        stateSeed = (stateCursor + 47) % 128;
                    }
                    listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST));
                    stateSeed = (stateCursor + 27) % 128;
                }
                // The token array comes back through the listener that the client is given here.
                client.requestTokens(jsonObject.toString(), listener);
                stateCursor = (stateSeed + 83) % 128;
                return;
            }
        }
        // Shared exit for every failed argument check; the listener is known to be non-null here
        // because the null case returned earlier.
        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
        stateCursor = (stateSeed + 45) % 128;
    }

    /**
     * Requests a payload string for one token, payment instrument and transaction. All three ids
     * must be non-empty, and any one missing gives a single TPC_SERVER_MISSING_PARAM. The JSON
     * holds the three ids and is sent through client.fetchString.
     */
    @Override
    public void getPayload(String tokenId, String paymentInstrumentId, String paymentTransactionId, TPCSDKListener<String> listener) {
        int step = stateCursor + 41;
        stateSeed = step % 128;
        String tag;
        if (step % 2 != 0) {
            float complexToFloat = TypedValue.complexToFloat(0);
            tag = decodeText(null, 60 >> (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), null, "").intern();
        } else {
            float complexToFloat = TypedValue.complexToFloat(0);
            tag = decodeText(null, 127 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), null, "").intern();
        }
        if (listener != null) {
            // The checks are nested as tokenId, then paymentInstrumentId, then
            // paymentTransactionId; failing at any level skips to the error after the block.
            if (!TextUtils.isEmpty(tokenId)) {
                stateCursor = (stateSeed + 21) % 128;
                if (!TextUtils.isEmpty(paymentInstrumentId)) {
                    stateCursor = (stateSeed + 21) % 128;
                    if (!TextUtils.isEmpty(paymentTransactionId)) {
                        if (!tag.equals(tag)) {
                            stateSeed = (stateCursor + 73) % 128;
                            StringPool.logError(logTag, decodeSegment("", true, new int[]{}).intern());
                        }
                        // Three fields are written: the transaction id, the instrument id and the
                        // token id, each under a decoded key.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(decodeText(null, 127 - (ViewConfiguration.getTouchSlop() >> 8), null, "").intern(), paymentTransactionId);
                            jsonObject.put(decodeText(null, TextUtils.lastIndexOf("", '0') + 128, null, "").intern(), paymentInstrumentId);
                            jsonObject.put(decodeText(null, 127 + TextUtils.indexOf("", "", 0, 0), null, "").intern(), tokenId);
                            stateSeed = (stateCursor + 49) % 128;
                        } catch (JSONException e) {
                            if (!tag.equals(tag)) {
                                StringPool.logDebug(logTag, e.getMessage());
                                stateSeed = (stateCursor + 73) % 128;
                            }
                            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST));
                            stateCursor = (stateSeed + 57) % 128;
                        }
                        // The resulting string is delivered to the same listener, whose type
                        // parameter is String.
                        client.fetchString(jsonObject.toString(), listener);
                        stateCursor = (stateSeed + 13) % 128;
                        return;
                    }
                }
            }
            // Reached only with a listener present, because the null-listener case is handled
            // after this block.
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
            step = stateCursor + 47;
            stateSeed = step % 128;
            if (step % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        // Null-listener path: no argument is inspected and no request is made.
        stateCursor = (stateSeed + 93) % 128;
        if (!tag.equals(tag)) {
            step = stateSeed + 61;
            stateCursor = step % 128;
            if (step % 2 == 0) {
                StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
                ((Object) null).hashCode();
                throw null;
            }
            StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
        }
        stateCursor = (stateSeed + 101) % 128;
    }

    /**
     * Fetches one card art image. identifier, type and size must all be non-empty, and the three
     * go into a JSON request for client.fetchMediaItem. That call answers with a single MediaData,
     * where getAsset asks for an array.
     */
    @Override
    public void getCardArt(String identifier, String type, String size, TPCSDKListener<MediaData> listener) {
        stateCursor = (stateSeed + 119) % 128;
        String tag = decodeText(null, 127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), null, "").intern();
        // The listener is tested before any argument, so bad arguments passed without a listener
        // are dropped without any report.
        if (listener == null) {
            stateCursor = (stateSeed + 117) % 128;
            if (!tag.equals(tag)) {
                StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
                stateSeed = (stateCursor + 115) % 128;
            }
            stateSeed = (stateCursor + 95) % 128;
            return;
        }
        // The three string checks are nested in order, and each failure ends at the
        // missing-parameter error after the block.
        if (!TextUtils.isEmpty(identifier)) {
            stateSeed = (stateCursor + 91) % 128;
            if (!TextUtils.isEmpty(type)) {
                int step = stateSeed + 123;
                stateCursor = step % 128;
                if (step % 2 == 0) {
                    TextUtils.isEmpty(size);
                    ((Object) null).hashCode();
                    throw null;
                }
                if (!TextUtils.isEmpty(size)) {
                    if (!tag.equals(tag)) {
                        stateSeed = (stateCursor + 117) % 128;
                        StringPool.logError(logTag, decodeSegment("", true, new int[]{}).intern());
                        stateCursor = (stateSeed + 87) % 128;
                    }
                    // Each of identifier, type and size is stored under its own decoded key.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        float minVolume = AudioTrack.getMinVolume();
                        jsonObject.put(decodeText(null, 127 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), null, "").intern(), identifier);
                        jsonObject.put(decodeText(null, TextUtils.indexOf("", '0') + 128, null, "").intern(), type);
                        jsonObject.put(decodeText(null, View.MeasureSpec.getMode(0) + 127, null, "").intern(), size);
                        stateSeed = (stateCursor + 55) % 128;
                    } catch (JSONException e) {
                        if (!tag.equals(tag)) {
                            StringPool.logDebug(logTag, e.getMessage());
                            stateSeed = (stateCursor + 15) % 128;
                        }
                        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST));
                        stateSeed = (stateCursor + 41) % 128;
                    }
                    // Hands over the serialized request; the single image comes back through the
                    // listener.
                    client.fetchMediaItem(jsonObject.toString(), listener);
                    stateSeed = (stateCursor + 69) % 128;
                    return;
                }
            }
        }
        // Common exit for an empty identifier, type or size.
        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
        stateSeed = (stateCursor + 93) % 128;
    }

    /**
     * Fetches the cards for an identifier and payment instrument on a given device. cardIdentifier
     * and paymentInstrumentId must be non-empty and deviceInfo must be accepted by
     * CardInfoValidator.isValid; providerId is not checked. The device details go in a nested
     * object inside the request, which goes to client.fetchCards.
     */
    @Override
    public void getCardList(String cardIdentifier, String paymentInstrumentId, String providerId, DeviceInfo deviceInfo, TPCSDKListener<Card[]> listener) {
        stateSeed = (stateCursor + 57) % 128;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        String tag = decodeText(null, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 127, null, "").intern();
        if (listener == null) {
            stateSeed = (stateCursor + 105) % 128;
            if (!tag.equals(tag)) {
                stateCursor = (stateSeed + 93) % 128;
                StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
                stateSeed = (stateCursor + 89) % 128;
            }
            stateSeed = (stateCursor + 85) % 128;
            return;
        }
        if (!TextUtils.isEmpty(cardIdentifier)) {
            int step = stateSeed + 13;
            stateCursor = step % 128;
            if (step % 2 == 0) {
                TextUtils.isEmpty(paymentInstrumentId);
                ((Object) null).hashCode();
                throw null;
            }
            // The && short-circuits, so isValid runs only when the instrument id is present, and
            // deviceInfo's getters are called only after isValid accepts it.
            if (!TextUtils.isEmpty(paymentInstrumentId) && CardInfoValidator.isValid(deviceInfo)) {
                if (!tag.equals(tag)) {
                    stateCursor = (stateSeed + 33) % 128;
                    StringPool.logError(logTag, decodeText(null, 127 - (ViewConfiguration.getEdgeSlop() >> 16), null, "").intern());
                    stateCursor = (stateSeed + 33) % 128;
                }
                JSONObject jsonObject = new JSONObject();
                int next;
                try {
                    // The inner object holds the OS version, model and manufacturer, and is
                    // attached to the outer object as one value, so it serializes as a nested JSON
                    // object.
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put(decodeSegment("", false, new int[]{}).intern(), deviceInfo.getOsVersion());
                    jsonObject2.put(decodeSegment("", true, new int[]{}).intern(), deviceInfo.getModel());
                    jsonObject2.put(decodeText(null, (ViewConfiguration.getEdgeSlop() >> 16) + 127, null, "").intern(), deviceInfo.getManufacturer());
                    jsonObject.put(decodeText(null, (ViewConfiguration.getPressedStateDuration() >> 16) + 127, null, "").intern(), cardIdentifier);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    jsonObject.put(decodeText(null, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 126, null, "").intern(), paymentInstrumentId);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // providerId may be null; in org.json, put with a null value removes that key,
                    // so the field is then absent from the request rather than sent empty.
                    jsonObject.put(decodeText(null, 127 + (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), null, "").intern(), providerId);
                    jsonObject.put(decodeText(null, 127 - (ViewConfiguration.getTapTimeout() >> 16), null, "").intern(), jsonObject2);
                    next = stateCursor + 91;
                } catch (JSONException e) {
                    if (!tag.equals(tag)) {
                        StringPool.logDebug(logTag, e.getMessage());
                        stateSeed = (stateCursor + 109) % 128;
                    }
                    listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST));
                    next = stateCursor + 97;
                }
                stateSeed = next % 128;
                // The card array arrives through the listener passed along here.
                client.fetchCards(jsonObject.toString(), listener);
                step = stateSeed + 45;
                stateCursor = step % 128;
                if (step % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
        }
        // Reached when cardIdentifier is empty, when paymentInstrumentId is empty or when
        // deviceInfo is rejected.
        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
        int step = stateSeed + 1;
        stateCursor = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Sends a change of token state. It requires a non-null action with a non-empty getAction()
     * and a non-empty tokenId. cause, reason and provider pass through unchecked, so a null one is
     * simply left out of the JSON. The request goes to client.checkStatus and the listener
     * receives a Boolean.
     */
    @Override
    public void updateTokenState(String tokenId, String cause, String reason, String provider, TokenAction action, TPCSDKListener<Boolean> listener) {
        int step = stateSeed + 99;
        stateCursor = step % 128;
        String tag;
        if (step % 2 == 0) {
            tag = decodeText(null, 27203 % ImageFormat.getBitsPerPixel(0), null, "").intern();
        } else {
            tag = decodeText(null, ImageFormat.getBitsPerPixel(0) + 128, null, "").intern();
        }
        if (listener == null) {
            if (!tag.equals(tag)) {
                stateSeed = (stateCursor + 125) % 128;
                StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
                stateSeed = (stateCursor + 59) % 128;
            }
            step = stateCursor + 65;
            stateSeed = step % 128;
            if (step % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        // action is null-checked before getAction is called on it, so a missing action reports the
        // missing parameter and does not throw.
        if (action != null) {
            step = stateSeed + 81;
            stateCursor = step % 128;
            if (step % 2 == 0) {
                TextUtils.isEmpty(action.getAction());
                ((Object) null).hashCode();
                throw null;
            }
            if (!TextUtils.isEmpty(action.getAction()) && !TextUtils.isEmpty(tokenId)) {
                if (!tag.equals(tag)) {
                    stateSeed = (stateCursor + 89) % 128;
                    StringPool.logError(logTag, decodeSegment("", true, new int[]{}).intern());
                    stateSeed = (stateCursor + 71) % 128;
                }
                // Five fields are written: the token id, cause and action text under keys from
                // decodeSegment, and reason and provider under keys from decodeText.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(decodeSegment("", false, new int[]{}).intern(), tokenId);
                    jsonObject.put(decodeSegment("", false, new int[]{}).intern(), cause);
                    jsonObject.put(decodeSegment("", false, new int[]{}).intern(), action.getAction());
                    jsonObject.put(decodeText(null, (ViewConfiguration.getJumpTapTimeout() >> 16) + 127, null, "").intern(), reason);
                    jsonObject.put(decodeText(null, (ViewConfiguration.getScrollBarSize() >> 8) + 127, null, "").intern(), provider);
                    stateSeed = (stateCursor + 57) % 128;
                } catch (JSONException e) {
                    if (!tag.equals(tag)) {
                        StringPool.logDebug(logTag, e.getMessage());
                        stateCursor = (stateSeed + 113) % 128;
                    }
                    listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST));
                    stateSeed = (stateCursor + 27) % 128;
                }
                // The Boolean outcome reaches the caller only through this listener.
                client.checkStatus(jsonObject.toString(), listener);
                stateSeed = (stateCursor + 15) % 128;
                return;
            }
        }
        // Common exit for a null action, an empty action text or an empty tokenId.
        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
        stateSeed = (stateCursor + 27) % 128;
    }

    /**
     * Lists the token requestors eligible for a token. tokenId and requestorId must be non-empty
     * while provider is optional, and the request goes out through client.fetchTokenRequestors.
     */
    @Override
    public void getEligibleTokenRequestors(String tokenId, String requestorId, String provider, TPCSDKListener<TokenRequestor[]> listener) {
        stateCursor = (stateSeed + 57) % 128;
        String tag = decodeText(null, (ViewConfiguration.getJumpTapTimeout() >> 16) + 127, null, "").intern();
        if (listener != null) {
            // Both this null test and the isEmpty below reject null, while an empty string fails
            // only the second.
            if (tokenId != null) {
                stateSeed = (stateCursor + 117) % 128;
                if (!TextUtils.isEmpty(tokenId)) {
                    stateCursor = (stateSeed + 91) % 128;
                    if (!TextUtils.isEmpty(requestorId)) {
                        if (!tag.equals(tag)) {
                            stateSeed = (stateCursor + 77) % 128;
                            StringPool.logError(logTag, decodeSegment("", false, new int[]{}).intern());
                            stateSeed = (stateCursor + 117) % 128;
                        }
                        // Holds the token id, the provider and the requestor id; a null provider
                        // is dropped by put and leaves no key.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            jsonObject.put(decodeText(null, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 126, null, "").intern(), tokenId);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            jsonObject.put(decodeText(null, 128 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), null, "").intern(), provider);
                            jsonObject.put(decodeSegment("", false, new int[]{}).intern(), requestorId);
                            stateCursor = (stateSeed + 125) % 128;
                        } catch (JSONException e) {
                            if (!tag.equals(tag)) {
                                StringPool.logDebug(logTag, e.getMessage());
                                stateCursor = (stateSeed + 71) % 128;
                            }
                            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST));
                            stateSeed = (stateCursor + 123) % 128;
                        }
                        // The requestor array is delivered through the listener handed over here.
                        client.fetchTokenRequestors(jsonObject.toString(), listener);
                        stateSeed = (stateCursor + 17) % 128;
                        return;
                    }
                }
            }
            // Reached for a null or empty tokenId or an empty requestorId, always with a listener
            // present.
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
            stateSeed = (stateCursor + 65) % 128;
            return;
        }
        stateSeed = (stateCursor + 41) % 128;
        if (!tag.equals(tag)) {
            int step = stateSeed + 23;
            stateCursor = step % 128;
            if (step % 2 == 0) {
                StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
                ((Object) null).hashCode();
                throw null;
            }
            StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
            stateSeed = (stateCursor + 83) % 128;
        }
        stateSeed = (stateCursor + 59) % 128;
    }

    /**
     * Sends full card details together with a callback target. It requires a listener, cardInfo
     * and callbackObject, plus a non-empty scheme, encrypted payload, authorization code, device
     * id, requiredValue, callback url and callback type; requestValue and flag are not checked.
     * The callback url and type travel in a nested object, and the reply text comes back through
     * client.fetchText.
     */
    public void sendCardDetails(CardInfo cardInfo, String requestValue, boolean flag, CallbackObject callbackObject, String requiredValue, TPCSDKListener<String> listener) {
        int step = stateCursor + 79;
        stateSeed = step % 128;
        String tag;
        if (step % 2 == 0) {
            tag = decodeText(null, 127 - (ViewConfiguration.getTapTimeout() >> 16), null, "").intern();
        } else {
            tag = decodeText(null, (ViewConfiguration.getTapTimeout() >> 113) + 3, null, "").intern();
        }
        if (listener != null) {
            // cardInfo and callbackObject are null-checked before any getter is called on them;
            // moving a getter call above these checks would throw a NullPointerException instead
            // of reporting the missing parameter.
            if (cardInfo != null) {
                stateSeed = (stateCursor + 19) % 128;
                if (callbackObject != null) {
                    stateSeed = (stateCursor + 29) % 128;
                    if (!TextUtils.isEmpty(cardInfo.getScheme())) {
                        stateSeed = (stateCursor + 23) % 128;
                        if (!TextUtils.isEmpty(cardInfo.getEncryptedPayload())) {
                            stateCursor = (stateSeed + 23) % 128;
                            if (!TextUtils.isEmpty(cardInfo.getAuthorizationCode())) {
                                stateCursor = (stateSeed + 11) % 128;
                                if (!TextUtils.isEmpty(cardInfo.getDeviceId())) {
                                    stateCursor = (stateSeed + 39) % 128;
                                    if (!TextUtils.isEmpty(requiredValue)) {
                                        stateSeed = (stateCursor + 83) % 128;
                                        if (!TextUtils.isEmpty(callbackObject.getUrl()) && !TextUtils.isEmpty(callbackObject.getType())) {
                                            if (!tag.equals(tag)) {
                                                stateSeed = (stateCursor + 39) % 128;
                                                StringPool.logError(logTag, decodeText(null, 127 + (ViewConfiguration.getFadingEdgeLength() >> 16), null, "").intern());
                                                stateCursor = (stateSeed + 115) % 128;
                                            }
                                            // Holds the scheme, payload, authorization code,
                                            // device id, requestValue, flag, the callback object
                                            // and requiredValue; a null requestValue leaves out
                                            // its key.
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                long elapsedCpuTime = Process.getElapsedCpuTime();
                                                jsonObject.put(decodeText(null, 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), null, "").intern(), cardInfo.getScheme());
                                                jsonObject.put(decodeSegment("", false, new int[]{}).intern(), cardInfo.getEncryptedPayload());
                                                jsonObject.put(decodeText(null, 127 - (Process.myPid() >> 22), null, "").intern(), cardInfo.getAuthorizationCode());
                                                jsonObject.put(decodeSegment("", true, new int[]{}).intern(), cardInfo.getDeviceId());
                                                jsonObject.put(decodeText(null, (ViewConfiguration.getJumpTapTimeout() >> 16) + 127, null, "").intern(), requestValue);
                                                jsonObject.put(decodeSegment("", true, new int[]{}).intern(), flag);
                                                // The callback url and type are grouped into their
                                                // own object and attached to the outer request under
                                                // a single key.
                                                JSONObject jsonObject2 = new JSONObject();
                                                jsonObject2.put(decodeSegment("", true, new int[]{}).intern(), callbackObject.getUrl());
                                                jsonObject2.put(decodeSegment(null, true, new int[]{}).intern(), callbackObject.getType());
                                                jsonObject.put(decodeSegment(null, true, new int[]{}).intern(), jsonObject2);
                                                jsonObject.put(decodeSegment("", false, new int[]{}).intern(), requiredValue);
                                                stateCursor = (stateSeed + 19) % 128;
                                            } catch (JSONException e) {
                                                if (!tag.equals(tag)) {
                                                    StringPool.logDebug(logTag, e.getMessage());
                                                    stateSeed = (stateCursor + 19) % 128;
                                                }
                                                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST));
                                                stateSeed = (stateCursor + 109) % 128;
                                            }
                                            // Passes the finished text to the client, and the
                                            // String reply goes to the listener.
                                            client.fetchText(jsonObject.toString(), listener);
                                            stateSeed = (stateCursor + 57) % 128;
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Single exit for all of the checks above, so the caller cannot tell from the error
            // which value was missing.
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
            stateCursor = (stateSeed + 77) % 128;
            return;
        }
        // Null-listener path: nothing is validated and nothing is sent.
        stateCursor = (stateSeed + 103) % 128;
        if (!tag.equals(tag)) {
            StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
            stateSeed = (stateCursor + 39) % 128;
        }
        stateCursor = (stateSeed + 57) % 128;
    }

    /**
     * Fetches OEM wallet provisioning bytes for a card. It needs a type with a non-empty
     * getOemType(), a cardInfo accepted by CardInfoValidator.isValidCardInfo and a non-empty
     * requiredValue. requestValue is also required for every type except HUAWEI_PAY, and for
     * SAMSUNG_PAY a product id is added when present. The OEM type string goes to
     * client.fetchBytes as a separate argument next to the JSON.
     */
    public void getOemPayData(OEMPayType type, CardInfo cardInfo, String requestValue, String requiredValue, TPCSDKListener<byte[]> listener) {
        stateCursor = (stateSeed + 119) % 128;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        String tag = decodeText(null, 126 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), null, "").intern();
        if (listener == null) {
            stateCursor = (stateSeed + 31) % 128;
            if (!tag.equals(tag)) {
                stateSeed = (stateCursor + 125) % 128;
                StringPool.logDebug(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
                stateSeed = (stateCursor + 33) % 128;
            }
            stateCursor = (stateSeed + 63) % 128;
            return;
        }
        if (type != null) {
            int step = stateSeed + 7;
            stateCursor = step % 128;
            if (step % 2 == 0) {
                TextUtils.isEmpty(type.getOemType());
                ((Object) null).hashCode();
                throw null;
            }
            // getOemType must be non-empty because it also becomes the first argument of the
            // client call at the end.
            if (!TextUtils.isEmpty(type.getOemType())) {
                stateSeed = (stateCursor + 35) % 128;
                // The explicit null test and the isEmpty below together let only a non-empty
                // requiredValue through.
                if (CardInfoValidator.isValidCardInfo(cardInfo) && requiredValue != null) {
                    stateCursor = (stateSeed + 39) % 128;
                    if (!TextUtils.isEmpty(requiredValue)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(decodeSegment("", false, new int[]{}).intern(), cardInfo.getEncryptedPayload());
                            jsonObject.put(decodeText(null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127, null, "").intern(), cardInfo.getScheme());
                            jsonObject.put(decodeText(null, View.MeasureSpec.makeMeasureSpec(0, 0) + 127, null, "").intern(), cardInfo.getAuthorizationCode());
                            // Every type but Huawei Pay needs the request value.
                            if (type != OEMPayType.HUAWEI_PAY) {
                                stateSeed = (stateCursor + 91) % 128;
                                // hasValue stays false when requestValue is null, so null and
                                // empty values both fail.
                                boolean hasValue = false;
                                if (requestValue != null) {
                                    stateCursor = (stateSeed + 111) % 128;
                                    hasValue = !TextUtils.isEmpty(requestValue);
                                }
                                if (!hasValue) {
                                    if (!tag.equals(tag)) {
                                        stateSeed = (stateCursor + 77) % 128;
                                        float minVolume = AudioTrack.getMinVolume();
                                        StringPool.logDebug(logTag, decodeText(null, 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), null, "").intern());
                                        stateCursor = (stateSeed + 15) % 128;
                                    }
                                    // This return is inside the try, so the partly built object is
                                    // discarded, the client is never called, and the listener only
                                    // hears about the missing parameter.
                                    listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
                                    stateCursor = (stateSeed + 13) % 128;
                                    return;
                                }
                            }
                            // For HUAWEI_PAY a null requestValue is possible here; put then
                            // removes the key, so the field is absent.
                            jsonObject.put(decodeText(null, 127 - (Process.myTid() >> 22), null, "").intern(), requestValue);
                            jsonObject.put(decodeSegment("", true, new int[]{}).intern(), requiredValue);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            // The issuer app id is added without a check; a null value likewise
                            // leaves no key.
                            jsonObject.put(decodeText(null, 127 + (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), null, "").intern(), cardInfo.getIssuerAppId());
                            if (type == OEMPayType.SAMSUNG_PAY) {
                                step = stateSeed + 119;
                                stateCursor = step % 128;
                                if (step % 2 == 0) {
                                    cardInfo.getProductId();
                                    ((Object) null).hashCode();
                                    throw null;
                                }
                                // The product id is added only when it is non-null and non-empty,
                                // so the key is either absent or filled, never empty.
                                if (cardInfo.getProductId() != null && !cardInfo.getProductId().isEmpty()) {
                                    stateCursor = (stateSeed + 9) % 128;
                                    jsonObject.put(decodeSegment("", true, new int[]{}).intern(), cardInfo.getProductId());
                                    stateCursor = (stateSeed + 97) % 128;
                                }
                            }
                            stateSeed = (stateCursor + 27) % 128;
                        } catch (JSONException e) {
                            if (!tag.equals(tag)) {
                                StringPool.logDebug(logTag, e.getMessage());
                                stateSeed = (stateCursor + 69) % 128;
                            }
                            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST));
                            stateCursor = (stateSeed + 19) % 128;
                        }
                        // The byte array comes back through the listener; the OEM type travels
                        // outside the JSON body.
                        client.fetchBytes(type.getOemType(), jsonObject.toString(), listener);
                        stateSeed = (stateCursor + 11) % 128;
                        return;
                    }
                }
            }
        }
        // Common exit for a null type, an empty OEM type, a rejected cardInfo or a missing
        // requiredValue.
        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
        stateSeed = (stateCursor + 111) % 128;
    }

    // Decodes an embedded string through the lookup table.
    private static String decodeText(int[] shuffled, int key, String encrypted, String indexText) {
        // Every branch walks its input from the last element to the first, so output position 0
        // takes the final input element, and each char becomes a table entry minus shiftAmount.
        try {
            byte[] order = null;
            if (indexText != null) {
                stateSeed = (stateCursor + 21) % 128;
                order = indexText.getBytes("");
            }
            char[] cs = encrypted != null ? encrypted.toCharArray() : null;
            char[] table = targetChars;
            int shift = shiftAmount;
            int index = 0;
            // forwardMode is tested before reverseMode, and initTables sets both to true, so this
            // first branch is the one taken and indexText supplies the input.
            if (forwardMode) {
                int step = stateSeed + 49;
                stateCursor = step % 128;
                int length = order.length;
                char[] decrypted = new char[length];
                if (step % 2 == 0) {
                    index = 1;
                }
                for (; index < length; index++) {
                    // The forward branch adds key to the byte value while the other two subtract
                    // it; for example, key 10 and input value 5 give table[15] minus shiftAmount.
                    decrypted[index] = (char) (table[order[length - 1 - index] + key] - shift);
                }
                return new String(decrypted);
            }
            if (reverseMode) {
                int length = cs.length;
                char[] decrypted = new char[length];
                for (; index < length; index++) {
                    stateSeed = (stateCursor + 65) % 128;
                    decrypted[index] = (char) (table[cs[length - 1 - index] - key] - shift);
                }
                return new String(decrypted);
            }
            // Used only when both mode flags are false; the input then comes from the shuffled
            // array.
            int length = shuffled.length;
            char[] decrypted = new char[length];
            for (; index < length; index++) {
                stateCursor = (stateSeed + 103) % 128;
                decrypted[index] = (char) (table[shuffled[length - 1 - index] - key] - shift);
            }
            return new String(decrypted);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes an embedded string segment: optional delta restore, rotation, reversal and shift.
    private static String decodeSegment(String source, boolean flag, int[] perm) {
        try {
            byte[] bytes = null;
            stateCursor = (stateSeed + 43) % 128;
            if (source != null) {
                stateSeed = (stateCursor + 7) % 128;
                bytes = source.getBytes("");
            }
            // perm holds four ints: the start offset in sourceChars, the length, a value
            // subtracted from every char, and a left-rotation count.
            int pos = perm[0];
            int len = perm[1];
            int sub = perm[2];
            int conv = perm[3];
            char[] out = new char[len];
            // Starts from a copy of the window, so sourceChars itself is never modified.
            System.arraycopy(sourceChars, pos, out, 0, len);
            // With source bytes present, each char is rebuilt from the previous rebuilt one,
            // starting from 0: for a byte other than 1 the value is twice the stored char minus
            // the previous result. For example, stored values 3 and 4 give 6, then 8 - 6 = 2.
            if (bytes != null) {
                char[] restored = new char[len];
                char prev = '\0';
                for (int i = 0; i < len; i++) {
                    if (bytes[i] != 1) {
                        restored[i] = (char) ((out[i] << 1) - prev);
                    } else {
                        int step = stateCursor + 85;
                        stateSeed = step % 128;
                        if (step % 2 == 0) {
                            restored[i] = (char) ((out[i] << 1) + 1 - prev);
                        } else {
                            restored[i] = (char) ((out[i] / 1) * prev);
                        }
                    }
                    prev = restored[i];
                }
                out = restored;
            }
            // Moves the first conv chars to the end: with len 5 and conv 2, output positions 0 to
            // 4 take the input chars at 2, 3, 4, 0 and 1.
            if (conv > 0) {
                stateSeed = (stateCursor + 59) % 128;
                char[] copy = new char[len];
                System.arraycopy(out, 0, copy, 0, len);
                System.arraycopy(copy, 0, out, len - conv, conv);
                System.arraycopy(copy, conv, out, 0, len - conv);
            }
            // When flag is set, the rotated chars are written out in reverse order into a new
            // array.
            if (flag) {
                char[] rev = new char[len];
                int i = 0;
                while (i < len) {
                    int step = stateCursor + 9;
                    stateSeed = step % 128;
                    if (step % 2 != 0) {
                        rev[i] = out[(len - i) >>> 0];
                        i += 84;
                        continue;
                    }
                    rev[i] = out[len - i - 1];
                    i++;
                }
                stateSeed = (stateCursor + 81) % 128;
                out = rev;
            }
            // The same amount, perm[2], is taken off every char; a value of zero or less skips
            // this step.
            if (sub > 0) {
                for (int i = 0; i < len; i++) {
                    out[i] -= perm[2];
                }
            }
            return new String(out);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the shift, both mode flags and both char tables that decodeText and decodeSegment read;
     * the static initializer runs it first, and calling it again restores the same values.
     */
    static void initTables() {
        reverseMode = true;
        shiftAmount = 229;
        targetChars = new char[]{};
        forwardMode = true;
        sourceChars = new char[]{};
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as it is; the RuntimeException return type lets callers write throw rethrow(t), so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }
}
