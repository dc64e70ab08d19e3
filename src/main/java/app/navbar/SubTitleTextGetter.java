/*
 * Reads the subtitle text from the top nav bar configuration, which callers reach through
 * NavBarKt.getSubTitleText().
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SubTitleTextGetter extends Lambda implements Function1 {
   public static final SubTitleTextGetter INSTANCE;

   public String resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.NavBarSubTitle subTitle = topNavBar.getSubTitle();
               if (subTitle != null) {
                  // May be null, just like the result for a missing screenData, navConfig, top nav
                  // bar or subtitle entry. No fallback text is supplied.
                  return subTitle.getText();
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

   SubTitleTextGetter() {
      super(1);
   }

   static {
      INSTANCE = new SubTitleTextGetter();
   }
}
