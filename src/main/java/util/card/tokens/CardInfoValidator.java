package util.card.tokens;

import android.text.TextUtils;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.DeviceInfo;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Checks of the token-service requests and the errors their callbacks report. The text the
 * callers pass along is theirs to log; the exception takes its message from its type.
 */
public final class CardInfoValidator {

    private CardInfoValidator() {
    }

    /**
     * A device description with the three values the requests send.
     */
    public static boolean isValid(DeviceInfo deviceInfo) {
        return deviceInfo != null
                && !TextUtils.isEmpty(deviceInfo.getOsVersion())
                && !TextUtils.isEmpty(deviceInfo.getModel())
                && !TextUtils.isEmpty(deviceInfo.getManufacturer());
    }

    /**
     * Card data with the payload, scheme and authorization code the requests send.
     */
    public static boolean isValidCardInfo(CardInfo cardInfo) {
        return cardInfo != null
                && !TextUtils.isEmpty(cardInfo.getEncryptedPayload())
                && !TextUtils.isEmpty(cardInfo.getScheme())
                && !TextUtils.isEmpty(cardInfo.getAuthorizationCode());
    }

    /**
     * The request never got an answer (no connection, timeout, cancelled).
     */
    public static TPCSDKException errorFromException(IOException e, String message) {
        return new TPCSDKException(TPCSDKExceptionType.TPC_REQUEST_TERMINATED);
    }

    public static TPCSDKException fromException(IOException e, String message) {
        return errorFromException(e, message);
    }

    public static TPCSDKException fromIOException(IOException e, String message) {
        return errorFromException(e, message);
    }

    public static TPCSDKException networkError(IOException e, String message) {
        return errorFromException(e, message);
    }

    /**
     * The server refused the request: a 4xx status means the request was wrong, any other
     * unsuccessful status that the answer is unusable.
     */
    public static TPCSDKException errorFromResponse(Response response, String message) {
        int code = response.code();
        if (code >= 400 && code < 500) {
            return new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST);
        }
        return new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE);
    }

    public static TPCSDKException fromResponse(Response response, String message) {
        return errorFromResponse(response, message);
    }

    public static TPCSDKException validationError(Response response, String message) {
        return errorFromResponse(response, message);
    }

    /**
     * The body as text, empty when there is none.
     */
    public static String readBody(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
