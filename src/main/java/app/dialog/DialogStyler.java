/*
 * Styles a dialog in a fixed order. The centered base style runs first, then at most one extra
 * style chosen from the layout's background style, then the layout binder runs last. Each later
 * step may overwrite view properties that an earlier step set. The two extra styles are built
 * lazily on first use and reused for every later apply, so a styler that never sees those
 * background styles never creates them.
 */
package app.dialog;

import android.view.View;

import app.forms.DecorationStyle;

import com.gardafen.members.sdk.data.Dialog2;
import com.gardafen.members.sdk.data.ViewLayout;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DialogStyler implements DialogStyle {

   private final CenteredDialogStyler baseStyler;
   private final Lazy shadeStyle$delegate;
   private final Lazy compactStyle$delegate;
   private final DialogLayoutBinder dialogShadeStyler;

   public DialogStyler(View shade, View dialog, View closeButton) {
      Intrinsics.checkNotNullParameter(shade, "shade");
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      Intrinsics.checkNotNullParameter(closeButton, "closeButton");
      baseStyler = new CenteredDialogStyler(shade, dialog, closeButton);
      shadeStyle$delegate = LazyKt.lazy(() -> createShadeStyle(shade, dialog, closeButton));
      compactStyle$delegate = LazyKt.lazy(() -> createCompactStyle(dialog, closeButton));
      dialogShadeStyler = new DialogLayoutBinder(shade, dialog);
   }

   @Override
   public void apply(Dialog2 dialogData) {
      DecorationStyle decorationStyle;
      Intrinsics.checkNotNullParameter(dialogData, "dialogData");
      baseStyler.apply(dialogData);
      ViewLayout layout = dialogData.getLayout();
      // A missing layout or background style skips the extra step. DIALOG_STICKERSHEET picks the
      // hidden style, DIALOG_BASE_V1 picks the compact one, and any other value adds nothing.
      if (layout != null && (decorationStyle = layout.backgroundStyle) != null) {
         switch (decorationStyle) {
            case DIALOG_STICKERSHEET:
               getShadeStyle().apply(dialogData);
               break;
            case DIALOG_BASE_V1:
               getCompactStyle().apply(dialogData);
               break;
            default:
               break;
         }
      }
      dialogShadeStyler.apply(dialogData);
   }

   private final CompactDialogStyle getCompactStyle() {
      return (CompactDialogStyle) compactStyle$delegate.getValue();
   }

   private final HiddenDialogStyler getShadeStyle() {
      return (HiddenDialogStyler) shadeStyle$delegate.getValue();
   }

   private static final HiddenDialogStyler createShadeStyle(View shade, View dialog, View closeButton) {
      return new HiddenDialogStyler(shade, dialog, closeButton);
   }

   private static final CompactDialogStyle createCompactStyle(View dialog, View closeButton) {
      return new CompactDialogStyle(dialog, closeButton);
   }
}
