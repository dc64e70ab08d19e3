/*
 * Computes the progress bar fill as a Float, taken either from a configured indicator value or
 * from the screen's progress and params.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.NavConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.SdkHelpers;

import kotlin.UnsignedKt;
import kotlin.UInt;

final class ProgressValueGetter extends Lambda implements Function1 {
   public static final ProgressValueGetter INSTANCE;

   public Float resolve(FormController vc) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      Screen screen = vc.screenData;
      if (screen != null) {
         NavConfig navConfig = screen.navConfig;
         if (navConfig != null) {
            NavConfig.TopNavBar topNavBar = navConfig.getTopNavBar();
            if (topNavBar != null) {
               NavConfig.TopNavBar.ProgressIndicator progressIndicator = topNavBar.getProgressIndicator();
               if (progressIndicator != null) {
                  UInt value = progressIndicator.getValue();
                  if (value != null) {
                     // The UInt is turned into its decimal string, parsed as unsigned and divided
                     // by 100. For example, 50 gives 0.5 and 150 gives 1.5, because nothing caps
                     // the value.
                     return (float)UnsignedKt.uintToDouble(Integer.parseUnsignedInt(value.toString())) / 100;
                  }
               }
            }
         }
      }

      int progress = vc.screenData.progress;
      float hidden = 0.0F;
      // This fallback follows the nav bar visibility tests. Outside the progress -1 or SDK-home
      // case, a negative progress other than -1 gives 0, and progress 0 or
      // TDScreenOptionHideNavBarContent gives 1.
      if (progress != -1 && (!SdkHelpers.isSdkMode() || !vc.screenData.params.contains("TDScreenOptionIsHome"))) {
         Screen current = vc.screenData;
         if (current.progress != 0 && !current.params.contains("TDScreenOptionHideNavBarContent")) {
            if (vc.screenData.progress > 0) {
               // Positive progress uses the current screen's progress, so 75 gives 0.75.
               return vc.screenData.progress / 100.0F;
            }

            // For example, progress -3 without the hide param gives 0.
            return 0.0F;
         }

         return 1.0F;
      }

      // For progress -1 or an SDK-mode home screen, the result is 1 unless
      // TDScreenOptionNavBarType2 is present, in which case it is 0.
      return !vc.screenData.params.contains("TDScreenOptionNavBarType2") ? 1.0F : hidden;
   }

   @Override
   public Object invoke(Object vc) {
      return this.resolve((FormController)vc);
   }

   ProgressValueGetter() {
      super(1);
   }

   static {
      INSTANCE = new ProgressValueGetter();
   }
}
