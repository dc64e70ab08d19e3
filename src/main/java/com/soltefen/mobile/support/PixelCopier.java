package com.soltefen.mobile.support;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.SurfaceView;

/**
 * Copies the pixels of a surface view into a bitmap (PixelCopy, API 24 and later).
 */
public class PixelCopier {

    public void copy(SurfaceView surfaceView, Bitmap bitmap, PixelCopy.OnPixelCopyFinishedListener listener, Handler handler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PixelCopy.request(surfaceView, bitmap, listener, handler);
        } else {
            listener.onPixelCopyFinished(PixelCopy.ERROR_SOURCE_NO_DATA);
        }
    }
}
