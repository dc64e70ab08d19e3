/*
 * Stand-in for the video SDK's patient connector (the vendor module com.gardafen.commclient is not
 * available here): it keeps the member in the waiting room until a provider arrives or the join's
 * time runs out. No signaling service is reached, so no provider arrives: the connector finishes
 * when the join's timeout has passed, unless it was aborted.
 */
package com.gardafen.commclient.connectors.patient

import android.os.Handler
import android.os.Looper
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

internal class PatientConnector(private val joinData: PatientJoinData, private val logger: Logger) : IPatientConnector {
    private val handler = Handler(Looper.getMainLooper())
    private var providerArrivedListener: IProviderArrivedListener? = null
    private var finishedListener: IConnectorFinishedListener? = null
    private var running = false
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
}
