/*
 * Decides whether the top bar is shown. An explicit show Boolean on the top nav bar wins;
 * otherwise the bar is hidden when MembersSdk debug is enabled, for ScrollHeaderScreen
 * controllers, or when the params contain TDScreenOptionNoBar.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.MembersSdk;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.screens.ScrollHeaderScreen;

final class TopBarShownGetter extends Lambda implements Function1 {
   public static final TopBarShownGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               Boolean show = topNavBar.getShow();
               if (show != null) {
                  // A configured show value overrides all three fallback conditions, including
                  // debug mode.
                  return show.booleanValue();
               }
            }
         }
      }

      // Unlike other fallbacks, this one tolerates a null screenData and treats it as having no
      // params. A top nav bar whose show is null also falls through to here.
      return !MembersSdk.isDebugEnabled() && !(vc instanceof ScrollHeaderScreen) && (screen == null || !screen.params.contains("TDScreenOptionNoBar"));
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   TopBarShownGetter() {
      super(1);
   }

   static {
      INSTANCE = new TopBarShownGetter();
   }
}
