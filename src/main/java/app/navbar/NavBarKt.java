/*
 * Central registry for nav bar state. It holds one shared Function1 per property, each being the
 * INSTANCE of a getter class that takes a FormController, and hands these out through static
 * getters. It also provides the visibility checks and accessibility texts that the getters fall
 * back on. The getters call back into this class: LeftButtonShownGetter uses isNavBarVisible,
 * RightButtonShownGetter uses isRightButtonVisible and isBackButtonAvailable, and each *Active
 * getter pairs a shown function with a type function read from here. The fallbacks all branch on
 * the Screen's progress value and its params.
 */
package app.navbar;

import app.base.FormController;

import com.gardafen.members.sdk.data.FieldLabel;
import com.gardafen.members.sdk.data.NavConfig;
import com.gardafen.members.sdk.data.Screen;

import app.format.FieldFormatterKt;

import app.ui.SdkHelpers;

import navigation.NavigationBarConfig;
import navigation.NavigationButtonConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class NavBarKt {
   /**
    * These fields are private and assigned only in the static initializer below, so each getter
    * returns the same shared instance on every call.
    */
   private static Function1 progressBarShown;
   private static Function1 progressValue;
   private static Function1 leftButtonType;
   private static Function1 navBarShown;
   private static Function1 topBarShown;
   private static Function1 backgroundColor;
   private static Function1 titleText;
   private static Function1 titleAlignment;
   private static Function1 subTitleText;
   private static Function1 bottomNavShown;
   private static Function1 bottomNavTabId;
   private static Function1 classicCloseActive;
   private static Function1 type2CloseActive;
   private static Function1 oneAppCloseActive;
   private static Function1 oneAppMenuActive;
   private static Function1 rightButtonType;
   private static Function1 rightButtonIcon;
   private static Function1 leftButtonIcon;
   private static Function1 classicBackActive;
   private static Function1 oneAppBackActive;
   private static Function1 leftButtonShown;
   private static Function1 rightButtonShown;
   private static Function1 logoShown;
   private static Function1 logoResource;

   static {
      progressBarShown = ProgressBarShownGetter.INSTANCE;
      progressValue = ProgressValueGetter.INSTANCE;
      leftButtonType = LeftButtonTypeGetter.INSTANCE;
      navBarShown = NavBarShownGetter.INSTANCE;
      topBarShown = TopBarShownGetter.INSTANCE;
      backgroundColor = BackgroundColorGetter.INSTANCE;
      titleText = TitleTextGetter.INSTANCE;
      titleAlignment = TitleAlignmentGetter.INSTANCE;
      subTitleText = SubTitleTextGetter.INSTANCE;
      bottomNavShown = BottomNavShownGetter.INSTANCE;
      bottomNavTabId = BottomNavTabIdGetter.INSTANCE;
      classicCloseActive = ClassicCloseActiveGetter.INSTANCE;
      type2CloseActive = Type2CloseActiveGetter.INSTANCE;
      oneAppCloseActive = OneAppCloseActiveGetter.INSTANCE;
      oneAppMenuActive = OneAppMenuActiveGetter.INSTANCE;
      rightButtonType = RightButtonTypeGetter.INSTANCE;
      rightButtonIcon = RightButtonIconGetter.INSTANCE;
      leftButtonIcon = LeftButtonIconGetter.INSTANCE;
      classicBackActive = ClassicBackActiveGetter.INSTANCE;
      oneAppBackActive = OneAppBackActiveGetter.INSTANCE;
      leftButtonShown = LeftButtonShownGetter.INSTANCE;
      rightButtonShown = RightButtonShownGetter.INSTANCE;
      logoShown = LogoShownGetter.INSTANCE;
      logoResource = LogoResourceGetter.INSTANCE;
   }

   /**
    * When progress is -1 or this is an SDK-mode home screen, the right button is visible unless
    * TDScreenOptionNavBarType2 is set. Otherwise, a negative progress without
    * TDScreenOptionHideNavBarContent gives true, while positive progress, zero progress or the
    * hide param defer to hasRightButtonConfig. For example, progress 40 with no navigation bar
    * config gives false, and progress -2 gives true.
    */
   private static final boolean checkRightButtonVisible(FormController vc) {
      boolean visible;
      if (vc.screenData.progress != -1 && (!SdkHelpers.isSdkMode() || !vc.screenData.params.contains("TDScreenOptionIsHome"))) {
         if (vc.screenData.progress != 0 && !vc.screenData.params.contains("TDScreenOptionHideNavBarContent")) {
            if (vc.screenData.progress > 0) {
               Screen screen = vc.screenData;
               Intrinsics.checkNotNullExpressionValue(screen, "screenData");
               visible = hasRightButtonConfig(screen);
            } else {
               visible = true;
            }
         } else {
            Screen screen = vc.screenData;
            Intrinsics.checkNotNullExpressionValue(screen, "screenData");
            visible = hasRightButtonConfig(screen);
         }
      } else {
         visible = !vc.screenData.params.contains("TDScreenOptionNavBarType2");
      }

      return visible;
   }

   /**
    * Looks for the text in order: the top nav bar right button's FieldLabel, then the navigation
    * bar config's right button accessibility label, then a fixed English fallback. screenData, its
    * navConfig and the top nav bar are dereferenced unchecked, so they must be non-null. Only the
    * fallback passes through localize; configured texts are returned as given.
    */
   public static final String getRightAccessibilityText(FormController vc, boolean localized) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      NavConfig.TopNavBar.NavBarButton rightButton = vc.screenData.navConfig.getTopNavBar().getRightButton();
      if (rightButton != null) {
         FieldLabel accessibility = rightButton.getAccessibility();
         if (accessibility != null) {
            return getAccessibilityText(accessibility);
         }
      }

      NavigationBarConfig navigationBarConfig = vc.screenData.navConfig.getNavigationBarConfig();
      if (navigationBarConfig != null) {
         NavigationButtonConfig rightButtonConfig = navigationBarConfig.getRightButtonConfig();
         if (rightButtonConfig != null) {
            String accessibilityLabel = rightButtonConfig.getAccessibilityLabel();
            if (accessibilityLabel != null) {
               return accessibilityLabel;
            }
         }
      }

      String fallback = "Close Button. Double tap to dismiss current screen.";
      if (localized) {
         return FieldFormatterKt.localize(fallback);
      } else {
         return fallback;
      }
   }

   // Default-argument bridge: bit 2 of the mask means "localized" was omitted.
   public static String getRightAccessibilityText$default(FormController vc, boolean localized, int mask, Object handler) {
      if ((mask & 2) != 0) {
         localized = true;
      }

      return getRightAccessibilityText(vc, localized);
   }

   /**
    * Uses the same lookup order as getRightAccessibilityText, applied to the left button, with its
    * own fallback text. Passing localized=false returns that fallback in raw English.
    */
   public static final String getLeftAccessibilityText(FormController vc, boolean localized) {
      Intrinsics.checkNotNullParameter(vc, "vc");
      NavConfig.TopNavBar.NavBarButton leftButton = vc.screenData.navConfig.getTopNavBar().getLeftButton();
      if (leftButton != null) {
         FieldLabel accessibility = leftButton.getAccessibility();
         if (accessibility != null) {
            return getAccessibilityText(accessibility);
         }
      }

      NavigationBarConfig navigationBarConfig = vc.screenData.navConfig.getNavigationBarConfig();
      if (navigationBarConfig != null) {
         NavigationButtonConfig leftButtonConfig = navigationBarConfig.getLeftButtonConfig();
         if (leftButtonConfig != null) {
            String accessibilityLabel = leftButtonConfig.getAccessibilityLabel();
            if (accessibilityLabel != null) {
               return accessibilityLabel;
            }
         }
      }

      String fallback = "Back Button. Double tap to go back. Double tap and hold to return to start.";
      if (localized) {
         return FieldFormatterKt.localize(fallback);
      } else {
         return fallback;
      }
   }

   // Default-argument bridge: bit 2 of the mask means "localized" was omitted.
   public static String getLeftAccessibilityText$default(FormController vc, boolean localized, int mask, Object handler) {
      if ((mask & 2) != 0) {
         localized = true;
      }

      return getLeftAccessibilityText(vc, localized);
   }

   /**
    * True only when all four conditions hold: progress is not -1, the screen is not an SDK-mode
    * home screen, progress is not 0, and TDScreenOptionHideNavBarContent is absent. Outside SDK
    * mode, TDScreenOptionIsHome has no effect.
    */
   private static final boolean checkNavBarVisible(FormController vc) {
      return vc.screenData.progress != -1 && (!SdkHelpers.isSdkMode() || !vc.screenData.params.contains("TDScreenOptionIsHome")) && vc.screenData.progress != 0 && !vc.screenData.params.contains("TDScreenOptionHideNavBarContent");
   }

   /**
    * These public wrappers expose the private checks to the getter classes.
    */
   public static final boolean isNavBarVisible(FormController vc) {
      return checkNavBarVisible(vc);
   }

   public static final boolean isRightButtonVisible(FormController vc) {
      return checkRightButtonVisible(vc);
   }

   /**
    * Follows the same branching as checkRightButtonVisible. In the main branch it is true only for
    * negative progress other than -1 without the hide param, so -2 gives true while 5 or 0 give
    * false. In the progress -1 or SDK-home branch it is true only when TDScreenOptionNavBarType2
    * is present, the opposite of checkRightButtonVisible there.
    */
   private static final boolean checkBackButtonAvailable(FormController vc) {
      boolean available;
      if (vc.screenData.progress != -1 && (!SdkHelpers.isSdkMode() || !vc.screenData.params.contains("TDScreenOptionIsHome"))) {
         available = vc.screenData.progress != 0 && !vc.screenData.params.contains("TDScreenOptionHideNavBarContent") && vc.screenData.progress <= 0;
      } else {
         available = vc.screenData.params.contains("TDScreenOptionNavBarType2");
      }

      return available;
   }

   public static final boolean isBackButtonAvailable(FormController vc) {
      return checkBackButtonAvailable(vc);
   }

   /**
    * Returns false when the navigation bar config is null, otherwise true only if that config has
    * a right button config. screen.navConfig is read unchecked, so it must be non-null.
    */
   private static final boolean hasRightButtonConfig(Screen screen) {
      NavigationBarConfig navigationBarConfig = screen.navConfig.getNavigationBarConfig();
      return navigationBarConfig != null ? navigationBarConfig.getRightButtonConfig() != null : false;
   }

   // Label alone when there is no hint, otherwise "label hint".
   private static final String getAccessibilityText(FieldLabel accessibility) {
      CharSequence hint = accessibility.getHint();
      if (hint == null || hint.length() == 0) {
         return accessibility.getLabel();
      } else {
         return accessibility.getLabel() + " " + accessibility.getHint();
      }
   }

   /**
    * Callers cast the Object returned by invoke: Boolean for the *Shown and *Active functions, and
    * NavConfig.ButtonType for the type functions.
    */
   public static final Function1 getLogoResource() {
      return logoResource;
   }

   public static final Function1 getLeftButtonType() {
      return leftButtonType;
   }

   public static final Function1 getBottomNavTabId() {
      return bottomNavTabId;
   }

   public static final Function1 getNavBarShown() {
      return navBarShown;
   }

   public static final Function1 getProgressValue() {
      return progressValue;
   }

   public static final Function1 getRightButtonType() {
      return rightButtonType;
   }

   public static final Function1 getClassicBackActive() {
      return classicBackActive;
   }

   public static final Function1 getOneAppBackActive() {
      return oneAppBackActive;
   }

   public static final Function1 getClassicCloseActive() {
      return classicCloseActive;
   }

   public static final Function1 getOneAppCloseActive() {
      return oneAppCloseActive;
   }

   public static final Function1 getType2CloseActive() {
      return type2CloseActive;
   }

   public static final Function1 getLogoShown() {
      return logoShown;
   }

   public static final Function1 getLeftButtonShown() {
      return leftButtonShown;
   }

   public static final Function1 getProgressBarShown() {
      return progressBarShown;
   }

   public static final Function1 getRightButtonShown() {
      return rightButtonShown;
   }

   public static final Function1 getOneAppMenuActive() {
      return oneAppMenuActive;
   }

   public static final Function1 getTopBarShown() {
      return topBarShown;
   }

   public static final Function1 getSubTitleText() {
      return subTitleText;
   }

   public static final Function1 getTitleAlignment() {
      return titleAlignment;
   }

   public static final Function1 getTitleText() {
      return titleText;
   }

   public static final Function1 getBackgroundColor() {
      return backgroundColor;
   }
}
