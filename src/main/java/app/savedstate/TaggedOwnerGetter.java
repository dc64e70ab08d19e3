/*
 * A shared one-argument Kotlin function object that reads the saved state owner stored in a view's
 * tag. It gives null when the view has no such owner, so a search over ancestors can skip that
 * view.
 */
package app.savedstate;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class TaggedOwnerGetter extends Lambda implements Function1 {

    public static final TaggedOwnerGetter INSTANCE = new TaggedOwnerGetter();

    TaggedOwnerGetter() {
        super(1);
    }

    public final SavedStateRegistryOwner getTaggedOwner(View view) {
        Object tag = view.getTag(SavedStateTagKeys.savedStateRegistryTag);
        SavedStateRegistryOwner owner = null;
        // A tag that is missing or of another type gives null rather than throwing a cast error.
        if (tag instanceof SavedStateRegistryOwner) {
            owner = (SavedStateRegistryOwner) tag;
        }

        return owner;
    }

    @Override
    public Object invoke(Object value) {
        return getTaggedOwner((View) value);
    }
}
