package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.NavConfig;

import ji.Function1;

import ki.Intrinsics;
import ki.Lambda;

/**
 * True when the right button is shown and its type resolves to ONEAPP_CLOSE. This includes an
 * unset type, through the default.
 */
final class OneAppCloseActiveGetter extends Lambda implements Function1 {
   public static final OneAppCloseActiveGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.h(vc, "vc");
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
