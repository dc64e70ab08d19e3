/*
 * Picks the image resource name for the top nav bar logo. It is gated on NavBarKt.getLogoShown(),
 * so a hidden logo yields null.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LogoResourceGetter extends Lambda implements Function1 {
   public static final LogoResourceGetter INSTANCE;

   public String resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      // The shown check comes first, so a configured image resource is ignored whenever
      // LogoShownGetter returns false.
      if (!(Boolean)NavBarKt.getLogoShown().invoke(vc)) {
         return null;
      }

      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.NavBarImage image = topNavBar.getImage();
               if (image != null) {
                  String imageResource = image.getImageResource();
                  if (imageResource != null) {
                     return imageResource;
                  }
               }
            }
         }
      }

      // This default name is used when the logo is shown but no image resource is configured, for
      // example when the logo comes only from the TDScreenOptionNavBarLogo param.
      return "ic_header_logo";
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   LogoResourceGetter() {
      super(1);
   }

   static {
      INSTANCE = new LogoResourceGetter();
   }
}
