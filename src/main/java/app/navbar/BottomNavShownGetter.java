/*
 * Reports whether a screen's navigation configuration asks for a bottom navigation bar, and
 * returns false whenever screenData, navConfig or the bottom bar entry is missing. NavBarKt
 * publishes INSTANCE as bottomNavShown.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BottomNavShownGetter extends Lambda implements Function1 {
   public static final BottomNavShownGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      boolean shown = false;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.BottomNavBar bottomNavBar = navConfig.getBottomNavBar();
            // A bottom bar entry that is present but whose getShow() is false still yields false,
            // so both tests are needed.
            if (bottomNavBar != null && bottomNavBar.getShow()) {
               shown = true;
            }
         }
      }

      return shown;
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   BottomNavShownGetter() {
      super(1);
   }

   static {
      INSTANCE = new BottomNavShownGetter();
   }
}
