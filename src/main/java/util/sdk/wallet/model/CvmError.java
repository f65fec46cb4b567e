package util.sdk.wallet.model;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import java.util.HashMap;

/**
 * An error of the device authentication (its code and text), reported to a CDCVM listener.
 */
public class CvmError<A, B> implements SDKError<Integer> {

    private final int code;
    private final String message;

    public CvmError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public Integer getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public HashMap<String, Object> getAdditionalInformation() {
        return new HashMap<>();
    }

    @Override
    public Throwable getCausingException() {
        return null;
    }
}
