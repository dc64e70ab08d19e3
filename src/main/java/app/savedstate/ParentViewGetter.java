/*
 * A shared one-argument Kotlin function object that maps a view to its parent view. It serves as
 * the step function when walking up a view's ancestors.
 */
package app.savedstate;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ParentViewGetter extends Lambda implements Function1 {

    public static final ParentViewGetter INSTANCE = new ParentViewGetter();

    ParentViewGetter() {
        super(1);
    }

    public final View getParentView(View view) {
        ViewParent parent = view.getParent();
        View parentView = null;
        // A parent that is not a View gives null, and null ends a sequence generated with this
        // function.
        if (parent instanceof View) {
            parentView = (View) parent;
        }

        return parentView;
    }

    @Override
    public Object invoke(Object value) {
        return getParentView((View) value);
    }
}
