/*
 * Shows one vision benefit screen, chosen by the "VisionBenefitViewType" extra, in frame_content
 * with an empty argument bundle, and finishes at once when the extra is missing. Back presses are
 * routed by the type of the first fragment the manager reports. Inner screens such as detail,
 * discount and category go back to a parent screen inside the activity. Top-level screens leave,
 * then record back-arrow navigation and may open the feedback survey.
 */
package com.zalderen.bsca.cem.ui.mvp.home.myplan.visionbenefit;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.ui.mvp.opinionlab.OpinionActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;

import java.util.List;

public class VisionBenefitActivity extends BaseActivity implements LoggerProvider {

  private final String tag = VisionBenefitActivity.class.getSimpleName();

  @Override
  public String getSystemServiceName(Class<?> serviceClass) {
    return super.getSystemServiceName(serviceClass);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_plan_vision_vision_discount_program);
    String viewType = null;
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      viewType = bundle.getString("VisionBenefitViewType");
    }
    if (viewType != null) {
      Fragment fragment = createFragment(viewType);
      FragmentManager manager = getSupportFragmentManager();
      // A new empty Bundle is passed, so the chosen fragment does not receive the view type or any
      // other extras.
      replaceFragment(fragment, manager, new Bundle());
    } else {
      finish();
    }
  }

  private void replaceFragment(Fragment fragment, FragmentManager fragmentManager, Bundle bundle) {
    // If any argument is null, nothing is replaced; the arguments are set before the transaction
    // is committed.
    if (fragment != null && fragmentManager != null && bundle != null) {
      fragment.setArguments(bundle);
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.frame_content, fragment);
      fragmentTransaction.commit();
    }
  }

  /**
   * View type keys contain spaces and must match exactly; anything else shows
   * app.myplan.VisionBenefitFragment.
   */
  private Fragment createFragment(String viewType) {
    Fragment fragment = null;
    switch (viewType) {
      case "discount vision program screen":
        fragment = new app.vision.VisionDiscountFragment();
        break;
      case "vision benefits flow":
        fragment = new app.vision3.VisionBenefitsFragment();
        break;
      case "MesContactView":
        fragment = new app.vision.VisionContactFragment();
        break;
      default:
        fragment = new app.myplan.VisionBenefitFragment();
        break;
    }
    return fragment;
  }

  @Override
  public void onBackPressed() {
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
    if (fragmentList != null && !fragmentList.isEmpty()) {
      Fragment fragment = fragmentList.get(0);
      if (fragment instanceof app.vision.VisionBenefitDetailFragment) {
        // From the detail screen, back returns to the general vision benefit page instead of
        // leaving.
        replaceFragment(new app.myplan.VisionBenefitFragment(), getSupportFragmentManager(), new Bundle());
      } else if (fragment instanceof app.vision.VisionDiscountFragment) {
        // For a discount-only member, back leaves the activity; otherwise it returns to the
        // general vision benefit page.
        if (MemberPlanRules.getInstance().isDiscountProgramOnly()) {
          super.onBackPressed();
        } else {
          replaceFragment(new app.myplan.VisionBenefitFragment(), getSupportFragmentManager(), new Bundle());
        }
      } else if (fragment instanceof app.myplan.VisionBenefitFragment) {
        // Here the default back handling runs first and the survey is launched after it, for each
        // of the three top-level screen types.
        super.onBackPressed();
        launchSurvey();
      } else if (fragment instanceof app.vision3.VisionBenefitsFragment) {
        super.onBackPressed();
        launchSurvey();
      } else if (fragment instanceof app.vision.VisionContactFragment) {
        super.onBackPressed();
        launchSurvey();
      } else if (fragment instanceof app.vision3.VisionBenefitCategoryFragment) {
        // The category screen goes back to the vision3 benefits list. Any first fragment that
        // matches none of these types makes the press do nothing.
        replaceFragment(new app.vision3.VisionBenefitsFragment(),getSupportFragmentManager(), new Bundle());
      }
    } else {
      super.onBackPressed();
    }
  }

  private void launchSurvey() {
    // Back-arrow navigation is recorded on every call, even when no survey follows.
    AnalyticsTracker.getInstance().trackNavigation(this, "Navigation", "Back Arrow", "Back Arrow");
    boolean isSurveyShown = AppUtil.shouldShowFeedback();
    LoggerProvider.LOGGER.d(tag, "Feedback from vision Benefit screen is " + isSurveyShown);
    // The "Vision Benefits" survey entry is tracked only when the survey is actually opened.
    if (isSurveyShown) {
      AnalyticsTracker.getInstance().trackEvent(this, "More", "Survey Entry", "Vision Benefits");
      Intent surveyActivity = new Intent(this, OpinionActivity.class);
      this.startActivity(surveyActivity);
    }
  }
}
