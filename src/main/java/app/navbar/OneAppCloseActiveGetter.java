/*
 * True when the right button is shown and its type is ONEAPP_CLOSE, with both parts read through
 * NavBarKt.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OneAppCloseActiveGetter extends Lambda implements Function1 {
   public static final OneAppCloseActiveGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      // RightButtonTypeGetter defaults to ONEAPP_CLOSE, so a shown right button without a
      // configured type counts as this kind.
      return (Boolean)NavBarKt.getRightButtonShown().invoke(vc) && NavBarKt.getRightButtonType().invoke(vc) == NavConfig.ButtonType.ONEAPP_CLOSE;
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   OneAppCloseActiveGetter() {
      super(1);
   }

   static {
      INSTANCE = new OneAppCloseActiveGetter();
   }
}
