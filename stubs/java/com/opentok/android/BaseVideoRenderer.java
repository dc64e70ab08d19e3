/*
 * Stand-in for the OpenTok (Vonage Video) Android SDK (its engine can't be had; see OpentokError):
 * a renderer shows a publisher's frames in its view. The stand-in hands it the frames that the
 * publisher's capturer provides.
 */
package com.opentok.android;

import android.view.View;

public abstract class BaseVideoRenderer {

    public abstract View getView();

    public abstract void onFrame(Frame frame);

    /** One video frame: its size and whether it is shown mirrored. */
    public static class Frame {
        private final int width;
        private final int height;
        private final boolean mirroredX;

        Frame(int width, int height, boolean mirroredX) {
            this.width = width;
            this.height = height;
            this.mirroredX = mirroredX;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public boolean isMirroredX() {
            return mirroredX;
        }
    }
}
