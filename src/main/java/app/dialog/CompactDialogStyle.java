/*
 * Compact dialog look: gives the dialog view 8 dp of left and right padding with no top or bottom
 * padding, and hides the close button. The dialog data is only null-checked and does not change
 * what is applied.
 */
package app.dialog;

import android.view.View;

import com.gardafen.members.sdk.data.Dialog2;

import display.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

final class CompactDialogStyle implements DialogStyle {

   private final View dialog;
   private final View closeButton;

   public CompactDialogStyle(View dialog, View closeButton) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      Intrinsics.checkNotNullParameter(closeButton, "closeButton");
      this.dialog = dialog;
      this.closeButton = closeButton;
   }

   @Override
   public void apply(Dialog2 dialogData) {
      Intrinsics.checkNotNullParameter(dialogData, "dialogData");
      int padding = DensityUtils.dpToPx(8);
      dialog.setPadding(padding, 0, padding, 0);
      closeButton.setVisibility(View.GONE);
   }
}
