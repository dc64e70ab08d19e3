/*
 * Produces a masked screenshot of a Flutter surface. renderFlutterTree asks the external Flutter
 * engine for its render tree, captureFlutterBitmap works out canvas scale factors and hands a
 * BitmapCapture to the canvas drawer, and the capture copies the surface pixels into the drawer's
 * bitmap. When the copy finishes, the listener walks the tree, fills a rectangle for each node the
 * masking policy marks sensitive, and only then reports the copy result to the caller. During the
 * same walk, a tap event that has no text yet receives the tapped text node's text, or "****" when
 * that node is masked.
 */
package com.soltefen.mobile.clickmap;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltefen.mobile.ContextHelper;
import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.external.plugins.ExternalFlutterEngine;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.Converter;
import com.soltefen.mobile.support.PixelCopier;
import com.soltefen.mobile.support.ResultCallback;
import com.soltefen.mobile.text.MessageBuilder;
import com.soltefen.mobile.view.TreeTraversal;
import com.soltefen.mobile.view.TreeTraversalFactory;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.soltefen.mobile.viewelement.ServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FlutterMasker {

    // Flutter render object types mapped to native views used to evaluate masking rules.
    /*package*/ static final Map<String, View> placeholderViews;
    static {
        // Built once when the class loads, from the application object, and shared by every
        // instance, so policy lookups always see the same two placeholder views.
        placeholderViews = new HashMap<>();
        placeholderViews.put("RenderParagraph", new TextView(ContextHelper.getApplicationObject()));
        placeholderViews.put("RenderEditable", new EditText(ContextHelper.getApplicationObject()));
    }

    private static final Logger logger = LogFactory.getLogger(FlutterMasker.class);

    private final ServiceLocator services;
    /**
     * Supplies the current activity for every masking policy lookup.
     */
    private final ActivityTracker maskingRules;
    private final MaskingPolicy maskingPolicy;
    /**
     * Pixels per dp, for example 2.0 on a 320 dpi screen. Tap pixel coordinates are divided by it
     * to reach tree units, and canvas scale factors are multiplied by it.
     */
    private final float scale;
    /**
     * Created on the main looper by the first captureFlutterBitmap call and handed to the pixel
     * copier with each listener.
     */
    private Handler handler;
    /**
     * One reusable view whose content description is overwritten with each GBIdBox id, so the
     * policy can be asked about that id.
     */
    final View maskView = new View(ContextHelper.getApplicationObject());
    private final PixelCopier pixelCopier;

    /**
     * Looked up again on every renderFlutterTree call.
     */
    private ExternalFlutterEngine flutterEngine;

    /**
     * With dp = 1 this returns the display density, which the constructor stores as scale.
     */
    private static float dpToPx(float dp, Context c) {
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
    /**
     * Scales tree bounds to canvas pixels and pads each edge by half a pixel before rounding. For
     * example, x=10, y=5, w=20, h=10 at scale 2 gives left round(19.5)=20, top 10, right
     * round(60.5)=61, bottom 31.
     */
    private static Rect boundsToRect(double x, double y, double width, double height, float scaleX, float scaleY) {
        return new Rect(Math.round((float) (x * scaleX - 0.5)), Math.round((float) (y * scaleY - 0.5)), Math.round((float) ((x + width) * scaleX + 0.5)), Math.round((float) ((y + height) * scaleY + 0.5)));
    }

    /**
     * Turns a PixelCopy result code into a name for the log and the failure message; any unknown
     * code maps to ERROR_UNKNOWN.
     */
    private String errorName(final int error) {
        switch (error) {
            case PixelCopy.SUCCESS:
                return "SUCCESS";
            case PixelCopy.ERROR_DESTINATION_INVALID:
                return "ERROR_DESTINATION_INVALID";
            case PixelCopy.ERROR_TIMEOUT:
                return "ERROR_TIMEOUT";
            case PixelCopy.ERROR_SOURCE_NO_DATA:
                return "ERROR_SOURCE_NO_DATA";
            case PixelCopy.ERROR_SOURCE_INVALID:
                return "ERROR_SOURCE_INVALID";
            default:
                return "ERROR_UNKNOWN";
        }
    }

    /**
     * Only acts on taps whose text is still null and on node types that have a placeholder view.
     * The node rectangle uses unscaled tree coordinates.
     */
    private void maskTextNode(TreeTraversal.NodeVisitor traversal, final InteractionEvent event, final String type, double x, double y, double width, double height, Map<String, Object> node, boolean isMasked) {
        if (event.getGestureType() == GestureType.Tap && event.getViewInfo().getText() == null && placeholderViews.containsKey(type)) {
            final Point coordinates = event.getLocation();
            final Rect rect = new Rect(Math.round((float) x),
                    Math.round((float) y),
                    Math.round((float) (x + width)),
                    Math.round((float) (y + height)));
            // Enlarge the hit area around the node.
            rect.inset(-15, -15);
            // The tap is in pixels and the tree is in dp, so the tap is divided by scale. At
            // density 2, a tap at (300,500) becomes (150,250), which lies inside a node at
            // (100,240,140,260) once that node is grown by 15 to (85,225,155,275).
            if (rect.contains(Math.round(coordinates.x / scale), Math.round(coordinates.y / scale))) {
                if (isMasked) {
                    event.getViewInfo().setText("****");
                } else if (traversal.hasChildren(node)){
                    // Takes the first child's "text" entry as the tap label and leaves any other
                    // children unread.
                    final String text = (String) traversal.getChild(node, 0).get("text");
                    event.getViewInfo().setText(text);
                }
            }
        }
    }

    /**
     * Walks a subtree that a GBIdBox marks as unmasked, so the tapped text is filled in as plain
     * text without adding mask rectangles.
     */
    private void maskTapTargets(final InteractionEvent event, final Map<String, Object> tree) {
        if (event.getGestureType() == GestureType.Tap && event.getViewInfo().getText() == null) {
            TreeTraversalFactory.getMapInstance().createDefault().traverse(tree, new TreeTraversal.NodeVisitor() {
                @Override
                public TreeTraversal.VisitResult visitNode(String type, double x, double y, double width, double height, Map<String, Object> node) {
                    maskTextNode(this, event, type, x, y, width, height, node, false);
                    // Stops at the first node that sets the text, so later matches cannot
                    // overwrite it.
                    return event.getViewInfo().getText() == null? TreeTraversal.VisitResult.Continue : TreeTraversal.VisitResult.Stop;
                }
            });
        }
    }

    /**
     * Walks the whole tree once and returns canvas-space rectangles to fill. While walking it also
     * fills in tap text. Placeholder types and GBIdBox nodes are the only ones checked against the
     * policy; every other node just lets the walk continue into its children.
     */
    private Collection<Rect> collectMaskedRects(final InteractionEvent event, final Map<String, Object> tree, final MaskingPolicy policy, final float scaleX, final float scaleY) {
        final Collection<Rect> rects = new ArrayList<Rect>();
        TreeTraversalFactory.getMapInstance().createDefault().traverse(tree, new TreeTraversal.NodeVisitor() {
            @Override
            public TreeTraversal.VisitResult visitNode(String type, double x, double y, double width, double height, Map<String, Object> node) {
                View view = placeholderViews.get(type);
                if (view != null) {
                    // The placeholder view stands in for the Flutter node, so rules written for
                    // TextView and EditText also apply to RenderParagraph and RenderEditable.
                    VisibilityFlags flags = policy.getActivityViewFlags(view, maskingRules.getCurrentActivity());
                    boolean isMasking = flags.isSensitive();
                    maskTextNode(this, event, type, x, y, width, height, node, isMasking);
                    if (isMasking) {
                        rects.add(boundsToRect(x, y, width, height, scaleX, scaleY));
                        // A masked ancestor's rectangle already covers its children, so they are
                        // skipped.
                        return TreeTraversal.VisitResult.IgnoreChildren;
                    }
                } else if ("GBIdBox".equals(type)) {
                    final Boolean isMasking = (Boolean)node.get("isMasking");
                    final String maskReason = (String)node.get("id");

                    if (isMasking != null) {
                        if (isMasking) {
                            rects.add(boundsToRect(x, y, width, height, scaleX, scaleY));
                        } else {
                            maskTapTargets(event, node);
                        }

                        return TreeTraversal.VisitResult.IgnoreChildren;
                    }
                    else if (maskReason != null) {
                        // The shared view is mutated here, so the policy lookup must follow right
                        // after it.
                        maskView.setContentDescription(maskReason);
                        VisibilityFlags flags = policy.getActivityViewFlags(maskView, maskingRules.getCurrentActivity());
                        if (flags.isSensitive()) {
                            rects.add(boundsToRect(x, y, width, height, scaleX, scaleY));
                            return TreeTraversal.VisitResult.IgnoreChildren;
                        } else if (flags.isUnmasked()) {
                            maskTapTargets(event, node);
                            return TreeTraversal.VisitResult.IgnoreChildren;
                        }
                    }
                }

                // An id that is neither sensitive nor unmasked, or a GBIdBox with neither field,
                // lets the walk go on into the children.
                return TreeTraversal.VisitResult.Continue;
            }
        });
        return rects;
    }
    /**
     * Holds everything the copy listener needs, because the result arrives asynchronously. apply
     * starts the copy into the bitmap the drawer provides.
     */
    private static class BitmapCapture implements Converter<Bitmap, Void> {
        private final FlutterMasker masker;
        private final Map map;
        private final SurfaceView surfaceView;
        private final InteractionEvent event;
        private final float scaleX;
        private final float scaleY;
        private final ScreenshotRenderer.CanvasDrawer canvasDrawer;
        private final ResultCallback callback;

        private static class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
            private final BitmapCapture capture;
            PixelCopyListener(BitmapCapture capture) {
                this.capture = capture;
            }
            @Override
            public void onPixelCopyFinished(int copyResult) {
                String message = capture.masker.errorName(copyResult);
                logger.log('d', "onPixelCopyResult %s", message);
                // Masks are drawn before the caller learns the copy result. With no tree, nothing
                // is filled and only the result is reported.
                if (capture.map != null) {
                    Collection<Rect> boundingBoxes = capture.masker.collectMaskedRects(
                            capture.event,
                            capture.map,
                            capture.masker.maskingPolicy,
                            capture.scaleX,
                            capture.scaleY);

                    capture.canvasDrawer.fillRects(boundingBoxes);
                }
                // Success means the copy returned SUCCESS; any other code fails with an exception
                // carrying the code's name.
                if (capture.callback != null) {
                    capture.callback.onResult(null,
                            copyResult == PixelCopy.SUCCESS,
                            copyResult == PixelCopy.SUCCESS ? null : new Exception("Failed pixel copy with error: " + message));
                }
            }
        }

        public BitmapCapture(FlutterMasker masker, SurfaceView surfaceView, Map<String, Object> tree, InteractionEvent event, float scaleX, float scaleY, ScreenshotRenderer.CanvasDrawer canvasDrawer, ResultCallback callback) {
            this.masker = masker;
            this.surfaceView = surfaceView;
            map = tree;
            this.event = event;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.canvasDrawer = canvasDrawer;
            this.callback = callback;
        }

        @Override
        public Void apply(Bitmap bitmap){
            // Passes the masker's main-looper handler along with the listener that does the
            // masking.
            masker.pixelCopier.copy(surfaceView, bitmap, new PixelCopyListener(this), masker.handler);
            return null;
        }
    }
    /**
     * Requests the Flutter render tree and draws the masked surface once it arrives.
     */
    public void renderFlutterTree( final ScreenshotRenderer.CanvasDrawer canvasDrawer,
                                   final SurfaceView surfaceView,
                                   final ResultCallback<Void> callback,
                                   final InteractionEvent event) {
        // Without an engine the request ends at once: the reason goes to the event's debug info
        // and a failure goes to the callback. Both event and callback may be null.
        flutterEngine = (ExternalFlutterEngine) services.getService(29);
        if (flutterEngine == null) {
            if (event != null) {
                event.addDebugInfo("Flutter", "Flutter external platform engine was not set");
            }
            if (callback != null) {
                callback.onResult(null, false, new Exception(String.format("getFlutterViewTree error : flutter external Platform Engine is null")));
            }
            return;
        }
        // Start time for the round-trip duration logged on success.
        final long startTime = System.currentTimeMillis();
        flutterEngine.getRenderTree(new Glassbox.ExternalPlatformEngine.Callback() {
            @Override
            public void success(Object result) {
                // Only a non-empty Map counts as a tree. A null, empty or non-map result fails
                // with "Error FlutterViewTree is empty".
                if (result instanceof Map && !((Map)result).isEmpty()) {
                    logger.log('e', "getFlutterViewTree success took : %d ms", (System.currentTimeMillis() - startTime));
                    try {
                        captureFlutterBitmap(canvasDrawer, surfaceView, (Map<String, Object>)result, callback, event);
                    } catch (Exception e) {
                        if (event != null) {
                            event.addDebugInfo("Flutter", MessageBuilder.from("Failed recording flutter tree error : ").append(e.getMessage()).toString());
                        }
                        if (callback != null) {
                            callback.onResult(null, false, e);
                        }
                    }
                } else {
                    if (event != null) {
                        event.addDebugInfo("Flutter", "Flutter render tree is not valid or nil, glassbox navigatorObservers might not have been set");
                    }
                    if (callback != null) {
                        callback.onResult(null, false, new Exception("Error FlutterViewTree is empty"));
                    }
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                logger.log('e', "getFlutterViewTree error : %s - %s - %s", errorCode, errorMessage, errorDetails);
                if (event != null) {
                    event.addDebugInfo("Flutter", "Flutter render tree is not valid or nil, glassbox navigatorObservers might not have been set");
                    event.addDebugInfo("Flutter_error", "Flutter getRenderTree error: " + errorCode + " , " + errorMessage);
                }
                if (callback != null) {
                    callback.onResult(null, false, new Exception(String.format("getFlutterViewTree error : %s - %s - %s", errorCode, errorMessage, errorDetails)));
                }
            }
        });
    }

    /**
     * On success the callback is invoked only from the pixel copy listener, once the copy
     * finishes.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public void captureFlutterBitmap(final ScreenshotRenderer.CanvasDrawer canvasDrawer, final SurfaceView surfaceView, final Map<String, Object> tree, final ResultCallback<Void> callback, final InteractionEvent event) throws Exception {
        final Rect rect = ViewUtils.getVisibleRect(surfaceView);
        // Combines visible-to-canvas size with density. For example, a 1080-pixel-wide visible
        // surface drawn onto a 540-pixel canvas at density 3 gives scaleX = 0.5 × 3 = 1.5.
        final float scaleX = ((float) canvasDrawer.getWidth() / (float) rect.width()) * scale;
        final float scaleY = ((float) canvasDrawer.getHeight() / (float) rect.height()) * scale;

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // The drawer owns the bitmap and decides when BitmapCapture.apply runs.
        canvasDrawer.convertBitmap(new BitmapCapture(this,
                surfaceView,
                tree,
                event,
                scaleX,
                scaleY,
                canvasDrawer,
                callback));


    }
    /**
     * Resolves the activity tracker, masking policy and pixel copier once; only the engine is
     * looked up per call.
     */
    public FlutterMasker(final ServiceLocator locator) {
        services = locator;
        maskingRules = (ActivityTracker) services.getService(2);
        maskingPolicy = (MaskingPolicy) services.getService(7);
        pixelCopier = (PixelCopier) services.getService(31);
        scale = dpToPx(1.0F, ContextHelper.getApplicationObject());
    }
}
