/*
 * Checks that RemotePaymentParser.buildRequestBytes returns null instead of request bytes when the
 * session is null or yields nothing beyond its payment type.
 */
package util.payment.cryptogram;

import static org.junit.Assert.assertNull;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;

import java.lang.reflect.Proxy;

import org.junit.Test;

import util.payment.core.callback.CardSession;

/** How a remote payment request is built from the card session. */
public class RemotePaymentParserTest {

    @Test
    public void missingSessionOrCounterAbortsTheRequest() {
        // The proxy answers DSRP for getType and null for every other method, so this session has
        // no counter.
        CardSession noCounter = (CardSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CardSession.class}, (p, m, a) -> m.getName().equals("getType") ? PaymentType.DSRP : null);
        assertNull(RemotePaymentParser.buildRequestBytes(null));
        assertNull(RemotePaymentParser.buildRequestBytes(noCounter));
    }
}
