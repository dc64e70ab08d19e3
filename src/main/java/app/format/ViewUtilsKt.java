/*
 * View helpers for form UI. They provide outline providers for pill-shaped and fixed-radius
 * corners, and build drawable state arrays from a field status or an ErrorStateAttr flag. They
 * also keep per-view data in view tags under ViewIds keys: a tag list and a highlight flag.
 * getTags/setTags and isHighlighted/setHighlighted read and write the same tag slots, and
 * hasAnyTag reads through getTags. setCornerRadius and applyLayoutCorners both install an outline
 * from createRoundOutline and turn on clipping.
 */
package app.format;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.gardafen.members.sdk.data.ViewLayout;
import com.gardafen.members.sdk.views.Padding;
import com.gardafen.members.sdk.views.form.text.field.container.FieldContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.support.ErrorStateAttr;
import app.support.ViewIds;

import app.ui.DimenUtils;
import app.ui.PulseStateDrawable;
import display.DensityUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewUtilsKt
{
    /**
     * A single shared, stateless instance that can be set on any number of views; it reads the
     * view's size on each outline request.
     */
    public static final ViewOutlineProvider roundOutlineProvider;
    
    static {
        // rounds the shorter side fully, centred on the longer side
        roundOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                // A null view or outline leaves the outline unset.
                if (view == null) {
                    return;
                }
                final int width = view.getWidth();
                final int height = view.getHeight();
                // Example: a 200x80 view gets inset 60 and rect (60,0)-(140,80) with radius 40, a
                // circle of diameter 80 centred horizontally. An odd difference truncates, so
                // 201x80 gives a rect 81 wide.
                if (width > height) {
                    final int inset = (width - height) / 2;
                    if (outline != null) {
                        outline.setRoundRect(inset, 0, width - inset, height, height / 2.0F);
                    }
                }
                else if (width < height) {
                    final int inset = (height - width) / 2;
                    if (outline != null) {
                        outline.setRoundRect(0, inset, width, height - inset, width / 2.0F);
                    }
                }
                else if (outline != null) {
                    outline.setRoundRect(0, 0, width, height, height / 2.0F);
                }
            }
        };
    }
    
    /**
     * Returns the input extended with the state set for the status; DEFAULT returns the same array
     * unchanged. VIEW_ONLY maps to the LOCKED pulse state. ArraysKt.plus builds a new array, so
     * the caller's array is not modified.
     */
    public static final int[] applyStatusTint(int[] array, final FieldContainer.FieldStatus fieldStatus) {
        Intrinsics.checkNotNullParameter((Object)array, "<this>");
        Intrinsics.checkNotNullParameter((Object)fieldStatus, "status");
        switch (fieldStatus) {
            case DEFAULT: {
                break;
            }
            case WARNING: {
                array = ArraysKt.plus(array, PulseStateDrawable.PulseState.WARNING.getStateSet());
                break;
            }
            case ERROR: {
                array = ArraysKt.plus(array, PulseStateDrawable.PulseState.ERROR.getStateSet());
                break;
            }
            case FOCUSED: {
                array = ArraysKt.plus(array, PulseStateDrawable.PulseState.FOCUSED.getStateSet());
                break;
            }
            case VIEW_ONLY: {
                array = ArraysKt.plus(array, PulseStateDrawable.PulseState.LOCKED.getStateSet());
                break;
            }
            case DISABLED: {
                array = ArraysKt.plus(array, PulseStateDrawable.PulseState.DISABLED.getStateSet());
                break;
            }
            default: {
                // Thrown for any status value not handled by the cases above.
                throw new NoWhenBranchMatchedException();
            }
        }
        return array;
    }
    
    /**
     * True when at least one tag stored on the view is in the given list. False when the view has
     * no tag list or an empty one. Each stored element is cast to String, so a non-String element
     * throws ClassCastException.
     */
    public static final boolean hasAnyTag(final View view, final List list) {
        Intrinsics.checkNotNullParameter((Object)view, "<this>");
        Intrinsics.checkNotNullParameter((Object)list, "tags");
        final List tags = getTags(view);
        boolean b = false;
        if (tags != null) {
            final Iterable iterable = (Iterable)tags;
            search: {
                if (!(iterable instanceof Collection) || !((Collection)iterable).isEmpty()) {
                    final Iterator iterator = iterable.iterator();
                    // Once the iterator runs out, the do-while breaks out of the labelled block
                    // with b still false. The first stored tag found in the list ends the loop,
                    // and b is set to true.
                    do {
                        if (iterator.hasNext()) {
                            continue;
                        }
                        break search;
                    } while (!list.contains((Object)(String)iterator.next()));
                    b = true;
                }
            }
        }
        return b;
    }
    
    /**
     * Returns the list stored by setTags, or null when the tag is missing or not a List; the
     * element type is not checked.
     */
    public static final List getTags(final View view) {
        Intrinsics.checkNotNullParameter((Object)view, "<this>");
        final Object tag = view.getTag(ViewIds.tagList);
        List list;
        if (tag instanceof List) {
            list = (List)tag;
        }
        else {
            list = null;
        }
        return list;
    }
    
    /**
     * Fills a new Rect with the view's visible area in global coordinates; a non-null point also
     * receives the global offset. The boolean returned by getGlobalVisibleRect is not used.
     */
    public static final Rect getVisibleRect(final View view, final Point point) {
        Intrinsics.checkNotNullParameter((Object)view, "<this>");
        final Rect rect = new Rect();
        view.getGlobalVisibleRect(rect, point);
        return rect;
    }
    
    /**
     * Defaults to false when no Boolean is stored under the highlighted key.
     */
    public static final boolean isHighlighted(final View view) {
        Intrinsics.checkNotNullParameter((Object)view, "<this>");
        final Object tag = view.getTag(ViewIds.highlighted);
        final Boolean b = tag instanceof Boolean ? ((Boolean)tag) : null;
        boolean booleanValue;
        if (b != null) {
            booleanValue = b;
        }
        else {
            booleanValue = false;
        }
        return booleanValue;
    }
    
    /**
     * Replaces any existing outline provider and enables clipping, so the view's drawing is cut to
     * the rounded rectangle. n is used directly as pixels.
     */
    public static final void setCornerRadius(final View view, final float n) {
        Intrinsics.checkNotNullParameter((Object)view, "<this>");
        view.setOutlineProvider(createRoundOutline(n));
        view.setClipToOutline(true);
    }
    
    public static final void setTags(final View view, final List list) {
        Intrinsics.checkNotNullParameter((Object)view, "<this>");
        Intrinsics.checkNotNullParameter((Object)list, "tags");
        view.setTag(ViewIds.tagList, (Object)list);
    }
    
    /**
     * The layout radius is in dp and converted to pixels; a null radius leaves the view's outline
     * as it was.
     */
    public static final void applyLayoutCorners(final View view, final ViewLayout viewLayout) {
        Intrinsics.checkNotNullParameter((Object)view, "<this>");
        Intrinsics.checkNotNullParameter((Object)viewLayout, "layout");
        final Float cornerRadius = viewLayout.cornerRadius;
        if (cornerRadius != null) {
            setCornerRadius(view, DensityUtils.dpToPx(cornerRadius));
        }
    }
    
    /**
     * Each padding side is treated as dp and converted with the view's context before setPadding.
     */
    public static final void applyPadding(final View view, final Padding padding) {
        Intrinsics.checkNotNullParameter((Object)view, "<this>");
        Intrinsics.checkNotNullParameter((Object)padding, "padding");
        final Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue((Object)context, "context");
        final int leftPx = DimenUtils.dpToPx(context, padding.left);
        final Context topContext = view.getContext();
        Intrinsics.checkNotNullExpressionValue((Object)topContext, "context");
        final int topPx = DimenUtils.dpToPx(topContext, padding.top);
        final Context rightContext = view.getContext();
        Intrinsics.checkNotNullExpressionValue((Object)rightContext, "context");
        final int rightPx = DimenUtils.dpToPx(rightContext, padding.right);
        final Context bottomContext = view.getContext();
        Intrinsics.checkNotNullExpressionValue((Object)bottomContext, "context");
        view.setPadding(leftPx, topPx, rightPx, DimenUtils.dpToPx(bottomContext, padding.bottom));
    }
    
    /**
     * Toggles ErrorStateAttr.state on the background drawable. True appends it to the current
     * state; false removes every occurrence. Nothing happens without a background.
     */
    public static final void setPressedState(final View view, final boolean b) {
        Intrinsics.checkNotNullParameter((Object)view, "<this>");
        final Drawable background = view.getBackground();
        if (background != null) {
            if (b) {
                final int[] state = background.getState();
                Intrinsics.checkNotNullExpressionValue((Object)state, "background.state");
                // Appending is not guarded, so repeated true calls add the value more than once;
                // the false branch strips all copies.
                background.setState(ArraysKt.plus(state, ErrorStateAttr.state));
            }
            else {
                final int[] state2 = background.getState();
                Intrinsics.checkNotNullExpressionValue((Object)state2, "background.state");
                final Collection list = new ArrayList();
                for (int length = state2.length, i = 0; i < length; ++i) {
                    final int n = state2[i];
                    if (!(n == ErrorStateAttr.state ? true : false)) {
                        list.add(n);
                    }
                }
                background.setState(CollectionsKt.toIntArray(list));
            }
        }
    }
    
    /**
     * Stores the flag as a boxed Boolean under the highlighted key, where isHighlighted reads it
     * back.
     */
    public static final void setHighlighted(final View view, final boolean b) {
        Intrinsics.checkNotNullParameter((Object)view, "<this>");
        view.setTag(ViewIds.highlighted, (Object)b);
    }
    
    /**
     * Unlike roundOutlineProvider, this uses a fixed radius n in pixels over the full view bounds.
     * Each call creates a new provider that captures n.
     */
    public static final ViewOutlineProvider createRoundOutline(final float n) {
        return (ViewOutlineProvider)new ViewOutlineProvider() {
            public void getOutline(final View view, final Outline outline) {
                Intrinsics.checkNotNullParameter((Object)view, "view");
                Intrinsics.checkNotNullParameter((Object)outline, "outline");
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), n);
            }
        };
    }
}
