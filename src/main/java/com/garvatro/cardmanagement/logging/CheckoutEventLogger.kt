/*
 * Turns card management LogEvents into events of the shared event logger. The wrapped logger is
 * set up once per instance. A local processor is added only when the build enables logcat
 * monitoring. A remote processor is always added, keyed by the mapped environment and tagged with
 * the context, the lower-case environment name, the product name and the app version. log wraps
 * each LogEvent and its timestamp in a CardManagementEvent, whose type, level and properties
 * follow from the event's subclass.
 */
package com.garvatro.cardmanagement.logging

import android.content.Context
import com.garvatro.cardmanagement.BuildConfig
import com.garvatro.cardmanagement.EnvironmentMapper
import com.garvatro.cardnetwork.common.model.Environment
import com.garvatro.eventlogger.domain.model.Event
import com.garvatro.eventlogger.domain.model.MonitoringLevel
import com.garvatro.eventlogger.domain.model.RemoteProcessorMetadata
import java.util.Calendar
import java.util.Date
import com.garvatro.eventlogger.CheckoutEventLogger as EventLogger

/** Hands the card management events to the event logger, tagged with the SDK and environment. */
class CheckoutEventLogger internal constructor(context: Context, environment: Environment) {

    private val logger = EventLogger(BuildConfig.PRODUCT_NAME).apply {
        if (BuildConfig.DEFAULT_LOGCAT_MONITORING_ENABLED) {
            enableLocalProcessor(MonitoringLevel.DEBUG)
        }
        enableRemoteProcessor(
            EnvironmentMapper.toLoggerEnvironment(environment),
            RemoteProcessorMetadata.from(
                context,
                environment.name.lowercase(),
                BuildConfig.PRODUCT_NAME,
                BuildConfig.APP_VERSION
            )
        )
    }

    /**
     * The event time is the Calendar's instant, so callers pass the moment they captured rather
     * than the time of logging.
     */
    fun log(event: LogEvent, timestamp: Calendar) {
        logger.logEvent(CardManagementEvent(event, timestamp.time))
    }

    private class CardManagementEvent(event: LogEvent, override val time: Date) : Event {
        override val typeIdentifier: String
        override val monitoringLevel: MonitoringLevel
        override val properties: Map<String, Any>

        init {
            // The when covers each LogEvent subclass and assigns all three vals in every branch,
            // so a new subclass without a branch here does not compile.
            when (event) {
                is LogEvent.CardList -> {
                    typeIdentifier = "card_management_card_list"
                    monitoringLevel = MonitoringLevel.INFO
                    properties = mapOf("cards" to event.cardLogIdentifiers)
                }
                is LogEvent.Failure -> {
                    typeIdentifier = "card_management_failure"
                    monitoringLevel = MonitoringLevel.ERROR
                    properties = mapOf("source" to event.source, "error" to event.error.toString())
                }
                is LogEvent.StateManagement -> {
                    typeIdentifier = "card_management_state_change"
                    monitoringLevel = MonitoringLevel.INFO
                    // The card id is left out; only the log identifier is sent.
                    properties = mapOf(
                        "card" to event.logIdentifier,
                        "state" to event.requestedState.name,
                        "source" to event.source
                    )
                }
            }
        }
    }
}
