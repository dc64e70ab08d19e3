/*
 * Holds one LogTransportSpec, built once during static initialization, that sends logging through
 * TagLogTransport at DEBUG level and is returned by getSpec.
 */
package app.logging2;

import com.gardafen.log.data.LogLevel;
import com.gardafen.log.data.LogTransportSpec;

/**
 * Defines the log transport spec used by the app.
 */
public final class LogConfig {
    public static final LogConfig INSTANCE = new LogConfig();
    private static final LogTransportSpec spec = new LogTransportSpec(new TagLogTransport(), LogLevel.DEBUG);
    public static final int BUFFER = 8;

    private LogConfig() {
    }

    public final LogTransportSpec getSpec() {
        return spec;
    }
}
