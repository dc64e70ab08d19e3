/*
 * Turns a capture root described by ElementInfo into a ViewElement that a CanvasDrawer can draw.
 * createElement dispatches on the root's type: a Window goes through createWindowElement, which
 * picks a Compose, Flutter or plain window element, while PopupWindow, Flutter view, Dialog and
 * popup-view roots get their own wrappers. Each element holds its window or view through a
 * WeakReference and caches a hash at construction, so it never keeps the UI alive. Compose and
 * dialog elements draw inside ComposeMasker callbacks and then fill the masked rectangles. Flutter
 * elements hand the FlutterView's surface, found by reflection on class-name strings, to
 * FlutterMasker.
 */
package com.soltefen.mobile.viewelement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import com.soltefen.mobile.capture.ElementInfo;
import com.soltefen.mobile.clickmap.ComposeMasker;
import com.soltefen.mobile.clickmap.FlutterMasker;
import com.soltefen.mobile.clickmap.ScreenshotRenderer.CanvasDrawer;
import com.soltefen.mobile.views.ViewElement;
import com.soltefen.mobile.elements.ViewTypes;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.ResultCallback;
import com.soltefen.mobile.utils.ReflectionUtils;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.viewelement.ViewElementTypes.ViewElementType;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * One FlutterMasker and one ComposeMasker are created per factory and shared by every element it
 * builds.
 */
public class ViewElementFactory {

    /**
     * Passed to the last-resort search for the Flutter view.
     */
    public static final int DEFAULT_VIEW_ID = 5;
    /**
     * Returned by getName of the Flutter and Compose elements respectively.
     */
    public static final String FLUTTER_ACTIVITY = "FlutterActivity";
    public static final String COMPOSE_ACTIVITY = "ComposeActivity";
    /**
     * Class names are matched as strings through ReflectionUtils rather than class literals; these
     * are non-final statics, so they can be reassigned at run time.
     */
    public static String FLUTTER_ACTIVITY_CLASS = "io.flutter.embedding.android.FlutterActivity";
    public static String FLUTTER_FRAGMENT_ACTIVITY_CLASS = "io.flutter.embedding.android.FlutterFragmentActivity";
    public static String FLUTTER_DELEGATE_CLASS = "io.flutter.embedding.android.FlutterActivityAndFragmentDelegate";
    public static String FLUTTER_VIEW_CLASS = "io.flutter.embedding.android.FlutterView";
    public static String FLUTTER_SURFACE_VIEW_CLASS = "io.flutter.embedding.android.FlutterSurfaceView";
    public static String FLUTTER_FRAGMENT_CLASS = "io.flutter.embedding.android.FlutterFragment";

    public static String COMPOSE_VIEW_CLASS = "androidx.compose.ui.platform.AndroidComposeView";
    public static String COMPONENT_ACTIVITY_CLASS = "androidx.activity.ComponentActivity";
    public static String APP_COMPAT_ACTIVITY_CLASS = "androidx.appcompat.app.AppCompatActivity";

    /**
     * Despite its name, this is the ReflectionUtils used for the class-name instance checks in
     * createElement and isInstanceOfClass.
     */
    public final ReflectionUtils flutterDrawer;
    /**
     * Handed to every FlutterViewElement and used to render the Flutter tree.
     */
    public final FlutterMasker viewDrawer;
    /**
     * Handed to Compose, dialog and window elements for mask requests; its isEngineAvailable also
     * gates whether a Compose element is chosen at all.
     */
    public final ComposeMasker elementCollector;

    /**
     * Order matters: Compose is tested before Flutter, so a window that matches both becomes a
     * ComposeViewElement. A null window context skips both tests, which would otherwise read that
     * context, and yields a plain WindowViewElement.
     */
    public final ViewElement createWindowElement(Window window, ElementInfo root) {
        if (window.getContext() != null) {

            // A plain ComponentActivity (not an AppCompatActivity) is treated as hosting Jetpack Compose content
            if (this.shouldUseComposeElement(window, root)) {
                return new ComposeViewElement(window, elementCollector, root.getComposeViewId());
            }

            // engine type 1 is Flutter
            String flutterActivityName = findFlutterActivityName(window);
            // Flutter is chosen when the context is one of the two Flutter activity classes, or
            // when ElementInfo reports engine type 1 with a concrete view id. For example, engine
            // type 1 with NO_ID in a non-Flutter activity falls through to a plain window element.
            if (flutterActivityName != null || (root.getEngineType() == 1 && root.getFlutterViewId() != View.NO_ID)) {
                return new FlutterViewElement(window, flutterActivityName, root.getFlutterViewId(), viewDrawer);
            }
        }

        return new WindowViewElement(window, elementCollector);
    }

    /**
     * AppCompatActivity is itself a ComponentActivity subclass, so the first test is what excludes
     * AppCompat hosts; only other ComponentActivity subclasses pass.
     */
    public final boolean isPlainComponentActivity(Window window) {
        return !isInstanceOfClass(APP_COMPAT_ACTIVITY_CLASS, window) && isInstanceOfClass(COMPONENT_ACTIVITY_CLASS, window);
    }


    /**
     * Returns null for a null root and for any type it does not recognise. It also returns null
     * when a PopupWindow has no topmost content view or a popup ViewGroup has no children. The
     * Window test comes first; a View root is checked against FlutterView before the Dialog and
     * popup checks.
     */
    public ViewElement createElement(ElementInfo root) {
        if (root.getRoot() == null)
            return null;

        // Decor view
        if (root.getRoot() instanceof Window)
            return createWindowElement((Window) root.getRoot(), root);

            // Popup floating window
        else if (root.getRoot() instanceof PopupWindow) {
            PopupWindow popup = (PopupWindow) root.getRoot();
            // The element wraps the topmost view of the popup's content rather than the
            // PopupWindow object.
            View v = ViewUtils.getTopmostView(popup.getContentView());
            if (v != null)
                return new PopupViewElement(v);
        }
        // Flutter Decor View
        else if (root.getRoot() instanceof View && (flutterDrawer.instanceOf(FLUTTER_VIEW_CLASS, root.getRoot()))) {
            View view = (View) root.getRoot();
            // The window may be null here. Because the view itself is passed, createFlutterViewRef
            // keeps it and skips the id lookup on the window root.
            Window w = ViewUtils.getWindowOf(view);
            return new FlutterViewElement(w, root.getFlutterViewId(), (View) root.getRoot(), viewDrawer);
        }
        // Dialog or PopupMenu
        else if (root.getRoot() instanceof Dialog)
            return new DialogViewElement(((Dialog) root.getRoot()).getWindow(), elementCollector);
        else if (ViewTypes.isPopupView(root.getRoot())) {
            if (root.getRoot() instanceof ViewGroup) {
                // For a popup ViewGroup only its first child is wrapped; an empty group makes the
                // method return null.
                View tmp = ((ViewGroup)root.getRoot()).getChildCount() > 0 ? ((ViewGroup)root.getRoot()).getChildAt(0) : null;
                if (tmp != null) {
                    return new PopupViewElement(tmp);
                }
            }
            else if (root.getRoot() instanceof View)
                return new PopupViewElement((View)root.getRoot());
        }
        return null;
    }

    /**
     * Wraps a dialog's window. It draws the dim from the window attributes, then the decor view,
     * with Compose masks when the engine is available. It always reports itself as floating and
     * never as the same element as another.
     */
    public static class DialogViewElement implements ViewElement {

        public final Logger logger = LogFactory.getLogger(DialogViewElement.class);
        public final WeakReference<Window> windowRef;
        /**
         * Taken once at construction so hashCode does not change after the window is collected; a
         * null window gives -1.
         */
        public final int windowHash;
        public final ComposeMasker masker;
        public WeakReference<View> viewRef = null;

        /**
         * With the no-arg constructor the window is null, so the element is invalid and draw does
         * nothing.
         */
        @Exposed
        public DialogViewElement() {
            this(null, null);
        }

        @Override
        public ViewElementType getType() {
            return ViewElementType.Dialog;
        }

        public DialogViewElement(Window window,
                                 ComposeMasker composeMasker) {
            windowRef = new WeakReference<>(window);
            windowHash = (window != null) ? window.hashCode() : -1;
            masker = composeMasker;
        }

        @Override
        public void draw(CanvasDrawer drawer,
                         InteractionEvent interaction) {
            final View root = getRootView();
            if (root != null) {
                try {
                    Window window = windowRef.get();
                    // The dim uses the window's own dimAmount and is applied before the dialog is
                    // drawn; any failure is only logged and drawing continues.
                    if (window != null && window.getAttributes() != null) {
                        drawer.applyDim(window.getAttributes().dimAmount);
                    }
                } catch (Throwable t) {
                    logger.log('e', "failed to dim background for dialog");
                }
                // When masks are requested, the dialog is drawn inside the callback and only on
                // success, so a failed mask request leaves the dialog undrawn. Without a content
                // child or an available engine, the root is drawn directly.
                if (masker != null && masker.isEngineAvailable()) {
                    View firstChild = ViewUtils.getFirstContentChild(root);
                    if (firstChild != null) {
                        masker.requestDialogMasks(interaction, firstChild, new ResultCallback<Pair<Boolean, Collection<Rect>>>() {
                            @Override
                            public void onResult(Pair<Boolean, Collection<Rect>> result, boolean success, Exception exception) {
                                if (success) {
                                    drawer.drawViewAtRect(root);
                                    // Masked rectangles are filled after the view is drawn so they
                                    // cover its content.
                                    drawer.fillRects(result.second);
                                }
                            }
                        });
                    } else{
                        // view not found
                        drawer.drawViewAtRect(root);
                    }
                } else{
                    // engine not available
                    drawer.drawViewAtRect(root);
                }
                // Runs on every branch once a root exists, after any dialog-mask request has been
                // issued.
                if (masker != null) {
                    masker.requestMaskerRects(drawer, interaction, null);
                }

            }
        }

        @Override
        public void drawWithCallback(CanvasDrawer drawer,
                                     InteractionEvent interaction,
                                     ResultCallback<Void> callback) {
            draw(drawer, interaction);
            if (callback != null) {
                // The success flag only says whether a root view exists; it does not reflect
                // whether the mask callback drew anything.
                callback.onResult(null, getRootView() != null, null);
            }
        }

        @Override
        public boolean isSameElement(ViewElement other) {
            return false;
        }


        @Override
        public String getName() {
            return "Dialog";
        }

        @Override
        public Activity getActivity() {
            // Tries the window's own context first, then the context of its container window, for
            // example a sub-window whose own context is not an Activity.
            Activity l = null;
            Window windowTmp = windowRef.get();
            if (windowTmp != null) {
                if (windowTmp.getContext() instanceof Activity) {
                    l = (Activity) windowTmp.getContext();
                } else if ((windowTmp.getContainer() != null) && (windowTmp.getContainer().getContext() instanceof Activity)) {
                    l = (Activity) windowTmp.getContainer().getContext();
                }
            }
            return l;
        }

        @Override
        public boolean isValid() {
            return getRootView() != null;
        }

        @Override
        public boolean hasView() {
            return false;
        }

        /**
         * Two dialog elements are equal when their current windows are equal, including when both
         * references have been collected.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass())
                return false;

            DialogViewElement that = (DialogViewElement) o;

            Window otherWindow = that.windowRef.get();
            Window currentWindow = windowRef.get();

            if (currentWindow != null) {
                return currentWindow.equals(otherWindow);
            } else return otherWindow == null;
        }

        @Override
        public boolean isFloating() {
            return true;
        }

        @Override
        public View getRootView() {
            Window windowTmp = windowRef.get();
            // Both the window and its decor view may be missing; either gives null, which makes
            // the element invalid.
            return (windowTmp != null && windowTmp.getDecorView() != null) ? windowTmp.getDecorView().getRootView() : null;
        }

        @Override
        public boolean isFlutter() {
            return false;
        }

        @Override
        public int hashCode() {
            return windowHash;
        }

        @Override
        public View getFocusedView() {
            Window w = windowRef.get();
            if (w != null)
                return w.getCurrentFocus();
            return null;
        }

        @Override
        public Object getOwner() {
            return windowRef.get();
        }

        @Override
        public Rect getBounds() {
            // A null root is passed straight to ViewUtils.getScreenBounds.
            return ViewUtils.getScreenBounds(getRootView());
        }

        @Override
        public boolean isVisible() {
            // Unlike WindowViewElement, visibility here depends on whether the decor root is
            // actually displayed.
            return ViewUtils.isDisplayed(getRootView());
        }

        @Override
        public String toString() {
            Window windowTmp = windowRef.get();
            if (windowTmp == null)
                return "NULL Dialog";

            Context c = windowTmp.getContext();
            // Unwraps one ContextWrapper layer and names the Activity only if that base context is
            // one.
            if (c instanceof ContextWrapper) {
               c =  ((ContextWrapper)c).getBaseContext();
               if(c instanceof Activity){
                   return String.format("Dialog Window of Activity %s", ((Activity)c).getLocalClassName());
               }
            }

            // Falls back to the class name followed directly by the window's own toString, with no
            // separator.
            return this.getClass().getSimpleName() + windowTmp;
        }
    }

    /**
     * Window element for Compose hosts. It draws only after the ComposeMasker returns masks for
     * the host view, then draws the window and fills the masked rectangles over it. The host view
     * is resolved once, in the constructor.
     */
    public static class ComposeViewElement extends WindowViewElement{

        public static final Logger logger = LogFactory.getLogger(ComposeViewElement.class);
        public WeakReference<View> viewRef;
        /**
         * NO_ID or less means the first content child of the decor view is taken as the host view.
         */
        public final Integer viewId;

        @Override
        public void draw(CanvasDrawer drawer, InteractionEvent interaction) {

            View composeView = viewRef.get();
            // If the host view was not found or has been collected, nothing is drawn at all.
            if(composeView == null){
                logger.log('e', "couldn't retrieve HostView from RootView, painting HostView failed! Terminating the action");
                return;
            }
            logger.log('d',"HostView has been retrieved from RootView succesfully %s", composeView);
            // Uses the masker inherited from WindowViewElement, which the factory sets to its
            // shared ComposeMasker.
            masker.requestComposeMasks(interaction, composeView, new ResultCallback<Pair<Boolean, Collection<Rect>>>() {
                @Override
                public void onResult(Pair<Boolean, Collection<Rect>> result, boolean success, Exception exception) {
                    if (success) {
                        // The window is drawn only when masking succeeds; super.draw also issues
                        // its own masker-rect request before the Compose rects are filled.
                        ComposeViewElement.super.draw(drawer, interaction);
                        drawer.fillRects(result.second);
                    }
                }
            });

        }

        public ComposeViewElement(Window window, ComposeMasker composeMasker, Integer viewId) {
            super(window, composeMasker);
            // viewId must be set before findComposeView runs, because that method unboxes it; the
            // windowRef it reads was already set by super.
            this.viewId = viewId;
            this.viewRef = findComposeView();
        }

        @Override
        public String getName() {
            return COMPOSE_ACTIVITY;
        }

        public final WeakReference<View> findComposeView(){

            // Compares the Integer by unboxing, so a null id would throw. For example, -1 (NO_ID)
            // takes the first content child, while a real id is looked up under the decor root.
            if(viewId <= View.NO_ID){
                View root = getRootView();
                View firstChild = ViewUtils.getFirstContentChild(root);
                return  new WeakReference<>(firstChild);
            }

            logger.log('d',"attempting to fetch the id provided to fetch HostView from activity");
            // A missing root yields a reference to null, which makes draw log and return.
            View composeView = getRootView() != null ? getRootView().findViewById(viewId) : null;
            return new WeakReference<>(composeView);
        }

    }

    /**
     * Window element for Flutter content, with no Compose masker. The FlutterView is resolved once
     * at construction, by id, by reflection on the Flutter activity, or by a descendant search.
     * Drawing passes that view's FlutterSurfaceView to FlutterMasker, and the inherited window
     * drawing is not used.
     */
    public static class FlutterViewElement extends WindowViewElement {

        public static final Logger logger = LogFactory.getLogger(FlutterViewElement.class);
        public final WeakReference<View> viewRef;
        public final FlutterMasker flutterMasker;

        /**
         * Used when the FlutterView is already known, so no activity-based reflection is done.
         */
        public FlutterViewElement(Window w, Integer viewId, View flutter, FlutterMasker flutterMasker) {
            this(w, null, viewId, flutter, flutterMasker);
        }

        /**
         * Bang on the activity until you find the flutter view element
         *
         * @param flutterActivityName {@value FLUTTER_FRAGMENT_ACTIVITY_CLASS} or {@value FLUTTER_ACTIVITY_CLASS}
         * @return the Flutter view, or null if it could not be found
         */
        public final View findFlutterView(String flutterActivityName) {
            // A FlutterActivity itself holds the delegate. For a FlutterFragmentActivity the
            // FlutterFragment field is fetched first, and the delegate is then looked up on the
            // fragment class.
            String flutterClassName = FLUTTER_ACTIVITY_CLASS;
            Object flutter = this.getActivity();
            if (FLUTTER_FRAGMENT_ACTIVITY_CLASS.equals(flutterActivityName)) {
                flutter = ReflectionUtils.getInstance()
                        .findFirstFieldFromObjectByType(this.getActivity(),
                                                        FLUTTER_FRAGMENT_ACTIVITY_CLASS,
                                                        FLUTTER_FRAGMENT_CLASS);
                flutterClassName = FLUTTER_FRAGMENT_CLASS;
            }

            if (flutter != null) {
                // first thing we get the FlutterActivityAndFragmentDelegate class and get the flutter view from it
                final Object flutterActivityAndFragmentDelegate = ReflectionUtils.getInstance()
                        .findFirstFieldFromObjectByType(flutter,
                                                        flutterClassName,
                                                        FLUTTER_DELEGATE_CLASS);
                final Object flutterViewField = ReflectionUtils.getInstance()
                        .findFirstFieldFromObjectByType(flutterActivityAndFragmentDelegate,
                                                        FLUTTER_DELEGATE_CLASS,
                                                        FLUTTER_VIEW_CLASS);
                // Any result that is not a View is logged and the method returns null, leaving the
                // last-resort search to the caller.
                if (flutterViewField instanceof View) {
                    return (View) flutterViewField;
                } else {
                    logger.log('s', "ERROR: attempting to extract flutterView from %s is NOT an instance of View!", flutterActivityName);
                }

            } else {
                // Reached when there is no current activity or no fragment field was found.
                logger.log('s', "ERROR: flutterFragment from FlutterFragmentActivity is null - cannot draw it.");
                logger.log('e', "ERROR: flutterFragment from FlutterFragmentActivity is null - cannot draw it.");
            }

            return null;
        }

        public FlutterViewElement(Window w, String flutterActivityName, Integer viewId, View flutter, FlutterMasker flutterMasker) {
            // Passing null as the masker means the inherited mask request is skipped; viewRef is
            // built before flutterMasker is assigned, which createFlutterViewRef does not need.
            super(w, null);
            this.viewRef = createFlutterViewRef(flutterActivityName, flutter, viewId);
            this.flutterMasker = flutterMasker;
        }

        public FlutterViewElement(Window w, String flutterActivityName, Integer viewId, FlutterMasker flutterMasker) {
            this(w, flutterActivityName, viewId, null, flutterMasker);
        }


        /**
         * Create a {@link WeakReference} to the Flutter View so that we have an easy accessor
         *
         * @param flutterActivityName The activity name which will be from {@value FLUTTER_ACTIVITY_CLASS} or {@value FLUTTER_FRAGMENT_ACTIVITY_CLASS}
         * @param flutter             The actual flutter element, which can be null
         * @param viewId              view Id
         * @return an initialized weak reference of a flutter view
         */
        public final WeakReference<View> createFlutterViewRef(String flutterActivityName, View flutter, Integer viewId) {
            if (flutter == null && !viewId.equals(View.NO_ID)) {
                // Runs only when no view was supplied and the id is not NO_ID; the id is compared
                // as a boxed Integer.
                flutter = getRootView().findViewById(viewId);
            }
            if (flutterActivityName != null) {
                flutter = findFlutterView(flutterActivityName);
            }

            if (flutter == null) {
                // we'll try a last resort to just find the flutter view regardless of the id/ fragment/Activity manager
                flutter = ViewUtils.findDescendant(ViewUtils.getContentView(getRootView()), FLUTTER_VIEW_CLASS, DEFAULT_VIEW_ID);
            }

            return new WeakReference<>(flutter);
        }

        @Override
        public void draw(CanvasDrawer drawer, InteractionEvent interaction) {
            // Draws through the callback path with no callback.
            drawWithCallback(drawer, interaction, null);
        }

        @Override
        public void drawWithCallback(CanvasDrawer drawer, InteractionEvent interaction, ResultCallback<Void> callback) {
            if (getRootView() != null) {
                // The interaction is flagged as Flutter before drawing so errors reported below
                // are attributed to it.
                interaction.setFlutter(true);
                try {
                    drawFlutterView(drawer, viewRef.get(), callback, interaction);
                } catch (Throwable e) {
                    interaction.reportError("Flutter_Error", "Failed drawing Flutter window view element " + e.getMessage());
                    logger.log('s', "Failed drawing Flutter window view element", e, new Object[0]);
                }
            } else {
                // With no window root, the interaction is flagged and the callback is never
                // called.
                interaction.setRootViewMissing(true);
            }
        }

        public final void drawFlutterView(CanvasDrawer drawer, Object flutterView, ResultCallback<Void> callback, InteractionEvent interaction) {
            if (ReflectionUtils.getInstance().instanceOf(FLUTTER_VIEW_CLASS, flutterView)) {
                // The surface is found by reflection as a field of the FlutterView; a missing
                // field passes null on to renderFlutterTree.
                SurfaceView sv = (SurfaceView) ReflectionUtils.getInstance().findFirstFieldFromObjectByType(flutterView,
                                                                                                            FLUTTER_VIEW_CLASS,
                                                                                                            FLUTTER_SURFACE_VIEW_CLASS);
                flutterMasker.renderFlutterTree(drawer, sv, callback, interaction);
            } else if (interaction != null) {
                interaction.reportError("Flutter", "Flutter view not found");
            }

        }

        @Override
        public boolean isSameElement(ViewElement other) {
            // True only for a different element, by the inherited window-based equals, whose
            // activity equals this one's; a missing activity on either side gives false.
            if ((other != null && other.getActivity() != null && getActivity() != null) && !equals(other)) {
                return getActivity().equals(other.getActivity());
            } else {
                return false;
            }
        }

        @Override
        public String getName() {
            return FLUTTER_ACTIVITY;
        }

        @Override
        public boolean isValid() {
            View r = getRootView();
            View c = viewRef.get();
            // Valid only while the FlutterView is still attached under this window's root.
            return c != null && r != null && c.getRootView() == r;
        }

        @Override
        public boolean hasView() {
            return this.viewRef.get() != null;
        }

        @Override
        public boolean isFlutter() {
            return true;
        }

        @Override
        public Rect getBounds() {
            // Bounds are those of the FlutterView, not the whole window.
            View v = viewRef.get();
            return ViewUtils.getScreenBounds(v);
        }

        @Override
        public String toString() {
            return "Flutter: " + super.toString();
        }
    }

    /**
     * Base element for activity and floating windows. It holds the window weakly, caches its hash,
     * and draws the decor root, requesting masker rects afterwards when a masker is set.
     */
    public static class WindowViewElement implements ViewElement {

        public final WeakReference<Window> windowRef;
        public static Handler handler;
        /**
         * Taken once at construction so hashCode is stable after collection; a null window gives
         * -1.
         */
        public final int windowHash;
        public final ComposeMasker masker;

        @Exposed
        public WindowViewElement() {
            this(null, null);
        }

        @Override
        public ViewElementType getType() {
            // A collected window is not an instance of Window, so it reports Activity.
            Object owner = this.getOwner();
            if (owner instanceof Window && ((Window)owner).isFloating()) {
                return ViewElementType.FloatingWindow;

            } else {
                return ViewElementType.Activity;
            }
        }

        public WindowViewElement(Window window, ComposeMasker composeMasker) {
            windowRef = new WeakReference<>(window);
            windowHash = (window != null) ? window.hashCode() : -1;
            masker = composeMasker;
        }

        @Override
        public void draw(CanvasDrawer drawer, InteractionEvent interaction) {
            final View root = getRootView();
            if (root != null) {
                // Floating windows are drawn at their own rectangle, full windows across the whole
                // canvas.
                if (isFloating()) {
                    drawer.drawViewAtRect(root);
                } else{
                    drawer.drawViewFully(root);
                }
                // Null for Flutter elements, which therefore skip this request.
                if (masker != null) {
                    masker.requestMaskerRects(drawer, interaction, null);
                }
            }
        }

        @Override
        public void drawWithCallback(CanvasDrawer drawer, InteractionEvent interaction, ResultCallback<Void> callback) {
            draw(drawer, interaction);
            if (callback != null) {
                // The success flag only says whether a root view exists.
                callback.onResult(null, getRootView() != null, null);
            }
        }

        @Override
        public boolean isSameElement(ViewElement element) {
            return false;
        }

        @Override
        public String getName() {
            return "Activity";
        }

        @Override
        public Activity getActivity() {
            Window windowTmp = windowRef.get();
            return (windowTmp != null && windowTmp.getContext() instanceof Activity) ? (Activity)windowTmp.getContext() : null;
        }

        @Override
        public boolean isValid() {
            return getRootView() != null;
        }

        @Override
        public boolean hasView() {
            return false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            // Comparing exact classes means a plain window element never equals a Compose or
            // Flutter element over the same window.
            if (o == null || getClass() != o.getClass())
                return false;

            WindowViewElement that = (WindowViewElement) o;

            Window otherWindow = that.windowRef.get();
            Window currentWindow = windowRef.get();

            if (currentWindow != null) {
                return currentWindow.equals(otherWindow);
            } else return otherWindow == null;
        }

        @Override
        public boolean isFloating() {
            Window windowTmp = windowRef.get();
            return windowTmp != null && windowTmp.isFloating();
        }

        @Override
        public View getRootView() {
            Window windowTmp = windowRef.get();
            // Unlike the dialog element, the decor view is not null-checked here.
            return windowTmp != null ? windowTmp.getDecorView().getRootView() : null;
        }

        @Override
        public boolean isFlutter() {
            return false;
        }

        @Override
        public int hashCode() {
            return windowHash;
        }

        @Override
        public View getFocusedView() {
            Window w = windowRef.get();
            return (w != null) ? w.getCurrentFocus() : null;
        }

        @Override
        public Object getOwner() {
            return windowRef.get();
        }

        @Override
        public Rect getBounds() {
            return ViewUtils.getScreenBounds(getRootView());
        }

        @Override
        public boolean isVisible() {
            // Always reports visible, regardless of the window state.
            return true;
        }

        @Override
        public String toString() {
            Window windowTmp = windowRef.get();
            if (windowTmp == null)
                return "NULL Window Activity";

            Context c =  windowTmp.getContext();
            if(c instanceof Activity){
                return String.format("Activity window %s", ((Activity) c).getLocalClassName());
            }
            // Class name followed directly by the window's own toString.
            return this.getClass().getSimpleName() + windowTmp;
        }
    }

    /**
     * Wraps a single popup view weakly. It draws that view at its own top-left screen position and
     * reports itself as floating.
     */
    public static class PopupViewElement implements ViewElement {

        public final WeakReference<View> viewRef;
        public final int viewHash;

        public PopupViewElement(View popup) {
            viewRef = new WeakReference<>(popup);
            // The hash is taken eagerly, so a null popup view throws here.
            viewHash = popup.hashCode();
        }

        @Override
        public ViewElementType getType() {
            return ViewElementType.Popup;
        }

        @Override
        public void draw(CanvasDrawer drawer, InteractionEvent interaction) {
            View view = viewRef.get();
            if (view != null) {
                // Only the popup view itself is drawn, placed at the top-left corner of its screen
                // bounds.
                Rect bounds = ViewUtils.getScreenBounds(view);
                drawer.drawViewAt(new Point(bounds.left, bounds.top), view);
            }
        }

        @Override
        public void drawWithCallback(CanvasDrawer drawer, InteractionEvent interaction, ResultCallback<Void> callback) {
            draw(drawer, interaction);
            if (callback != null) {
                // Success means the popup view still has a root view.
                callback.onResult(null, getRootView() != null, null);
            }
        }

        @Override
        public boolean isSameElement(ViewElement other) {
            return false;
        }

        @Override
        public String getName() {
            return "Popup View";
        }

        @Override
        public Activity getActivity() {
            Activity a = null;
            View v = viewRef.get();
            if (v != null && v.getContext() instanceof Activity)
                a = (Activity) v.getContext();
            return a;
        }

        @Override
        public boolean isValid() {
            return getRootView() != null;
        }

        @Override
        public boolean hasView() {
            return false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass())
                return false;

            PopupViewElement that = (PopupViewElement) o;
            View otherView = that.viewRef.get();
            View currentView = viewRef.get();

            if (currentView != null) {
                return currentView.equals(otherView);
            } else return otherView == null;
        }

        @Override
        public boolean isFloating() {
            return true;
        }

        @Override
        public View getRootView() {
            View viewTmp = viewRef.get();
            return viewTmp == null ? null : viewTmp.getRootView();
        }

        @Override
        public boolean isFlutter() {
            return false;
        }

        @Override
        public int hashCode() {
            return viewHash;
        }

        @Override
        public View getFocusedView() {
            // The popup view itself is treated as the focused view.
            return viewRef.get();
        }

        @Override
        public Object getOwner() {
            return viewRef.get();
        }

        @Override
        public Rect getBounds() {
            // Bounds come from the root view, while draw positions by the popup view's own bounds.
            return ViewUtils.getScreenBounds(getRootView());
        }

        @Override
        public boolean isVisible() {
            return true;
        }

        @Override
        public String toString() {
            View viewTmp = viewRef.get();

            if (viewTmp == null)
                return "NULL Popup decor window";

            Context c =  viewTmp.getContext();
            if(c instanceof Activity){
                return String.format("Popup decor window of Activity %s", ((Activity) c).getLocalClassName());
            }
            // Appends ViewUtils' label for the view after the class name.
            return this.getClass().getSimpleName() + ViewUtils.getEmptyLabel(viewTmp);
        }
    }

    /**
     * Placeholder element that draws nothing, is never valid or floating, and reports failure to
     * any callback.
     */
    public static class NullViewElement implements ViewElement {

        @Override
        public ViewElementType getType() {
            return ViewElementType.Unknown;
        }

        @Override
        public void draw(CanvasDrawer drawer, InteractionEvent interaction) {
        }

        @Override
        public void drawWithCallback(CanvasDrawer drawer, InteractionEvent interaction, ResultCallback<Void> callback) {
            if (callback != null) {
                // Always reports failure, so callers waiting on the callback are still released.
                callback.onResult(null, false, null);
            }
        }

        @Override
        public boolean isSameElement(ViewElement other) {
            return false;
        }

        @Override
        public String getName() {
            return "NULLABLE";
        }

        @Override
        public Activity getActivity() {
            return null;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public boolean hasView() {
            return false;
        }

        @Override
        public boolean isFloating() {
            return false;
        }

        @Override
        public View getRootView() {
            return null;
        }

        @Override
        public boolean isFlutter() {
            return false;
        }

        @Override
        public View getFocusedView() {
            return null;
        }

        @Override
        public Object getOwner() {
            return null;
        }

        @Override
        public Rect getBounds() {
            // Passes a null root to ViewUtils.getScreenBounds.
            return ViewUtils.getScreenBounds(getRootView());
        }

        @Override
        public boolean isVisible() {
            return true;
        }

        @Override
        public String toString() {
            return "NullableViewElement";
        }

    }

    public ViewElementFactory(ReflectionUtils flutterDrawer, ServiceLocator serviceLocator) {
        this.flutterDrawer = flutterDrawer;
        // Each factory builds its own maskers from the service locator and shares them across the
        // elements it creates.
        this.viewDrawer = new FlutterMasker(serviceLocator);
        this.elementCollector = new ComposeMasker(serviceLocator);
    }

    public final boolean isInstanceOfClass(String className, Window window) {
        // The window must be non-null; its context is what gets tested.
        return flutterDrawer.instanceOf(className, window.getContext());
    }

    // engine type 2 is Jetpack Compose
    public final boolean shouldUseComposeElement(Window window, ElementInfo root){

        // The Compose engine must be available first. After that, either a plain ComponentActivity
        // host or engine type 2 with a concrete id qualifies. For example, an AppCompatActivity
        // with engine type 2 and NO_ID gives false.
        return elementCollector.isEngineAvailable()
                && ( this.isPlainComponentActivity(window) ||
                ( root.getEngineType() == 2 && root.getComposeViewId() != View.NO_ID));
    }

    public final String findFlutterActivityName(Window window){
        // Checks the fragment-activity class first and returns the first match, or null when the
        // context is neither Flutter activity.
        if (ReflectionUtils.getInstance().instanceOf(FLUTTER_FRAGMENT_ACTIVITY_CLASS, window.getContext())) {
            return FLUTTER_FRAGMENT_ACTIVITY_CLASS;
        }
        if (ReflectionUtils.getInstance().instanceOf(FLUTTER_ACTIVITY_CLASS, window.getContext())) {
            return FLUTTER_ACTIVITY_CLASS;
        }
        return null;
    }
}
