/*
 * Decides whether the top nav bar shows a logo. A configured image entry's show flag wins;
 * otherwise the screen's params must contain TDScreenOptionNavBarLogo.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LogoShownGetter extends Lambda implements Function1 {
   public static final LogoShownGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.NavBarImage image = topNavBar.getImage();
               if (image != null) {
                  // An image entry with show=false hides the logo even when the
                  // TDScreenOptionNavBarLogo param is present.
                  return image.getShow();
               }
            }
         }
      }

      // This fallback reads screenData without a null check, so it requires a non-null screenData.
      return vc.screenData.params.contains("TDScreenOptionNavBarLogo");
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   LogoShownGetter() {
      super(1);
   }

   static {
      INSTANCE = new LogoShownGetter();
   }
}
