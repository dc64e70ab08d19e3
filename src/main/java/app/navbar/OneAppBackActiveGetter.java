/*
 * True when the left button is shown and its type is ONEAPP_BACK, with both parts read through
 * NavBarKt.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OneAppBackActiveGetter extends Lambda implements Function1 {
   public static final OneAppBackActiveGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      // LeftButtonTypeGetter defaults to ONEAPP_BACK, so a shown left button without a configured
      // type counts as this kind.
      return (Boolean)NavBarKt.getLeftButtonShown().invoke(vc) && NavBarKt.getLeftButtonType().invoke(vc) == NavConfig.ButtonType.ONEAPP_BACK;
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   OneAppBackActiveGetter() {
      super(1);
   }

   static {
      INSTANCE = new OneAppBackActiveGetter();
   }
}
