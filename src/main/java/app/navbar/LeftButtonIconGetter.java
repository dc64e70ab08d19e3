/*
 * Looks up the icon resource name configured for the top nav bar's left button, and returns null
 * when screenData, navConfig, the top nav bar or the left button is absent.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LeftButtonIconGetter extends Lambda implements Function1 {
   public static final LeftButtonIconGetter INSTANCE;

   public String resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.NavBarButton leftButton = topNavBar.getLeftButton();
               if (leftButton != null) {
                  // There is no default here, unlike the shown and type getters for this button.
                  // The name may also be null when the button is configured without an icon.
                  return leftButton.getIconResource();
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

   LeftButtonIconGetter() {
      super(1);
   }

   static {
      INSTANCE = new LeftButtonIconGetter();
   }
}
