/*
 * Decides whether the nav bar is shown, using the same progress and param tests as
 * NavBarKt.isNavBarVisible. Where those tests fail in the main branch, it defers to the top bar
 * function instead of returning false.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.SdkHelpers;

final class NavBarShownGetter extends Lambda implements Function1 {
   public static final NavBarShownGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      if (vc.screenData.progress != -1 && (!SdkHelpers.isSdkMode() || !vc.screenData.params.contains("TDScreenOptionIsHome"))) {
         Screen screen = vc.screenData;
         if (screen.progress != 0 && !screen.params.contains("TDScreenOptionHideNavBarContent")) {
            // Both outcomes here are TRUE, so any progress other than -1 or 0 gives true when the
            // hide param is absent.
            if (vc.screenData.progress > 0) {
               return Boolean.TRUE;
            }

            return Boolean.TRUE;
         }

         // Reached for progress 0 or TDScreenOptionHideNavBarContent, in which case
         // TopBarShownGetter decides.
         return (Boolean)NavBarKt.getTopBarShown().invoke(vc);
      }

      // For progress -1 or an SDK-mode home screen, the bar is shown unless
      // TDScreenOptionNavBarType2 is present.
      return !vc.screenData.params.contains("TDScreenOptionNavBarType2");
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   NavBarShownGetter() {
      super(1);
   }

   static {
      INSTANCE = new NavBarShownGetter();
   }
}
