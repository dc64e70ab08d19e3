/*
 * Stand-in for the video SDK's log transport type (the vendor log engine is not available here):
 * a destination the SDK's log engine writes its lines to.
 */
package com.gardafen.log.transport;

public interface ILogTransport {
}
