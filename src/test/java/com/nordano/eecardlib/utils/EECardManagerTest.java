/*
 * Tests EECardManager against the local card API server. setUp issues a card for a new cardholder,
 * creates the manager in a real ComponentActivity and waits for initCard to succeed before each
 * test. The card's number, CVV and PIN come back as Compose views, so texts attaches them to the
 * activity, idles the main looper until they compose, and reads the text semantics under each
 * view. Callbacks hand back boxed Kotlin Results, which await polls for while idling the main
 * looper and failureOf turns into a failure or null.
 */
package com.nordano.eecardlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import com.garvatro.cardnetwork.ResultBridge;
import com.garvatro.cardnetwork.common.model.CardNetworkError;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.CardApi;
import standin.StandInServer;

/** EECardManager against the stand-in card API: the card's number, CVV and expiry, its PIN, a refused token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK alone, without the app's start
public class EECardManagerTest {

    private HttpServer server;
    private ComponentActivity activity;
    private EECardManager manager;
    private String cardholderId;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("cardnetwork.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/cardnetwork/");
        cardholderId = "crh_" + System.nanoTime();
        // The card is issued with number 4111111111111111, CVV 123, PIN 4321 and expiry month 7 of
        // 2029. The tests expect the number shown in groups of four joined by '-', and the expiry
        // as 07/29.
        String cardId = CardApi.issueCard(cardholderId, "4111111111111111", "123", "4321", 7, 2029);
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        manager = new EECardManager(activity, TextStyle.Companion.getDefault(), "-", CardEnvironment.SANDBOX);
        AtomicReference<Object> init = new AtomicReference<>();
        // The init token is not single-use, while the display calls below each get a new
        // single-use token.
        manager.initCard(CardApi.issueToken(cardholderId, false), cardId, result -> set(init, result));
        assertNull(failureOf(await(init)));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void showsNumberCvvAndExpiry() {
        AtomicReference<Object> shown = new AtomicReference<>();
        // getCardPanAndCvv hands back a Pair of compose views, number first and CVV second, which
        // texts reads in that order.
        manager.getCardPanAndCvv(CardApi.issueToken(cardholderId, true), result -> set(shown, result));
        Pair<?, ?> views = (Pair<?, ?>) ResultBridge.unbox_impl(await(shown));

        assertEquals(List.of("4111-1111-1111-1111", "123"),
                texts((AbstractComposeView) views.getFirst(), (AbstractComposeView) views.getSecond()));
        // Read directly after initCard, with no callback: the month is padded to two digits and
        // the year cut to its last two, so 7 and 2029 give 07/29.
        assertEquals("07/29", manager.getCardExpDate());
    }

    @Test
    public void showsPin() {
        AtomicReference<Object> shown = new AtomicReference<>();
        manager.getCardPin(CardApi.issueToken(cardholderId, true), result -> set(shown, result));

        assertEquals(List.of("4321"), texts((AbstractComposeView) ResultBridge.unbox_impl(await(shown))));
    }

    @Test
    public void usedSingleUseTokenIsRefused() {
        String token = CardApi.issueToken(cardholderId, true);
        AtomicReference<Object> first = new AtomicReference<>();
        manager.getCardPin(token, result -> set(first, result));
        assertNull(failureOf(await(first)));

        AtomicReference<Object> second = new AtomicReference<>();
        // The same single-use token, already spent by the first call, must now fail with the
        // Unauthenticated singleton.
        manager.getCardPin(token, result -> set(second, result));
        assertSame(CardNetworkError.Unauthenticated.INSTANCE, failureOf(await(second)));
    }

    /**
     * The callbacks are Kotlin lambdas returning Unit, so set returns Unit.INSTANCE after storing
     * the boxed result.
     */
    private static Unit set(AtomicReference<Object> reference, Object result) {
        reference.set(result);
        return Unit.INSTANCE;
    }

    private static Throwable failureOf(Object boxedResult) {
        return ResultBridge.exceptionOrNull_impl(ResultBridge.unbox_impl(boxedResult));
    }

    /** Runs the main looper until the callback has delivered its result. */
    private static Object await(AtomicReference<Object> reference) {
        // The wait is limited to thirty seconds. A delivered boxed result is an object, so null
        // means the callback has not run yet.
        long end = System.currentTimeMillis() + 30_000;
        while (reference.get() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no result");
            }
            // Robolectric runs posted main-looper work only when it is idled here. The short sleep
            // leaves time for work on other threads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return reference.get();
    }

    /** The texts the views show once composed in the activity. */
    private List<String> texts(AbstractComposeView... views) {
        // The views need a window to compose, so they are put in one layout, set as the activity's
        // content, and the looper is idled once.
        LinearLayout layout = new LinearLayout(activity);
        for (AbstractComposeView view : views) {
            layout.addView(view);
        }
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (AbstractComposeView view : views) {
            // The first child of each compose view is cast to ViewRootForTest to reach its
            // semantics tree.
            View owner = view.getChildAt(0);
            // The unmerged tree keeps each node's own text, so every text element yields its own
            // string.
            collectText(((ViewRootForTest) owner).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        return texts;
    }

    /**
     * Walks depth-first, parent before children, appending a node's Text values before visiting
     * its children, so the list follows tree order.
     */
    private static void collectText(SemanticsNode node, List<String> out) {
        SemanticsConfiguration config = node.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString s : config.get(SemanticsProperties.INSTANCE.getText())) {
                out.add(s.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collectText(child, out);
        }
    }
}
