/*
 * Stand-in for the video SDK's camera preview of the waiting room (the vendor module
 * com.gardafen.videocallui is not available here; the camera picture is a plain stand-in): a dark
 * panel of the given size. The member joins with camera and microphone on; the listener hears
 * when the camera is turned on or off.
 */
package com.gardafen.videocallui.internal

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import resources.StringResource

interface CameraPreviewStateChangedListener {
    fun onCameraOn()
    fun onCameraOff()
}

class CameraPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var hasVideo: Boolean = true
        private set
    var hasAudio: Boolean = true
        private set
    private var stateChangedListener: CameraPreviewStateChangedListener? = null
    private var stringResource: StringResource? = null

    init {
        setBackgroundColor(Color.DKGRAY)
    }

    fun setStringResource(stringResource: StringResource) {
        this.stringResource = stringResource
        contentDescription = stringResource.format("Camera preview")
    }

    fun setStateChangedListener(listener: CameraPreviewStateChangedListener?) {
        stateChangedListener = listener
    }

    fun updatePreviewWidth(width: Int) {
        layoutParams = (layoutParams ?: generateDefaultLayoutParams()).also { it.width = width }
    }

    fun updatePreviewHeight(height: Int) {
        layoutParams = (layoutParams ?: generateDefaultLayoutParams()).also { it.height = height }
    }

    /** Lets the camera go: the preview shows no picture any more. */
    fun unbindCameraUseCases() {
        if (hasVideo) {
            hasVideo = false
            stateChangedListener?.onCameraOff()
        }
    }
}
