/*
 * Stand-in for the video SDK's call chat setting (the vendor module com.gardafen.commclient is not
 * available here): whether the call has a chat, and its token.
 */
package com.gardafen.commclient.chat

data class ChatConfig(val chatToken: String?, val isChatEnabled: Boolean)
