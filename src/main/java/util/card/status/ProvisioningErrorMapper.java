/*
 * Turns SDK failures into ProvisioningServiceError values, parses JSON message objects into
 * ProvisioningServiceMessage, and wraps a few card-status and card-state calls. fromAsyncResult
 * sorts an AsyncResult by its error code and hands packet-level cases to fromCommResult-style
 * builders or to ServiceErrorMapper, while attachCause chains one error under another. Literal
 * keys and messages come from two private decoders that read the static charTable and cipherKey.
 * The static block fills those fields when the class loads, so they are set before any public
 * method can run.
 */
package util.card.status;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.model.MessageClassification;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.crypto4.DecodeState;
import util.sdk.strings.decode.KeyedDecodeState;
import util.app.notify.NotifyHelper;
import util.async.token.AsyncTokenImpl;
import util.card.DigitalCardWrapper;
import util.card.TokenService;
import util.async.AsyncDispatcher;
import util.sdk.core.service.ServiceFactory;
import util.provisioning.ServiceErrorMapper;
import util.provisioning.BasePacket;
import util.provisioning.ServiceMessage;
import util.stringdecode.EventTracker;

/**
 * Provisioning Error
 */
public class ProvisioningErrorMapper {


    /**
     * get Class Name
     */
    private static final String className = ProvisioningErrorMapper.class.getName();



    /**
     * map internal exception
     * @param internalException internalException
     * @return error
     */
    public static ProvisioningServiceError fromInternalException(InternalComponentException internalException) {
        internalException.getMessage();
        // The default result is an internal-component error with both numeric codes at zero, no
        // token id and no cause; its message is a decoded prefix followed by the exception
        // message.
        final ProvisioningServiceErrorCodes sdkErrorCode = ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR;
        int httpStatusCode = 0;
        int cpsErrorCode = 0;
        String tokenId = null;
        String errorMessage = decodeLiteral(true, new int[]{}, "").intern() + internalException.getMessage();
        final Throwable causingException = null;
        ProvisioningServiceError error =
                new ProvisioningServiceError(
                        sdkErrorCode, httpStatusCode, cpsErrorCode, tokenId, errorMessage, causingException);
        // Only when the exception message equals a decoded literal, ignoring case, is the default
        // replaced by an INVALID_REPLENISH_MISSING_PAYMENT error; every other message keeps the
        // internal-component error.
        if (internalException != null && internalException.getMessage() != null) {
            if (decodeWithKey("", 23663 - View.MeasureSpec.getSize(0)).intern()
                    .equalsIgnoreCase(internalException.getMessage())) {
                error = new ProvisioningServiceError(
                        ProvisioningServiceErrorCodes.INVALID_REPLENISH_MISSING_PAYMENT,
                        0,
                        0,
                        null,
                        decodeWithKey("", 29872 - MotionEvent.axisFromString("")).intern()
                                + internalException.getMessage(),
                        null);
            }
        }
        return error;
    }

    /**
     * map Provisioning Service Error instance
     * @param result result
     * @return The provisioning service error.
     */
    public static ProvisioningServiceError fromAsyncResult(AsyncResult<BasePacket> result) {
        // Null means "no error", both for a missing result and for a successful one, so callers
        // must null-check before using the returned error.
        if (result == null) {
            return null;
        }
        if (result.isSuccessful()) {
            return null;
        }

        int asyncErrorCode = result.getErrorCode();

        // Code -101 is reported through noInternetError, so the offline error is built in one
        // place.
        if (asyncErrorCode == -101)
            return noInternetError();

        // For 504 the async code fills both the HTTP and the CPS slot, and the message falls back
        // to the enum name when the result carries none.
        if (asyncErrorCode == 504) {
            ProvisioningServiceError error = new ProvisioningServiceError(
                ProvisioningServiceErrorCodes.RETRY_EXCEEDED,
                asyncErrorCode,
                result.getErrorCode(),
                null,
                result.getErrorMessage() != null
                    ? result.getErrorMessage()
                    : ProvisioningServiceErrorCodes.RETRY_EXCEEDED.name(), null);
            return error;
        }
        // Eight codes from -102 to -109 map to ASM_ERROR with a fixed HTTP code of -2; order among
        // the case labels does not matter.
        switch (asyncErrorCode) {
            case -104:
            case -103:
            case -109:
            case -102:
            case -106:
            case -105:
            case -107:
            case -108:
                ProvisioningServiceError error = new ProvisioningServiceError(
                    ProvisioningServiceErrorCodes.ASM_ERROR,
                    -2,
                    result.getErrorCode(),
                    null,
                    result.getErrorMessage() != null
                        ? result.getErrorMessage()
                        : ProvisioningServiceErrorCodes.ASM_ERROR.name(), null);
                return error;
            default:
                // Any other code is a communication error whose fields depend on whether a
                // response packet arrived.
                BasePacket packet = result.getResult();
                String message = decodeWithKey("", Gravity.getAbsoluteGravity(0, 0) + 34871).intern();
                int httpCode = -1;
                int cpsErrorCode = -2;
                if (packet != null) {
                    // An EXTENDED packet is mapped by ServiceErrorMapper and skips the
                    // common-error fields below.
                    if (packet.getStatus() == BasePacket.Status.EXTENDED) {
                        return ServiceErrorMapper.toServiceError(packet);
                    }
                    cpsErrorCode = packet.getCpsStatusCode();
                    // With a packet the message comes from the result even when it is null,
                    // replacing the decoded default.
                    message = result.getErrorMessage();
                    httpCode = packet.getHttpStatusCode();
                } else {
                    // Without a packet the defaults stay unless the result has a message; for
                    // example code 500 with message "x" gives HTTP 500, CPS -2 and "x", while no
                    // message gives HTTP -1, CPS -2 and the decoded default.
                    if (result.getErrorMessage() != null) {
                        message = result.getErrorMessage();
                        httpCode = result.getErrorCode();
                    }
                }
                return new ProvisioningServiceError(
                    ProvisioningServiceErrorCodes.COMMON_COMM_ERROR,
                    httpCode,
                    cpsErrorCode,
                    null,
                    message, null);
        }
    }

    /**
     * get Provisioning Message
     * @param msgObject msgObject
     * @return The provisioning service message.
     * @throws JSONException if a value is missing or has the wrong type
     */
    public static ProvisioningServiceMessage parseMessage(JSONObject msgObject) throws JSONException {
        // A missing message key yields null rather than an exception; getString can still throw
        // JSONException on the keys read below.
        if (!msgObject.has(decodeLiteral(false, new int[]{}, "").intern())) {
            return null;
        }
        String message = msgObject.getString(decodeLiteral(false, new int[]{}, "").intern());
        // The error-code text is optional and stays null when its key is absent.
        String errorCodeMessage = (msgObject.has(
                decodeWithKey("", TextUtils.lastIndexOf("", '0', 0) + 60258).intern()))
                ? msgObject.getString(
                        decodeWithKey("", 60256 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())
                : null;

        MessageClassification classification = null;
        // The classification string is compared case-sensitively, ERROR first and then INFO and
        // WARNING; any other text leaves the classification null.
        if (msgObject.has(decodeWithKey("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 16033).intern())) {
            String error = msgObject.getString(
                    decodeWithKey("", 16033 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());

            classification = (error.equals(MessageClassification.ERROR.name())) ? MessageClassification.ERROR : classification;
            if (classification != MessageClassification.ERROR) {
                classification = (error.equals(MessageClassification.INFO.name())) ? MessageClassification.INFO :
                        classification;

                if (error.equals(MessageClassification.WARNING.name())) {
                    classification = MessageClassification.WARNING;
                }
            }
        }

        String[] errVals = null;
        if (msgObject.has(decodeLiteral(true, new int[]{}, "").intern())) {
            // The value is turned into text and parsed again, so both a real JSON array and a
            // string holding array text are accepted; a non-array value throws JSONException.
            JSONArray arr = new JSONArray((msgObject.get(decodeLiteral(true, new int[]{}, "").intern()).toString()).trim());
            errVals = new String[arr.length()];
            // Each element is read with getString, so errVals keeps the array order and length; it
            // stays null when the key is absent.
            for (int i = 0; i < arr.length(); i++) {
                errVals[i] = arr.getString(i);
            }
        }
        return new ProvisioningServiceMessage(message,
                errorCodeMessage,
                errVals,
                classification
        );
    }

    /**
     * get Status Of Card
     * @param tokenID tokenID
     * @return AsyncResult
     */
    public static AsyncResult<DigitalizedCardStatus> getCardStatus(String tokenID) {
        // The cast fails with ClassCastException if the manager returns a card of any other class;
        // the status result is passed back as-is for the caller to consume.
        DigitalCardWrapper dCard = (DigitalCardWrapper) DigitalizedCardManager.getDigitalizedCard(tokenID);
        AsyncResult<DigitalizedCardStatus> results = dCard.getCardStatus();

        return results;
    }

    /**
     * update Card State
     * @param cardID cardID
     * @param cardState  cardState
     */
    public static void updateCardState(String cardID, DigitalizedCardState cardState) {

        // The token service is built from the application context held by NotifyHelper, so that
        // context must be set before this call.
        TokenService service = ServiceFactory.getService(NotifyHelper.getInstance().getAppContext());

        AsyncTokenImpl token = new AsyncTokenImpl<>();
        AsyncResult result = service.updateCardState(cardID,
            cardState);
        // The update event is recorded after the state change has been requested, whatever its
        // outcome.
        EventTracker.track(decodeLiteral(false, new int[]{}, "").intern(), EventTracker.Type.UPDATE);

        // The result goes to the dispatcher under a fresh token; this method returns nothing, so
        // the outcome reaches listeners only through AsyncDispatcher.
        AsyncDispatcher.notifyResult(token, result);
    }

    /**
     * get No Internet Error
     * @return The no internet error.
     */
    public static ProvisioningServiceError noInternetError() {
        // The offline error always carries HTTP -101 and CPS -1, no token id and a decoded
        // message.
        return new ProvisioningServiceError(
                ProvisioningServiceErrorCodes.COMMON_NO_INTERNET,
                -101,
                -1,
                null,
                decodeWithKey("", (ViewConfiguration.getTapTimeout() >> 16) + 9967).intern(), null);
    }

    /**
     * get Communication Error
     * @param packet packet
     * @return The communication error.
     */
    public static ProvisioningServiceError fromCommResult(BasePacket packet) {
        ProvisioningServiceErrorCodes commonCommError =
            ProvisioningServiceErrorCodes.COMMON_COMM_ERROR;
        // Same as buildCommError with the common communication code.
        return buildCommError(commonCommError, packet);
    }

    /**
     * Builds an error whose HTTP code is always -1 and whose CPS code comes from the packet; the
     * packet must be non-null, and a null packet message falls back to the enum name.
     */
    public static ProvisioningServiceError buildCommError(
            ProvisioningServiceErrorCodes sdkErrorcode, BasePacket packet) {

        int cpsStatusCode = packet.getCpsStatusCode();
        String errorMessage = packet.getErrorMessage() != null ? packet.getErrorMessage() : sdkErrorcode.name();
        return new ProvisioningServiceError(
                sdkErrorcode, -1, cpsStatusCode, null, errorMessage, null);
    }

    /**
     * build an error from a service message
     * @param errorCode  errorCode
     * @param pkt  pkt
     * @return The provisioning service error.
     */
    public static ProvisioningServiceError fromErrorInfo(
        ProvisioningServiceErrorCodes errorCode, ServiceMessage pkt) {

        String tokenID = null;
        // The token id is the first value of the message, or null when the values are missing or
        // empty.
        if(pkt.getValues() != null && pkt.getValues().length > 0){
        tokenID = pkt.getValues()[0];
        }
        int cpsStatusCode = pkt.getCpsStatusCode();
        int httpStatusCode = pkt.getHttpStatusCode();
        // A null message falls back to the name of the given code, as in buildCommError.
        String errorMessage = pkt.getErrorMessage() != null ? pkt.getErrorMessage() : errorCode.name();

        ProvisioningServiceError errorData =
            new ProvisioningServiceError(
                errorCode,
                httpStatusCode,
                cpsStatusCode,
                tokenID,
                errorMessage,
                pkt.getCause());

        errorData.getHttpStatusCode();

        return errorData;
    }

    /**
     * attach Cause
     * @param parentError  parentError
     * @param cause  cause
     * @return The parent error with the cause attached, or the parent error when there is no cause.
     */
    public static ProvisioningServiceError attachCause(
        ProvisioningServiceError parentError, ProvisioningServiceError cause) {
        // With a cause, every parent field is copied into a new error that also holds the cause;
        // with none, the same parent instance is returned.
        if(cause != null) {
            final ProvisioningServiceError errResult =
                new ProvisioningServiceError(
                    parentError.getSdkErrorCode(),
                    parentError.getHttpStatusCode(),
                    parentError.getCpsErrorCode(),
                    parentError.getTokenId(),
                    parentError.getErrorMessage(),
                    parentError.getCausingException(),
                    parentError.getStatusAdditionalInfo(),
                    cause);
            return errResult;
        }
        return parentError;
    }



    //region String decoding
    private static char[] charTable;

    /**
     * Key XORed into every character by decodeWithKey.
     */
    private static long cipherKey;


    /**
     * Fills the table and key used by both decoders; it runs from the static block below.
     */
    static void staticStringInit() {
        char[] chars = new char[] {
        };
        charTable = chars;
        cipherKey = -2850088721015296444L;
    }

    /**
     * @param reverse whether the characters are reversed
     * @param params offset, length, subtracted offset and rotation
     * @param mask bit mask string
     * @return The decoded literal.
     */
    private static String decodeLiteral(boolean reverse, int[] params, String mask) {
        // Decodes a slice of charTable; params holds the start offset, the length, a value
        // subtracted from each char and a left-rotation count, applied as shift, rotate, reverse
        // and subtract, in that order.
        try {
            byte[] bytes = mask != null ? mask.getBytes("") : null;
            String decoded;
            // The lock guards the shared static DecodeState.index used as the loop counter by
            // every step.
            synchronized (DecodeState.LOCK) {
                int resId = params[0];
                int totalChars = params[1];
                int key = params[2];
                int delta = params[3];

                char[] key1 = charTable;
                char[] chars = new char[totalChars];

                // Copies params[1] chars starting at params[0]; a range outside the table throws.
                System.arraycopy(key1, resId, chars, 0, totalChars);

                char[] base1 = chars;

                // Shift the characters
                if (bytes != null) {
                    char[] shifted = new char[totalChars];
                    DecodeState.index = 0;
                    char lastChar = 0;
                    // Each output char is twice the input plus one when the mask byte is 1, minus
                    // the previous output; for inputs 3 and 5 with mask 1, 0 this gives 7 and then
                    // 10 - 7 = 3.
                    while (DecodeState.index < totalChars) {
                        int charIndex = bytes[DecodeState.index];
                        if (charIndex == 1) {
                            shifted[DecodeState.index] = (char) (((base1[DecodeState.index] << 1) + 1) - lastChar);
                        } else {
                            shifted[DecodeState.index] = (char) ((base1[DecodeState.index] << 1) - lastChar);
                        }
                        lastChar = shifted[DecodeState.index];
                        DecodeState.index++;
                    }
                    base1 = shifted;
                }

                // Rotate left
                if (delta > 0) {
                    char[] rotated = new char[totalChars];
                    System.arraycopy(base1, 0, rotated, 0, totalChars);

                    // Rotates left by delta; for "abcde" with delta 2 the first two chars move to
                    // the end, giving "cdeab".
                    int lengthToBeCopied = totalChars - delta;
                    System.arraycopy(rotated, 0, base1, lengthToBeCopied, delta);
                    System.arraycopy(rotated, delta, base1, 0, lengthToBeCopied);
                }

                // Reverse the string
                if (reverse) {
                    char[] reversed = new char[totalChars];
                    DecodeState.index = 0;
                    while (DecodeState.index < totalChars) {
                        reversed[DecodeState.index] = base1[((totalChars - DecodeState.index) - 1)];
                        DecodeState.index++;
                    }
                    base1 = reversed;
                }

                // Subtract offset
                if (key > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < totalChars) {
                        base1[DecodeState.index] = (char) (base1[DecodeState.index] - params[2]);
                        DecodeState.index++;
                    }
                }

                decoded = new String(base1);
            }
            return decoded;
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow, so the
            // method declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * @param encodedString encodedString
     * @param key2 key2
     * @return The decoded string.
     */
    private static String decodeWithKey(String encodedString, int key2) {
        // XORs each char with its index times key2 and with cipherKey, keeping only the low 16
        // bits; at index 2 with key 3 the index term is 6.
        char[] encChars = encodedString != null ? encodedString.toCharArray() : null;
        String decoded;
        // The key and the loop index live in shared static fields, so the whole loop runs under
        // KeyedDecodeState.LOCK.
        synchronized (KeyedDecodeState.LOCK) {
            // Multiplication parameter
            KeyedDecodeState.key = key2;

            // Decrypt
            char[] decChars = new char[encChars.length];
            KeyedDecodeState.index = 0;
            while (KeyedDecodeState.index < encChars.length) {
                decChars[KeyedDecodeState.index] = (char) (int) (encChars[KeyedDecodeState.index]
                        ^ KeyedDecodeState.index * KeyedDecodeState.key ^ cipherKey);
                KeyedDecodeState.index++;
            }

            decoded = new String(decChars);
        }
        return decoded;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op, so a checked throwable escapes without a
        // throws clause; the return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, before any decoder can read the table or key.
        staticStringInit();
    }
    //endregion
}
