/*
 * Tests EEOobManager against a local HTTP server that is started once for the class, with its URL
 * set in the oob.baseUrl system property and cleared afterwards. registerDevice enrolls a card.
 * authenticatePayment then fails with HttpError 404 for a card that is not enrolled, succeeds for
 * a transaction on an enrolled card, and refuses a second decision on the same transaction as
 * UnprocessableContentError. A missing card or transaction id and a too-short phone number each
 * fail as ConfigurationError with a specific error code.
 */
package com.nordano.eecardlib.utils

import android.app.Application
import android.os.Looper
import com.garvatro.oob.error.CheckoutOOBError
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the SDK alone, without the app's start-up
class EEOobManagerTest {

    private val manager = EEOobManager(RuntimeEnvironment.getApplication(), CardEnvironment.SANDBOX)

    @Test
    fun registerDevice_enrollsTheCard() {
        val result = await { callback ->
            manager.registerDevice("token-3", "app-1", "card-r", "+33", "612345678", EECardLocal.FR, callback)
        }
        assertTrue(result.toString(), result.isSuccess)
    }

    @Test
    fun authenticatePayment_needsAnEnrolledCardAndTakesOneDecisionPerTransaction() {
        // card-a has not been enrolled at this point, so the server answers 404.
        val unknownCard = await { manager.authenticatePayment("token-2", "card-a", "txn-1", true, it) }
        assertEquals(CheckoutOOBError.HttpError("404", "Card not found"), unknownCard.exceptionOrNull())

        // Enrolling card-a lets the same payment call that failed above succeed.
        val registered = await { manager.registerDevice("token-3", "app-1", "card-a", "+33", "612345678", EECardLocal.EN, it) }
        assertTrue(registered.toString(), registered.isSuccess)
        val accepted = await { manager.authenticatePayment("token-2", "card-a", "txn-1", true, it) }
        assertTrue(accepted.toString(), accepted.isSuccess)

        // A decision for txn-1 is already recorded, so even a different decision is refused with
        // authentication_result_already_set.
        val again = await { manager.authenticatePayment("token-2", "card-a", "txn-1", false, it) }
        assertEquals(
            CheckoutOOBError.UnprocessableContentError(
                "authentication_result_already_set", "Unexpectedly failed to authenticate the payment"
            ),
            again.exceptionOrNull()
        )
    }

    @Test
    fun inputsAreCheckedBeforeAnyRequest() {
        val noCard = await { manager.registerDevice("token-3", "app-1", null, "+33", "612345678", EECardLocal.FR, it) }
        assertEquals("INVALID_CARD_ID", (noCard.exceptionOrNull() as CheckoutOOBError.ConfigurationError).errorCode)

        // A nine-digit number passes in the other calls, while these five digits give
        // INVALID_PHONE_NUMBER.
        val shortNumber = await { manager.registerDevice("token-3", "app-1", "card-i", "+33", "61234", EECardLocal.FR, it) }
        assertEquals("INVALID_PHONE_NUMBER", (shortNumber.exceptionOrNull() as CheckoutOOBError.ConfigurationError).errorCode)

        val noTransaction = await { manager.authenticatePayment("token-2", "card-i", null, true, it) }
        assertEquals("INVALID_TRANSACTION_ID", (noTransaction.exceptionOrNull() as CheckoutOOBError.ConfigurationError).errorCode)
    }

    /** Runs the call and idles the main looper until its callback has run there. */
    private fun await(call: ((Result<Unit>) -> Unit) -> Unit): Result<Unit> {
        var result: Result<Unit>? = null
        // The lambda captures result as a shared variable, and the loop below reads it after each
        // looper idle.
        call { result = it }
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 10 ms for up to 20 seconds, idling the main looper each time so posted
        // callbacks can run. A result still null after the deadline becomes an AssertionError.
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result ?: throw AssertionError("no callback")
    }

    companion object {
        private lateinit var server: HttpServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty("oob.baseUrl", "http://127.0.0.1:${server.address.port}/oob/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop(0)
            // The property is cleared so it does not reach other test classes run in the same JVM.
            System.clearProperty("oob.baseUrl")
        }
    }
}
