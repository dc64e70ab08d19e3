/*
 * Stand-in for the video SDK's call API data (the vendor module com.gardafen.rtcapi is not
 * available here): what a call is joined with.
 */
package com.gardafen.rtcapi.data

import org.json.JSONObject

/** Whether the member joins with the microphone and the camera on. */
data class ConnectCallProperties(val enableMicrophone: Boolean, val enableVideo: Boolean)

/** The call session the server handed out (its session_payload object), kept as given. */
class SessionPayload private constructor(val json: JSONObject) {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject): SessionPayload? = if (json.length() == 0) null else SessionPayload(json)
    }
}
