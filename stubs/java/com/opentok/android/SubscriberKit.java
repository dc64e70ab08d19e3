/*
 * Stand-in for the OpenTok (Vonage Video) Android SDK (its engine can't be had; see OpentokError):
 * a subscriber to another client's stream, shown in a plain view; no remote media arrives.
 */
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class SubscriberKit {

    private final Context context;
    private final Stream stream;
    private View view;
    Session session;
    SubscriberListener subscriberListener;
    private VideoListener videoListener;
    private StreamListener streamListener;
    private VideoStatsListener videoStatsListener;
    private AudioStatsListener audioStatsListener;
    private String styleKey;
    private String styleValue;

    SubscriberKit(Context context, Stream stream) {
        this.context = context;
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }

    public Session getSession() {
        return session;
    }

    public View getView() {
        if (view == null) {
            view = new View(context);
        }
        return view;
    }

    public void setStyle(String key, String value) {
        this.styleKey = key;
        this.styleValue = value;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        this.subscriberListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void setStreamListener(StreamListener listener) {
        this.streamListener = listener;
    }

    public void setVideoStatsListener(VideoStatsListener listener) {
        this.videoStatsListener = listener;
    }

    public void setAudioStatsListener(AudioStatsListener listener) {
        this.audioStatsListener = listener;
    }

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    public interface StreamListener {
        void onReconnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);
    }

    public interface VideoStatsListener {
        void onVideoStats(SubscriberKit subscriber, SubscriberVideoStats stats);
    }

    public interface AudioStatsListener {
        void onAudioStats(SubscriberKit subscriber, SubscriberAudioStats stats);
    }

    public static class SubscriberVideoStats {
        public long videoBytesReceived;
        public double timeStamp;
    }

    public static class SubscriberAudioStats {
        public long audioBytesReceived;
        public double timeStamp;
    }
}
