/*
 * True when the right button is shown and its type is ONEAPP_MENU, with both parts read through
 * NavBarKt.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OneAppMenuActiveGetter extends Lambda implements Function1 {
   public static final OneAppMenuActiveGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      // The default right button type is ONEAPP_CLOSE, so this is true only when ONEAPP_MENU is
      // configured explicitly.
      return (Boolean)NavBarKt.getRightButtonShown().invoke(vc) && NavBarKt.getRightButtonType().invoke(vc) == NavConfig.ButtonType.ONEAPP_MENU;
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   OneAppMenuActiveGetter() {
      super(1);
   }

   static {
      INSTANCE = new OneAppMenuActiveGetter();
   }
}
