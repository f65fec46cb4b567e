/*
 * Checks two mappings used by card handling: stored state bytes to SDK card states and to
 * CardAccount values, and provisioning responses to ProvisioningServiceError objects. Both error
 * builders are static and take an error code plus a response object whose status fields they copy
 * across.
 */
package util.card;

import static org.junit.Assert.assertEquals;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import org.junit.Test;

import util.card.json.CardJsonUtils;
import util.card.status.ProvisioningErrorMapper;
import util.provisioning.BasePacket;
import util.provisioning.ServiceMessage;

/**
 * Stored card states map to the SDK's states, and server errors keep their HTTP and CPS codes
 * in their places.
 */
public class CardStateMappingTest {

    @Test
    public void storedStatesMapToCardStates() {
        assertEquals(DigitalizedCardState.ACTIVE, CardJsonUtils.toCardState("ACTIVE".getBytes()));
        // A stored RETIRED state maps to SUSPENDED, and parseState below turns DEFAULT into
        // UNKNOWN.
        assertEquals(DigitalizedCardState.SUSPENDED, CardJsonUtils.toCardState("RETIRED".getBytes()));
        assertEquals(CardAccount.ACTIVE, CardJsonUtils.parseState("ACTIVE".getBytes()));
        assertEquals(CardAccount.UNKNOWN, CardJsonUtils.parseState("DEFAULT".getBytes()));
    }

    @Test
    public void serverErrorsKeepHttpAndCpsCodes() {
        ServiceMessage message = new ServiceMessage(1);
        message.setHttpStatusCode(500);
        message.setCpsStatusCode(17);
        message.setValues(new String[]{"token-1"});
        ProvisioningServiceError error =
                ProvisioningErrorMapper.fromErrorInfo(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, message);
        assertEquals(500, error.getHttpStatusCode());
        assertEquals(17, error.getCpsErrorCode());
        assertEquals("token-1", error.getTokenId());
        assertEquals("COMMON_SERVER_ERROR", error.getErrorMessage());

        BasePacket packet = new BasePacket(2);
        packet.setCpsStatusCode(23);
        ProvisioningServiceError comm =
                ProvisioningErrorMapper.buildCommError(ProvisioningServiceErrorCodes.COMMON_COMM_ERROR, packet);
        assertEquals(-1, comm.getHttpStatusCode());
        assertEquals(23, comm.getCpsErrorCode());
    }
}
