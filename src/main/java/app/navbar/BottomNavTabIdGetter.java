/*
 * Returns the tab id from a screen's bottom navigation bar configuration, which callers reach
 * through NavBarKt.getBottomNavTabId().
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BottomNavTabIdGetter extends Lambda implements Function1 {
   public static final BottomNavTabIdGetter INSTANCE;

   public String resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.BottomNavBar bottomNavBar = navConfig.getBottomNavBar();
            if (bottomNavBar != null) {
               // This value may itself be null, so callers get null both for a missing tab id and
               // for a missing screenData, navConfig or bottom bar, and cannot tell these cases
               // apart.
               return bottomNavBar.getNavTabId();
            }
         }
      }

      return null;
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   BottomNavTabIdGetter() {
      super(1);
   }

   static {
      INSTANCE = new BottomNavTabIdGetter();
   }
}
