/*
 * Feeds a RecyclerView of provider search results in which each entry of `providers` is itself a
 * list: element 0 is the primary HealthcareProviderInfo and any later elements are that provider's
 * additional locations. Rows of view type 1 bind a provider card, and a single footer row of type
 * 2 carries a load-more button. That footer appears while `totalResults` exceeds `displayLimit`
 * and fewer groups than the total are held. The constructor parses the total and trims the list.
 * Each `onPageLoaded` call raises `displayLimit` by 10 and rebinds everything. A card's expanded
 * state lives in the primary info's shown flag and is written back into the fragment's results, so
 * a rebind restores it.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderServiceLocationGalnoVikDetails;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.zalderen.bsca.cem.util.ProfileStore;

import app.analytics.AnalyticsTracker;
import app.facility.ProviderDetailsFragment;
import app.logging.LoggerProvider;
import app.providersearch.ProviderResultsListFragment;
import app.providersearch.ProviderSearchPresenter;

import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoggerProvider to get the shared `logger` used for debug and error output throughout
 * the adapter.
 */
public class ProviderResultsAdapter extends RecyclerView.Adapter implements LoggerProvider {
    public final String tag = ProviderResultsAdapter.class.getSimpleName();
    /**
     * Raw list of groups; every element is cast to List and its element 0 to
     * HealthcareProviderInfo. The constructor trims this same list object in place, so the
     * caller's list shrinks too.
     */
    private final List providers;
    private final ProviderResultsListFragment fragment;
    private final ProviderSearchPresenter searchParams;
    /**
     * Total reported by the search. It stays 0 when the constructor cannot parse the string,
     * because the field is never assigned in that case.
     */
    private int totalResults;
    private final Context context;
    /**
     * Starts at 0 and grows by 10 on each onPageLoaded call. It is compared with totalResults to
     * decide whether a footer row exists.
     */
    private int displayLimit;

    /**
     * `totalResults` must be assigned before trimProviderList runs, because the trim cuts the list
     * down to that value. If parsing fails the total stays 0 and the trim removes every group; for
     * example, "abc" leaves an empty adapter.
     */
    public ProviderResultsAdapter(Context context, List providers, String totalResults, ProviderResultsListFragment fragment,
                                ProviderSearchPresenter searchParams) {
        this.providers = providers;
        this.fragment = fragment;
        this.searchParams = searchParams;
        try {
            this.totalResults = Integer.parseInt(totalResults);
        } catch (Exception exc) {
            logger.errorTagged(tag, "Exception " + exc);
        }
        this.context = context;
        trimProviderList();
    }

    /**
     * A footer exists only when more results are reported than the current display limit. It then
     * sits in the slot just after the last group. Example: total 25, limit 10 and 10 groups held
     * put the footer at position 10.
     */
    private boolean isFooterPosition(int position) {
        if (totalResults <= displayLimit) {
            return false;
        }

        return position == providers.size();
    }

    /**
     * Records the analytics event and hands the footer button to the fragment's loading state. The
     * adapter fetches nothing itself; new data is reflected only after onPageLoaded updates the
     * counts.
     */
    private void showMoreResults(FooterViewHolder holder, View v) {
        AnalyticsTracker.getInstance().trackExternalLink(this.context,
                "Find a Doctor",
                "Results: Show More",
                "Results: Show More CTA");
        fragment.setLoadingState(true, holder.loadMoreButton);
    }

    /**
     * Builds a navigation URI of the form "google.navigation:q=<lat>,<lng>" and pins the intent to
     * the maps package named below. If that package is not installed, startActivity throws
     * ActivityNotFoundException, which is logged, so the tap does nothing visible.
     */
    private void openDirections(HealthcareProviderInfo healthcareProviderInfo, View v) {
        AnalyticsTracker.getInstance().trackExternalLink(this.context,
                "Find a Doctor",
                "Details: Get Directions",
                "Details: Get Directions CTA: Map");
        try {
            Uri direction = Uri.parse("google.navigation:q=" + healthcareProviderInfo.getLatitude() + "," + healthcareProviderInfo.getLongitude());
            Intent directionIntent = new Intent(Intent.ACTION_VIEW, direction);
            directionIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(directionIntent);
        } catch (ActivityNotFoundException ex) {
            LoggerProvider.logger.errorWithThrowable(tag, ex);
        }
    }

    /**
     * Flips the primary entry's shown flag and shows or hides the nested list of additional
     * locations to match. Afterwards the group is written back into the fragment's results at the
     * same position, so a later bind, which reads isShown, keeps the state. This relies on the
     * fragment's result index matching this adapter's position.
     */
    private void toggleAdditionalLocations(final HealthcareProviderInfo healthcareProviderInfo, ProviderViewHolder holder, List list, int position, View v) {
        if (!healthcareProviderInfo.isShown()) {
            healthcareProviderInfo.setShown(true);
            RecyclerView additionalLocationsRecycler = holder.additionalLocationsRecycler;
            LinearLayoutManager llm = new LinearLayoutManager(context);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer results list.
            additionalLocationsRecycler.setNestedScrollingEnabled(false);
            additionalLocationsRecycler
                    .setLayoutManager(llm);

            List<HealthcareProviderInfo> additionalLocations = new ArrayList<>();
            // Starts at index 1 because element 0 is the primary location already shown on the
            // card itself. A group of size 1 gives an empty inner list.
            for (int i = 1; i < list.size(); i++) {
                additionalLocations.add((HealthcareProviderInfo) list.get(i));
            }
            ProviderListAdapter mProviderListAdapter = new ProviderListAdapter(fragment.requireActivity(), additionalLocations);
            additionalLocationsRecycler
                    .setAdapter(mProviderListAdapter);
            additionalLocationsRecycler.setVisibility(View.VISIBLE);
            holder.expandCollapseIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_blk_arrowup));
        } else {
            healthcareProviderInfo.setShown(false);
            holder.additionalLocationsRecycler.setVisibility(View.GONE);
            holder.expandCollapseIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_blk_arrowdown));
        }

        // Stores the (same) primary object back at slot 0, then pushes the whole group into the
        // fragment's result list so the shown flag survives rebinding and reloading from the
        // fragment.
        list.set(0, healthcareProviderInfo);
        List<List<HealthcareProviderInfo>> listList = fragment.getResults();
        listList.set(position, list);
        fragment.setResults(listList);
    }

    /**
     * Used during bind when a group is already expanded. A recycled holder may still carry another
     * row's inner adapter, so the adapter is rebuilt from this group's elements 1..n every time.
     * Unlike the toggle, it leaves the shown flag unchanged.
     */
    private void showAdditionalLocations(ProviderViewHolder holder, List list) {
        List<HealthcareProviderInfo> additionalLocations = new ArrayList<>();
        for (int i = 1; i < list.size(); i++) {
            additionalLocations.add((HealthcareProviderInfo) list.get(i));
        }
        holder.additionalLocationsRecycler.setNestedScrollingEnabled(false);
        holder.additionalLocationsRecycler.setLayoutManager(new LinearLayoutManager(context));
        holder.additionalLocationsRecycler.setAdapter(new ProviderListAdapter(fragment.requireActivity(), additionalLocations));
        holder.additionalLocationsRecycler.setVisibility(View.VISIBLE);
        holder.expandCollapseIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_blk_arrowup));
    }

    private void callProvider(HealthcareProviderInfo healthcareProviderInfo, View v) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
        // the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The raw phone number goes into the tel: URI; the formatted version is used only for
        // display and accessibility text.
        intent.setData(Uri.parse("tel:" + healthcareProviderInfo.getPhoneNumber()));
        context.startActivity(intent);
    }

    /**
     * Opens the details screen for the group at the position captured when the card was bound. The
     * primary HealthcareProviderInfo is handed over through CacheManager under the key
     * "HealthcareProviderInfo", not through the Bundle. The Bundle carries the provider type, plan
     * type and toolbar title.
     */
    private void openProviderDetails(int position, View v) {
        AnalyticsTracker.getInstance().trackExternalLink(context,
                "Find a Doctor",
                "Results: Provider Details",
                "Results: Provider Details: List");
        List list = (List) providers.get(position);
        HealthcareProviderInfo healthcareProviderInfo = (HealthcareProviderInfo) list.get(0);
        CacheManager.getInstance().put("HealthcareProviderInfo", healthcareProviderInfo);
        logger.debugTagged(tag, "HealthcareProviderInfo Adapter" + CacheManager.getInstance().get("HealthcareProviderInfo"));

        ProviderDetailsFragment detailsFragment = new ProviderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PROVIDER_TYPE", fragment.getProviderType());
        // Index 0 selects the primary location, matching element 0 of the group that was cached
        // above.
        bundle.putInt("service_location_index", 0);
        bundle.putParcelable("PLAN_TYPE", searchParams.getPlanType());
        bundle.putString("TOOLBAR_HEADER", fragment.getString(R.string.provider_results, SearchResultTitles.getProviderLabel(fragment.getProviderType(), false)));

        AppUtil.addFragment(detailsFragment, fragment.requireActivity()
                .getSupportFragmentManager(), bundle);
    }

    /**
     * Type 2 marks the footer and type 1 a provider card. onCreateViewHolder and onBindViewHolder
     * branch on these same two numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return 2;
        } else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Any type other than 1 falls through to the footer layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.providers_list_item, parent, false);
            return new ProviderViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_footer_item, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * Removes groups from the end until the size equals totalResults. Example: 12 groups and a
     * total of 10 remove index 11, then index 10, and stop. A null list or a list already within
     * the total is left alone.
     */
    private void trimProviderList() {
        if (providers != null && providers.size() > totalResults) {
            for (int i = providers.size(); i > totalResults; i--) {
                providers.remove(i - 1);
            }

        }
    }

    /**
     * Reuses the distinction logo view for the total-care logos; a PLUS flag takes precedence over
     * the plain flag. If neither flag matches, the view keeps whatever visibility the bind already
     * set. The PCP label is added only when the member profile reports PCP support.
     */
    public void bindBadges(HealthcareProviderInfo healthcareProviderInfo, ProviderViewHolder holder) {
        if ("TOTAL_CARE_PLUS_FLAG".equalsIgnoreCase(healthcareProviderInfo.getTotalCareLogoFlag())) {
            holder.blueDistinctionLogo.setVisibility(View.VISIBLE);
            holder.blueDistinctionLogo.setImageResource(R.drawable.totalcare_plus_logo);
        } else if ("TOTAL_CARE_FLAG".equalsIgnoreCase(healthcareProviderInfo.getTotalCareLogoFlag())) {
            holder.blueDistinctionLogo.setVisibility(View.VISIBLE);
            holder.blueDistinctionLogo.setImageResource(R.drawable.total_care_logo);
        }

        if (ProfileStore.getInstance().isPcpSupported()) {
            appendPcpLabel(healthcareProviderInfo, holder);
        }
    }

    /**
     * Prefixes the specialty text already on the view, so it must run after onBindViewHolder has
     * set the specialty. Example: "Family Medicine" becomes "<pcp text>, Family Medicine". Each
     * bind resets the specialty first, so the prefix does not pile up on recycled views.
     */
    private void appendPcpLabel(HealthcareProviderInfo healthcareProviderInfo, ProviderViewHolder holder) {
        String specialtyText = holder.specialty.getText().toString();
        if (healthcareProviderInfo.getHealthcareProviderInformation() != null &&
                healthcareProviderInfo.getHealthcareProviderInformation().getPrimaryCarePhysicianIndicator() != null
                && "Y".equalsIgnoreCase(healthcareProviderInfo.getHealthcareProviderInformation().getPrimaryCarePhysicianIndicator())) {
            String pcpText = context.getString(R.string.pcp_formatted_text) + ", " + specialtyText;
            holder.specialty.setText(pcpText);
        }
    }

    /**
     * Three cases. With total <= limit, only the groups are counted. With every reported result
     * held (total == size), there is no footer. Otherwise one extra slot is added for the footer.
     * Examples: total 8 and limit 10 give 8; total 25, limit 10 and 10 groups give 11; total 25
     * with 25 groups held give 25.
     */
    @Override
    public int getItemCount() {
        logger.debugTagged(tag, "mHealthcareProviderInfoList size::" + providers.size());
        logger.debugTagged(tag, "totalResults::" + totalResults);
        if (totalResults <= displayLimit) {
            return providers.size();
        } else if (totalResults == providers.size()) {
            return providers.size();
        } else {
            return providers.size() + 1;
        }
    }

    /**
     * For provider rows the position is below the list size, so the first branch indexes the list
     * directly; the second branch reads one slot back.
     */
    public List getGroupAt(int position) {
        logger.debugTagged(tag, "position::" + position);
        if (position <= providers.size()) {
            return (List) providers.get(position);
        } else {
            return (List) providers.get(position - 1);
        }
    }

    /**
     * Footer rows only get their click listener. Provider rows fill every card field from element
     * 0 of the group. A null or empty group, or a null primary entry, leaves the recycled holder
     * as it was.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The listener is set again on every bind so it always refers to the current footer
            // holder.
            footerViewHolder.loadMoreButton.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    showMoreResults(footerViewHolder, v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
        } else {

            final List list = getGroupAt(position);
            if (list != null && list.size() > 0) {
                final HealthcareProviderInfo healthcareProviderInfo = (HealthcareProviderInfo) list.get(0);
                // Two type values drive the branches below: `providerType` comes from the session
                // values and `providerCategory` from the search parameters. Each check uses one of
                // them as written, so changing a check means choosing the matching source.
                String providerType = (String) AppController.getInstance().getSessionStore().getSessionValues()
                        .get("PROVIDER_TYPE");
                final ProviderViewHolder providerViewHolder = (ProviderViewHolder) holder;
                if (healthcareProviderInfo != null) {
                    final String providerCategory = searchParams.getProviderCategory();
                    final String fullName = healthcareProviderInfo.getFullName();
                    // Person-like categories prefer the full name and fall back to getName; all
                    // other categories use getName only. When neither name is present, the name
                    // view is not touched.
                    if ("Doctor".equalsIgnoreCase(providerCategory) || "Dentist".equalsIgnoreCase(providerCategory) ||
                            "PrimaryCarePhysician".equalsIgnoreCase(providerCategory) || "MentalHealth".equalsIgnoreCase(providerCategory)
                            || "AlternateMedicine".equalsIgnoreCase(providerCategory) || "Vision".equalsIgnoreCase(providerCategory)) {
                        if (!AppUtil.isNullOrBlank(fullName)) {
                            providerViewHolder.providerName.setText(fullName);
                            providerViewHolder.providerName.setContentDescription(fullName);
                        } else {
                            final String displayName = healthcareProviderInfo.getName();
                            if (!AppUtil.isNullOrBlank(displayName)) {
                                providerViewHolder.providerName.setText(displayName);
                                providerViewHolder.providerName.setContentDescription(displayName);
                            }
                        }
                    } else {
                        final String displayName = healthcareProviderInfo.getName();
                        if (!AppUtil.isNullOrBlank(displayName)) {
                            providerViewHolder.providerName.setText(displayName);
                            providerViewHolder.providerName.setContentDescription(displayName);
                        }
                    }

                    // Resets the specialty typeface to normal style on every bind before its text
                    // is set.
                    providerViewHolder.specialty.setTypeface(providerViewHolder.specialty.getTypeface(), Typeface.NORMAL);
                    // Urgent care shows a fixed label that is fully highlighted. Other categories
                    // highlight, inside the provider's specialty types, each comma-separated term
                    // stored in the session under SPECIALTY_NAME.
                    if ("UrgentCare".equalsIgnoreCase(providerCategory)) {
                        providerViewHolder.specialty.setText(AppUtil.highlightMatch("Urgent Care Center", "Urgent Care Center"));
                    } else {
                        final List<String> highlightTerms = searchParams.splitCommaList(AppController.getInstance().getSessionStore().getSessionValue("SPECIALTY_NAME"));
                        providerViewHolder.specialty.setText(AppUtil.highlightTerms(healthcareProviderInfo.getSpecialityTypes(), highlightTerms));
                    }
                    providerViewHolder.address1.setText(healthcareProviderInfo.getAddressLine1());
                    providerViewHolder.address1.setContentDescription(healthcareProviderInfo.getAddressLine1());
                    providerViewHolder.address2.setText(healthcareProviderInfo.getAddressLine2());
                    providerViewHolder.address2.setContentDescription(healthcareProviderInfo.getAddressLine2());
                    // The distance value is followed by a space and the localized miles string.
                    // The same text becomes the layout's accessibility description.
                    final String distanceText = healthcareProviderInfo.getDistance() + " " + context.getString(R.string.miles);
                    providerViewHolder.distance.setText(distanceText);
                    providerViewHolder.distanceLayout.setContentDescription(distanceText);

                    // Hidden first so a recycled card never keeps a logo from another row. Only
                    // the facility check below or bindBadges can show it again.
                    providerViewHolder.blueDistinctionLogo.setVisibility(View.GONE);
                    if ("Facility".equalsIgnoreCase(providerType)
                            && healthcareProviderInfo.getHealthcareProviderInformation() != null
                            && !AppUtil.isNullOrBlank(healthcareProviderInfo.getHealthcareProviderInformation().getBlueDistinctionFlag())
                            && "Y".equalsIgnoreCase(healthcareProviderInfo.getHealthcareProviderInformation().getBlueDistinctionFlag())) {
                        providerViewHolder.blueDistinctionLogo.setVisibility(View.VISIBLE);
                        providerViewHolder.blueDistinctionLogo.setImageResource(R.drawable.blue_distinction_logo);
                    }

                    // Only doctor rows get the total-care badges and the possible PCP prefix, and
                    // these run after the specialty text is set.
                    if ("Doctor".equalsIgnoreCase(providerType) && healthcareProviderInfo.getHealthcareProviderInformation() != null) {
                        bindBadges(healthcareProviderInfo, providerViewHolder);
                    }

                    providerViewHolder.distance.setOnClickListener(v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            openDirections(healthcareProviderInfo, v);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    });
                    // Overwrites the description set on the distance view earlier in this bind;
                    // this text uses the literal word "miles" instead of the string resource.
                    providerViewHolder.distance.setContentDescription(healthcareProviderInfo.getDistance() + " miles");

                    // Ratings are hidden for every category except Doctor, PrimaryCarePhysician,
                    // MentalHealth and AlternateMedicine. A PrimaryCarePhysician row whose entity
                    // type is PCP_FQHC is hidden as well. Example: category PrimaryCarePhysician
                    // with entity PCP_FQHC makes every clause true and hides the ratings, while
                    // any other entity type fails the middle clause and moves on to the review
                    // check.
                    if (!"Doctor".equalsIgnoreCase(providerCategory) &&
                            (!"PrimaryCarePhysician".equalsIgnoreCase(providerCategory) ||
                                    "PCP_FQHC".equalsIgnoreCase(healthcareProviderInfo.getHealthcareProviderInformation() == null ? null : healthcareProviderInfo.getHealthcareProviderInformation().getEntityType())) &&
                            !"MentalHealth".equalsIgnoreCase(providerCategory) && !"AlternateMedicine".equalsIgnoreCase(providerCategory)) {
                        providerViewHolder.ratingBar.setVisibility(View.GONE);
                        providerViewHolder.reviewsText.setVisibility(View.GONE);
                    } else if (healthcareProviderInfo.isAcceptingReviews()) {
                        providerViewHolder.ratingBar.setVisibility(View.VISIBLE);
                        providerViewHolder.reviewsText.setVisibility(View.VISIBLE);
                        if (healthcareProviderInfo.getNoOfReviews() == 0) {
                            String text = context.getString(R.string.text_not_yet_rated);
                            providerViewHolder.reviewsText.setText(text);
                            providerViewHolder.reviewsText.setTextColor(AppUtil.getColorOrDefault(context, R.color.color_darkgray));
                        } else if (healthcareProviderInfo.getNoOfReviews() == 1) {
                            // The singular label is made by keeping the first six characters of
                            // the plural reviews string. That string therefore has to be at least
                            // six characters long, or substring throws.
                            String text = healthcareProviderInfo.getNoOfReviews() + " " + context.getString(R.string.reviews).substring(0, 6);
                            providerViewHolder.reviewsText.setText(text);
                            providerViewHolder.reviewsText.setTextColor(AppUtil.getColorOrDefault(context, R.color.color_buttonselected));
                        } else if (healthcareProviderInfo.getNoOfReviews() > 1) {
                            String text = healthcareProviderInfo.getNoOfReviews() + " " + context.getString(R.string.reviews);
                            providerViewHolder.reviewsText.setText(text);
                            providerViewHolder.reviewsText.setTextColor(AppUtil.getColorOrDefault(context, R.color.color_buttonselected));
                        } else {
                            providerViewHolder.ratingBar.setVisibility(View.GONE);
                            providerViewHolder.reviewsText.setVisibility(View.GONE);
                        }
                        providerViewHolder.ratingBar.setRating(healthcareProviderInfo.getRating());
                    } else {
                        // When reviews are not accepted, both branches hide the rating bar and the
                        // review text.
                        if (healthcareProviderInfo.getNoOfReviews() < 0) {
                            providerViewHolder.ratingBar.setVisibility(View.GONE);
                            providerViewHolder.reviewsText.setVisibility(View.GONE);
                        } else {
                            providerViewHolder.reviewsText.setVisibility(View.GONE);
                            providerViewHolder.ratingBar.setVisibility(View.GONE);
                        }
                    }

                    // Restores the expand state from the primary entry's shown flag, so scrolling
                    // away and back keeps a card open or closed.
                    if (healthcareProviderInfo.isShown()) {
                        showAdditionalLocations(providerViewHolder, list);
                    } else {
                        providerViewHolder.additionalLocationsRecycler.setVisibility(View.GONE);
                        providerViewHolder.expandCollapseIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_blk_arrowdown));
                    }

                    // Uses the singular label for exactly one additional location and the plural
                    // label for more. The whole row is hidden when there are none.
                    if (healthcareProviderInfo.getNoOfAdditionalLocations() > 0) {
                        providerViewHolder.additionalLocationsLayout.setVisibility(View.VISIBLE);
                        String text = healthcareProviderInfo.getNoOfAdditionalLocations() + " " + context.getString(R.string.additional_location);

                        if (healthcareProviderInfo.getNoOfAdditionalLocations() > 1) {
                            text = healthcareProviderInfo.getNoOfAdditionalLocations() + " " +
                                    context.getString(R.string.additional_location_s);
                        }

                        providerViewHolder.additionalLocationText.setText(text);
                        logger.errorTagged(tag, healthcareProviderInfo.getNoOfAdditionalLocations() + " no of loc " + context.getString(R.string.additional_location));

                        // The listener captures this bind's group and position, which the toggle
                        // later uses to write the group back into the fragment's results.
                        providerViewHolder.additionalLocationsLayout.setOnClickListener(v -> {
                            ClickTracer.onClickEnter(v);
                            try {
                                toggleAdditionalLocations(healthcareProviderInfo, providerViewHolder, list, position, v);
                            } finally {
                                ClickTracer.onClickExit();
                            }
                        });
                    } else {
                        providerViewHolder.additionalLocationsLayout.setVisibility(View.GONE);
                    }

                    // Joins the group names with ", " and remembers where the last in-my-group
                    // name starts, so that name can be colored. Example: names A (not in group)
                    // and B (in group) give "A, B", with a start offset of 3 and a span covering
                    // 3..4. Only the last in-group name is colored, and an empty array shows the
                    // view with empty text.
                    HealthcareProviderServiceLocationGalnoVikDetails[] healthcareProviderServiceLocationGalnoVikDetails = healthcareProviderInfo.getHealthcareProviderServiceLocationGalnoVikDetails();
                    if (healthcareProviderServiceLocationGalnoVikDetails != null) {
                        providerViewHolder.medicalGroupsText.setVisibility(View.VISIBLE);
                        StringBuilder galnoVikString = new StringBuilder();
                        int positionStart = -1;
                        String galnoVik = "";
                        for (int i = 0; i < healthcareProviderServiceLocationGalnoVikDetails.length; i++) {
                            HealthcareProviderServiceLocationGalnoVikDetails group = healthcareProviderServiceLocationGalnoVikDetails[i];
                            if (group != null) {
                                if (group.isInMyGalnoVik() && !AppUtil.isNullOrBlank(healthcareProviderServiceLocationGalnoVikDetails[i].getGalnoVikName())) {
                                    // Taken before the name is appended, so this is the offset at
                                    // which that name will begin in the joined string.
                                    positionStart = galnoVikString.length();
                                    galnoVik = healthcareProviderServiceLocationGalnoVikDetails[i].getGalnoVikName();
                                }

                                galnoVikString.append(healthcareProviderServiceLocationGalnoVikDetails[i].getGalnoVikName());

                                if (i < healthcareProviderServiceLocationGalnoVikDetails.length - 1) {
                                    galnoVikString.append(", ");
                                }
                            }
                        }

                        if (positionStart > -1) {
                            SpannableStringBuilder medicalGroups = new SpannableStringBuilder();
                            medicalGroups.append(galnoVikString);

                            medicalGroups.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppController.getInstance().getAppContext(),
                                    R.color.colorTextBlue)), positionStart, positionStart + galnoVik.length(), 0);
                            providerViewHolder.medicalGroupsText.setText(medicalGroups);
                        } else {
                            providerViewHolder.medicalGroupsText.setText(galnoVikString);
                        }
                    } else {
                        providerViewHolder.medicalGroupsText.setVisibility(View.GONE);
                    }

                    // Displays the formatted number and uses it as the accessibility description
                    // for both the phone view and its layout. A blank number hides only the phone
                    // view, not its layout.
                    if (!AppUtil.isNullOrBlank(healthcareProviderInfo.getPhoneNumber())) {
                        providerViewHolder.phone.setText(AppUtil.formatPhoneNumber(healthcareProviderInfo.getPhoneNumber()));
                        providerViewHolder.phone.setContentDescription(AppUtil.formatPhoneNumber(healthcareProviderInfo.getPhoneNumber()));
                        providerViewHolder.phone.setVisibility(View.VISIBLE);
                        providerViewHolder.phoneLayout.setContentDescription(AppUtil.formatPhoneNumber(healthcareProviderInfo.getPhoneNumber()));
                        providerViewHolder.phone.setOnClickListener(v -> {
                            ClickTracer.onClickEnter(v);
                            try {
                                callProvider(healthcareProviderInfo, v);
                            } finally {
                                ClickTracer.onClickExit();
                            }
                        });
                    } else {
                        providerViewHolder.phone.setVisibility(View.GONE);
                    }

                    // The accepting-new-patients icon is handled only for these types. For any
                    // other type the icon keeps whatever state the recycled view had.
                    if ("Doctor".equalsIgnoreCase(providerType) ||
                            "PrimaryCarePhysician".equalsIgnoreCase(providerType) ||
                            "Dentist".equalsIgnoreCase(providerType) ||
                            "Vision".equalsIgnoreCase(providerType) ||
                            "MentalHealth".equalsIgnoreCase(providerType) ||
                            "AlternateMedicine".equalsIgnoreCase(providerType)) {
                        if (healthcareProviderInfo.isShowAcceptingNewPatients()) {
                            if (healthcareProviderInfo.isAcceptingNewPatients()) {
                                providerViewHolder.acceptingPatientsIcon.setImageResource(R.drawable.icon_accepting_blue);
                            } else {
                                providerViewHolder.acceptingPatientsIcon.setImageResource(R.drawable.icon_not_accepting_blue);
                            }

                            providerViewHolder.acceptingPatientsIcon.setVisibility(View.VISIBLE);
                        } else {
                            providerViewHolder.acceptingPatientsIcon.setVisibility(View.GONE);
                        }
                    }

                    // For these types an in-my-group entry shows the group indicator and hides the
                    // network indicator. Otherwise, when network indicators are enabled, the
                    // network indicator shows one of three states: in network (needs both flags),
                    // out of network (status known and display flag set), or unknown (no status).
                    // If none of these apply, it is hidden. When indicators are disabled, the
                    // whole indicator container is hidden.
                    if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType)
                            || "Facility".equalsIgnoreCase(providerType) || "UrgentCare".equalsIgnoreCase(providerType)
                            || "MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)) {
                        if (healthcareProviderInfo.isInMyGalnoVik()) {
                            providerViewHolder.inMyGroupText.setVisibility(View.VISIBLE);
                            providerViewHolder.inMyGroupIcon.setVisibility(View.VISIBLE);
                            providerViewHolder.inNetworkText.setVisibility(View.GONE);
                            providerViewHolder.inNetworkIcon.setVisibility(View.GONE);
                        } else {
                            providerViewHolder.inMyGroupText.setVisibility(View.GONE);
                            providerViewHolder.inMyGroupIcon.setVisibility(View.GONE);
                            if (SearchFilters.networkIndicatorsEnabled) {
                                providerViewHolder.inNetworkText.setVisibility(View.VISIBLE);
                                providerViewHolder.inNetworkIcon.setVisibility(View.VISIBLE);
                                if (healthcareProviderInfo.isInNetwork() && healthcareProviderInfo.isShowInNetwork()) {
                                    providerViewHolder.inNetworkText.setText(R.string.doctor_in_network);
                                    providerViewHolder.inNetworkText.setTextColor(ContextCompat.getColor(context, R.color.color_blue));
                                    providerViewHolder.inNetworkIcon.setImageResource(R.drawable.icon_blue_circlecheck_sm);
                                } else {
                                    if (healthcareProviderInfo.isInNetworkStatusAvailable() && healthcareProviderInfo.isShowOutNetwork()) {
                                        providerViewHolder.inNetworkText.setText(R.string.out_of_network);
                                        providerViewHolder.inNetworkText.setTextColor(ContextCompat.getColor(context, R.color.color_error_text));
                                        providerViewHolder.inNetworkIcon.setImageResource(R.drawable.icon_red_circlealert_sm);
                                    } else if (!healthcareProviderInfo.isInNetworkStatusAvailable()) {
                                        providerViewHolder.inNetworkText.setText(R.string.network_unknown);
                                        providerViewHolder.inNetworkText.setTextColor(ContextCompat.getColor(context, R.color.color_separator_gray));
                                        providerViewHolder.inNetworkIcon.setImageResource(R.drawable.icon_blk_alert_sm);
                                    } else {
                                        providerViewHolder.inNetworkText.setVisibility(View.GONE);
                                        providerViewHolder.inNetworkIcon.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                providerViewHolder.inNetworkText.setVisibility(View.GONE);
                                providerViewHolder.inNetworkIcon.setVisibility(View.GONE);
                                providerViewHolder.networkIndicators.setVisibility(View.GONE);
                            }
                        }

                        if ("MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)) {// do not display referral icon for mental health and alternative medicine
                            providerViewHolder.allowsReferralIcon.setVisibility(View.GONE);
                        } else {
                            // The referral icon needs both the display flag and the allowing flag
                            // to be set.
                            if (healthcareProviderInfo.isShowAllowingReferral() && healthcareProviderInfo.isAllowingReferral()) {
                                providerViewHolder.allowsReferralIcon.setVisibility(View.VISIBLE);
                            } else {
                                providerViewHolder.allowsReferralIcon.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        providerViewHolder.networkIndicators.setVisibility(View.GONE);
                    }

                    // Tapping anywhere on the card opens details for the group at the position
                    // captured in this bind.
                    providerViewHolder.cardView.setOnClickListener(v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            openProviderDetails(position, v);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    });
                }
            }
        }
    }

    /**
     * Takes the new total, raises the display limit by 10, and rebinds every row, which also
     * recomputes whether the footer exists. Example: the first call sets the limit to 10, so with
     * a total of 25 and 10 groups held the footer stays.
     */
    public void onPageLoaded(int totalResults) {
        this.totalResults = totalResults;
        this.displayLimit += 10;
        notifyDataSetChanged();
    }

    /**
     * Holds only the load-more button; its click listener is attached in onBindViewHolder.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public Button loadMoreButton;

        private FooterViewHolder(View itemView) {
            super(itemView);
            loadMoreButton = itemView.findViewById(R.id.btn_fap_load_more);
        }
    }

    /**
     * Looks up every card view once when a row is inflated, so binds only set values.
     */
    static class ProviderViewHolder extends RecyclerView.ViewHolder {
        TextView providerName;
        CustomFontTextView specialty;
        TextView address1;
        TextView address2;
        TextView phone;
        TextView distance;
        LinearLayout phoneLayout;
        LinearLayout distanceLayout;
        ImageView blueDistinctionLogo;
        TextView inMyGroupText;
        ImageView inMyGroupIcon;
        ImageView inNetworkIcon;
        TextView inNetworkText;
        RelativeLayout networkIndicators;
        ImageView acceptingPatientsIcon;
        ImageView allowsReferralIcon;
        RatingBar ratingBar;
        CustomFontTextView reviewsText;
        TextView medicalGroupsText;
        CardView cardView;
        ImageView expandCollapseIcon;
        CustomFontTextView additionalLocationText;
        RelativeLayout additionalLocationsLayout;
        RecyclerView additionalLocationsRecycler;

        private ProviderViewHolder(View itemView) {
            super(itemView);
            providerName = itemView.findViewById(R.id.textview_provider_name);
            specialty = itemView.findViewById(R.id.textview_provider_specialty);
            address1 = itemView.findViewById(R.id.textview_provider_address_1);
            address2 = itemView.findViewById(R.id.textview_provider_address_2);
            phone = itemView.findViewById(R.id.textview_provider_phone_number);
            distance = itemView.findViewById(R.id.textview_provider_distance);
            phoneLayout = itemView.findViewById(R.id.phone_no_layout);
            distanceLayout = itemView.findViewById(R.id.provider_distance_layout);
            blueDistinctionLogo = itemView.findViewById(R.id.blue_distinction_logo);
            inMyGroupText = itemView.findViewById(R.id.textview_in_my_medical_group);
            inMyGroupIcon = itemView.findViewById(R.id.imageView_in_my_medical_group);
            inNetworkIcon = itemView.findViewById(R.id.imageView_in_network);
            inNetworkText = itemView.findViewById(R.id.textview_in_network);
            networkIndicators = itemView.findViewById(R.id.relative_layout_medical_network_indicators);
            acceptingPatientsIcon = itemView.findViewById(R.id.imageView_accepting_patients);
            allowsReferralIcon = itemView.findViewById(R.id.imageView_allows_referral);
            ratingBar = itemView.findViewById(R.id.ratingBar_provider);
            reviewsText = itemView.findViewById(R.id.textview_provider_reviews);
            medicalGroupsText = itemView.findViewById(R.id.textView_medical_groups);
            cardView = itemView.findViewById(R.id.card_view_provider_info);
            expandCollapseIcon = itemView.findViewById(R.id.imageview_expand_collapse_icon);
            additionalLocationText = itemView.findViewById(R.id.textview_additional_location);
            additionalLocationsLayout = itemView.findViewById(R.id.relativeLayout_additional_locations);
            additionalLocationsRecycler = itemView.findViewById(R.id.recycler_view_additional_locations);

            // Sets the initial rating visibility from the session provider type when the view is
            // created. onBindViewHolder then overrides it for each row based on the search
            // category and review data.
            String providerType = (String) AppController.getInstance().getSessionStore().getSessionValues()
                    .get("PROVIDER_TYPE");
            if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType) ||
                    "MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)) {
                ratingBar.setVisibility(View.VISIBLE);
                reviewsText.setVisibility(View.VISIBLE);
            } else {
                ratingBar.setVisibility(View.GONE);
                reviewsText.setVisibility(View.GONE);
            }
        }
    }
}
