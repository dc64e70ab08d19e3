/*
 * Stand-in for the video SDK's log engine (the vendor module com.gardafen.log is not available
 * here): an engine made from a transport spec (its transport and level are not used) gives
 * loggers that write the SDK's lines to Android's log, with their tags.
 */
package com.gardafen.log

import android.util.Log
import com.gardafen.log.data.LogTransportSpec

object LogEngineFactory {
    @JvmStatic
    fun provideLogEngine(spec: LogTransportSpec): LogEngine = LogEngine()
}

class LogEngine internal constructor() {
    fun createLogger(tags: Map<String, Any?> = emptyMap()): Logger = Logger(tags)
}

class Logger internal constructor(private val tags: Map<String, Any?>) {
    fun debug(message: String) {
        Log.d("GardafenVideo", if (tags.isEmpty()) message else "$tags $message")
    }
}
