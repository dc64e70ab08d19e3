/*
 * Stand-in for the video SDK's call screen (the vendor module com.gardafen.videocallui is not
 * available here; video and audio rendering is a plain stand-in): the call area is a dark panel
 * with a leave button in the screen's video container. The call runs while the client finds a
 * provider in the conference (no other party's stream arrives) and ends with the leave button;
 * without a provider the joined session reports that the provider did not join.
 */
package com.gardafen.videocallui

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.gardafen.commclient.CommClient
import com.gardafen.commclient.data.ConnectData
import com.gardafen.log.Logger
import resources.StringResource

interface IVideoCallUi {
    fun setHangupButtonAction(action: () -> Unit)
    fun joinPatientSession(onProviderJoinedCall: () -> Unit, onProviderDidNotJoinCall: () -> Unit)
    fun disconnectSession(callback: (() -> Unit)?)
    fun onBackPressed(): Boolean
    fun onPause()
    fun onResume()
    fun onDestroy()
}

object VideoCallUiFactory {
    @JvmStatic
    fun provideVideoCallUi(
        mainAct: Activity,
        videoContainer: ViewGroup,
        client: CommClient,
        payload: ConnectData,
        stringResourceResolver: StringResource,
        logger: Logger,
    ): IVideoCallUi = VideoCallUi(mainAct, videoContainer, client, payload, stringResourceResolver, logger)
}

internal class VideoCallUi(
    activity: Activity,
    private val videoContainer: ViewGroup,
    private val client: CommClient,
    private val payload: ConnectData,
    strings: StringResource,
    private val logger: Logger,
) : IVideoCallUi {
    private val handler = Handler(Looper.getMainLooper())
    private val callView = FrameLayout(activity)
    private var hangupAction: (() -> Unit)? = null
    private var connected = false

    init {
        callView.setBackgroundColor(Color.BLACK)
        val leave = Button(activity)
        leave.text = strings.format("Leave call")
        leave.setOnClickListener { hangupAction?.invoke() }
        callView.addView(leave, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        videoContainer.addView(callView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun setHangupButtonAction(action: () -> Unit) {
        hangupAction = action
    }

    override fun joinPatientSession(onProviderJoinedCall: () -> Unit, onProviderDidNotJoinCall: () -> Unit) {
        connected = true
        val features = client.deviceCommunicationFeatures
        logger.debug("join ${payload.sessionPayload.json.length()} session values, audio ${features.hasAudio}, video ${features.hasVideo}, chat ${payload.chatConfig.isChatEnabled}")
        Thread({
            val present = client.providerPresent()
            handler.post { if (connected && !present) onProviderDidNotJoinCall() }
        }, "video-call-join").start()
    }

    override fun disconnectSession(callback: (() -> Unit)?) {
        connected = false
        handler.removeCallbacksAndMessages(null)
        videoContainer.removeView(callView)
        if (callback != null) handler.post { callback() }
    }

    /** The call screen has no back handling of its own. */
    override fun onBackPressed(): Boolean = false

    override fun onPause() {
        callView.visibility = ViewGroup.INVISIBLE
    }

    override fun onResume() {
        callView.visibility = ViewGroup.VISIBLE
    }

    override fun onDestroy() {
        connected = false
        handler.removeCallbacksAndMessages(null)
        videoContainer.removeView(callView)
    }
}
