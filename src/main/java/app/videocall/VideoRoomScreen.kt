/*
 * Shows the in-call video room for a patient. Once video permission is granted, it builds a video
 * call UI from the session payload and the shared CommClient's microphone and video flags, then
 * joins the patient session. Lifecycle events are passed on to that UI. Hang-up and a confirmed
 * leave both go through disconnectSession, whose callback clears the UI and runs the first
 * session-completed action. A provider that never joins triggers the first disconnect action
 * instead.
 */
package app.videocall

import app.json.JsonDeserializerRegistry
import app.logging2.LogConfig
import app.permissions.PermissionType
import app.session.CommSessionData
import app.support.R
import com.gardafen.commclient.CommClient
import com.gardafen.commclient.data.ConnectData
import com.gardafen.commclient.data.DeviceCommunicationFeatures
import com.gardafen.log.LogEngineFactory
import com.gardafen.rtcapi.data.ConnectCallProperties
import com.gardafen.videocallui.IVideoCallUi
import com.gardafen.videocallui.VideoCallUiFactory
import com.gardafen.videocallui.internal.GenericDialog
import org.json.JSONObject

internal class VideoRoomScreen : BaseSessionFragment<CommSessionData>() {
    companion object

    private var videoCallUi: IVideoCallUi? = null

    override fun parseSessionPayload(dataJsonObject: JSONObject): CommSessionData? {
        return JsonDeserializerRegistry.getJsonDeserializerOrNull(CommSessionData::class)?.fromJsonOrNull(
            dataJsonObject
        )
    }

    override fun onPermissionGranted(permissionType: PermissionType) {
        if (permissionType == PermissionType.VIDEO) {
            // Only one video call UI is built. If the session payload was missing, videoCallUi
            // stays null, so a later VIDEO grant tries again.
            if (videoCallUi == null) {
                val sessionData = sessionData
                if (sessionData != null) {
                    joinSession(sessionData)
                }
            }
        }
    }

    override fun isUiActive(): Boolean = videoCallUi != null

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        videoCallUi?.onDestroy()
    }

    override fun onPauseUi() {
        super.onPauseUi()
        videoCallUi?.onPause()
    }

    override fun onResumeUi() {
        super.onResumeUi()
        // The UI is resumed only while no foregroundSession is set.
        if (foregroundSession == null) {
            videoCallUi?.onResume()
        }
    }

    override fun onTeardown() {
        super.onTeardown()
        // There is no callback here, so tearing down does not run the session-completed action,
        // unlike disconnectSession.
        videoCallUi?.disconnectSession(null)
    }

    override fun onBackPressed(): Boolean {
        val uiCandidate = videoCallUi
        // the leave dialog is only shown when the video ui did not handle back itself
        if (uiCandidate != null && !uiCandidate.onBackPressed()) {
            dialog = GenericDialog(
                mainAct = mainAct,
                message = stringResource.format("Leave call?"),
                positiveButtonText = stringResource.format("Leave call"),
                negativeButtonText = stringResource.format("Stay"),
                onPositiveButtonClicked = { disconnectSession() },
                onDismissDialogRequested = { },
                stringResourceResolver = stringResource,
            ).also {
                it.show()
            }
        }

        return false
    }

    private fun joinSession(sessionData: CommSessionData) {
        val sessionPayload =
            sessionData.sessionPayload ?: return // joining a session requires it; if missing, nothing to do yet
        // No new client is created here. The microphone and video flags are read from the shared
        // instance's features at join time.
        val commClient = CommClient.instance
        val deviceCommunicationFeatures: DeviceCommunicationFeatures =
            commClient.deviceCommunicationFeatures
        val chatConfig = sessionData.chatConfig

        val connectCallPropertiesBuilder = ConnectCallProperties(
            enableMicrophone = deviceCommunicationFeatures.hasAudio,
            enableVideo = deviceCommunicationFeatures.hasVideo,
        )
        val payload = ConnectData(sessionPayload, connectCallPropertiesBuilder, chatConfig)
        val l = LogEngineFactory.provideLogEngine(LogConfig.INSTANCE.spec)
            .createLogger(emptyMap())
        val ui = VideoCallUiFactory.provideVideoCallUi(
            mainAct = mainAct,
            videoContainer = mainAct.findViewById(R.id.gardafen_video_room_container),
            client = commClient,
            payload = payload,
            stringResourceResolver = stringResource,
            logger = l,
        )

        // The hang-up button uses the same path as the dialog's Leave button.
        ui.setHangupButtonAction(::disconnectSession)

        ui.joinPatientSession(
            onProviderJoinedCall = ::handleSessionCompletedAction,
            onProviderDidNotJoinCall = {
                getSessionData()?.sessionDisconnectActions?.firstOrNull()?.let {
                    handleAction(it, null)
                }
            }
        )
        // The UI is stored only after the join has started. Until then isUiActive is false and
        // onPermissionGranted may still call joinSession.
        videoCallUi = ui
    }

    /**
     * Used both when the provider joins and after a disconnect finishes. It runs only the first
     * completed action and does nothing when the list is missing or empty.
     */
    private fun handleSessionCompletedAction() {
        val sessionData = getSessionData()
        val providerJoinedActions = sessionData?.sessionCompletedActions
        providerJoinedActions?.firstOrNull()?.let {
            handleAction(it, null)
        }
    }

    private fun disconnectSession() {
        // Nothing happens while no UI exists. Once the disconnect completes, the UI reference is
        // cleared, so isUiActive turns false before the completed action runs.
        videoCallUi?.disconnectSession(
            callback = {
                videoCallUi = null
                handleSessionCompletedAction()
            }
        )
    }
}
