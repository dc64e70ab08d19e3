/*
 * Decides whether the progress bar is shown. A configured progress indicator's show flag wins;
 * otherwise the bar is shown unless the screen's params contain TDScreenOptionHideProgressBar.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProgressBarShownGetter extends Lambda implements Function1 {
   public static final ProgressBarShownGetter INSTANCE;

   public Boolean resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.ProgressIndicator progressIndicator = topNavBar.getProgressIndicator();
               if (progressIndicator != null) {
                  // An indicator entry decides even against the param, so show=true together with
                  // TDScreenOptionHideProgressBar still gives true.
                  return progressIndicator.getShow();
               }
            }
         }
      }

      // This path reads screenData without a null check, so it requires a non-null screenData.
      return !vc.screenData.params.contains("TDScreenOptionHideProgressBar");
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   ProgressBarShownGetter() {
      super(1);
   }

   static {
      INSTANCE = new ProgressBarShownGetter();
   }
}
