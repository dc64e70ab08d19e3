/*
 * Static helpers for inspecting an Android view hierarchy: walking parents and children, computing
 * on-screen rectangles and centers, resolving resource ids and names, turning input-type bits into
 * readable names, and classifying views as visible, interactive, scrollable or app-defined. The
 * methods build on each other. getVisibleRect, getScreenBounds and getScreenBounds(view, flag)
 * fall back to fillScreenBounds. findAncestor and getTopmostView climb through getParentView, and
 * isInteractive relies on isScrollableContainer. The only shared state is the static
 * inputTypeNames table, filled in the static initializer.
 */
package com.soltefen.mobile.view2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.utils.ReflectionUtils;
import com.soltefen.mobile.support.ArgumentAnnotation;
import com.soltefen.mobile.support.CompatClassHolder;
import com.soltefen.mobile.support.LocaleProvider;
import com.soltefen.mobile.support.ViewFilter;

import java.util.HashMap;
import java.util.Map;

public class ViewUtils {

    /**
     * Returned by getEmptyLabel and used by describe as the text of views that have none.
     */
    public static final String EMPTY = "";

    public static final Logger logger = LogFactory.getLogger(ViewUtils.class);
    /**
     * Maps exact input-type values, with class, variation and flag bits combined, to names.
     * getInputTypeName looks a value up here first, and getInputTypeNames matches keys bit by bit
     * against a combined value.
     */
    public static Map<Integer, String> inputTypeNames = new HashMap<Integer, String>();
    static {
        // Zero keeps a null name, so both lookup paths return null for an input type of 0.
        inputTypeNames.put(0,null);
        inputTypeNames.put(1,"text");
        // The low four bits are the class and bits 4 to 11 are the variation, the same split the
        // masks in getInputTypeNames use; 0x21 is class 1 with variation 0x20.
        inputTypeNames.put(0x00000011, "textUri");
        inputTypeNames.put(0x00000021, "textEmailAddress");
        inputTypeNames.put(0x00000031, "textEmailSubject");
        inputTypeNames.put(0x00000041, "textShortMessage");
        inputTypeNames.put(0x00000051, "textLongMessage");
        inputTypeNames.put(0x00000061, "textPersonName");
        inputTypeNames.put(0x00000071, "textPostalAddress");
        inputTypeNames.put(0x00000081, "textPassword");
        inputTypeNames.put(0x00000091, "textVisiblePassword");
        inputTypeNames.put(0x000000a1, "textWebEditText");
        inputTypeNames.put(0x000000b1, "textFilter");
        inputTypeNames.put(0x000000c1, "textPhonetic");
        inputTypeNames.put(0x000000d1, "textWebEmailAddress");
        inputTypeNames.put(0x000000e1, "textWebPassword");
        inputTypeNames.put(2, "number");
        inputTypeNames.put(0x00000012, "numberPassword");
        inputTypeNames.put(3, "phone");
        inputTypeNames.put(4, "datetime");
        inputTypeNames.put(0x00000014, "date");
        inputTypeNames.put(0x00000024, "time");

        // text flags
        inputTypeNames.put(0x00001001, "textCapCharacters");
        // Flag entries include their class bit (…001 for text, …002 for number), so
        // getInputTypeNames only matches them against values of the same class.
        inputTypeNames.put(0x00002001, "textCapWords");
        inputTypeNames.put(0x00004001, "textCapSentences");
        inputTypeNames.put(0x00008001, "textAutoCorrect");
        inputTypeNames.put(0x00010001, "textAutoComplete");
        inputTypeNames.put(0x00020001, "textMultiLine");
        inputTypeNames.put(0x00040001, "textImeMultiLine");
        inputTypeNames.put(0x00080001, "textNoSuggestions");

        // number flags
        inputTypeNames.put(0x00001002, "numberSigned");
        inputTypeNames.put(0x00002002, "numberDecimal");
    }

    /**
     * Looks for the substring "android." anywhere in the runtime class name, not only at the
     * start. An androidx.* class contains no "android." and so counts as non-Android, and a class
     * in a package such as com.android.x counts as Android.
     */
    public static boolean isNonAndroidClass(Object hierarchyViewChild) {
        return !hierarchyViewChild.getClass().getName().contains("android.");
    }

    /**
     * Counts the children before element whose runtime class equals element's exactly, so
     * subclasses are not counted. For example, children [TextView, Button, TextView(element)] give
     * 1. If element is not a child, the count covers all same-class children.
     */
    public static int getSiblingIndex(View element, ViewGroup target) {
        int index = 0;
        for (int i = 0; i < target.getChildCount(); i++) {
            View child = target.getChildAt(i);
            if (child.equals(element)) {
                break;
            }
            if (child.getClass().equals(element.getClass())) {
                index++;
            }
        }
        return index;
    }

    /**
     * Gives Rect's flattened "left top right bottom" form, such as "0 0 100 50".
     */
    public static String rectToString(Rect rect) {
        return rect.flattenToString();
    }

    /**
     * Returns -1 when the parent is null or is a ViewParent that is not a ViewGroup.
     */
    public static int getSiblingIndex(View v, ViewParent parent) {
        if (parent instanceof ViewGroup) {
            return getSiblingIndex(v, (ViewGroup) parent);
        }
        return -1;
    }

    public static String toStringOrNull(CharSequence charSequence) {
        return charSequence != null ? charSequence.toString() : null;
    }

    /**
     * The view must be shown before its visible rectangle is intersected with rect. Rect.intersect
     * shrinks only the local copy, which is discarded, so the caller's rect is left unchanged.
     */
    public static boolean isVisibleWithin(View view, Rect rect) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        Rect visible = getVisibleRect(view);
        return visible.intersect(rect);
    }

    /**
     * Uses the same recurrence as String.hashCode, h = 31*h + c, but on lower-cased chars. "Ab"
     * and "ab" both give 31*97+98 = 3105, an empty array gives 0, and overflow wraps as in String.
     */
    public static int hashLowerCase(char[] arr) {
        int h = 0;
        for (int i = 0; i < arr.length; i++) {
            h = (h * 31) + Character.toLowerCase(arr[i]);
        }
        return h;
    }

    public static boolean isViewGroup(Object element) {
        return element instanceof ViewGroup;
    }

    /**
     * Prefers the globally visible part of the view. When getGlobalVisibleRect reports nothing
     * visible, it falls back to the full on-screen bounds, so a clipped-out view with a size still
     * gets a non-empty rectangle. A null view yields an empty Rect rather than null.
     */
    public static Rect getVisibleRect(View view) {
        if (view != null) {
            Rect visibleRect = new Rect();
            boolean getVisibleInWindowSucceeded = view.getGlobalVisibleRect(visibleRect);
            if (!getVisibleInWindowSucceeded) {
                fillScreenBounds(view, visibleRect);
            }
            return visibleRect;
        } else {
            return new Rect();
        }
    }

    public static Point getTopLeft(Rect bounds) {
        if (bounds != null) {
            return new Point(bounds.left, bounds.top);
        } else {
            return null;
        }
    }

    /**
     * Unlike getVisibleRect, the full-bounds fallback happens only when returnVisibleRect is true.
     * With false, a view that has no visible part gets the rectangle exactly as
     * getGlobalVisibleRect left it.
     */
    public static Rect getScreenBounds(View view, boolean returnVisibleRect) {
        if (view != null) {
            Rect visibleScreen = new Rect();
            if (!view.getGlobalVisibleRect(visibleScreen) && returnVisibleRect) {
                fillScreenBounds(view, visibleScreen);
            }
            return visibleScreen;
        } else {
            return new Rect();
        }
    }

    /**
     * Climbs at most maxLevel parents and stops at the first view the filter accepts. The filter
     * runs again at the end, so target itself is returned if accepted. The result is null if the
     * chain ends or the level limit is reached without a match; with maxLevel 0 only target is
     * tested.
     */
    public static View findAncestor(View target, int maxLevel, @ArgumentAnnotation ViewFilter<View> filter) {
        for (int level = 0; level < maxLevel && target != null && !filter.accept(target); level++) {
            target = getParentView(target);
        }
        return target != null && filter.accept(target) ? target : null;
    }

    /**
     * Searches depth-first in child order, testing each child by class name before its subtree, so
     * the first match in pre-order wins even if it is deeper than a later sibling. Recursion
     * happens while maxLevel >= 0 and lowers it per level, so maxLevel 0 still searches
     * grandchildren, and maxLevel n reaches n+2 levels down.
     */
    public static View findDescendant(ViewGroup elementGroup, String viewName, int maxLevel) {
        if (elementGroup == null || elementGroup.getChildCount() <= 0) {
            return null;
        }
        for (int i = 0; i < elementGroup.getChildCount(); i++) {
            View view = elementGroup.getChildAt(i);
            if (ReflectionUtils.getInstance().instanceOf(viewName, view)) {
                return view;
            }
            if ((view instanceof ViewGroup) && maxLevel >= 0) {
                View descendant = findDescendant((ViewGroup) view, viewName, maxLevel - 1);
                if (descendant != null) {
                    return descendant;
                }
            }
        }
        return null;
    }

    /**
     * Goes from the window's decor view to its topmost root, returning null when the window or
     * decor view is null.
     */
    public static View getRootView(Window window) {
        if (window == null) {
            return null;
        }
        View decorView = window.getDecorView();
        return decorView != null ? decorView.getRootView() : null;
    }


    /**
     * Returns -1 when no id resource of that name exists in the context's package, as
     * getResourceId does.
     */
    public static int getIdResId(Context context, String viewId){
        return getResourceId(context, "id", viewId);
    }

    /**
     * Returns the first child of the android.R.id.content container found under view, or null when
     * there is no such container or it is empty.
     */
    public static View getFirstContentChild(View view) {
        ViewGroup content = getContentView(view);
        if (content != null && content.getChildCount() > 0) {
            return content.getChildAt(0);
        }
        return null;
    }

    /**
     * findViewById searches view and its descendants, so pass a view at or above the content
     * frame, such as the decor view.
     */
    public static ViewGroup getContentView(View view) {
        if (view != null) {
            View content = view.findViewById(android.R.id.content);
            if (content instanceof ViewGroup) {
                return (ViewGroup) content;
            }
        }
        return null;
    }

    /**
     * getIdentifier returns 0 when nothing is found, and that is mapped to -1, so callers must
     * test for -1 rather than 0. The lookup uses the context's own package name.
     */
    public static int getResourceId(Context context, String type, String name) {
        if(context == null){
            throw new NullPointerException("Context must be non null");
        }

        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, type, context.getPackageName());
        return id <= 0 ? -1 : id;
    }

    /**
     * Tries an exact table hit first, so 0x21 gives "textEmailAddress"; combined values fall back
     * to getInputTypeNames.
     */
    public static String getInputTypeName(int inputType) {
        String name = inputTypeNames.get(inputType);
        return name == null ? getInputTypeNames(inputType) : name;
    }

    /**
     * For 0x00020001, a text field with the multi-line flag, the keys 1 ("text") and 0x00020001
     * ("textMultiLine") both match, giving the two names joined by '|'. It returns null for 0 and
     * for values that no key matches, such as 5, whose class has no entries.
     */
    public static String getInputTypeNames(int inputType) {
        if(inputType == 0){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Integer type : inputTypeNames.keySet()) {
            // Keys with the same class, no variation or the same variation, and a subset of the
            // flags match, so a text field also matches "text" and each flag set on it; entries
            // come out in HashMap order, so the order of the joined names is not fixed.
            if ((type & inputType) == type && type != 0
                    && (type & 0x0000000f) == (inputType & 0x0000000f)
                    && ((type & 0x00000ff0) == 0 || (type & 0x00000ff0) == (inputType & 0x00000ff0))) {
                sb.append(inputTypeNames.get(type)).append('|');
            }
        }
        if(sb.length() == 0){
            return null;
        }
        // Drops the trailing '|' left after the last name.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Only TextView and its subclasses, including Button and EditText, yield text; anything else,
     * or a null getText, gives null.
     */
    public static String getTextOf(Object element) {
        CharSequence output = element instanceof TextView ? ((TextView) element).getText() : null;
        return output != null ? output.toString() : null;
    }

    /**
     * Returns null when view is null or its parent is not a ViewGroup, which ends upward walks at
     * the root of a hierarchy.
     */
    public static ViewGroup getParentView(View view) {
        return view != null && view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
    }

    /**
     * Falls back to the simple class name, such as "Button", when the view has no id or the name
     * cannot be resolved; view must not be null.
     */
    public static String getDisplayName(View view) {
        String viewIdName = getResourceEntryName(view);
        return TextUtils.isEmpty(viewIdName) ? view.getClass().getSimpleName() : viewIdName;
    }

    /**
     * Adds half the size to the top-left screen location using integer division, so a 101-px-wide
     * view at x 0 gives a center x of 50.
     */
    public static Point getCenter(View element) {
        if (element != null) {
            int[] location = new int[2];
            element.getLocationOnScreen(location);
            return new Point(location[0] + element.getWidth() / 2,
                    location[1] + element.getHeight() / 2);
        }
        return null;
    }

    /**
     * getResourceName returns "package:type/entry", and only the part after the single '/' is
     * kept, so "android:id/content" gives "content". Ids that are not in resources throw
     * NotFoundException and end as null, as do views without an id.
     */
    public static String getResourceEntryName(View view) {
        if (view.getId() != View.NO_ID && view.getContext() != null) {
            try {
                String id = view.getContext().getResources().getResourceName(view.getId());
                String[] segments = id.split("/");
                if (segments.length == 2) {
                    return segments[1];
                }
            } catch (Resources.NotFoundException ignored) {
                //ignored
            }
        }
        return null;
    }

    /**
     * Walks getParentView until it gets null, so it stops at the highest ViewGroup ancestor. It
     * returns view itself when there is no ViewGroup parent, and null for null input.
     */
    public static View getTopmostView(View view) {
        View topmostParent = view;
        while (view != null) {
            topmostParent = view;
            view = getParentView(view);
        }
        return topmostParent;
    }

    /**
     * Gives the full on-screen bounds with no visibility clipping; a null view gives an empty
     * Rect.
     */
    public static Rect getScreenBounds(View view) {
        Rect outRect = new Rect();
        if (view != null) {
            fillScreenBounds(view, outRect);
        }
        return outRect;
    }

    /**
     * Works only when the view's context is itself an Activity. A view whose context merely wraps
     * an Activity, as a ContextThemeWrapper does, is logged and gets null.
     */
    public static Window getWindowOf(View view) {
        if (view != null && view.getContext() != null && view.getContext() instanceof Activity) {
            return ((Activity) view.getContext()).getWindow();
        } else {
            logger.log('e', "Error retrieving Window from view: %s", view);
            return null;
        }
    }

    public static boolean hasOnClickListeners(View view) {
        return view.hasOnClickListeners();
    }

    /**
     * Walks up through View parents and fails on any ancestor whose alpha is exactly 0. It returns
     * true only on reaching a parent that is not a View, the window's root. It returns false when
     * the chain breaks at a null parent, so a detached view is never effectively visible.
     * Visibility flags are not checked here.
     */
    public static boolean isEffectivelyVisible(View view) {
        while (view != null) {
            if (view.getAlpha() == 0.0f) {
                return false;
            }
            ViewParent parent = view.getParent();
            if (parent == null) {
                return false;
            }
            if (!(parent instanceof View)) {
                return true;
            }
            view = (View) parent;
        }
        return false;
    }

    /**
     * A VISIBLE view counts as interactive if it has a click listener, sits directly in a
     * scrollable container, or is an edit text, seek bar, button or web view. Only the view's own
     * visibility and its direct parent are examined.
     */
    public static boolean isInteractive(View view) {
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = (parent instanceof ViewGroup) ? (ViewGroup) parent : null;
        boolean isClickable = hasOnClickListeners(view);
        boolean isWebView = view instanceof WebView;
        boolean isEditText = view instanceof EditText;
        boolean isSeekBar = view instanceof AbsSeekBar;
        boolean isButton = view instanceof Button;
        boolean isVisible = view.getVisibility() == View.VISIBLE;
        boolean isParentScrollableContainer = isScrollableContainer(viewGroup);
        return isVisible && (isClickable || isParentScrollableContainer || isEditText || isSeekBar || isButton || isWebView);
    }

    public static boolean isNonAndroidView(View v) {
        return isNonAndroidClass(v);
    }

    /**
     * TextView also covers Button and EditText, and Checkable covers views such as CheckBox and
     * Switch.
     */
    public static boolean isContentView(View view) {
        return view instanceof TextView ||
                view instanceof ImageView ||
                view instanceof Checkable;
    }

    /**
     * Combines the view's own visibility, isShown (which also needs attached ancestors to be
     * VISIBLE), and the alpha walk of isEffectivelyVisible.
     */
    public static boolean isDisplayed(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.isShown() && isEffectivelyVisible(view);
    }

    /**
     * The compat scroll-view class comes from invoking, through ReflectionUtils, a zero-parameter
     * static method of CompatClassHolder; any result that is not a Class makes that check false.
     * RecyclerView is matched by name against the android.support.v7 class.
     */
    public static boolean isScrollableContainer(ViewGroup viewGroup) {
        boolean isAdapterView = viewGroup instanceof AdapterView;
        Object o = ReflectionUtils.invokeStaticMethodFromDeclaredClassByNumberOfParams(CompatClassHolder.class, 0);
        boolean isCompatScrollView = o instanceof Class ? ((Class) o).isInstance(viewGroup) : false;
        boolean isRecyclerView = ReflectionUtils.getInstance().instanceOf("android.support.v7.widget.RecyclerView", viewGroup);
        return isAdapterView ||
                isCompatScrollView ||
                isRecyclerView;
    }

    public static boolean isScrollableContainer(ViewParent parent) {
        return parent instanceof ViewGroup ? isScrollableContainer((ViewGroup) parent) : false;
    }

    /**
     * Unlike getParentView, this accepts any View parent and requires view to be non-null.
     */
    public static View getParentAsView(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    }

    /**
     * Ignores the view and returns the empty string.
     */
    public static String getEmptyLabel(View view) {
        return EMPTY;
    }

    /**
     * Uses a prefix test, unlike the substring test in isNonAndroidClass. A dialog class in a
     * package named com.android.x therefore counts as the app's own here but as Android there.
     */
    public static boolean isAppDialog(Dialog dialog) {
        return !dialog.getClass().getName().startsWith("android.");
    }

    /**
     * Formats with the locale from LocaleProvider. A view without an id shows "null" for ID
     * because getResourceEntryName returns null, a missing content description also prints "null",
     * and non-text views show empty text.
     */
    public static String describe(View v) {
        if (v == null) {
            return "NULL";
        }
        CharSequence textValue = v instanceof TextView ? ((TextView) v).getText() : null;
        String text = textValue != null ? textValue.toString() : EMPTY;
        return String.format(LocaleProvider.getLocale(), "[Class %s; ID %s; text %s; hashId %d; contentDesc %s]", v.getClass().getSimpleName(),
                ViewUtils.getResourceEntryName(v), text, v.hashCode(), v.getContentDescription());
    }

    /**
     * Reads View's mListenerInfo field and then its mOnClickListener field through
     * ReflectionUtils. Any Throwable from those reflective reads is logged and treated as no
     * listener.
     */
    public static boolean hasReflectedClickListener(View v) {
        try {
            Object listenerInfo = ReflectionUtils.getInstance().getFieldFromObject(v, "android.view.View", "mListenerInfo");
            return ReflectionUtils.getInstance().getFieldFromObject(listenerInfo, "android.view.View$ListenerInfo", "mOnClickListener") != null;
        } catch (Throwable e) {
            logger.log('e', "Reflection error when trying to find hasOnClickListeners", e);
        }
        return false;
    }

    /**
     * Takes left and top from getLocationOnScreen and adds getWidth and getHeight for right and
     * bottom, so a 200x100 view at (10, 40) gives (10, 40, 210, 140). A null view or a null rect
     * leaves outRect untouched.
     */
    public static void fillScreenBounds(View view, Rect outRect) {
        if (view != null && outRect != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int elementHeight = view.getHeight();
            int elementWidth = view.getWidth();
            outRect.set(location[0], location[1], location[0] + elementWidth, location[1] + elementHeight);
        }
    }
}
