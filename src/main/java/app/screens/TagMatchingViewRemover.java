/*
 * Removes each child view whose type tag equals the screen's item type while a container's
 * children are being traversed. The iterator is the same one driving that traversal, so removal
 * goes through it rather than the container, and the shared flag records that at least one view
 * was removed.
 */
package app.screens;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.support.ViewIds;

import kotlin.Unit;

public final class TagMatchingViewRemover extends Lambda implements Function1 {
   final Iterator iterator;
   final BooleanRef removed;
   final TemplatedScreen screen;

   public final void removeIfTypeMatches(@NonNull View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      Object itemType = view.getTag(ViewIds.gardafen_templated_view_type_tag);
      String itemTypeName = null;
      if (itemType != null) {
         Intrinsics.checkNotNullExpressionValue(itemType, "getTag(R.id.gardafen_templated_view_type_tag)");
         // A missing or non-string tag is compared as null.
         itemTypeName = itemType instanceof String ? (String)itemType : null;
      }

      if (Intrinsics.areEqual(itemTypeName, this.screen.getItemType())) {
        // Removes the element the traversal just returned, so the iterator must already have
        // produced this view.
        iterator.remove();
         removed.element = true;
      }

   }

   public TagMatchingViewRemover(Iterator iterator, BooleanRef removed, TemplatedScreen screen) {
      super(1);
      this.iterator = iterator;
      this.removed = removed;
      this.screen = screen;
   }

   @Override
   public Object invoke(Object o) {
      removeIfTypeMatches((View) o);
      return Unit.INSTANCE;
   }
}
