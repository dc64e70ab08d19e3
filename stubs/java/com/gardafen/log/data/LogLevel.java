package com.gardafen.log.data;

/**
 * Stand-in for the video SDK's log levels (the vendor log engine is not available here).
 */
public enum LogLevel {
    DEBUG
}
