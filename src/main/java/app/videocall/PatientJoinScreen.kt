/*
 * Runs the patient's waiting room for a video call. It parses the screen payload into
 * WaitingRoomData and, once video permission is granted while this screen is current, creates a
 * fresh CommClient and starts a patient connector with the session's ids, token and timeouts. The
 * connector's callbacks are moved onto the UI thread and turn into the payload's actions:
 * session-ready when the provider arrives, and the first disconnect action when the connector
 * finishes. A background timeout timer runs the first timeout action. The shouldAbort flag decides
 * whether teardown aborts the connector or leaves it running for the next screen.
 */
package app.videocall

import app.format.localizeOrEmpty
import app.json.JsonDeserializerRegistry
import app.logging2.LogConfig
import app.permissions.PermissionType
import app.session.WaitingRoomData
import app.support.R
import app.ui.Debouncer
import app.ui.SdkHelpers.getAppName
import app.ui.FieldHelpersKt.collectViews
import app.ui.SdkLogger.logDebug
import app.ui.SdkLogger.logError
import com.gardafen.commclient.CommClient
import com.gardafen.commclient.connectors.IConnectorFinishedListener
import com.gardafen.commclient.connectors.patient.IPatientConnector
import com.gardafen.commclient.connectors.patient.IProviderArrivedListener
import com.gardafen.commclient.data.AppRole
import com.gardafen.commclient.data.CameraPosition
import com.gardafen.commclient.data.ClientConfigurationParameters
import com.gardafen.commclient.data.DeviceCommunicationFeatures
import com.gardafen.commclient.data.EndPoints
import com.gardafen.commclient.data.ModuleKeys
import com.gardafen.commclient.data.PatientJoinData
import com.gardafen.commclient.data.ProxyUrlInfo
import com.gardafen.log.LogEngineFactory
import com.gardafen.members.sdk.ActivityBase
import com.gardafen.rtcapi.data.member.MemberManagerConfig
import com.gardafen.videocallui.internal.CameraPreview
import com.gardafen.videocallui.internal.CameraPreviewStateChangedListener
import com.gardafen.videocallui.internal.GenericDialog
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Android implementation of MM patient join and call connector.
 */
internal class PatientJoinScreen : BaseSessionFragment<WaitingRoomData>() {
    companion object

    /**
     * Created in startPatientConnector, so it stays null, and the pause, resume and destroy hooks
     * do nothing, until a connector start gets past the token check.
     */
    private var timeoutTimer: Debouncer? = null
    /**
     * Lazily takes the first CameraPreview found among the views collected from every screen
     * field. It is null when no field holds one, and then the camera steps are skipped.
     */
    private val cameraPreview: CameraPreview? by lazy {
        val fields = screenData.fields
        fields.flatMap { collectViews(it) }.filterIsInstance<CameraPreview>().firstOrNull()
    }
    private var patientConnector: IPatientConnector? = null
    /**
     * Starts true, so a teardown aborts the connector unless a provider arrived first. Only the
     * provider-arrived callback clears it, and only when a session-ready action exists. A timeout
     * or a confirmed back press sets it again.
     */
    private var shouldAbort: Boolean = true

    override fun parseSessionPayload(dataJsonObject: JSONObject): WaitingRoomData? {
        return JsonDeserializerRegistry.getJsonDeserializerOrNull(WaitingRoomData::class)?.fromJsonOrNull(
            dataJsonObject
        )
    }

    override fun onPermissionGranted(permissionType: PermissionType) {
        if (permissionType == PermissionType.VIDEO) {
            // The null check keeps a second VIDEO grant from starting a second connector. The
            // screen check skips the start while another screen is on top.
            if (patientConnector == null && navigator.currentScreen() == this) {
                val sessionData = sessionData
                if (sessionData != null) {
                    startPatientConnector(sessionData)
                }
            }
        }
    }

    /**
     * True only after startPatientConnector succeeds. A failed start leaves this false and the
     * connector null, so a later VIDEO grant tries again.
     */
    override fun isUiActive(): Boolean = patientConnector != null

    private fun onTimeout() {
        logDebug(this, "Handling timeout")
        // Set before the action runs, so any teardown the action causes aborts the connector.
        shouldAbort = true
        val sessionData = sessionData
        val timeoutActions = sessionData?.timeoutActions
        // Only the first timeout action runs; an empty or missing list does nothing.
        timeoutActions?.firstOrNull()?.let {
            handleAction(it, null)
        }
    }

    override fun onPauseUi() {
        super.onPauseUi()
        // The background timeout is armed when the UI pauses and cancelled again in onResumeUi. As
        // a result, only time spent away from the screen counts toward it.
        timeoutTimer?.schedulePending()
    }

    override fun onResumeUi() {
        super.onResumeUi()
        timeoutTimer?.cancelPending()
    }

    override fun onDestroyTimers() {
        super.onDestroyTimers()
        timeoutTimer?.cancelPending()
    }

    override fun onTeardown() {
        super.onTeardown()
        cameraPreview?.unbindCameraUseCases()
        patientConnector?.let {
            // The listener is detached first, so a provider arriving during teardown cannot run
            // the session-ready action.
            it.setProviderArrivedListener(null)
            if (shouldAbort) {
                it.abort()
            }
        }
        patientConnector = null
    }

    override fun onBackPressed(): Boolean {
        val message = mainAct.getString(R.string.exit_dialog_text).localizeOrEmpty()

        dialog = GenericDialog(
            mainAct = mainAct,
            message = message,
            positiveButtonText = mainAct.getString(android.R.string.ok),
            negativeButtonText = mainAct.getString(android.R.string.cancel),
            onPositiveButtonClicked = {
                shouldAbort = true
                navigator.popScreen(true, false, null)
            },
            onDismissDialogRequested = { },
            stringResourceResolver = stringResource,
        ).also {
            it.show()
        }

        // The dialog handles leaving: only the OK button sets shouldAbort and pops this screen.
        return false
    }

    private fun startTimeoutTimer(timeoutInMs: Long) {
        Debouncer(timeoutInMs).apply {
            setPendingTask {
                onTimeout()
            }
        }.let {
            timeoutTimer = it
        }
    }

    private fun startPatientConnector(sessionData: WaitingRoomData) {
        val attendeeToken = sessionData.attendeeToken

        // Without an attendee token nothing is created: no client, no timer and no connector.
        if (attendeeToken.isEmpty()) {
            return
        }

        // A null or zero value falls back to 20 seconds. For example, null becomes 20 × 1000 =
        // 20000 ms, while 45 becomes 45000 ms.
        val backgroundTimeoutInMs = TimeUnit.SECONDS.toMillis(
            sessionData.backgroundTimeout?.toLong()
                ?.takeIf { it != 0L } ?: 20
        )

        // This is the overall connector timeout passed in PatientJoinData. Null or zero becomes
        // 3600 s, which is 3,600,000 ms.
        val globalTimeoutInMs = TimeUnit.SECONDS.toMillis(
            sessionData.globalTimeout?.toLong()
                ?.takeIf { it != 0L } ?: 3600
        )


        val memberManagerData = PatientJoinData(
            sessionId = sessionData.conferenceId,
            joinId = sessionData.attendeeId,
            patientConnector = attendeeToken,
            membersManagerConfig = MemberManagerConfig(
                provider = sessionData.conferenceId,
                consumer = sessionData.attendeeToken,
            ),
            timeoutInMs = globalTimeoutInMs,
        )

        // Any earlier client is destroyed before a new one is created with this session's
        // configuration.
        CommClient.destroy()
        // get MM client object
        val l = LogEngineFactory.provideLogEngine(LogConfig.INSTANCE.spec)
            .createLogger()
        CommClient.create(
            activity = mainAct,
            clientConfigurationParameters = buildClientConfig(sessionData),
            logger = l,
        ).let { client ->
            // set up timeout timer
            startTimeoutTimer(timeoutInMs = backgroundTimeoutInMs)

            // set up camera preview
            cameraPreview?.let { view ->
                val deviceCommunicationFeatures = client.deviceCommunicationFeatures
                // The preview's current video and audio state seeds the client's features. After
                // that, the listener keeps only hasVideo up to date.
                deviceCommunicationFeatures.hasVideo = view.hasVideo
                deviceCommunicationFeatures.hasAudio = view.hasAudio

                view.setStateChangedListener(CameraStateListener(deviceCommunicationFeatures))
            }

            // start connector
            client.sessionManager.startPatientJoin(memberManagerData)
                .onSuccess { connector ->
                    patientConnector = connector
                    connector.setProviderArrivedListener(object : IProviderArrivedListener {
                        override fun onProviderArrived(
                            isMuted: Boolean,
                            cameraPosition: CameraPosition,
                        ) {
                            runOnUIThread {
                                getSessionData()?.sessionReadyAction?.let {
                                    // A session-ready action hands the live connector to the next
                                    // step, so teardown must not abort it. With no such action,
                                    // nothing changes.
                                    shouldAbort = false
                                    handleAction(it, null)
                                }
                            }
                        }
                    })
                    connector.setConnectorFinishedListener(object : IConnectorFinishedListener {
                        override fun onConnectorFinished() {
                            runOnUIThread {
                                // cancel timeout timer
                                timeoutTimer?.cancelPending()

                                getSessionData()?.sessionDisconnectActions?.firstOrNull()?.let {
                                    handleAction(it, null)
                                }
                            }
                        }
                    })
                    connector.startConnector()
                }
                .onFailure {
                    // A failure is only logged. The timeout timer started above stays in place.
                    logError(this, "initConnector error: ${it.message}")
                }
        }
    }

    /**
     * Only the patient role, platform name and host label are fixed. All server endpoints come
     * from the session data, and the partner-search fields are left null.
     */
    private fun buildClientConfig(sessionData: WaitingRoomData): ClientConfigurationParameters {
        val appRole = AppRole.PATIENT
        val appName = getAppName(mainAct?.applicationContext)
        // The host label is the app title with " (android)" appended.
        val host = mainAct.getAppTitle(mainAct) + " (android)"
        val viewToken = ""
        val clientSessionId = ""
        val keys = ModuleKeys(
            null
        )
        val proxyUrlInfo = ProxyUrlInfo()
        val endPoints = EndPoints(
            partnerSearchUrl = null,
            partnerSearchUrlApiKey = null,
            memberManagerBaseUrl = sessionData.memberManagerBaseUrl,
            presenceBaseUrl = sessionData.presenceBaseUrl,
            liveSignalingUrl = sessionData.liveSignalingUrl,
            homeServerUrl = sessionData.homeServerUrl,
        )

        return ClientConfigurationParameters(
            appName = appName,
            host = host,
            appRole = appRole,
            platform = "android",
            asyncGroupId = viewToken,
            clientSessionId = clientSessionId,
            keys = keys,
            proxyUrlInfo = proxyUrlInfo,
            featureFlags = null,
            endPoints = endPoints,
        )
    }

    /**
     * Keeps the client's hasVideo flag equal to the preview's camera state. Audio is set once at
     * start and never changed here.
     */
    class CameraStateListener(private val deviceCommunicationFeatures: DeviceCommunicationFeatures) :
        CameraPreviewStateChangedListener {
        override fun onCameraOn() {
            deviceCommunicationFeatures.hasVideo = true
        }

        override fun onCameraOff() {
            deviceCommunicationFeatures.hasVideo = false
        }
    }
}
