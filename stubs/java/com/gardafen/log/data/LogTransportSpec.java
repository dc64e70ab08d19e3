/*
 * Stand-in for the video SDK's log transport setting (the vendor log engine is not available
 * here): the app hands it a transport and a level; the stand-in engine writes to Android's log.
 */
package com.gardafen.log.data;

import com.gardafen.log.transport.ILogTransport;

public final class LogTransportSpec {

    public LogTransportSpec(ILogTransport transport, LogLevel level) {
    }
}
