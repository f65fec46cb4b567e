/*
 * Builds a new EventLogger around a CheckoutEventLogger on each call, and enables its local
 * processor at DEBUG level only when the build flag is set.
 */
package com.garvatro.oob

import com.garvatro.eventlogger.CheckoutEventLogger
import com.garvatro.eventlogger.domain.model.MonitoringLevel
import com.garvatro.oob.common.logger.EventLogger

internal object EventLoggerFactory : () -> EventLogger {

  override fun invoke() = EventLogger(
    CheckoutEventLogger("oob-android-sdk").apply {
      if (BuildConfig.DEFAULT_LOGCAT_MONITORING_ENABLED) {
        enableLocalProcessor(MonitoringLevel.DEBUG)
      }
    }
  )
}
