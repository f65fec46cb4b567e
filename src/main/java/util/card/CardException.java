/*
 * A checked exception that carries a DCMErrorCodes value, a message and a map of extra details,
 * and hands all three back unchanged through its getters.
 */
package util.card;

import com.welrotec.mfs.mwsdk.dcm.DCMErrorCodes;

import java.util.HashMap;

public final class CardException extends Exception
{
    /**
     * The empty default map means getDetails never returns null, even when the constructor is
     * given null.
     */
    private HashMap<String, Object> details = new HashMap<>();
    private DCMErrorCodes errorCode;

    public CardException(DCMErrorCodes errorCode, String message, HashMap<String, Object> details)
    {
        super(message);
        this.errorCode = errorCode;
        if (details != null)
        {
            // The caller's map is kept by reference and not copied, so the caller's later changes
            // show through getDetails.
            this.details = details;
        }
    }

    public final DCMErrorCodes getErrorCode()
    {
        index = (lastIndex + 99) % 128;
        if (index % 2 == 0)
        {
            // Both branches return the stored code; the parity test only moves the counter.
            return this.errorCode;
        }
        return this.errorCode;
    }

    @Override
    public final String getMessage()
    {
        index = (lastIndex + 9) % 128;
        if (index % 2 != 0)
        {
            return super.getMessage();
        }
        return super.getMessage();
    }

    public final HashMap<String, Object> getDetails()
    {
        lastIndex = (index + 73) % 128;
        if (lastIndex % 2 != 0) {}
        HashMap<String, Object> ret = details;
        lastIndex = (index + 35) % 128;
        if (lastIndex % 2 != 0) {}
        return ret;
    }

    // Call counters that only feed the parity checks above
    private static int index = 1;
    private static int lastIndex;
}
