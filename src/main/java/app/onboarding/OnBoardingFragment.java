/*
 * Shows a paged welcome walkthrough built from the onboarding cards, with one item fragment and
 * one indicator dot per non-null card. It then records the walkthrough as done before it opens the
 * home screen. onCreateView picks the brand label, reads the eligibility year, binds views, fills
 * the adapter and dot list together, then attaches the adapter. The pager listener keeps the dots
 * and the get-started button in step with the visible page. A close or get-started tap logs an
 * event, saves a per-user preference keyed by the card count, and launches the home activity.
 */
package app.onboarding;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.aem.OnBoarding;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import tracing.ClickTracer;

public class OnBoardingFragment extends Fragment {
    private OnBoardingPagerAdapter pagerAdapter;
    private LinearLayout pagerIcons;
    private ViewPager screensPager;
    /**
     * One indicator dot per page, in the same order as the adapter's fragments, so index i here is
     * page i; the scroll listener and the dot clicks both rely on that alignment.
     */
    private final List<View> dotViews = new ArrayList<>();
    /**
     * Default brand label used in every analytics name; onCreateView replaces it when the network
     * check there passes, before onResume logs anything.
     */
    private String brandName = "Trio";
    /**
     * First four characters of the eligibility effective date, or empty; it is only read when the
     * onboarding preference value is saved.
     */
    private String eligibilityYear = "";
    private final String screenName = "Welcome Messages";
    /**
     * Visible only while the last page is the leftmost one on screen; its text, upper-cased, is
     * the event label logged when it is tapped.
     */
    private CustomFontTextView getStartedText;

    public OnBoardingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_boarding, container, false);

        if(AppUtil.hasTandemNetwork()){
            this.brandName = "Tandem";
        }

        loadEligibilityYear();
        // Order matters: bindViews creates the adapter and dot container that populatePages fills,
        // and setupPager must come after both so the adapter already holds every page and dot 0
        // exists to be marked selected.
        bindViews(view);
        populatePages();
        setupPager();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the first page as "Welcome Messages: <brand>: Welcome"; later pages are logged from
        // onPageSelected under their own title key.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                this.screenName + ": " + this.brandName + ": Welcome", this.screenName,
                this.screenName + ": " + this.brandName,
                this.screenName + ": " + this.brandName);
    }

    private void bindViews(View view) {
        screensPager = view.findViewById(R.id.screens_pager);
        TextView closeText = view.findViewById(R.id.close_text);
        pagerIcons = view.findViewById(R.id.pager_icons);
        getStartedText = view.findViewById(R.id.get_started_txt);

        pagerAdapter = new OnBoardingPagerAdapter(getChildFragmentManager());
        // Written to the session store each time the view is built, whether or not any card
        // exists.
        AppController.getInstance().getSessionStore().setValue("isOnBoardingAvailable", "Y");

        closeText.setOnClickListener(this::onCloseClick);
        getStartedText.setOnClickListener(this::onGetStartedClick);
    }

    /**
     * Tracer enter and exit are paired through finally, so the exit is recorded even when the
     * handler throws; the other click wrappers here follow the same pattern.
     */
    private void onCloseClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            onCloseClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void onGetStartedClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            onGetStartedClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void loadEligibilityYear() {
        String eligibilityEffectiveDate = MemberInfo.getInstance().getEligibilityEffectiveDate();
        // A blank date, or one of four characters or fewer, leaves eligibilityYear empty, so the
        // saved value then ends in "#".
        if (!AppUtil.isNullOrBlank(eligibilityEffectiveDate) && eligibilityEffectiveDate.length() > 4) {
            this.eligibilityYear = eligibilityEffectiveDate.substring(0, 4);
        }
    }

    private void selectPage(int pageIndex, View view) {
        // The pager reports this change through onPageScrolled and onPageSelected, which then
        // update the dots and log the page view.
        screensPager.setCurrentItem(pageIndex);
    }

    private void onCloseClicked(View view) {
        // Close and get-started log the same destination and follow the same save-and-navigate
        // path; only the event label differs.
        AnalyticsTracker.getInstance().trackScreenEvent(
                this.screenName,
                this.screenName + ": " + this.brandName,
                "Close", "Log In: Dashboard Loading");
        saveOnBoardingState();
    }

    private void onGetStartedClicked(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent(
                this.screenName,
                this.screenName + ": " + this.brandName,
                this.getStartedText.getText().toString().toUpperCase(),
                "Log In: Dashboard Loading");
        saveOnBoardingState();
    }

    private void saveOnBoardingState() {
        int cardsSize = AppUtil.getOnboardingCards().size();
        // The key joins the stored user ID, a fixed suffix and the current card count, so user
        // "u1" with 3 cards gives "u1_onBoardingData3"; a different number of cards therefore
        // gives a different key.
        String sessionKey = AppController.getInstance().getSessionStore().getValue("userID") + "_onBoardingData" + cardsSize;
        // value is the app version and the eligibility year
        String sessionValue = "9.10.0.129" + "#" + eligibilityYear;
        PrefStoreProvider.getInstance().getPreferenceStore().save(sessionKey, sessionValue, 0);

        // Navigation happens only after the preference write has been called, on both exit paths.
        navigateToHome();
    }

    private void navigateToHome() {
        Intent homeIntent = new Intent(AppController.getInstance().getAppContext(), NewHomeActivity.class);
        // The intent is started from the application context, not the fragment's activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppController.getInstance().startActivity(homeIntent);
    }

    private void setupPager() {
        // The adapter is attached only after populatePages has added every fragment, so getCount
        // is already final when the pager first asks for it.
        screensPager.setAdapter(pagerAdapter);

        // Dot 0 is marked up front because onPageScrolled has not fired yet for the first page;
        // with no cards there is no dot to mark.
        if (!dotViews.isEmpty()) {
            ImageView dotView = (ImageView) dotViews.get(0);
            dotView.setImageDrawable(getTintedDrawable(R.drawable.pagination_dot_selected));
            dotView.setSelected(true);
        }

        screensPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so while swiping from page 1 to page 2
                // the dot for page 1 stays selected until the swipe settles.
                for (int i = 0; i < dotViews.size(); i++) {
                    ImageView dotView = (ImageView) dotViews.get(i);
                    if (position == i) {
                        dotView.setImageDrawable(getTintedDrawable(R.drawable.pagination_dot_selected));
                        dotView.setSelected(true);
                    } else {
                        dotView.setImageDrawable(getTintedDrawable(R.drawable.pagination_dot_not_selected));
                        dotView.setSelected(false);
                    }
                }

                // With 3 dots, get-started shows at position 2 (2 + 1 == 3), and it hides again as
                // soon as a drag back makes page 1 the leftmost page.
                if (position + 1== dotViews.size()) {
                    getStartedText.setVisibility(View.VISIBLE);
                } else {
                    getStartedText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageSelected(int pageIndex) {
                ClickTracer.onPageSelectedEnter(pageIndex);
                try {
                    // getItem returns the adapter's stored instance; its title key stays empty
                    // until that fragment has bound its views.
                    OnBoardingItemFragment clickedFragment = (OnBoardingItemFragment) pagerAdapter.getItem(pageIndex);
                    if (clickedFragment != null) {
                        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                                screenName + ": " + brandName + ": " + clickedFragment.getTitleKey(),
                                screenName, screenName + ": " + brandName, screenName + ": " + brandName);
                    }
                } finally {
                    ClickTracer.onPageSelectedExit();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing.
            }
        });
        // Keeps up to four pages on each side of the current one alive, so a small card set keeps
        // each page's views and loaded image while swiping.
        screensPager.setOffscreenPageLimit(4);
    }

    /**
     * Adds one fragment and one dot per non-null card in a single pass, so page and dot indices
     * stay aligned even when null cards are skipped.
     */
    private void populatePages() {
        List<OnBoarding> cards = AppUtil.getOnboardingCards();
        if (!cards.isEmpty()) {
            for (OnBoarding onboardingPagesItem : cards) {
                if (onboardingPagesItem != null) {
                    Fragment pageFragment = new OnBoardingItemFragment();
                    Bundle pageBundle = new Bundle();
                    // The card goes into the arguments under "pageItem", which
                    // OnBoardingItemFragment reads back in onCreateView.
                    pageBundle.putParcelable("pageItem", onboardingPagesItem);
                    pageFragment.setArguments(pageBundle);
                    pagerAdapter.addFragment(pageFragment);

                    View pageDot = createPageDot(pagerIcons);
                    dotViews.add(pageDot);
                }
            }

            // add content descriptions for accessibility
            int descriptionIndex = 1;
            // Descriptions need the final dot count, so they are set in a second pass; three dots
            // read "page 1 of 3" through "page 3 of 3".
            for (View dotView : dotViews) {
                dotView.setContentDescription("page "  + descriptionIndex + " of " +  dotViews.size());
                descriptionIndex++;
            }
        }
    }

    private View createPageDot(LinearLayout pagerIcons) {
        ImageView pageDotItem = new ImageView(getContext());
        pageDotItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pageDotItem.setImageDrawable(getTintedDrawable(R.drawable.pagination_dot_not_selected));
        pageDotItem.setPadding(10, 10, 10, 10);
        pagerIcons.addView(pageDotItem);

        // Captured before populatePages adds this dot to dotViews, so the first dot gets index 0
        // and the second gets 1, matching the page added in the same step.
        final int viewIndex = dotViews.size();
        pageDotItem.setOnClickListener(v -> onPageDotClick(viewIndex, v));

        pageDotItem.setClickable(true);
        return pageDotItem;
    }

    private void onPageDotClick(int index, View view) {
        ClickTracer.onClickEnter(view);
        try {
            selectPage(index, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private Drawable getTintedDrawable(int drawableRes) {
        // Used for both the selected and the unselected dot images; each call loads the drawable
        // and tints it with the white color resource.
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        drawable.setTint(ContextCompat.getColor(getContext(), R.color.color_white));

        return drawable;
    }
}
