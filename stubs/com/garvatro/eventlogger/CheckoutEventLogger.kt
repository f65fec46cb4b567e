// Stand-in for the SDK maker's event logger (com.garvatro.eventlogger, remote telemetry; not served):
// the members the OOB and card SDKs call. Nothing is sent anywhere; events go to logcat when the local
// processor is on.
package com.garvatro.eventlogger

import android.util.Log
import com.garvatro.eventlogger.domain.model.Event
import com.garvatro.eventlogger.domain.model.MonitoringLevel
import com.garvatro.eventlogger.domain.model.RemoteProcessorMetadata

sealed class Environment {
    object SANDBOX : Environment()
    object PRODUCTION : Environment()
}

class CheckoutEventLogger(private val productName: String) {

    private var localLevel: MonitoringLevel? = null
    private val metadata = LinkedHashMap<String, String>()

    private var remoteMetadata: RemoteProcessorMetadata? = null

    fun enableLocalProcessor(monitoringLevel: MonitoringLevel) {
        localLevel = monitoringLevel
    }

    /** Keeps the metadata the remote processor would tag each event with; sends nothing. */
    fun enableRemoteProcessor(environment: Environment, remoteProcessorMetadata: RemoteProcessorMetadata) {
        remoteMetadata = remoteProcessorMetadata
    }

    fun addMetadata(key: String, value: String) {
        metadata[key] = value
    }

    fun logEvent(event: Event) {
        val level = localLevel ?: return
        if (event.monitoringLevel < level) return
        Log.println(
            if (event.monitoringLevel == MonitoringLevel.ERROR) Log.ERROR else Log.DEBUG,
            productName,
            "${event.typeIdentifier} ${event.time.time} ${event.properties} $metadata $remoteMetadata"
        )
    }
}
