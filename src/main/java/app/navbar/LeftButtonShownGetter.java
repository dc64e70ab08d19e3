/*
 * Decides whether the top nav bar's left button is shown. An explicit show flag on a configured
 * left button wins; otherwise the result follows NavBarKt.isNavBarVisible.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LeftButtonShownGetter extends Lambda implements Function1 {
   public static final LeftButtonShownGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.NavBarButton leftButton = topNavBar.getLeftButton();
               if (leftButton != null) {
                  // A configured left button decides on its own, so show=false hides it even on a
                  // screen whose progress and params would make the nav bar visible.
                  return leftButton.getShow();
               }
            }
         }
      }

      // This fallback is true only when progress is neither -1 nor 0, the screen is not an
      // SDK-mode home screen, and TDScreenOptionHideNavBarContent is absent. For example, progress
      // 3 with empty params gives true.
      return NavBarKt.isNavBarVisible(vc);
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   LeftButtonShownGetter() {
      super(1);
   }

   static {
      INSTANCE = new LeftButtonShownGetter();
   }
}
