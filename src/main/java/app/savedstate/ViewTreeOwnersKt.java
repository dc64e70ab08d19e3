package app.savedstate;

import android.view.View;

import kotlin.sequences.SequencesKt;

public abstract class ViewTreeOwnersKt {

    // Follows the view's parent chain and reads the owner tag from the views on it.
    public static final SavedStateRegistryOwner findViewTreeSavedStateRegistryOwner(View view) {
        // Walks up from the view itself, stopping at the first view whose tag is an owner; returns
        // null when none is found.
        return (SavedStateRegistryOwner) SequencesKt.firstOrNull(SequencesKt.map(SequencesKt.generateSequence(view, ParentViewGetter.INSTANCE), TaggedOwnerGetter.INSTANCE));
    }

    public static final void setViewTreeSavedStateRegistryOwner(View view, SavedStateRegistryOwner owner) {
        // Tags only this view; its descendants find it via the parent walk.
        view.setTag(SavedStateTagKeys.savedStateRegistryTag, owner);
    }
}
