package com.gardafen.log.data;

import com.gardafen.log.transport.ILogTransport;

/**
 * Stand-in for the video SDK's log transport setting (the vendor log engine is not available
 * here): which transport receives the log lines, from which level on.
 */
public final class LogTransportSpec {

    private final ILogTransport transport;
    private final LogLevel level;

    public LogTransportSpec(ILogTransport transport, LogLevel level) {
        this.transport = transport;
        this.level = level;
    }
}
