/*
 * Adapts a camera-open result into a call on the capturer it was built with: invoke passes its one
 * argument, a CameraDevice or a Result failure, to CameraVideoCapturer.dispatchCameraOpenResult
 * and returns Unit.
 */
package app.video.room;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Result;
import kotlin.Unit;

final class CameraOpenResultHandler extends FunctionReferenceImpl implements Function1 {
    CameraOpenResultHandler(Object receiver) {
        super(1, receiver, CameraVideoCapturer.class, "handleCameraOpenResult", "handleCameraOpenResult(Ljava/lang/Object;)V", 0);
    }

    public final void handleResult(Object it) {
        CameraVideoCapturer.dispatchCameraOpenResult((CameraVideoCapturer) receiver, it);
    }

    @Override
    public Object invoke(Object p1) {
        Object it = p1;
        handleResult(it);
        return Unit.INSTANCE;
    }
}
