// Stand-in for the SDK maker's event logger model (com.garvatro.eventlogger.domain.model; not served):
// the types the OOB SDK's logger builds and passes on.
package com.garvatro.eventlogger.domain.model

import android.content.Context
import java.util.Date

interface Event {
    val typeIdentifier: String
    val time: Date
    val monitoringLevel: MonitoringLevel
    val properties: Map<String, Any>
}

enum class MonitoringLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR
}

data class RemoteProcessorMetadata(
    val productIdentifier: String,
    val productVersion: String,
    val environment: String,
    val appPackageName: String,
    val osVersion: String,
    val deviceModel: String
) {
    companion object {
        fun from(
            context: Context,
            environment: String,
            productIdentifier: String,
            productVersion: String
        ) = RemoteProcessorMetadata(
            productIdentifier,
            productVersion,
            environment,
            context.packageName,
            android.os.Build.VERSION.RELEASE ?: "",
            android.os.Build.MODEL ?: ""
        )
    }
}
