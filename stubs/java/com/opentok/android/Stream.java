/*
 * Stand-in for the OpenTok (Vonage Video) Android SDK (its engine can't be had; see OpentokError):
 * a published stream and the connection that publishes it.
 */
package com.opentok.android;

public class Stream {

    private final String streamId;
    private final Connection connection;

    Stream(String streamId, Connection connection) {
        this.streamId = streamId;
        this.connection = connection;
    }

    public String getStreamId() {
        return streamId;
    }

    public Connection getConnection() {
        return connection;
    }
}
