/*
 * Stand-in for the OpenTok (Vonage Video) Android SDK (its engine can't be had; see OpentokError):
 * a publisher of the local camera and microphone. Published, it gets a stream in its session and
 * starts its capturer; no media leaves the device, so no statistics are reported.
 */
package com.opentok.android;

import android.content.Context;
import android.view.View;

import java.util.UUID;

public class PublisherKit {

    final Context context;
    final BaseVideoRenderer renderer;
    final BaseVideoCapturer capturer;
    private View view;
    PublisherListener publisherListener;
    private AudioLevelListener audioLevelListener;
    private AudioStatsListener audioStatsListener;
    private VideoStatsListener videoStatsListener;
    private boolean publishAudio = true;
    private boolean publishVideo = true;
    private Stream stream;

    PublisherKit(Context context, BaseVideoRenderer renderer, BaseVideoCapturer capturer) {
        this.context = context;
        this.renderer = renderer;
        this.capturer = capturer;
        if (capturer != null) {
            capturer.publisher = this;
        }
    }

    public View getView() {
        if (renderer != null) {
            return renderer.getView();
        }
        if (view == null) {
            view = new View(context);
        }
        return view;
    }

    public BaseVideoCapturer getCapturer() {
        return capturer;
    }

    public Stream getStream() {
        return stream;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    public void setPublisherListener(PublisherListener listener) {
        this.publisherListener = listener;
    }

    public void setAudioLevelListener(AudioLevelListener listener) {
        this.audioLevelListener = listener;
    }

    public void setAudioStatsListener(AudioStatsListener listener) {
        this.audioStatsListener = listener;
    }

    public void setVideoStatsListener(VideoStatsListener listener) {
        this.videoStatsListener = listener;
    }

    Stream startPublishing(Connection connection) {
        stream = new Stream(UUID.randomUUID().toString(), connection);
        if (capturer != null) {
            capturer.init();
            capturer.startCapture();
        }
        return stream;
    }

    Stream stopPublishing() {
        Stream published = stream;
        stream = null;
        if (capturer != null && capturer.isCaptureStarted()) {
            capturer.stopCapture();
        }
        return published;
    }

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    public interface AudioLevelListener {
        void onAudioLevelUpdated(PublisherKit publisher, float audioLevel);
    }

    public interface AudioStatsListener {
        void onAudioStats(PublisherKit publisher, PublisherAudioStats[] stats);
    }

    public interface VideoStatsListener {
        void onVideoStats(PublisherKit publisher, PublisherVideoStats[] stats);
    }

    public static class PublisherAudioStats {
        public long audioBytesSent;
        public double timeStamp;
    }

    public static class PublisherVideoStats {
        public long videoBytesSent;
        public double timeStamp;
    }
}
