/*
 * Opens one dental benefit screen, chosen by the "DentalBenefitViewType" extra, and places it in
 * the container with all of the intent's extras as its arguments. With no view type, the activity
 * closes at once. On back, the first fragment the manager reports decides the route: the
 * disclaimer returns to the benefits page inside the activity, while the detail and services
 * screens may open the feedback survey before leaving.
 */
package com.zalderen.bsca.cem.ui.mvp.home.myplan.dentalbenefit;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.ui.mvp.opinionlab.OpinionActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

import java.util.List;

public class DentalDBPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dental_layout_activity);

        String viewType = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the key is absent, and a null view type makes the
            // activity finish.
            viewType = bundle.getString("DentalBenefitViewType");
        }
        if (viewType != null) {
            Fragment fragment = createFragment(viewType);
            FragmentManager manager = getSupportFragmentManager();
            // The whole extras bundle becomes the fragment's arguments, so the fragment also
            // receives the view type and any other extras.
            replaceFragment(fragment, manager, bundle);
        } else {
            finish();
        }
    }

    private void replaceFragment(Fragment fragment, FragmentManager fragmentManager, Bundle bundle) {
        // If any argument is null, nothing is shown and no error is raised; commit schedules the
        // swap rather than running it immediately.
        if (fragment != null && fragmentManager != null && bundle != null) {
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Any unknown view type, including a misspelled one, falls back to the dental benefits page
     * rather than failing.
     */
    private Fragment createFragment(String viewType) {
        return switch (viewType) {
            case "serviceScreen" -> new app.dental.DentalServicesFragment();
            case "serviceInformationScreen" -> new app.dental.DentalServiceInfoFragment();
            case "medicalBenefit" -> new app.dental.BenefitsCoveredFragment();
            case "detailsScreen" -> new app.dental.DentalBenefitDetailFragment();
            case "DentalDBPHelpfulInformationView" -> new app.dental.DentalBenefitsFragment();
            default -> new dental.DentalBenefitsFragment();
        };
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            // Only the first fragment in the manager's list is checked, and every other type falls
            // through to the default back handling.
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof app.dental.DentalDisclaimerFragment) {
                // The disclaimer does not close the activity; it swaps in the benefits page with
                // an empty argument bundle.
                replaceFragment(new app.dental.DentalBenefitsFragment(), getSupportFragmentManager(), new Bundle());
            } else if (fragment instanceof app.dental.DentalBenefitDetailFragment || fragment instanceof app.dental.DentalServicesFragment ) {
                // The survey activity is started before the default back handling runs.
                launchSurvey();
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }
    private void launchSurvey() {
        // When feedback is not due, nothing is tracked and no survey opens.
        if (AppUtil.shouldShowFeedback()) {
            AnalyticsTracker.getInstance().trackEvent(this, "More", "Survey Entry", "Dental Benefits");
            Intent surveyActivity = new Intent(this, OpinionActivity.class);
            this.startActivity(surveyActivity);
        }
    }
}
