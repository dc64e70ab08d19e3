/*
 * True when the left button is shown and its type is CLASSIC_BACK; both parts are read through
 * NavBarKt.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ClassicBackActiveGetter extends Lambda implements Function1 {
   public static final ClassicBackActiveGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      // The && short-circuits, so the type function runs only when the left button is shown.
      // Because LeftButtonTypeGetter defaults to ONEAPP_BACK, this is false unless CLASSIC_BACK is
      // configured.
      return (Boolean)NavBarKt.getLeftButtonShown().invoke(vc) && NavBarKt.getLeftButtonType().invoke(vc) == NavConfig.ButtonType.CLASSIC_BACK;
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   ClassicBackActiveGetter() {
      super(1);
   }

   static {
      INSTANCE = new ClassicBackActiveGetter();
   }
}
