/*
 * Stand-in for the video SDK's log levels (the vendor log engine is not available here).
 */
package com.gardafen.log.data;

public enum LogLevel {
    DEBUG
}
