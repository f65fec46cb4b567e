/*
 * Pins down how D1Exception carries its code and cause. A card error wrapping a TPCSDKException
 * keeps that exception's formatted message as its cause's message. CardManager.toD1Exception keeps
 * the code of a D1CException built from a code, and turns a D1CException wrapping another failure
 * into ERROR_CORE with that failure kept in the cause chain.
 */
package com.galtador.welrotec.d1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.welrotec.d1.core.D1CException;

import java.io.IOException;

import org.junit.Test;

import util.sdk.core.api.CardManager;

/** The codes and causes the D1 SDK reports its errors with. */
public class D1ExceptionCodesTest {

    @Test
    public void terminatedPushProvisioningCarriesTheMessageTheAppTakesForACancel() {
        D1Exception error = new D1Exception(D1Exception.ErrorCode.ERROR_CARD,
                new TPCSDKException(TPCSDKExceptionType.TPC_REQUEST_TERMINATED));

        // com.garvatro.cardnetwork.PushProvisioningCallback compares the cause's message with this text
        assertEquals("(TPC_REQUEST_TERMINATED) - Request Terminated.", error.getCause().getMessage());
    }

    @Test
    public void coreErrorsKeepTheirCodeAndOtherFailuresBecomeCoreErrors() {
        assertEquals(D1Exception.ErrorCode.ERROR_NOT_AUTHORIZED, CardManager.toD1Exception(
                D1CException.with(D1CException.ErrorCode.ERROR_NOT_AUTHORIZED)).getErrorCode());

        IOException offline = new IOException("offline");
        D1Exception error = CardManager.toD1Exception(D1CException.from(offline));

        assertEquals(D1Exception.ErrorCode.ERROR_CORE, error.getErrorCode());
        // The IOException is expected two levels down the converted error's cause chain, not as
        // its direct cause.
        assertSame(offline, error.getCause().getCause());
    }
}
