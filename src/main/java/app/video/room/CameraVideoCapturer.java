/*
 * Drives an Android camera2 device as a video source for the OpenTok base capturer: it opens a
 * camera on a private handler thread, feeds a YUV ImageReader through a repeating capture request,
 * and hands each frame with its computed rotation to provideBufferFramePlanar. Opening is a chain
 * of callbacks: openCamera, the device state callback, handleCameraOpenResult, configurePreview,
 * the session callback, then startRepeatingSession. Shared fields record the open camera, its
 * facing and sensor orientation, the preview size, and two Runnables that releaseCapture runs to
 * stop the session and close the device. A display listener keeps the display rotation current for
 * frame rotation.
 */
package app.video.room;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import com.opentok.android.BaseVideoCapturer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class CameraVideoCapturer extends BaseVideoCapturer implements BaseVideoCapturer.CaptureSwitch {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps Display.getRotation() codes 0 to 3 to degrees; SparseIntArray.get returns 0 for any
     * other key.
     */
    private static final SparseIntArray ROTATION_DEGREES;
    /**
     * Facing and sensor orientation of the open camera. Set in handleCameraOpenResult before the
     * preview is configured and cleared by releaseCapture; readers treat null as not front facing
     * with orientation 0.
     */
    private CameraInfo cameraInfo;
    /**
     * True from the start of the repeating request until the session is stopped or the device
     * disconnects or errors; reported by isCaptureStarted.
     */
    private boolean capturing;
    /**
     * Runs on cameraThread's looper; camera open, session, repeating-request and image callbacks
     * all run here.
     */
    private final Handler cameraHandler;
    private final HandlerThread cameraThread;
    /**
     * Id of the open camera, or null before the first open and after a disconnect or error;
     * getCameraIndex and cycleCamera parse it as an integer.
     */
    private String cameraId;
    /**
     * Wanted LENS_FACING value. It starts at 0, getNextCameraId toggles it between 0 and 1, and
     * the fallback in findCameraIdForLensFacing overwrites it.
     */
    private int lensFacing = 0;
    private final DisplayListener displayListener;
    private final DisplayManager displayManager;
    private final Display display;
    private final int displayId;
    /**
     * Display rotation in degrees; the display listener rewrites it and processImage reads it for
     * every frame.
     */
    private int displayRotation;
    private final CameraManager cameraManager;
    /**
     * Stops and closes the current capture session. It is set once the session is configured, then
     * run and cleared by releaseCapture; stopRepeatingAndClose also clears it.
     */
    private Runnable stopRepeatingAction;
    /**
     * Closes the current CameraDevice. It is set in onOpened before the open result is handled, so
     * releaseCapture closes the device even when preview setup fails.
     */
    private Runnable closeAction;
    /**
     * Size of the ImageReader frames, reported by getCaptureSettings; null, reported as 0x0, until
     * a preview is configured and after a disconnect or error.
     */
    private Size previewSize;

    static {
        SparseIntArray rotations = new SparseIntArray(4);
        rotations.append(0, 0);
        rotations.append(1, 90);
        rotations.append(2, 180);
        rotations.append(3, 270);
        ROTATION_DEGREES = rotations;
    }

    public CameraVideoCapturer(Context context) {
        super();
        Object ds = ContextCompat.getSystemService(
                context, DisplayManager.class
        );
        if (ds == null) {
            throw new IllegalStateException("No system service found for type " + Reflection.getOrCreateKotlinClass(DisplayManager.class)
                    .toString());
        }
        displayManager = (DisplayManager) ds;
        // Display 0 is tracked: its rotation seeds displayRotation, and later changes arrive
        // through displayListener.
        display = displayManager.getDisplay(0);
        displayId = display.getDisplayId();
        displayRotation = getDisplayRotation(display);
        Object cm = ContextCompat.getSystemService(
                context, CameraManager.class
        );
        if (cm == null) {
            throw new IllegalStateException("No system service found for type " + Reflection.getOrCreateKotlinClass(CameraManager.class)
                    .toString());
        }
        cameraManager = (CameraManager) cm;
        // The thread is started before getLooper is read, since a thread that has not started has
        // no looper to give the handler.
        HandlerThread thread = new HandlerThread("com.example.rtcclient.session.tokbox.VideoCapturer-Camera-Thread");
        thread.start();
        cameraThread = thread;
        cameraHandler = new Handler(cameraThread.getLooper());

        displayListener = new DisplayListener() {
            public void onDisplayAdded(int id) {
                DisplayListener.DisplayListenerDefaults.onDisplayAdded(this, id);
            }

            public void onDisplayRemoved(int id) {
                DisplayListener.DisplayListenerDefaults.onDisplayRemoved(this, id);
            }

            // Only changes to the tracked display update the rotation; added and removed events
            // use the interface defaults.
            public final void onDisplayChanged(int id) {
                if (id == CameraVideoCapturer.this.displayId) {
                    CameraVideoCapturer capturer = CameraVideoCapturer.this;
                    Display display = capturer.display;
                    capturer.displayRotation = capturer.getDisplayRotation(display);
                }
            }
        };
        // A null handler delivers display callbacks on the constructing thread's looper.
        displayManager.registerDisplayListener(displayListener, null);

        // The camera is opened at once; a null id from the lookup falls back to "0" in
        // openCameraById.
        openCameraById(findCameraIdForLensFacing());
    }

    /**
     * Picks a camera of the opposite facing among cameras with the backward-compatible capability.
     * With lensFacing 1 it returns the first capable camera of facing 0, with 0 the first of
     * facing 1, and flips lensFacing to match. If no such camera exists, or lensFacing holds any
     * other value, it returns currentCameraId and leaves lensFacing unchanged.
     * CameraAccessException is rethrown unchecked.
     */
    private final String getNextCameraId(
            CameraManager cameraManager, String currentCameraId
    ) {
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            List camerasList = filterCapableCameras(
                    cameraIdList, cameraManager
            );
            List backwardFacing = filterByLensFacing(
                    camerasList, cameraManager, 1
            );
            List forwardFacing = filterByLensFacing(
                    camerasList, cameraManager, 0
            );
            if (lensFacing == 1 && !forwardFacing.isEmpty()) {
                lensFacing = 0;
                return (String) CollectionsKt.first(forwardFacing);
            } else if (lensFacing == 0 && !backwardFacing.isEmpty()) {
                lensFacing = 1;
                return (String) CollectionsKt.first(backwardFacing);
            } else {
                return currentCameraId;
            }
        } catch (CameraAccessException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Receives either a CameraDevice from onOpened or a Result.Failure from onError; failures are
     * ignored. cameraInfo must be set before configurePreview, which reads the facing for
     * mirroring and for the request template. Any exception during setup is swallowed: capturing
     * stays false, and the device stays open until closeAction runs.
     */
    private final void handleCameraOpenResult(Object handler) {
        if (!(handler instanceof Result.Failure)) {
            CameraDevice camera = (CameraDevice) handler;
            try {
                String cameraId = camera.getId();
                this.cameraId = cameraId;
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(this.cameraId);
                cameraInfo = new CameraInfo(cameraCharacteristics);
                configurePreview(camera, cameraId);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Runs on the camera thread once the session callback fires; handler is the configured
     * CameraCaptureSession or a Result.Failure, which is ignored. capturing and
     * stopRepeatingAction are set before the request is issued, so releaseCapture can stop the
     * session even if setRepeatingRequest throws.
     */
    private final void startRepeatingSession(
            Object handler, CameraDevice camera, Surface previewSurface
    ) {
        try {
            if (!(handler instanceof Result.Failure)) {
                CameraCaptureSession session = (CameraCaptureSession) handler;
                capturing = true;
                stopRepeatingAction = createStopRepeatingAction(session);
                String cameraId = camera.getId();
                Range fpsRange = selectFpsRange(cameraId);
                CaptureRequest captureRequest = buildCaptureRequest(
                        camera, previewSurface, fpsRange
                );
                // No capture listener is passed; frames are consumed only through the ImageReader
                // surface.
                session.setRepeatingRequest(captureRequest, null, cameraHandler);
            }
        } catch (CameraAccessException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A null id, as returned when the camera lookup fails, opens camera "0".
     */
    private final void openCameraById(String cameraId) {
        if (cameraId != null) {
            openCamera(cameraId);
        } else {
            openCamera("0");
        }
    }

    /**
     * Flags a frame as unusable when the image is null, as acquireNextImage returns when no image
     * is waiting, or when any of the first three planes has a null buffer. Planes are checked only
     * as far as the array reaches.
     */
    private final boolean isInvalidFrame(Image image) {
        boolean invalid;
        if (image != null) {
            Image.Plane[] planes = image.getPlanes();
            boolean missingBuffer;
            if (planes.length != 0) {
                if (image.getPlanes()[0].getBuffer() != null) {
                    if (image.getPlanes().length > 1) {
                        if (image.getPlanes()[1].getBuffer() != null) {
                            if (image.getPlanes().length > 2) {
                                if (image.getPlanes()[2].getBuffer() != null) {
                                    missingBuffer = false;
                                } else {
                                    missingBuffer = true;
                                }
                            } else {
                                missingBuffer = false;
                            }
                        } else {
                            missingBuffer = true;
                        }
                    } else {
                        missingBuffer = false;
                    }
                } else {
                    missingBuffer = true;
                }
            } else {
                missingBuffer = false;
            }
            invalid = missingBuffer;
        } else {
            invalid = true;
        }
        return invalid;
    }

    /**
     * Reads the buffers and strides of the Y, U and V planes and forwards them, with the frame
     * size, rotation and mirror flag, to provideBufferFramePlanar. It indexes three planes, which
     * matches the YUV_420_888 reader format, and relies on isInvalidFrame having rejected null
     * buffers.
     */
    private final void deliverFrame(Image image, boolean mirror, int rotation) {
        ByteBuffer yPlane = image.getPlanes()[0].getBuffer();
        ByteBuffer uPlane = image.getPlanes()[1].getBuffer();
        ByteBuffer vPlane = image.getPlanes()[2].getBuffer();
        int yStride = image.getPlanes()[0].getPixelStride();
        int yRowStride = image.getPlanes()[0].getRowStride();
        int uvPixStride = image.getPlanes()[1].getPixelStride();
        int uvRowStride = image.getPlanes()[1].getRowStride();
        int vPixStride = image.getPlanes()[2].getPixelStride();
        int vRowStride = image.getPlanes()[2].getRowStride();
        int width = image.getWidth();
        int height = image.getHeight();
        provideBufferFramePlanar(
                yPlane,
                uPlane,
                vPlane,
                yStride,
                yRowStride,
                uvPixStride,
                uvRowStride,
                vPixStride,
                vRowStride,
                width,
                height,
                rotation,
                mirror
        );
    }

    /**
     * Looks up the camera's auto-exposure target fps ranges and returns the one FpsRangeComparator
     * ranks lowest. For ranges [15,15], [7,30] and [30,30] the scores are 30, 7 and 30, so [7,30]
     * is chosen. Returns null when the id is not in the camera list; a missing characteristic
     * makes checkNotNull throw.
     */
    private final Range selectFpsRange(String cameraId) throws CameraAccessException {
        String[] cameraIdList = cameraManager.getCameraIdList();
        for (String id : cameraIdList) {
            if (Intrinsics.areEqual(id, cameraId)) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                ArrayList rangesList = new ArrayList();
                Object fpsRanges = characteristics.get(
                        CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES
                );
                Intrinsics.checkNotNull(fpsRanges);
                Range[] ranges = (Range[]) fpsRanges;
                Collections.addAll(rangesList, Arrays.copyOf(ranges, ranges.length));
                return (Range) Collections.min(rangesList, new FpsRangeComparator());
            }
        }
        return null;
    }

    /**
     * Returns the first camera whose LENS_FACING equals lensFacing. If none matches, it falls back
     * to the first listed camera and copies that camera's facing into lensFacing, so
     * getNextCameraId toggles from that facing. Access or argument errors are swallowed and give
     * null, as does an empty camera list.
     */
    private final String findCameraIdForLensFacing() {
        String cameraId = null;
        try {
            String[] cameraIdList = this.cameraManager.getCameraIdList();
            for (String id : cameraIdList) {
                CameraCharacteristics cameraInfo = this.cameraManager.getCameraCharacteristics(id);
                Integer facing = cameraInfo.get(CameraCharacteristics.LENS_FACING);
                int wantedFacing = this.lensFacing;
                if (facing != null && facing.intValue() == wantedFacing) {
                    return id;
                }
            }

            // No camera with the wanted facing: fall back and adopt that camera's facing
            String fallbackId = ArraysKt.firstOrNull(cameraIdList);
            if (fallbackId != null) {
                CameraCharacteristics cameraInfo = this.cameraManager.getCameraCharacteristics(fallbackId);
                Integer facing = cameraInfo.get(CameraCharacteristics.LENS_FACING);
                this.lensFacing = facing != null ? facing.intValue() : this.lensFacing;
                cameraId = fallbackId;
            }
        } catch (CameraAccessException e) {
        } catch (IllegalArgumentException e) {
        }

        return cameraId;
    }

    /**
     * Builds the YUV ImageReader, records its size in previewSize and attaches the frame listener
     * on the camera thread, then asks the device for a session on the reader's surface.
     * SessionStarter carries the camera and reader into the session callback, where
     * startRepeatingSession issues the request. The mirror flag is fixed here from the facing
     * stored just before.
     */
    private final void configurePreview(CameraDevice camera, String cameraId) throws CameraAccessException {
        ImageReader imageReader = createImageReader(cameraId);
        previewSize = new Size(imageReader.getWidth(), imageReader.getHeight());
        ImageReader.OnImageAvailableListener imageListener = createImageListener(isFrontFacing());
        imageReader.setOnImageAvailableListener(imageListener, cameraHandler);
        final class SessionStarter extends Lambda implements Function1 {
            SessionStarter() {
                super(1);
            }

            public final void startSession(Object handler) {
                Surface surface = imageReader.getSurface();
                startRepeatingSession(handler, camera, surface);
            }

            @Override
            public Object invoke(Object result) {
                Object handler = result;
                this.startSession(handler);
                return Unit.INSTANCE;
            }
        }
        SessionStarter createSession = new SessionStarter();
        Surface surface = imageReader.getSurface();
        createCaptureSession(
                camera, surface, cameraHandler, createSession
        );
    }

    /**
     * quitSafely lets camera messages already queued finish before the looper stops, and join
     * blocks until the thread exits. An interrupt while waiting is ignored, and the thread may
     * still be running.
     */
    private final void stopCameraThread() {
        this.cameraThread.quitSafely();
        try {
            this.cameraThread.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Stops and closes the capture session before closing the device, then clears cameraInfo. Each
     * Runnable is nulled after it runs, so a repeated call does nothing more. cameraId and
     * previewSize are kept, and onResume uses cameraId to reopen the same camera.
     */
    private final void releaseCapture() {
        Runnable stopRepeatingAction = this.stopRepeatingAction;
        if (stopRepeatingAction != null) {
            stopRepeatingAction.run();
        }
        this.stopRepeatingAction = null;
        Runnable closeAction = this.closeAction;
        if (closeAction != null) {
            closeAction.run();
        }
        this.closeAction = null;
        this.cameraInfo = null;
    }

    /**
     * Non-mirrored frames subtract the display rotation from the sensor orientation and mirrored
     * ones add it, both reduced modulo 360. With sensor 270 and display 90, the non-mirrored
     * result is 180 and the mirrored result is (270 + 90 + 360) % 360 = 0. With sensor 90 and
     * display 270, the non-mirrored result is |(90 - 270) % 360| = 180, since Java's remainder
     * keeps the sign.
     */
    private final int computeFrameRotation(boolean mirror, int displayRotation, int sensorOrientation) {
        return !mirror ? Math.abs((sensorOrientation - displayRotation) % 360) : (sensorOrientation + displayRotation + 360) % 360;
    }

    /**
     * Front cameras get the preview template with face-priority scene mode. Every other camera,
     * including the case where cameraInfo is null, gets the record template. Both target the
     * reader surface with the chosen fps range and continuous autofocus.
     */
    private final CaptureRequest buildCaptureRequest(
            CameraDevice camera, Surface previewSurface, Range camFps
    ) throws CameraAccessException {
        CaptureRequest.Builder builder = isFrontFacing()
                ? createPreviewRequestBuilder(
                camera, previewSurface, camFps
        )
                : createRecordRequestBuilder(
                camera, previewSurface, camFps
        );
        return builder.build();
    }

    private final CaptureRequest.Builder createRecordRequestBuilder(
            CameraDevice camera, Surface previewSurface, Range camFps
    ) throws CameraAccessException {
        CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
        builder.addTarget(previewSurface);
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, camFps);
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        return builder;
    }

    /**
     * The reader surface is the session's only output. The outcome reaches function on handler
     * through CaptureSessionCallback, as a session or as a Result.Failure.
     */
    private final void createCaptureSession(
            CameraDevice camera, Surface surface, Handler handler, Function1 function
    ) throws CameraAccessException {
        CaptureSessionCallback sessionCallback = new CaptureSessionCallback(function);
        camera.createCaptureSession(
                CollectionsKt.listOf(surface),
                sessionCallback,
                handler
        );
    }

    /**
     * Chooses, among the camera's YUV_420_888 output sizes, the one with the smallest sum of width
     * and height differences from the requested size. For a request of 1280x720, 1280x960 scores
     * 240 and 1920x1080 scores 1000, so 1280x960 wins unless an exact match exists. A missing
     * stream configuration map makes checkNotNull throw.
     */
    private final Size selectPreferredSize(
            String camId, int width, int height
    ) throws CameraAccessException {
        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(camId);
        Object configMap = characteristics.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
        );
        Intrinsics.checkNotNull(configMap);
        StreamConfigurationMap streamMap = (StreamConfigurationMap) configMap;
        ArrayList resolutions = new ArrayList();
        streamMap.getOutputFormats();
        Size[] outputSizes = streamMap.getOutputSizes(ImageFormat.YUV_420_888);
        Collections.addAll(resolutions, Arrays.copyOf(outputSizes, outputSizes.length));
        final Function2 comparator = new SizeDistanceComparator(width, height);
        Size preferredSize = (Size) Collections.min(
                resolutions,
                (Comparator) (new Comparator() {
                    public int compare(Object lhs, Object rhs) {
                        return this.compare((Size) lhs, (Size) rhs);
                    }

                    public final int compare(Size lhs, Size rhs) {
                        return ((Number) comparator.invoke(lhs, rhs))
                                .intValue();
                    }
                })
        );
        return preferredSize;
    }

    /**
     * The listed errors from stopRepeating are ignored, so close still runs and the state is
     * reset. Clearing stopRepeatingAction here keeps releaseCapture from stopping the same session
     * twice.
     */
    private static final void stopRepeatingAndClose(
            CameraCaptureSession captureSession, CameraVideoCapturer capturer
    ) {
        try {
            captureSession.stopRepeating();
        } catch (CameraAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        }

        captureSession.close();
        capturer.capturing = false;
        capturer.stopRepeatingAction = null;
    }

    /**
     * Runs on the camera thread for each available frame. It acquires the next image, drops null
     * or incomplete ones, rotates by sensor orientation and current display rotation, and delivers
     * the frame. Exceptions during processing are swallowed and the frame is dropped. The finally
     * block closes the image, which returns its buffer to the reader; the reader holds at most
     * three images.
     */
    private static final void processImage(
            CameraVideoCapturer capturer, boolean mirror, ImageReader reader
    ) {
        Image frame = reader.acquireNextImage();

        try {
            if (capturer.isInvalidFrame(frame)) {
                return;
            }

            int sensorOrientation = capturer.getSensorOrientation();
            int rotation = capturer.computeFrameRotation(
                    mirror, capturer.displayRotation, sensorOrientation
            );
            capturer.deliverFrame(frame, mirror, rotation);
        } catch (Exception e) {
        } finally {
            if (frame != null) {
                frame.close();
            }
        }
    }

    private final CaptureRequest.Builder createPreviewRequestBuilder(
            CameraDevice camera, Surface previewSurface, Range camFps
    ) throws CameraAccessException {
        CaptureRequest.Builder builder = camera.createCaptureRequest(
                CameraDevice.TEMPLATE_PREVIEW);
        builder.addTarget(previewSurface);
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, camFps);
        // Scene mode only takes effect when CONTROL_MODE is USE_SCENE_MODE, so face priority below
        // depends on this setting.
        builder.set(
                CaptureRequest.CONTROL_MODE,
                CaptureRequest.CONTROL_MODE_USE_SCENE_MODE
        );
        builder.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
        );
        builder.set(
                CaptureRequest.CONTROL_SCENE_MODE,
                CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY
        );
        builder.set(CaptureRequest.JPEG_ORIENTATION, 180);

        return builder;
    }

    /**
     * The reader takes the supported YUV size nearest 1280x720 and allows three images to be held
     * at once; processImage closes each one to stay within that limit.
     */
    private final ImageReader createImageReader(String cameraId) throws CameraAccessException {
        Size targetSize = new Size(1280, 720);
        Size preferredSize = this.selectPreferredSize(
                cameraId,
                targetSize.getWidth(),
                targetSize.getHeight()
        );
        ImageReader imageReader = ImageReader.newInstance(
                preferredSize.getWidth(),
                preferredSize.getHeight(),
                ImageFormat.YUV_420_888,
                3
        );

        return imageReader;
    }

    /**
     * Keeps, in list order, the ids of cameras that advertise the backward-compatible capability.
     */
    private final List filterCapableCameras(
            String[] cameraIds, CameraManager cameraManager
    ) throws CameraAccessException {
        ArrayList capableCameras = new ArrayList();

        for (String id : cameraIds) {
            CameraCharacteristics cameraInfo = cameraManager.getCameraCharacteristics(
                    id);
            if (isBackwardCompatible(cameraInfo)) {
                capableCameras.add(id);
            }
        }

        return (List) capableCameras;
    }

    /**
     * Keeps, in input order, the ids whose LENS_FACING equals lensFacing; cameras with no facing
     * value never match.
     */
    private final List filterByLensFacing(
            List cameraIds, CameraManager cameraManager, int lensFacing
    ) throws CameraAccessException {
        Iterable ids = (Iterable) cameraIds;
        ArrayList matching = new ArrayList();

        for (Object element : ids) {
            String it = (String) element;
            CameraCharacteristics cameraInfo = cameraManager.getCameraCharacteristics(
                    it);
            Integer facing = cameraInfo.get(
                    CameraCharacteristics.LENS_FACING);
            boolean matches = false;
            if (facing != null && facing.intValue() == lensFacing) {
                matches = true;
            }

            if (matches) {
                matching.add(element);
            }
        }

        return (List) matching;
    }

    /**
     * Switches to the opposite facing and reopens. Camera ids must be decimal integers here, or
     * parseInt throws NumberFormatException. When no camera of the other facing exists, the
     * current camera is reopened; a null id becomes index 0.
     */
    public void cycleCamera() {
        String nextCameraId = getNextCameraId(cameraManager, cameraId);
        int cameraIndex = nextCameraId != null ? Integer.parseInt(nextCameraId) : 0;
        swapCamera(cameraIndex);
    }

    /**
     * Stops the camera thread after its queued work, then stops listening for display changes.
     */
    public void destroy() {
        stopCameraThread();
        displayManager.unregisterDisplayListener(displayListener);
    }

    /**
     * Width and height come from previewSize and are 0 before a preview exists; mirroring in the
     * local render follows whether the open camera faces the front.
     */
    public CaptureSettings getCaptureSettings() {
        CaptureSettings settings = new CaptureSettings();
        settings.fps = 30;
        Size size = previewSize;
        settings.width = size != null ? size.getWidth() : 0;
        size = previewSize;
        settings.height = size != null ? size.getHeight() : 0;
        settings.format = 1;
        settings.expectedDelay = 0;
        settings.mirrorInLocalRender = isFrontFacing();
        return settings;
    }

    /**
     * Parses the open camera id as an integer, or gives 0 when none is open; a non-numeric id
     * throws NumberFormatException.
     */
    public int getCameraIndex() {
        String id = cameraId;
        return id != null ? Integer.parseInt(id) : 0;
    }

    public void init() {
    }

    public boolean isCaptureStarted() {
        return capturing;
    }

    /**
     * Releases the session and device but keeps cameraId for onResume.
     */
    public void onPause() {
        releaseCapture();
    }

    /**
     * Reopens the last camera, or camera "0" when cameraId was never set or was cleared by a
     * disconnect or error.
     */
    public void onResume() {
        Object id = cameraId != null ? cameraId : Integer.valueOf(0);

        openCamera(id.toString());
    }

    /**
     * The camera starts streaming when it opens, from the constructor, onResume or swapCamera;
     * this method starts nothing and only returns 1.
     */
    public int startCapture() {
        return 1;
    }

    /**
     * Stops the session and closes the device; reopening happens through onResume or swapCamera.
     */
    public int stopCapture() {
        releaseCapture();
        return 1;
    }

    /**
     * The old session and device are released before the new id is requested, so the previous
     * device is closed first.
     */
    public void swapCamera(int cameraId) {
        releaseCapture();
        openCamera(String.valueOf(cameraId));
    }

    /**
     * A missing capability array counts as not backward compatible.
     */
    private final boolean isBackwardCompatible(CameraCharacteristics characteristics) {
        int[] capabilities = characteristics.get(
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        return capabilities != null
                ? ArraysKt.contains(
                capabilities,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE
        )
                : false;
    }

    /**
     * False while no camera info is held.
     */
    private final boolean isFrontFacing() {
        CameraInfo info = cameraInfo;
        return info != null && info.isFrontFacing();
    }

    private final int getDisplayRotation(Display display) {
        return ROTATION_DEGREES.get(display.getRotation());
    }

    /**
     * Gives 0 while no camera info is held, so frames then rotate by the display rotation alone.
     */
    private final int getSensorOrientation() {
        CameraInfo info = cameraInfo;
        int orientation = info != null ? info.getSensorOrientation() : 0;

        return orientation;
    }

    /**
     * Each open builds a fresh handler bound to this capturer, which routes the result to
     * handleCameraOpenResult.
     */
    private final void openCamera(String cameraId) {
        CameraOpenResultHandler resultHandler = new CameraOpenResultHandler(
                this);
        openCameraDevice(cameraId, resultHandler);
    }

    /**
     * The state callback reports to handler on cameraHandler. Any exception from openCamera, such
     * as a missing camera permission or an access error, is swallowed, and no result is delivered.
     */
    private final void openCameraDevice(String cameraId, Function1 handler) {
        CameraDevice.StateCallback callback = createStateCallback(handler);

        try {
            cameraManager.openCamera(cameraId, callback, cameraHandler);
        } catch (Exception e) {
        }
    }

    /**
     * Static bridge that lets CameraOpenResultHandler reach the private handleCameraOpenResult.
     */
    public static final void dispatchCameraOpenResult(CameraVideoCapturer capturer, Object result) {
        capturer.handleCameraOpenResult(result);
    }

    /**
     * onOpened records a closeAction before passing the device on. onDisconnected closes the
     * device and clears cameraId, capturing and previewSize without notifying callback. onError
     * does the same, then sends a Result.Failure, which handleCameraOpenResult ignores.
     */
    private final CameraDevice.StateCallback createStateCallback(
            final Function1 callback
    ) {

        return new CameraDevice.StateCallback() {
            public void onOpened(final CameraDevice camera) {
                CameraVideoCapturer.this.closeAction = () -> closeDeviceAndReset(
                        camera,
                        CameraVideoCapturer.this
                );
                callback.invoke(camera);
            }

            private void closeDeviceAndReset(
                    CameraDevice camera, CameraVideoCapturer capturer
            ) {
                camera.close();
                capturer.closeAction = null;
            }

            public void onDisconnected(CameraDevice camera) {
                camera.close();
                cameraId = null;
                capturing = false;
                previewSize = null;
            }

            public void onError(CameraDevice camera, int error) {
                camera.close();
                cameraId = null;
                capturing = false;
                previewSize = null;
                callback.invoke(ResultKt.createFailure(new RuntimeException()));
            }
        };
    }

    /**
     * Binds the session into a Runnable, so releaseCapture can stop and close it later without
     * holding the session in a field.
     */
    private final Runnable createStopRepeatingAction(final CameraCaptureSession captureSession) {
        final CameraVideoCapturer capturer = this;
        return new Runnable() {
            public final void run() {
                CameraVideoCapturer.stopRepeatingAndClose(
                        captureSession,
                        capturer
                );
            }
        };
    }

    /**
     * mirror is captured when the listener is made, so it reflects the facing of the camera the
     * reader was built for.
     */
    private final ImageReader.OnImageAvailableListener createImageListener(final boolean mirror) {
        final CameraVideoCapturer capturer = this;
        return new ImageReader.OnImageAvailableListener() {
            public final void onImageAvailable(final ImageReader imageReader) {
                CameraVideoCapturer.processImage(capturer, mirror, imageReader);
            }
        };
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates unchanged; the
        // RuntimeException return type only lets call sites write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Snapshot read once per opened camera: front facing when LENS_FACING equals
     * LENS_FACING_FRONT, plus the sensor orientation in degrees; checkNotNull throws if the
     * orientation is missing.
     */
    private static final class CameraInfo {
        private boolean frontFacing;
        private int sensorOrientation;

        public CameraInfo(CameraCharacteristics info) {
            Integer facing = info.get(CameraCharacteristics.LENS_FACING);
            frontFacing = facing != null && facing.intValue() == CameraMetadata.LENS_FACING_FRONT;
            Object orientation = info.get(CameraCharacteristics.SENSOR_ORIENTATION);
            Intrinsics.checkNotNull(orientation);
            sensorOrientation = ((Number) orientation).intValue();
        }

        public final int getSensorOrientation() {
            return sensorOrientation;
        }

        public final boolean isFrontFacing() {
            return frontFacing;
        }
    }

    /**
     * Holds no state; the public constructor takes an unused marker and delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
