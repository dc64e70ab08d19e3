/*
 * Stand-in for the video SDK's client data (the vendor module com.gardafen.commclient is not
 * available here): the client's configuration, the waiting-room join data and the devices the
 * member joins with.
 */
package com.gardafen.commclient.data

import com.gardafen.commclient.chat.ChatConfig
import com.gardafen.rtcapi.data.ConnectCallProperties
import com.gardafen.rtcapi.data.SessionPayload
import com.gardafen.rtcapi.data.member.MemberManagerConfig

enum class AppRole { PATIENT }

/** The camera the other side uses. */
enum class CameraPosition { FRONT, BACK }

data class ModuleKeys(val apiKey: String?)

/** No proxy. */
class ProxyUrlInfo

data class EndPoints(
    val partnerSearchUrl: String?,
    val partnerSearchUrlApiKey: String?,
    val memberManagerBaseUrl: String,
    val presenceBaseUrl: String,
    val liveSignalingUrl: String,
    val homeServerUrl: String,
)

data class ClientConfigurationParameters(
    val appName: String?,
    val host: String,
    val appRole: AppRole,
    val platform: String,
    val asyncGroupId: String,
    val clientSessionId: String,
    val keys: ModuleKeys,
    val proxyUrlInfo: ProxyUrlInfo,
    val featureFlags: Map<String, Boolean>?,
    val endPoints: EndPoints,
)

/** A patient's join of a waiting room; the connector gives up after timeoutInMs. */
data class PatientJoinData(
    val sessionId: String,
    val joinId: Long,
    val patientConnector: String,
    val membersManagerConfig: MemberManagerConfig,
    val timeoutInMs: Long,
)

/** Whether the member's camera and microphone are used in the call. */
class DeviceCommunicationFeatures {
    var hasVideo: Boolean = true
    var hasAudio: Boolean = true
}

data class ConnectData(
    val sessionPayload: SessionPayload,
    val connectCallProperties: ConnectCallProperties,
    val chatConfig: ChatConfig,
)
