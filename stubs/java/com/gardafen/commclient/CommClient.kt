/*
 * Stand-in for the video SDK's communication client (the vendor module com.gardafen.commclient is
 * not available here): one client at a time, made from the client configuration; its session
 * manager starts a patient's waiting-room join against the configured member manager. The state of
 * the conference (is a provider in it?) is read from the live signaling address.
 */
package com.gardafen.commclient

import android.app.Activity
import com.gardafen.commclient.connectors.patient.IPatientConnector
import com.gardafen.commclient.connectors.patient.PatientConnector
import com.gardafen.commclient.data.ClientConfigurationParameters
import com.gardafen.commclient.data.DeviceCommunicationFeatures
import com.gardafen.commclient.data.PatientJoinData
import com.gardafen.log.Logger
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class CommClient private constructor(
    val clientConfigurationParameters: ClientConfigurationParameters,
    private val logger: Logger,
) {
    val deviceCommunicationFeatures = DeviceCommunicationFeatures()
    val sessionManager = SessionManager()

    inner class SessionManager internal constructor() {
        private val connectors = mutableListOf<IPatientConnector>()

        /** Fails when the client has no member manager to join through, or the join has no token. */
        fun startPatientJoin(joinData: PatientJoinData): Result<IPatientConnector> {
            if (clientConfigurationParameters.endPoints.memberManagerBaseUrl.isBlank()) {
                return Result.failure(IllegalStateException("No member manager url"))
            }
            if (joinData.patientConnector.isBlank()) {
                return Result.failure(IllegalArgumentException("No attendee token"))
            }
            val connector = PatientConnector(joinData, logger, this@CommClient)
            connectors.add(connector)
            return Result.success(connector)
        }

        internal fun abortAll() {
            connectors.forEach { it.abort() }
            connectors.clear()
        }
    }

    /** Whether a provider is in the conference: the live signaling address answers its state. */
    fun providerPresent(): Boolean = try {
        val connection = URL(clientConfigurationParameters.endPoints.liveSignalingUrl).openConnection() as HttpURLConnection
        try {
            connection.responseCode == 200 && JSONObject(connection.inputStream.bufferedReader().readText()).optBoolean("provider_present")
        } finally {
            connection.disconnect()
        }
    } catch (e: IOException) {
        logger.debug("conference state not read: ${e.message}")
        false
    }

    companion object {
        private var current: CommClient? = null

        /** The client made by the last create(). */
        @JvmStatic
        val instance: CommClient
            get() = current ?: throw IllegalStateException("CommClient.create() was not called")

        @JvmStatic
        fun create(
            activity: Activity,
            clientConfigurationParameters: ClientConfigurationParameters,
            logger: Logger,
        ): CommClient {
            logger.debug("client for ${clientConfigurationParameters.appName} on ${activity.localClassName}")
            return CommClient(clientConfigurationParameters, logger).also { current = it }
        }

        /** Ends the joins of the current client and forgets it. */
        @JvmStatic
        fun destroy() {
            current?.sessionManager?.abortAll()
            current = null
        }
    }
}
