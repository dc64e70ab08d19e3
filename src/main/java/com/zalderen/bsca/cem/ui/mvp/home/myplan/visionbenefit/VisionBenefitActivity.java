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
import com.zalderen.bsca.cem.util.PlanFeatureManager;

import lib.common.app.core.analytics.Analytics;
import lib.common.app.core.logging.ActivityContract;

import java.util.List;

/**
 * Hosts the vision benefit screens, chosen by the "VisionBenefitViewType" extra; without that
 * extra the activity closes itself.
 */
public class VisionBenefitActivity extends BaseActivity implements ActivityContract {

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
      // Unlike the dental screen, the fragment gets an empty bundle, so the incoming extras never
      // reach it.
      replaceFragment(fragment, manager, new Bundle());
    } else {
      finish();
    }
  }

  private void replaceFragment(Fragment fragment, FragmentManager fragmentManager, Bundle bundle) {
    if (fragment != null && fragmentManager != null && bundle != null) {
      fragment.setArguments(bundle);
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.frame_content, fragment);
      fragmentTransaction.commit();
    }
  }

  /**
   * View type keys contain spaces and must match exactly; anything else shows
   * VisionDefaultFragment.
   */
  private Fragment createFragment(String viewType) {
    Fragment fragment = null;
    switch (viewType) {
      case "discount vision program screen":
        fragment = new DiscountProgramFragment();
        break;
      case "vision benefits flow":
        fragment = new VisionBenefitsFlowFragment();
        break;
      case "MesContactView":
        fragment = new MesContactFragment();
        break;
      default:
        fragment = new VisionDefaultFragment();
        break;
    }
    return fragment;
  }

  @Override
  public void onBackPressed() {
    // Only the first fragment is inspected, which works because replaceFragment keeps a single
    // fragment in the container.
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
    if (fragmentList != null && !fragmentList.isEmpty()) {
      Fragment fragment = fragmentList.get(0);
      if (fragment instanceof VisionDetailFragment) {
        replaceFragment(new VisionDefaultFragment(), getSupportFragmentManager(), new Bundle());
      } else if (fragment instanceof DiscountProgramFragment) {
        // When the plan is discount-program only there is no default vision screen to return to,
        // so back leaves the activity.
        if (PlanFeatureManager.getInstance().isDiscountProgramOnly()) {
          super.onBackPressed();
        } else {
          replaceFragment(new VisionDefaultFragment(), getSupportFragmentManager(), new Bundle());
        }
      } else if (fragment instanceof VisionDefaultFragment) {
        // These screens leave the activity and then may open the survey; the order differs from
        // the dental screen but both start the survey while this activity finishes.
        super.onBackPressed();
        launchSurvey();
      } else if (fragment instanceof VisionBenefitsFlowFragment) {
        super.onBackPressed();
        launchSurvey();
      } else if (fragment instanceof MesContactFragment) {
        super.onBackPressed();
        launchSurvey();
      } else if (fragment instanceof VisionPlanDetailFragment) {
        // Plan details return to the benefits flow screen. Any fragment type not listed here makes
        // back do nothing at all.
        replaceFragment(new VisionBenefitsFlowFragment(),getSupportFragmentManager(), new Bundle());
      }
    } else {
      super.onBackPressed();
    }
  }

  private void launchSurvey() {
    // The back navigation is tracked every time, even when no survey is shown.
    Analytics.getInstance().trackNavigation(this, "Navigation", "Back Arrow", "Back Arrow");
    boolean isSurveyShown = AppUtil.shouldShowFeedback();
    ActivityContract.Logger.d(tag, "Feedback from vision Benefit screen is " + isSurveyShown);
    if (isSurveyShown) {
      Analytics.getInstance().trackEvent(this, "More", "Survey Entry", "Vision Benefits");
      Intent surveyActivity = new Intent(this, OpinionActivity.class);
      this.startActivity(surveyActivity);
    }
  }
}
