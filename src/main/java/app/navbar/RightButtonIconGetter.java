/*
 * Looks up the icon resource name configured for the top nav bar's right button, and returns null
 * when screenData, navConfig, the top nav bar or the right button is absent.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RightButtonIconGetter extends Lambda implements Function1 {
   public static final RightButtonIconGetter INSTANCE;

   public String resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.NavBarButton rightButton = topNavBar.getRightButton();
               if (rightButton != null) {
                  // There is no default here, unlike RightButtonTypeGetter. The name may also be
                  // null when the button is configured without an icon.
                  return rightButton.getIconResource();
               }
            }
         }
      }

      return null;
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   RightButtonIconGetter() {
      super(1);
   }

   static {
      INSTANCE = new RightButtonIconGetter();
   }
}
