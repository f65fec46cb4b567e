/*
 * Checks how BaseRequest.parse turns an HTTP status and JSON body into a BasePacket, and what two
 * consumers do with it. AuthRequest.handleResponse builds a KeyPairPacket, and
 * ServiceErrorMapper.toServiceError picks an SDK error from the service code. The answer helper
 * fixes the body encoding to UTF-8.
 */
package util.provisioning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Provisioning service answers: how an answer becomes a packet, the key pair an enrollment answer hands on,
 * and the error each service status maps to.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningResponseTest {

    private static BasePacket answer(int httpStatus, String json) throws Exception {
        return BaseRequest.parse(httpStatus, json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void enrollmentAnswerHandsOnItsKeyPair() throws Exception {
        byte[] keyA = {1, 2, 3, 4};
        byte[] keyB = {9, 8, 7};
        // keyA and keyB travel Base64-encoded, and params is a nested object whose entries
        // getParams exposes.
        BasePacket packet = answer(200, "{\"type\":\"NONE\",\"keyA\":\"" + Base64.getEncoder().encodeToString(keyA)
                + "\",\"keyB\":\"" + Base64.getEncoder().encodeToString(keyB) + "\",\"params\":{\"tokenID\":\"t-1\"}}");
        assertEquals("t-1", packet.getParams().get("tokenID"));

        AsyncResult<BasePacket> result = new AuthRequest("account", "session", new byte[]{5}, new byte[]{6})
                .handleResponse(packet);

        // handleResponse must succeed and decode both keys back to their raw bytes.
        assertTrue(result.isSuccessful());
        KeyPairPacket keys = (KeyPairPacket) result.getResult();
        assertArrayEquals(keyA, keys.getKeyA());
        assertArrayEquals(keyB, keys.getKeyB());
    }

    @Test
    public void serviceStatusesMapToTheirErrors() throws Exception {
        // The HTTP status, service code and message are each copied into the error, and code 554
        // selects the wrong-activation-code error.
        BasePacket wrongCode = answer(400, "{\"status\":\"ERROR\",\"code\":554,\"message\":\"bad code\"}");
        ProvisioningServiceError error = ServiceErrorMapper.toServiceError(wrongCode);
        assertEquals(ProvisioningServiceErrorCodes.ENROLLMENT_WRONG_ACTIVATION_CODE, error.getSdkErrorCode());
        assertEquals(400, error.getHttpStatusCode());
        assertEquals(554, error.getCpsErrorCode());
        assertEquals("bad code", error.getErrorMessage());

        // Without a message field, the error message falls back to the SDK code's name.
        ProvisioningServiceError upgrade = ServiceErrorMapper.toServiceError(answer(500, "{\"code\":603}"));
        assertEquals(ProvisioningServiceErrorCodes.SDK_NEED_TO_BE_UPGRADED, upgrade.getSdkErrorCode());
        assertEquals("SDK_NEED_TO_BE_UPGRADED", upgrade.getErrorMessage());

        // Code 675 maps to the common server error.
        ProvisioningServiceError serverRange = ServiceErrorMapper.toServiceError(answer(500, "{\"code\":675}"));
        assertEquals(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, serverRange.getSdkErrorCode());
    }
}
