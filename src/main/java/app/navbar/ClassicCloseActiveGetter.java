/*
 * True when the right button is shown and its type, resolved through NavBarKt, is CLASSIC_CLOSE.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ClassicCloseActiveGetter extends Lambda implements Function1 {
   public static final ClassicCloseActiveGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      // RightButtonTypeGetter falls back to ONEAPP_CLOSE, so this is false unless the right
      // button's type is configured as CLASSIC_CLOSE. The type is looked up only after the shown
      // check passes.
      return (Boolean)NavBarKt.getRightButtonShown().invoke(vc) && NavBarKt.getRightButtonType().invoke(vc) == NavConfig.ButtonType.CLASSIC_CLOSE;
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   ClassicCloseActiveGetter() {
      super(1);
   }

   static {
      INSTANCE = new ClassicCloseActiveGetter();
   }
}
