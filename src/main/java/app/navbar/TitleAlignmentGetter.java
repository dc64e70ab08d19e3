/*
 * Reads the title's horizontal ViewAlignment from the top nav bar configuration, which callers
 * reach through NavBarKt.getTitleAlignment().
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.forms.ViewAlignment;

final class TitleAlignmentGetter extends Lambda implements Function1 {
   public static final TitleAlignmentGetter INSTANCE;

   public ViewAlignment resolve(FormController vc) {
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
                  // bar or the title entry is missing. Callers choose their own alignment in that
                  // case.
                  return title.getHorizontalAlignment();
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

   TitleAlignmentGetter() {
      super(1);
   }

   static {
      INSTANCE = new TitleAlignmentGetter();
   }
}
