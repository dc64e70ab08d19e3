/*
 * Stand-in for the OpenTok (Vonage Video) Android SDK (its engine can't be had; see OpentokError):
 * a capturer feeds the frames of a camera to its publisher, which shows them in its renderer.
 */
package com.opentok.android;

import java.nio.ByteBuffer;

public abstract class BaseVideoCapturer {

    PublisherKit publisher;

    public abstract void init();

    public abstract int startCapture();

    public abstract int stopCapture();

    public abstract void destroy();

    public abstract boolean isCaptureStarted();

    public abstract CaptureSettings getCaptureSettings();

    public abstract void onPause();

    public abstract void onResume();

    /** Stops capturing when the video is torn down. */
    public void onStop() {
        stopCapture();
    }

    /** Hands one YUV frame of the camera to the publisher's renderer. */
    public void provideBufferFramePlanar(ByteBuffer yPlane, ByteBuffer uPlane, ByteBuffer vPlane,
                                         int yPixelStride, int yRowStride, int uvPixelStride, int uvRowStride,
                                         int vPixelStride, int vRowStride, int width, int height,
                                         int rotation, boolean mirrorX) {
        PublisherKit target = publisher;
        if (target != null && target.renderer != null) {
            boolean sideways = rotation == 90 || rotation == 270;
            target.renderer.onFrame(new BaseVideoRenderer.Frame(sideways ? height : width, sideways ? width : height, mirrorX));
        }
    }

    /** What the capturer delivers. */
    public static class CaptureSettings {
        public int width;
        public int height;
        public int fps;
        public int format;
        public int expectedDelay;
        public boolean mirrorInLocalRender;
    }

    /** A capturer that can change cameras. */
    public interface CaptureSwitch {
        void cycleCamera();

        int getCameraIndex();

        void swapCamera(int cameraId);
    }
}
