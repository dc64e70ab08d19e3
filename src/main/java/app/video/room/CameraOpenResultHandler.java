package app.video.room;

import ji.Function1;

import ki.FunctionReferenceImpl;

import xh.Result;
import xh.Unit;

/**
 * Function reference bound to a capturer. The static dispatcher is needed because
 * handleCameraOpenResult is private to the capturer.
 */
final class CameraOpenResultHandler extends FunctionReferenceImpl implements Function1 {
    CameraOpenResultHandler(Object receiver) {
        super(1, receiver, CameraVideoCapturer.class, "handleCameraOpenResult", "handleCameraOpenResult(Ljava/lang/Object;)V", 0);
    }

    public final void handleResult(Object it) {
        CameraVideoCapturer.dispatchCameraOpenResult((CameraVideoCapturer) receiver, it);
    }

    @Override
    public Object invoke(Object p1) {
        Object it = ((Result) p1).i();
        handleResult(it);
        return Unit.INSTANCE;
    }
}
