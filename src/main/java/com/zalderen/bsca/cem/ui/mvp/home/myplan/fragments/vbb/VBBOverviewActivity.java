/*
 * Picks which VBB fragment to show in frame_content from the launching intent. A response body
 * passed in the intent is used first. Without one, a VBB_MESSAGE_CENTER value of "YES" (any case)
 * falls back to the response cached under "VBB_DETAILS"; if that cache entry is missing, a
 * VbbDetailsFragment with only the message-center flag is shown. Any other launch finishes the
 * activity at once. memberRewards decides between the details and overview fragments.
 */
package com.zalderen.bsca.cem.ui.mvp.home.myplan.fragments.vbb;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.vbb.VbbDetailsFragment;
import app.vbb.VbbOverviewFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.data.model.response.vbb.VBBOverviewDetailsResponseBody;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.logging.LoggerProvider;
import tracing.ClickTracer;

public class VBBOverviewActivity extends BaseActivity implements LoggerProvider {
    private final String tag = VBBOverviewActivity.class.getSimpleName();

    /**
     * "Y" in any case selects VbbDetailsFragment in showDetails; null or any other value selects
     * VbbOverviewFragment.
     */
    private String memberRewards;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(backArrow, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(backArrow);
        // Navigation clicks go through the static onNavigationClicked, which wraps handleBackClick
        // in ClickTracer calls.
        toolbar.setNavigationOnClickListener(view -> onNavigationClicked(this, view));
        toolbar.setNavigationContentDescription("Back");
    }

    /**
     * navigate to previous page
     */
    private void handleBackClick(final View view) {
        logger.d(tag, "initToolbar onBackPressed");
        onBackPressed();
    }

    /**
     * This fragment gets no response body, only VBB_MESSAGE_CENTER set to "YES". It replaces
     * whatever is in frame_content.
     */
    private void showMessageCenterFragment() {
        String VBB_MESSAGE_CENTER = "YES";
        Bundle args = new Bundle();
        VbbDetailsFragment detailsFragment = new VbbDetailsFragment();
        args.putString("VBB_MESSAGE_CENTER", VBB_MESSAGE_CENTER);
        detailsFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, detailsFragment);
        fragmentTransaction.commit();
    }

    private void showDetails(VBBOverviewDetailsResponseBody result) {
        Fragment fragment;
        // For example, "y" gives VbbDetailsFragment, and null or "N" gives VbbOverviewFragment.
        // Both receive the response under the same "VBB_DETAILS_RESPONSE_BODY" key.
        if ("Y".equalsIgnoreCase(memberRewards)) {
            fragment = new VbbDetailsFragment();
        } else {
            fragment = new VbbOverviewFragment();
        }
        Bundle args = new Bundle();
        args.putParcelable("VBB_DETAILS_RESPONSE_BODY", result);
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vbb_overview);
        setupToolbar();
        // Read before branching so that showDetails on the intent path uses the intent's value.
        // The message-center path overwrites it with the cached response's own value.
        memberRewards = getIntent().getStringExtra("VBB_MEMBER_REWARDS");
        VBBOverviewDetailsResponseBody result = getIntent().getParcelableExtra("VBB_DETAILS_RESPONSE_BODY");
        if (result != null) {
            showDetails(result);
        } else {
            if ("YES".equalsIgnoreCase(getIntent().getStringExtra("VBB_MESSAGE_CENTER"))) {
                // A missing cache entry gives null here, which leads to showMessageCenterFragment
                // instead of showDetails.
                VBBOverviewDetailsResponseBody vbbOverviewDetailsResponseBodyMessageCenter = (VBBOverviewDetailsResponseBody) CacheManager.getInstance().get("VBB_DETAILS");
                if (vbbOverviewDetailsResponseBodyMessageCenter != null) {
                    memberRewards = vbbOverviewDetailsResponseBodyMessageCenter.getMemberReward();
                    showDetails(vbbOverviewDetailsResponseBodyMessageCenter);
                } else {
                    showMessageCenterFragment();
                }
            } else {
                // With no response and no "YES" flag there is nothing to show, so the activity
                // closes right away.
                finish();
            }
        }
    }

    /**
     * The finally block runs onClickExit even if back handling throws, so every onClickEnter is
     * paired with an exit.
     */
    private static void onNavigationClicked(final VBBOverviewActivity VBBOverviewActivity, final View view) {
        ClickTracer.onClickEnter(view);
        try {
            VBBOverviewActivity.handleBackClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
