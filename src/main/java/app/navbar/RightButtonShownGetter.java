/*
 * Decides whether the right button is shown. A configured right button's show flag wins; otherwise
 * the result combines NavBarKt's right-button and back-button checks.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RightButtonShownGetter extends Lambda implements Function1 {
   public static final RightButtonShownGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.NavBarButton rightButton = topNavBar.getRightButton();
               if (rightButton != null) {
                  // A configured right button decides on its own, so show=false hides it whatever
                  // the progress and params are.
                  return rightButton.getShow();
               }
            }
         }
      }

      // For progress -1 or an SDK-mode home screen, the two checks split on
      // TDScreenOptionNavBarType2, so the result is true. For progress -2 the result is true. For
      // positive progress, 0, or the hide param, the result equals hasRightButtonConfig.
      return NavBarKt.isRightButtonVisible(vc) || NavBarKt.isBackButtonAvailable(vc);
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   RightButtonShownGetter() {
      super(1);
   }

   static {
      INSTANCE = new RightButtonShownGetter();
   }
}
