/*
 * Resolves the right button's type from the top nav bar configuration, with ONEAPP_CLOSE as the
 * default. Every path returns a non-null value for the close and menu *Active getters to compare.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RightButtonTypeGetter extends Lambda implements Function1 {
   public static final RightButtonTypeGetter INSTANCE;

   public NavConfig.ButtonType resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      NavConfig.ButtonType buttonType;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.NavBarButton rightButton = topNavBar.getRightButton();
               if (rightButton != null) {
                  buttonType = rightButton.getButtonType();
                  if (buttonType != null) {
                     return buttonType;
                  }
               }
            }
         }
      }

      // Reached for a missing screenData, navConfig, top nav bar or right button, and also for a
      // configured button whose type is null. In those cases CLASSIC_CLOSE, TYPE2_CLOSE and
      // ONEAPP_MENU checks are all false.
      buttonType = NavConfig.ButtonType.ONEAPP_CLOSE;
      return buttonType;
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   RightButtonTypeGetter() {
      super(1);
   }

   static {
      INSTANCE = new RightButtonTypeGetter();
   }
}
