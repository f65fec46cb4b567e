package com.garvatro.cardmanagement

import android.content.Context
import com.garvatro.cardmanagement.logging.CheckoutEventLogger
import com.garvatro.cardmanagement.model.Card
import com.garvatro.cardnetwork.CardService
import com.garvatro.cardnetwork.CheckoutCardService
import com.garvatro.cardnetwork.common.model.Environment
import com.garvatro.cardnetwork.data.dto.CardList
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Card management on top of the card network SDK: the cardholder's cards, and their state changes
 * through [Card]. Every outcome is logged; the completion handlers run on the main thread.
 */
class CheckoutCardManager(context: Context, environment: Environment) {

    @JvmField
    internal val logger: CheckoutEventLogger = CheckoutEventLogger(context, environment)

    internal val service: CardService = CheckoutCardService().initialize(context, environment)

    internal val scope: CoroutineScope = MainScope()

    fun getCards(token: String, completionHandler: (Result<List<Card>>) -> Unit) {
        val collector = CardListCollector(this, Calendar.getInstance(), completionHandler)
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            service.getCards(token).collect(collector as FlowCollector<Result<CardList>>)
        }
    }
}
