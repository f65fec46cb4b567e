/*
 * Converts a failed BasePacket into a ProvisioningServiceError by choosing an error category from
 * its CPS status code. An if-chain tests the code against known values, and any code it does not
 * recognise falls through to COMMON_SERVER_ERROR. The error then takes the packet's HTTP status,
 * the original CPS code, no data, the packet's message and its cause.
 */
package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import util.provisioning2.EnrollingService;

/*
 * utility class to map BasePacket to ProvisioningServiceError
 */
final public class ServiceErrorMapper {
    private static final String className = EnrollingService.class.getName();

    /*
     * map a BasePacket, hopefully with an error set,
     * to the newly created ProvisioningServiceError error
     */
    public static ProvisioningServiceError toServiceError(final BasePacket basePacket) {
        final int code = basePacket.getCpsStatusCode();
        final ProvisioningServiceErrorCodes psec;

        if (code == 523) {
            psec = ProvisioningServiceErrorCodes.ENROLLMENT_REQUIRED;
        } else
        if (code == 524) {
            psec = ProvisioningServiceErrorCodes.CARD_NOT_ENROLLED;
        } else
        if (code == 597) {
            psec = ProvisioningServiceErrorCodes.ENROLLMENT_CREDENTIAL_EXPIRED;
        } else
        if (code == 555) {
            psec = ProvisioningServiceErrorCodes.ENROLLMENT_TRY_LIMIT_EXCEEDED;
        } else
        if (code == 554) {
            psec = ProvisioningServiceErrorCodes.ENROLLMENT_WRONG_ACTIVATION_CODE;
        } else
        if (code == 561) {
            psec = ProvisioningServiceErrorCodes.CARD_STATE_DESYNCHRO;
        } else
        if (code == 581 || (code >= 671 && code <= 678 )) {
            psec = ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR;
        } else
        if (code == 603) {
            psec = ProvisioningServiceErrorCodes.SDK_NEED_TO_BE_UPGRADED;
        } else
        if (code == 599) {
            psec = ProvisioningServiceErrorCodes.DEVICE_STATE_NOT_OK;
        } else {
            // Any other code, including a success code, also ends up as COMMON_SERVER_ERROR.
            psec = ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR;
        }

        // The packet's message is used when present; otherwise the category name stands in, so
        // code 554 with a null message yields ENROLLMENT_WRONG_ACTIVATION_CODE as the text.
        final ProvisioningServiceError error = new ProvisioningServiceError(
                psec, basePacket.getHttpStatusCode(),
                code, null, // data is not set
                (basePacket.getErrorMessage() == null)?psec.name():basePacket.getErrorMessage(),
                basePacket.getCause());
        return error;
    }
}
