/*
 * Stand-in for the OpenTok (Vonage Video) Android SDK (its engine can't be had; see OpentokError):
 * the camera publisher, built with its renderer and capturer; cycleCamera() asks the capturer to
 * change cameras and tells the camera listener.
 */
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    private CameraListener cameraListener;

    Publisher(Context context, BaseVideoRenderer renderer, BaseVideoCapturer capturer) {
        super(context, renderer, capturer);
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void cycleCamera() {
        if (getCapturer() instanceof BaseVideoCapturer.CaptureSwitch) {
            BaseVideoCapturer.CaptureSwitch cameras = (BaseVideoCapturer.CaptureSwitch) getCapturer();
            cameras.cycleCamera();
            CameraListener listener = cameraListener;
            if (listener != null) {
                listener.onCameraChanged(this, cameras.getCameraIndex());
            }
        }
    }

    public interface CameraListener {
        void onCameraChanged(Publisher publisher, int newCameraId);

        void onCameraError(Publisher publisher, OpentokError error);
    }

    public static class Builder {
        private final Context context;
        private BaseVideoRenderer renderer;
        private BaseVideoCapturer capturer;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder renderer(BaseVideoRenderer renderer) {
            this.renderer = renderer;
            return this;
        }

        public Builder capturer(BaseVideoCapturer capturer) {
            this.capturer = capturer;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, renderer, capturer);
        }
    }
}
