/*
 * Exercises CardService, obtained from CheckoutCardService.initialize, against a local HTTP server
 * whose card API base URL is passed through the cardnetwork.baseUrl system property. Each test
 * issues a fresh card and token for a new cardholder id, calls activate, suspend or revoke, and
 * reads the resulting state back with getCards. The service answers with Kotlin Flows of boxed
 * Result values: first collects a single item under runBlocking, and ResultBridge unboxes it and
 * extracts any failure.
 */
package com.garvatro.cardnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garvatro.cardnetwork.common.model.CardNetworkError;
import com.garvatro.cardnetwork.common.model.Environment;
import com.garvatro.cardnetwork.data.dto.CardList;
import com.garvatro.cardnetwork.data.dto.CardRevokeReason;
import com.garvatro.cardnetwork.data.dto.CardState;
import com.garvatro.cardnetwork.data.dto.CardSuspendReason;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.CardApi;
import standin.StandInServer;

/** The card's state changes through CardService against the stand-in card API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardServiceTest {

    private HttpServer server;
    private CardService service;
    private String cardId;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // The property is set before the service is created at the end of this method.
        System.setProperty("cardnetwork.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/cardnetwork/");
        // nanoTime gives a new cardholder id on each run of setUp.
        String cardholderId = "crh_" + System.nanoTime();
        // issueCard returns the new card's id. The card starts out not active, which
        // suspendsOnlyAnActiveCard relies on.
        cardId = CardApi.issueCard(cardholderId, "5555555555554444", "321", "1234", 12, 2030);
        // The false flag matches the single-use claim set to false, so the same token serves every
        // call within a test.
        token = CardApi.issueToken(cardholderId, false);
        service = new CheckoutCardService().initialize(RuntimeEnvironment.getApplication(), Environment.SANDBOX);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void activatesCard() throws Exception {
        assertNull(failureOf(first(service.activateCard(token, cardId))));
        assertEquals(CardState.ACTIVE, state());
    }

    @Test
    public void suspendsOnlyAnActiveCard() throws Exception {
        // The API refuses it in the body of a 200 answer: the card is still inactive.
        assertEquals(new CardNetworkError.InvalidRequest("Cannot suspend the card"),
                failureOf(first(service.suspendCard(token, CardSuspendReason.LOST, cardId))));

        // The activation result goes unchecked here because activatesCard already covers it.
        first(service.activateCard(token, cardId));
        assertNull(failureOf(first(service.suspendCard(token, CardSuspendReason.LOST, cardId))));
        assertEquals(CardState.SUSPENDED, state());
    }

    @Test
    public void revokesCard() throws Exception {
        assertNull(failureOf(first(service.revokeCard(token, CardRevokeReason.STOLEN, cardId))));
        assertEquals(CardState.REVOKED, state());
    }

    @Test
    public void acceptsTokenWhosePayloadHasAHyphen() {
        Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
        // The non-ASCII letters in the name give UTF-8 bytes whose URL-safe Base64 contains '-',
        // which the check just below confirms.
        String payload = url.encodeToString(("{\"cko_cardholder_id\":\"crh_4zq2vne3sd6e5kkx2wpqzrpe6u\","
                + "\"cko_single_use\":false,\"name\":\"Lubo\u0161 Ru\u017ei\u010dka\"}").getBytes(StandardCharsets.UTF_8));
        assertTrue(payload.contains("-"));
        // This is a three-segment string: a fixed header, the URL-safe payload and a dummy
        // signature. isTokenValid must accept it even though the payload uses base64url's '-'.
        assertTrue(service.isTokenValid("eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9." + payload + ".c2lnbmF0dXJl"));
    }

    private CardState state() throws Exception {
        // getCards yields a boxed Result holding a CardList. Only the first card is read, the one
        // setUp issued for this cardholder.
        CardList list = (CardList) ResultBridge.unbox_impl(first(service.getCards(token)));
        return list.getCards().get(0).getState();
    }

    /**
     * unbox_impl takes the Kotlin Result out of its box, and exceptionOrNull_impl gives its
     * failure, or null on success.
     */
    private static Throwable failureOf(Object boxedResult) {
        return ResultBridge.exceptionOrNull_impl(ResultBridge.unbox_impl(boxedResult));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object first(Flow flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(flow, (Continuation) continuation));
    }
}
