/*
 * Reads the title text from the top nav bar configuration, which callers reach through
 * NavBarKt.getTitleText().
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TitleTextGetter extends Lambda implements Function1 {
   public static final TitleTextGetter INSTANCE;

   public String resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.NavBarTitle title = topNavBar.getTitle();
               if (title != null) {
                  // May be null, and null is also returned when screenData, navConfig, the top nav
                  // bar or the title entry is missing. No fallback text is supplied.
                  return title.getText();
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

   TitleTextGetter() {
      super(1);
   }

   static {
      INSTANCE = new TitleTextGetter();
   }
}
