/*
 * Stand-in for the video SDK's member manager setting (the vendor module com.gardafen.rtcapi is
 * not available here): the conference (provider side) and the attendee token (consumer side).
 */
package com.gardafen.rtcapi.data.member

data class MemberManagerConfig(val provider: String, val consumer: String)
