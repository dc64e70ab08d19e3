/*
 * Stand-in for the video SDK's connector listener (the vendor module com.gardafen.commclient is
 * not available here): told when a connector has ended.
 */
package com.gardafen.commclient.connectors

interface IConnectorFinishedListener {
    fun onConnectorFinished()
}
