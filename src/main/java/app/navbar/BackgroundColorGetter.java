/*
 * Resolves the top nav bar background colour for a screen controller as an Integer. A
 * TtsChatScreen gets -1, a configured colour string goes through ThemeColors.resolveColor, and
 * everything else gets 0. NavBarKt exposes the single INSTANCE as backgroundColor.
 */
package app.navbar;

import android.content.Context;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.screens.TtsChatScreen;

import app.ui.ThemeColors;

final class BackgroundColorGetter extends Lambda implements Function1 {
   public static final BackgroundColorGetter INSTANCE;

   public Integer resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      // This check comes before any configuration, so a TtsChatScreen gets -1 even when its top
      // nav bar names a colour.
      if (vc instanceof TtsChatScreen) {
         return -1;
      }

      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               String backgroundColor = topNavBar.getBackgroundColor();
               if (backgroundColor != null) {
                  Context context = vc.getContext();
                  Intrinsics.checkNotNullExpressionValue(context, "vc.context");
                  return ThemeColors.resolveColor(context, backgroundColor);
               }
            }
         }
      }

      // Reached when screenData, navConfig, the top nav bar or its background colour string is
      // null.
      return 0;
   }

   @Override
   public Object invoke(Object vc) {
      // This is the Function1 entry point, and an argument that is not a FormController fails this
      // cast.
      return this.resolve((FormController)vc);
   }

   BackgroundColorGetter() {
      super(1);
   }

   static {
      INSTANCE = new BackgroundColorGetter();
   }
}
