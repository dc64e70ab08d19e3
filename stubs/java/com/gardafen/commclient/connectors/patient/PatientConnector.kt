/*
 * Stand-in for the video SDK's patient connector (the vendor module com.gardafen.commclient is not
 * available here): it keeps the member in the waiting room until a provider arrives or the join's
 * time runs out. It asks the client every second whether a provider is in the conference and
 * reports the provider once one is; else it finishes when the join's timeout has passed, unless it
 * was aborted.
 */
package com.gardafen.commclient.connectors.patient

import android.os.Handler
import android.os.Looper
import com.gardafen.commclient.CommClient
import com.gardafen.commclient.connectors.IConnectorFinishedListener
import com.gardafen.commclient.data.CameraPosition
import com.gardafen.commclient.data.PatientJoinData
import com.gardafen.log.Logger

interface IProviderArrivedListener {
    fun onProviderArrived(isMuted: Boolean, cameraPosition: CameraPosition)
}

interface IPatientConnector {
    fun setProviderArrivedListener(listener: IProviderArrivedListener?)
    fun setConnectorFinishedListener(listener: IConnectorFinishedListener?)
    fun startConnector()
    fun abort()
}

internal class PatientConnector(
    private val joinData: PatientJoinData,
    private val logger: Logger,
    private val client: CommClient,
) : IPatientConnector {
    private val handler = Handler(Looper.getMainLooper())
    private var providerArrivedListener: IProviderArrivedListener? = null
    private var finishedListener: IConnectorFinishedListener? = null
    @Volatile private var running = false
    private val timeout = Runnable { finish() }

    override fun setProviderArrivedListener(listener: IProviderArrivedListener?) {
        providerArrivedListener = listener
    }

    override fun setConnectorFinishedListener(listener: IConnectorFinishedListener?) {
        finishedListener = listener
    }

    override fun startConnector() {
        if (running) return
        running = true
        logger.debug("patient ${joinData.joinId} waits in session ${joinData.sessionId}")
        handler.postDelayed(timeout, joinData.timeoutInMs)
        Thread({
            while (running && !client.providerPresent()) {
                Thread.sleep(POLL_MS)
            }
            handler.post { providerArrived() }
        }, "patient-connector").start()
    }

    private fun providerArrived() {
        if (!running) return
        running = false
        handler.removeCallbacks(timeout)
        logger.debug("provider arrived in session ${joinData.sessionId}")
        providerArrivedListener?.onProviderArrived(false, CameraPosition.FRONT)
    }

    override fun abort() {
        running = false
        handler.removeCallbacks(timeout)
        logger.debug("patient ${joinData.joinId} left session ${joinData.sessionId}")
    }

    private fun finish() {
        if (!running) return
        running = false
        logger.debug("waiting for session ${joinData.sessionId} timed out")
        finishedListener?.onConnectorFinished()
    }

    private companion object {
        const val POLL_MS = 1000L
    }
}
