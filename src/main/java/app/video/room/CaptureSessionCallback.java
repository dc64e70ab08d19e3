/*
 * Turns capture session state changes into one function call: a configured session is passed to
 * function as is, and a failed configuration is passed as a Result.Failure wrapping a
 * RuntimeException.
 */
package app.video.room;

import android.hardware.camera2.CameraCaptureSession;

import kotlin.jvm.functions.Function1;

import kotlin.Result;
import kotlin.ResultKt;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    final Function1 function;

    CaptureSessionCallback(Function1 function) {
        super();
        this.function = function;
    }

    public void onConfigureFailed(CameraCaptureSession session) {
        Function1 callback = function;
        callback.invoke(ResultKt.createFailure(new RuntimeException()));
    }

    public void onConfigured(CameraCaptureSession session) {
        function.invoke(session);
    }
}
