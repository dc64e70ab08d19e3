/*
 * Turns a render tree delivered asynchronously by an external compose engine into screen
 * rectangles that must be masked, and on the way fills the interaction event's text and hint from
 * the tree's nodes. The three request methods ask the engine for a tree or for masker rectangles
 * and reply through a ResultCallback. On success, collectMaskRects walks the tree and decides for
 * each node from explicit masking markers or from the MaskingPolicy, calling maskNode or
 * applyTreeMaskFor to capture text. The mode field is set by the request that started the walk and
 * read by the visitors to decide whether the dialog text path runs.
 */
package com.soltefen.mobile.clickmap;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltefen.mobile.ContextHelper;
import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.support.ResultCallback;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.external.plugins.ComposeResult;
import com.soltefen.mobile.external.plugins.ExternalComposeEngine;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.view.TreeTraversal;
import com.soltefen.mobile.view.TreeTraversalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ComposeMasker {
    public static final Logger logger = LogFactory.getLogger(ComposeMasker.class);
    /**
     * Maps each supported node type name to a sample View built on the application context.
     * containsKey gates every text capture, and the View itself is what collectMaskRects hands to
     * the MaskingPolicy to judge sensitivity.
     */
    public static final Map<String, View> viewsByType = new HashMap<>();
    public static final int MODE_COMPOSE = 0;
    public static final int MODE_DIALOG = 1;

    static {
        // Runs at class load, so the application object from ContextHelper must already be
        // available when this class is first used.
        viewsByType.put("Textual", new TextView(ContextHelper.getApplicationObject()));
        viewsByType.put("Input", new EditText(ContextHelper.getApplicationObject()));
    }

    /**
     * These services are fetched in the constructor. composeEngine may be null;
     * requestComposeMasks and requestMaskerRects check for that before calling it.
     */
    public final MaskingPolicy          sensitivityResolver;
    public final ActivityTracker        settings;
    public final ExternalComposeEngine  composeEngine;

    /**
     * Set to MODE_COMPOSE by requestComposeMasks and to MODE_DIALOG by requestDialogMasks.
     * shouldMaskDialog reads it, so the dialog text path runs only while the last request was a
     * dialog request.
     */
    public int mode = MODE_COMPOSE;

    /**
     * Walks the tree filling text and then hint from supported nodes in traversal order, treating
     * all of them as non-sensitive, and stops once both fields are set.
     */
    public final void applyTextMaskTree(final InteractionEvent event, final Map<String, Object> renderTree) {
        // @formatter:off
        TreeTraversalFactory.getMapInstance().createDefault()
                .traverse(renderTree, new TreeTraversal.ComposeNodeVisitor() {
                    @Override
                    public TreeTraversal.VisitResult visitNode(String name,
                                                               double x, double y, double width, double height,
                                                               Map<String, Object> attributes) {
                        // compose - pattern visitor
                        applyTextMaskFor(event, name, attributes, false);
                        // Keep visiting while text or hint is still null; once both hold values,
                        // the rest of the tree is skipped.
                        return isTextIncompleteFor(ComposeMasker.this, event) ? TreeTraversal.VisitResult.Continue :
                                TreeTraversal.VisitResult.Stop;
                    }
                });
        // @formatter:on
    }

    /**
     * Fills the first empty field: text if it is null, otherwise hint. Example: a Textual node
     * with text Cancel followed by one with OK leaves text Cancel and hint OK, and later nodes
     * change nothing. A node without a text attribute writes null, which leaves the field open for
     * the next node.
     */
    public final void applyTextMaskFor(InteractionEvent event,
                                       String nodeType,
                                       Map<String, Object> attributes,
                                       boolean sensitive) {
        if (viewsByType.containsKey(nodeType)) {
            String text = maskedText(sensitive, attributes);
            if (event.getFields().getText() == null) {
                event.getFields().setText(text);
            }
            else if (event.getFields().getHint() == null) {
                event.getFields().setHint(text);
            }
        }
    }

    /**
     * Runs both text capture paths over a subtree that collectMaskRects leaves unmasked. The tap
     * path looks for the node under the touch point and runs first; the dialog path then fills any
     * text or hint still missing.
     */
    public final void applyTreeMaskFor(InteractionEvent event, Map<String, Object> tree) {
        if (shouldMaskTap(event)) {
            maskTree(event, tree);
        }
        if (shouldMaskDialog(event)) {
            applyTextMaskTree(event, tree);
        }
    }

    /**
     * Per-node counterpart of applyTreeMaskFor, called with the sensitivity already decided, so a
     * tapped sensitive node fills text with asterisks instead of its content.
     */
    public final void maskNode(InteractionEvent event, String type, double x, double y, double width, double height,
                               Map<String, Object> attributes,
                               boolean sensitive) {
        // Save Time - Escape for all kind of elements not supported by cross-platform
        if (!viewsByType.containsKey(type)) {
            return;
        }
        if (shouldMaskTap(event)) {
            maskTextIfInside(event, type, x, y, width, height, attributes, sensitive);
        }
        if (shouldMaskDialog(event)) {
            applyTextMaskFor(event, type, attributes, sensitive);
        }
    }

    /**
     * A sensitive node yields a fixed run of asterisks. Any other node yields its text attribute
     * cast to String, or null when the attribute is missing.
     */
    public final String maskedText(boolean sensitive, Map<String, Object> attributes) {
        return sensitive ? "*****" : (String) attributes.get("text");
    }

    /**
     * Sets the event text from this node only when text is still unset, the node type is supported
     * and the touch point lies inside the node's bounds.
     */
    public final void maskTextIfInside(InteractionEvent interactionEvent, String type, double x, double y, double width,
                                       double height, Map<String, Object> attributes,
                                       boolean sensitive) {
        boolean textUnset = isTextUnset(interactionEvent);
        boolean supported = viewsByType.containsKey(type);
        if (textUnset && supported) {
            final Point point = interactionEvent.getTouchPoint();
            // test Touch point inside TextElement
            final Rect screenRect = new Rect(Math.round((float) x),
                                             Math.round((float) y),
                                             Math.round((float) (x + width)),
                                             Math.round((float) (y + height)));
            // Bounds are rounded to whole pixels, and Rect.contains includes the left and top
            // edges but excludes the right and bottom. Example: x 10.4, y 20.6, width 100 and
            // height 40 give Rect(10, 21, 110, 61), so a touch at (109, 60) matches and one at
            // (110, 60) does not.
            if (screenRect.contains(point.x, point.y)) {
                String text = maskedText(sensitive, attributes);
                interactionEvent.getFields().setText(text);
            }
        }
    }

    /**
     * Searches for the node under the touch point, treating every node as non-sensitive. The walk
     * stops at the first node that sets the text, so overlapping nodes resolve in traversal order.
     */
    public final void maskTree(final InteractionEvent event, Map<String, Object> tree) {
        // @formatter:off
        TreeTraversalFactory.getMapInstance().createDefault()
                .traverse(tree, new TreeTraversal.ComposeNodeVisitor() {
                    @Override
                    public TreeTraversal.VisitResult visitNode(String type,
                                                               double x, double y, double width, double height,
                                                               final Map<String, Object> attributes) {
                        // compose - pattern visitor
                        applyNodeMaskFor(ComposeMasker.this, event, type, x, y, width, height, attributes, false);
                        // Continue to search while the text is still unset
                        return isDialogPendingFor(ComposeMasker.this, event) ?
                                TreeTraversal.VisitResult.Continue :
                                TreeTraversal.VisitResult.Stop;
                    }
                });
        // @formatter:on
    }


    /**
     * True only for an alert gesture, during a walk started by requestDialogMasks, while text or
     * hint is still missing.
     */
    public final boolean shouldMaskDialog(InteractionEvent event) {
        return mode == MODE_DIALOG && isAlertEvent(event) && isTextIncompleteFor(ComposeMasker.this, event);
    }

    /**
     * Tap and long press capture text only until some node has supplied it.
     */
    public final boolean shouldMaskTap(InteractionEvent event) {
        return isTapOrLongPress(event) && isTextUnset(event);
    }

    public final boolean isAlertEvent(InteractionEvent event) {
        return event.getGestureType() == GestureType.Alert;
    }

    /**
     * Static forwarders like this one let the anonymous visitors reach the matching instance
     * method.
     */
    public static boolean isTextIncompleteFor(ComposeMasker composeMasker, InteractionEvent event) {
        return composeMasker.isTextIncomplete(event);
    }

    public final boolean isTapOrLongPress(InteractionEvent event) {
        return event.getGestureType() == GestureType.Tap
                || event.getGestureType() == GestureType.LongPress;
    }

    /**
     * Only null counts as missing; an empty string counts as set.
     */
    public final boolean isTextIncomplete(InteractionEvent event) {
        return (event.getFields().getText() == null || event.getFields().getHint() == null);
    }

    public final boolean isTextUnset(InteractionEvent event) {
        return event.getFields().getText() == null;
    }

    /**
     * Reports whether text is still unset; maskTree uses this to decide whether to keep searching.
     */
    public static boolean isDialogPendingFor(ComposeMasker composeMasker, InteractionEvent event) {
        return composeMasker.isTextUnset(event);
    }

    public static void applyNodeMaskFor(ComposeMasker composeMasker, InteractionEvent event, String type, double x,
                                        double y, double width, double height,
                                        Map<String, Object> attributes, boolean sensitive) {
        composeMasker.maskTextIfInside(event, type, x, y, width, height, attributes, sensitive);
    }

    public static void maskNodeFor(ComposeMasker composeMasker, InteractionEvent event, String type, double x,
                                   double y, double width, double height,
                                   Map<String, Object> attributes, boolean sensitive) {
        composeMasker.maskNode(event, type, x, y, width, height, attributes, sensitive);
    }

    public static void applyTextMaskFor(ComposeMasker composeMasker, InteractionEvent event, String type,
                                        Map<String, Object> attributes, boolean sensitive) {
        composeMasker.applyTextMaskFor(event, type, attributes, sensitive);
    }

    public static void applyTreeMaskFor(ComposeMasker composeMasker, InteractionEvent event,
                                        Map<String, Object> renderTree) {
        composeMasker.applyTreeMaskFor(event, renderTree);
    }


    public static Collection collectRectsFor(ComposeMasker composeMasker,
                                             InteractionEvent event,
                                             Map<String, Object> renderTree,
                                             MaskingPolicy sensitivityResolver) {
        return composeMasker.collectMaskRects(event, renderTree, sensitivityResolver);
    }

    public static ActivityTracker getSettings(ComposeMasker composeMasker) {
        return composeMasker.settings;
    }

    public static MaskingPolicy getSensitivityResolver(ComposeMasker composeMasker) {
        return composeMasker.sensitivityResolver;
    }

    /**
     * Collects rectangles to mask and captures text for the event along the way. A GlaMasker node
     * masks its whole area unless its mask attribute is false. A Tagble attribute of MASK or
     * UNMASK, in any case, overrides the policy. Other supported types are judged by the
     * MaskingPolicy, and unsupported ones pass the walk on to their children. If nothing is
     * sensitive, the result is an empty list.
     */
    public final Collection<Rect> collectMaskRects(final InteractionEvent event, Map<String, Object> tree,
                                                   final MaskingPolicy sensitivityResolver) {
        final Collection<Rect> sensitiveRects = new ArrayList<>();

        // @formatter:off
        TreeTraversalFactory.getMapInstance().createDefault()
                .traverse(tree, new TreeTraversal.ComposeNodeVisitor() {
                    @Override
                    public TreeTraversal.VisitResult visitNode(String nodeType,
                                                               double x, double y, double width,
                                                               double height,
                                                               Map<String, Object> attributes) {
                        // GlaMasker node: mask its whole area, or walk its subtree when unmasked
                        if ("GlaMasker".equals(nodeType)) {
                            // A missing or non-Boolean mask attribute counts as masked, so only an
                            // explicit false opens the region.
                            boolean sensitive =  attributes.get("mask") instanceof Boolean ?
                                                    (Boolean)attributes.get("mask") :
                                                    true;
                            if (sensitive) {
                                Rect screenRect = new Rect(Math.round((float) x), Math.round((float) y),
                                        Math.round((float) (x + width)), Math.round((float) (y + height)));
                                sensitiveRects.add(screenRect);
                            }
                            else {
                                // The node's attribute map becomes the root of the subtree that
                                // text capture walks.
                                applyTreeMaskFor(ComposeMasker.this, event, attributes);
                            }
                            // Either way, this walk does not visit the children, so nothing inside
                            // an unmasked GlaMasker is added as a rectangle.
                            return TreeTraversal.VisitResult.IgnoreChildren;
                        }
                        View view = viewsByType.get(nodeType);
                        if (attributes.containsKey("Tagble")) {
                            // Any other Tagble value falls through to the default handling below.
                            String state = attributes.get("Tagble").toString();
                            if ("MASK".equalsIgnoreCase(state)) {
                                Rect screenRect = new Rect(Math.round((float) x), Math.round((float) y),
                                        Math.round((float) (x + width)), Math.round((float) (y + height)));
                                sensitiveRects.add(screenRect);
                                return TreeTraversal.VisitResult.IgnoreChildren;
                            }
                            else if ("UNMASK".equalsIgnoreCase(state)) {
                                // A container is an unsupported type with children and gets the
                                // tree-wide text capture. A supported or childless node is
                                // captured directly as non-sensitive.
                                boolean taggedContainer = view == null && hasChildren(attributes);
                                if (taggedContainer) {
                                    applyTreeMaskFor(ComposeMasker.this, event, attributes);
                                }
                                else {
                                    maskNodeFor(ComposeMasker.this,  event,  nodeType, x, y, width, height, attributes, false);
                                }
                                // Nodes below an UNMASK node are never judged by the policy, so
                                // none of them is masked.
                                return TreeTraversal.VisitResult.IgnoreChildren;
                            }
                        }
                        if (view == null) {
                            // Unsupported nodes add no rectangle, but the walk descends into their
                            // children.
                            return TreeTraversal.VisitResult.Continue;
                        }
                        // Sensitivity comes from the policy's flags for this type's sample View in
                        // the current activity, so it varies by type and activity, not by node.
                        boolean sensitive =  sensitivityResolver.getActivityViewFlags(view, getSettings(ComposeMasker.this).getCurrentActivity()).isSensitive();
                        // Text capture runs with the same sensitivity, so a tapped sensitive field
                        // fills the event with asterisks.
                        maskNodeFor(ComposeMasker.this, event, nodeType, x, y, width, height, attributes, sensitive);
                        if (sensitive) {
                            Rect screenRect = new Rect(Math.round((float) x), Math.round((float) y),
                                    Math.round((float) (x + width)), Math.round((float) (y + height)));
                            sensitiveRects.add(screenRect);
                            // The node's rectangle already covers its children, so they are
                            // skipped.
                            return TreeTraversal.VisitResult.IgnoreChildren;
                        }
                        return TreeTraversal.VisitResult.Continue;
                    }
                });
        // @formatter:on
        return sensitiveRects;
    }


    /**
     * Looks up the three services by numeric id and casts them. A service of another type fails
     * its cast here, while a missing compose engine only shows later through isEngineAvailable.
     */
    public ComposeMasker(ServiceLocator locator) {
        settings = (ActivityTracker) locator.getService(2);
        sensitivityResolver = (MaskingPolicy) locator.getService(7);
        composeEngine = (ExternalComposeEngine) locator.getService(30);
    }

    /**
     * Without an engine, this records an error on the event, fails the callback and returns
     * without making a request. On success, the pair holds whether a biometrics rectangle came
     * back, plus the rectangles to mask with that one first. A result of another type, or an
     * engine error, goes to reportError.
     */
    public void requestComposeMasks(final InteractionEvent interactionEvent,
                                    final View view,
                                    final ResultCallback<Pair<Boolean, Collection<Rect>>> callback) {
        if (!isEngineAvailable()) {
            if (interactionEvent != null) {
                interactionEvent.addError("Shoshana", "Shoshana external platform engine was not set");
            }
            if (callback != null) {
                callback.onResult(null, false, new Exception(String.format("getShoshanable error : shoshana external Platform Engine is null")));
            }
            return;
        }
        // Must be set before the engine call, because the visitors read mode when the tree
        // arrives.
        mode = MODE_COMPOSE;
        final long startTime = System.currentTimeMillis();
        Glassbox.ExternalPlatformEngine.Callback viewTreeCallback = new Glassbox.ExternalPlatformEngine.Callback() {
            @Override
            public void success(Object shoshanaResult) {
                if (shoshanaResult instanceof ComposeResult) {
                    final ComposeResult composeResult = (ComposeResult) shoshanaResult;
                    final Map<String, Object> shoshanaTreeMap = composeResult.getRenderTree();
                    final Rect biometricsMaskedRect = composeResult.getBiometricsRect();
                    final boolean biometrics = biometricsMaskedRect != null;
                    Collection<Rect> sensitiveRects = new ArrayList<>();
                    if (biometrics) {
                        sensitiveRects.add(biometricsMaskedRect);
                    }
                    // A missing tree still succeeds, with just the biometrics rectangle or an
                    // empty list.
                    if (shoshanaTreeMap != null) {
                        sensitiveRects.addAll(collectRectsFor(ComposeMasker.this, interactionEvent,
                                shoshanaTreeMap, getSensitivityResolver(ComposeMasker.this)));
                    }
                    logger.log('e', "get ShoshanaTree success took : %d ms", System.currentTimeMillis() -
                            startTime);
                    if (callback != null) {
                        callback.onResult(new Pair<>(biometrics, sensitiveRects), true, null);
                    }
                }
                else {
                    reportError("result Object is NOT an instanceof ShoshanaResult!!", interactionEvent, callback);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reportError(errorMessage, interactionEvent, callback);
            }
        };
        composeEngine.getComposeRenderTree(view, viewTreeCallback);
    }

    /**
     * Follows the same flow for a dialog. The view's screen top-left is passed to the engine along
     * with the view, and mode becomes MODE_DIALOG so that alert events also fill text and hint.
     * The pair's first element is null because no biometrics check is made.
     */
    public void requestDialogMasks(final InteractionEvent interactionEvent,
                                   final View view,
                                   final ResultCallback<Pair<Boolean, Collection<Rect>>> callback) {
        Rect viewRect = ViewUtils.getScreenBounds(view);
        Point topLeft = new Point(viewRect.left, viewRect.top);
        mode = MODE_DIALOG;
        final long startTime = System.currentTimeMillis();
        composeEngine.getDialogComposeRenderTree(topLeft, view,
                new Glassbox.ExternalPlatformEngine.Callback() {
                    @Override
                    public void success(Object shoshanaResult) {
                        if (shoshanaResult instanceof ComposeResult) {
                            final ComposeResult composeResult = (ComposeResult) shoshanaResult;
                            final Map<String, Object> shoshanaTreeMap = composeResult.getRenderTree();
                            Collection<Rect> sensitiveRects = collectRectsFor(ComposeMasker.this,
                                    interactionEvent,
                                    shoshanaTreeMap,
                                    getSensitivityResolver(ComposeMasker.this));
                            logger.log('e', "get ShoshanaTree success took : %d ms", System.currentTimeMillis() -
                                    startTime);
                            if (callback != null) {
                                callback.onResult(new Pair<>(null, sensitiveRects), true, null);
                            }
                            logger.log('e', "get ShoshanaTree success took : %d ms", System.currentTimeMillis() -
                                    startTime);
                        }
                        else {
                            reportError("result Object is NOT an instanceof ShoshanaResult!!", interactionEvent,
                                    callback);
                        }
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reportError(errorMessage, interactionEvent, callback);
                    }
                });

    }

    public boolean isEngineAvailable() {
        return composeEngine != null;
    }

    /**
     * Asks the engine only for masker rectangles keyed by id and adds the non-null ones to
     * maskRegions. The callback then reports success with a null pair, since the rectangles travel
     * through maskRegions instead. A null map or an engine error goes to reportError.
     */
    public void requestMaskerRects(final MaskingProcessor.MaskRegions maskRegions,
                                   final InteractionEvent interactionEvent,
                                   final ResultCallback<Pair<Boolean, Collection<Rect>>> callback) {
        if (!isEngineAvailable()) {
            if (interactionEvent != null) {
                interactionEvent.addError("Shoshana", "Shoshana external platform engine was not set");
            }
            if (callback != null) {
                callback.onResult(null, false, new Exception(String.format("getShoshanable error : Shoshana external Platform Engine is null")));
            }
            return;
        }
        final long startTime = System.currentTimeMillis();
        composeEngine.getOnlyGlaMaskingRect(new Glassbox.ExternalPlatformEngine.Callback() {
            @Override
            public void success(Object shoshanaResult) {
                if (shoshanaResult instanceof ComposeResult) {
                    Map<Integer, Rect> maskerRects = ((ComposeResult) shoshanaResult).getMaskerRects();
                    if (maskerRects != null) {
                        ArrayList<Rect> rects = new ArrayList<>();
                        // Entries with a null rectangle are skipped; the order follows the map's
                        // key iteration.
                        for (Integer maskerId : maskerRects.keySet()) {
                            if (maskerRects.get(maskerId) != null) {
                                rects.add(maskerRects.get(maskerId));
                            }
                        }
                        logger.log('e', "get ShoshanaRects success took : %d ms", System.currentTimeMillis() -
                                startTime);
                        maskRegions.addRects(rects);
                        if (callback != null) {
                            callback.onResult(null, true, null);
                        }
                    }
                    else {
                        reportError("Masker is NULL therefor couldnt no be processed", interactionEvent, callback);
                    }
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reportError(errorMessage, interactionEvent, callback);
            }
        });
    }

    /**
     * Records the message on the event under the same error tag used for a missing engine, and
     * fails the callback with an Exception carrying that message. Either target may be null.
     */
    public final void reportError(String pError, InteractionEvent interactionEvent,
                                  ResultCallback<Pair<Boolean, Collection<Rect>>> callback) {
        if (interactionEvent != null) {
            interactionEvent.addError("Shoshana", pError);
        }
        if (callback != null) {
            callback.onResult(null, false, new Exception(pError));
        }
    }
}
