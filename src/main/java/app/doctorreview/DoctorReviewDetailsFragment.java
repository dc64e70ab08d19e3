/*
 * Builds a provider's review screen from its arguments, cached provider info and session values,
 * then fills a list of member reviews. onCreateView reads the personal-physician and future-PCP
 * flags and the provider details, and binds every view. It also hides the write-review row unless
 * the selected service location's first review has status "Y", and wires the toolbar's
 * add-to-contacts action and the click handlers. When provider details exist, bindProviderDetails
 * fills the name, network and patient fields through one of two binders, draws the rating
 * summaries and calls loadReviews. loadReviews hands a ReviewsPresenter to ProviderReviewsLoader,
 * and the presenter relays a response to onReviewsLoaded, which turns it into DoctorReview rows
 * for the adapter.
 */
package app.doctorreview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.request.ConsumerSubmittedRating;
import com.zalderen.bsca.cem.data.model.response.ConsumerSubmittedReviewForRead;
import com.zalderen.bsca.cem.data.model.response.DoctorReview;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderHealthcareConsumerSubmittedAggregateRating;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderReview;
import com.zalderen.bsca.cem.data.model.response.readreviews.ReadReviewHealthCareProviderResponse;
import com.zalderen.bsca.cem.data.model.response.readreviews.ReadReviewsProviderResponse;
import com.zalderen.bsca.cem.data.model.response.readreviews.ReadReviewsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.HealthcareProviderViewBinder;
import com.zalderen.bsca.cem.util.ProviderDetailsViewBinder;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SearchResultTitles;

import java.util.ArrayList;
import java.util.List;

import app.adapter.DoctorReviewAdapter;
import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.reviews2.ProviderReviewsLoader;
import tracing.ClickTracer;

/**
 * Shows a provider's ratings, review status and member reviews, and links to writing a review. It
 * registers with RefreshBus in onCreateView and unregisters in onDestroy, so onRefreshRequested reaches it
 * only while it is alive.
 */
public class DoctorReviewDetailsFragment extends ToolbarFragment implements RefreshListener {

    /**
     * Log tag passed to every debug and error log call in this class.
     */
    private static final String TAG14 = "d";
    private RelativeLayout reviewStatusLayout;
    private RelativeLayout acceptingPatientsLayout;
    private RelativeLayout writeReviewLayout;
    /**
     * overallRatingBar and satisfactionRatingBar both receive the "Experience" aggregate value,
     * while reviewStarsBar is the single summary star row next to the review count.
     */
    private RatingBar overallRatingBar, communicationRatingBar, schedulingRatingBar, satisfactionRatingBar, officeRatingBar, reviewStarsBar;
    private ImageView inNetworkIcon, acceptingPatientsIcon, specialtiesHelpIcon;
    private CustomFontTextView overallRatingText, reviewStatusText, categoryText, distanceText, nameText, writeReviewText;
    private TextView acceptingPatientsText, inNetworkText;
    private ScrollView scrollView;
    private ReviewsPresenter presenter;
    /**
     * providerType is read from the session store under "PROVIDER_TYPE" and given to both view
     * binders; allPlanType becomes "Y" only when SearchFilters.allPlansSelected is set, stays null
     * otherwise, and is only logged.
     */
    private String providerType, allPlanType;
    /**
     * Holds the last response given to onReviewsLoaded and is forwarded to the write-review
     * screen; it stays null until a load completes.
     */
    private ReadReviewsResponse reviewsResponse;
    /**
     * Created in bindViews with a null list and filled only by onReviewsLoaded.
     */
    private DoctorReviewAdapter reviewAdapter;

    /**
     * Set either by setProviderDetails before the view is created or, if still null then, from the
     * "providerDetails" argument.
     */
    private ProviderDetails providerDetails;
    /**
     * Built from the cached HealthcareProviderInfo; it binds every field when the
     * personal-physician flag is off and always receives the network indicator.
     */
    private HealthcareProviderViewBinder fieldBinder;
    /**
     * Read from the "isFuturePCP" argument and passed both to the accepting-patients binding and
     * to the write-review screen.
     */
    private boolean isFuturePcp;

    /**
     * Chooses the data source: when true, fields and review status come from providerDetails; when
     * false, they come from the cached HealthcareProviderInfo.
     */
    private boolean isMyPersonalPhysicianFlag = false;

    /**
     * Every later setup step dereferences these fields, so this must run before
     * hideWriteReviewIfNotRated, the toolbar and click setup, and any binding; a null view returns
     * early and leaves them all null.
     */
    private void bindViews(View view) {
        if (view == null) return;

        scrollView = view.findViewById(R.id.scroll_view_doctor_details);
        writeReviewLayout = view.findViewById(R.id.relative_doctor_details_write_review_layout);
        nameText = view.findViewById(R.id.textview_doctor_details_name);
        distanceText = view.findViewById(R.id.textview_doctor_details_distance);
        categoryText = view.findViewById(R.id.textview_doctor_details_category);
        inNetworkText = view.findViewById(R.id.textview_doctor_details_in_network);
        specialtiesHelpIcon = view.findViewById(R.id.doctor_details_specialities_help_imageview);
        acceptingPatientsLayout = view.findViewById(R.id.relative_doctor_details_in_accepting_patients);
        acceptingPatientsText = view.findViewById(R.id.textview_doctor_details_accpeting_patients);
        inNetworkIcon = view.findViewById(R.id.imageview_doctor_details_in_network);
        writeReviewText = view.findViewById(R.id.textview_doctor_details_write_review_txt);
        overallRatingText = view.findViewById(R.id.textview_doctor_details_overall_rating);
        acceptingPatientsIcon = view.findViewById(R.id.imageview_doctor_details_accepting_patients);
        reviewStarsBar = view.findViewById(R.id.ratingbar_doctor_details_review_stars);
        overallRatingBar = view.findViewById(R.id.doctors_details_overall_rating_bar);
        satisfactionRatingBar = view.findViewById(R.id.doctors_details_satisfaction_rating_bar);
        communicationRatingBar = view.findViewById(R.id.doctors_details_communication_rating_bar);
        schedulingRatingBar = view.findViewById(R.id.doctors_details_scheduling_rating_bar);
        officeRatingBar = view.findViewById(R.id.doctors_details_office_rating_bar);
        reviewStatusText = view.findViewById(R.id.textview_review_status);
        reviewStatusLayout = view.findViewById(R.id.relative_doctor_details_review_status_update);

        RecyclerView recyclerView = view.findViewById(R.id.doctors_details_user_review_recycler_list);
        // Vertical, non-reversed list built on the application context, so the layout manager does
        // not hold the activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no reviews; the list appears empty until onReviewsLoaded
        // supplies rows.
        reviewAdapter = new DoctorReviewAdapter(getActivity(),null);
        recyclerView.setAdapter(reviewAdapter);
    }

    /**
     * Draws the per-category aggregate bars and the "overall rating from N reviewers" label from
     * the first review entry only; later entries in the array are ignored.
     */
    private void bindOverallRatings(HealthcareProviderReview[] reviewsArray) {
        String noOfReviews;
        float rating = 0.0f;
        // With a null or empty array, a null first entry, or no aggregate ratings, nothing is
        // drawn and the status row keeps its current visibility.
        if (reviewsArray != null && reviewsArray.length > 0 && reviewsArray[0] != null
                && reviewsArray[0].getConsumerSubmittedAggregateRatings() != null) {
            // A status other than "Y" means the provider is not open for reviews, so the whole
            // review status row is hidden instead of drawn.
            if (reviewsArray[0] != null
                    && "Y".equalsIgnoreCase(reviewsArray[0].getProviderReviewStatusCode())) {
                noOfReviews = reviewsArray[0].getMemberSubmittedReviewCount();
                HealthcareProviderHealthcareConsumerSubmittedAggregateRating[] ratings = reviewsArray[0].getConsumerSubmittedAggregateRatings();
                if ("Y".equalsIgnoreCase(reviewsArray[0].getProviderReviewStatusCode()) && ratings != null) {
                    for (HealthcareProviderHealthcareConsumerSubmittedAggregateRating agRatings : ratings) {
                        // Entries without a category code are skipped; codes other than the four
                        // below are read but change no bar.
                        if (agRatings != null && agRatings.getRatingCategoryCode() != null) {
                            try {
                                // The parsed value is kept in a variable shared across iterations,
                                // so a value that fails to parse leaves the previous category's
                                // number in place, or 0 for the first.
                                rating = Float.parseFloat(agRatings.getRatingValueText());
                            } catch (NumberFormatException n) {

                                LoggerProvider.logger.errorTagged(TAG14, "Exception " + n);
                            }
                            // "Experience" drives two bars at once, the overall bar and the
                            // satisfaction bar.
                            if ("Experience".equalsIgnoreCase(agRatings.getRatingCategoryCode())) {
                                overallRatingBar.setRating(rating);
                                satisfactionRatingBar.setRating(rating);
                            } else if ("Communication".equalsIgnoreCase(agRatings.getRatingCategoryCode())) {
                                communicationRatingBar.setRating(rating);

                            } else if ("Scheduling".equalsIgnoreCase(agRatings.getRatingCategoryCode())) {
                                schedulingRatingBar.setRating(rating);
                            } else if ("Office".equalsIgnoreCase(agRatings.getRatingCategoryCode())) {
                                officeRatingBar.setRating(rating);
                            }
                        }
                    }
                    // An unparseable or null count falls back to 0, which picks the singular label
                    // below.
                    int noOfReviewsNum = 0;
                    try {
                        noOfReviewsNum = Integer.parseInt(noOfReviews);
                    } catch (NumberFormatException n) {

                        LoggerProvider.logger.errorTagged(TAG14, "Exception " + n);
                    }
                    // Example: a count text of "5" parses to 5 and keeps the full reviewers label;
                    // a count of "1" or "0" is rebuilt by the next branch.
                    String overallRating = getString(R.string.overall_rating_from) + " " + noOfReviews + " " + getString(R.string.reviewers);
                    // fewer than two reviews: cut the label to its singular form
                    if (noOfReviewsNum < 2)
                        overallRating = getString(R.string.overall_rating_from) + " " + noOfReviews + " " + getString(R.string.reviewers).substring(0, 8);

                    overallRatingText.setText(overallRating);
                } else {

                    reviewStatusLayout.setVisibility(View.GONE);
                }
            } else {

                reviewStatusLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sets the review count text and summary star. With the personal-physician flag and provider
     * reviews present, it uses the first provider review; otherwise it uses the cached
     * HealthcareProviderInfo.
     */
    private void bindReviewStatus() {
        String noOfReviews;
        int noOfReviewsNum = 0;
        float rating = 0.0f;
        // Any missing piece here sends control to the cached-info branch rather than skipping the
        // status.
        if (isMyPersonalPhysicianFlag && providerDetails != null && providerDetails.getProviderReviews() != null && providerDetails.getProviderReviews().length > 0) {
            String status = providerDetails.getProviderReviews()[0].getProviderReviewStatusCode();
            if ("Y".equalsIgnoreCase(status)) {
                try {
                    // Any exception, including a null count, leaves the count at 0, which shows
                    // the not-yet-rated text.
                    noOfReviewsNum = Integer.parseInt(providerDetails.getProviderReviews()[0].getMemberSubmittedReviewCount());
                } catch (Exception e) {
                    LoggerProvider.logger.errorTagged(TAG14, "Exception " + e);
                }

                // Example: 0 shows the not-yet-rated text, 1 shows "1 " plus the first six
                // characters of the reviews label, and 3 shows "3 " plus the full label. A
                // negative count sets no text.
                if (noOfReviewsNum == 0) {
                    noOfReviews = getString(R.string.text_not_yet_rated);
                    reviewStatusText.setText(noOfReviews);
                } else if (noOfReviewsNum == 1) {
                    // Relies on the reviews string resource being at least six characters long,
                    // since substring(0, 6) throws on anything shorter.
                    noOfReviews = noOfReviewsNum + " " + getString(R.string.reviews).substring(0, 6);
                    reviewStatusText.setText(noOfReviews);
                    reviewStatusText.setPaintFlags(reviewStatusText.getPaintFlags());
                } else if (noOfReviewsNum > 1) {
                    noOfReviews = noOfReviewsNum + " " + getString(R.string.reviews);
                    reviewStatusText.setText(noOfReviews);
                    reviewStatusText.setPaintFlags(reviewStatusText.getPaintFlags());
                }
                HealthcareProviderHealthcareConsumerSubmittedAggregateRating[] ratings;
                if (providerDetails.getProviderReviews()[0].getConsumerSubmittedAggregateRatings() != null) {
                    ratings = providerDetails.getProviderReviews()[0].getConsumerSubmittedAggregateRatings();
                    // Only the "Experience" entry feeds the star; if several are present, the last
                    // one that parses wins, and with none the star shows 0.
                    for (HealthcareProviderHealthcareConsumerSubmittedAggregateRating agRatings : ratings) {
                        if (agRatings != null && "Experience".equalsIgnoreCase(agRatings.getRatingCategoryCode())) {
                            try {
                                rating = Float.parseFloat(agRatings.getRatingValueText());
                            } catch (Exception e) {
                                LoggerProvider.logger.errorTagged(TAG14, "Exception " + e);
                            }
                        }
                    }
                }
                reviewStarsBar.setRating(rating);
            } else {
                // A status other than "Y" hides both the count text and the star instead of
                // showing zero.
                reviewStatusText.setVisibility(View.GONE);
                reviewStarsBar.setVisibility(View.GONE);
            }
        } else {
            // Reached when the personal-physician flag is off or provider reviews are missing;
            // with no cached info, neither view is changed.
            HealthcareProviderInfo info = (HealthcareProviderInfo) CacheManager.getInstance().get("HealthcareProviderInfo");
            if (info != null) {
                if (info.isAcceptingReviews()) {
                    if (info.getNoOfReviews() == 0) {
                        noOfReviews = getString(R.string.text_not_yet_rated);
                        reviewStatusText.setText(noOfReviews);
                    } else if (info.getNoOfReviews() == 1) {
                        noOfReviews = info.getNoOfReviews() + " " + getString(R.string.reviews).substring(0, 6);
                        reviewStatusText.setText(noOfReviews);
                        reviewStatusText.setPaintFlags(reviewStatusText.getPaintFlags());
                    } else if (info.getNoOfReviews() > 1) {
                        noOfReviews = info.getNoOfReviews() + " " + getString(R.string.reviews);
                        reviewStatusText.setText(noOfReviews);
                        reviewStatusText.setPaintFlags(reviewStatusText.getPaintFlags());
                    }
                    // The cached rating is used as is, with no parsing or fallback.
                    reviewStarsBar.setRating(info.getRating());
                } else {
                    reviewStatusText.setVisibility(View.GONE);
                    reviewStarsBar.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Hides the write-review row unless the selected service location has a first provider review
     * with status "Y".
     */
    private void hideWriteReviewIfNotRated() {
        boolean isVisible = false;
        // The selected location index is shared through CacheManager; when nothing is cached, the
        // first location is used.
        Integer selectedIndex = (Integer) CacheManager.getInstance().get("service_location_index");
        if (selectedIndex == null)
            selectedIndex = 0;
        // The length check keeps the index in bounds. Example: with index 2 and only two service
        // locations, the row is hidden.
        if (!isVisible && providerDetails != null
                && providerDetails.getServiceLocations() != null
                && providerDetails.getServiceLocations().length > selectedIndex
                && providerDetails.getServiceLocations()[selectedIndex] != null
                && providerDetails.getServiceLocations()[selectedIndex].getProviderReview() != null
                && providerDetails.getServiceLocations()[selectedIndex].getProviderReview().length > 0
                && "Y".equalsIgnoreCase(providerDetails.getServiceLocations()[selectedIndex].getProviderReview()[0].getProviderReviewStatusCode())) {
            isVisible = true;
        }
        if (!isVisible) {
            // Nothing in this class makes the row visible again, so a hidden row stays hidden for
            // the life of this view.
            writeReviewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the "reviews" title with navigation pane and back arrow, and turns the toolbar's more
     * action into an add-to-contacts button.
     */
    private void setupToolbar() {
        boolean showNavPane = true;
        boolean showBack = true;
        boolean showHelp = false;
        boolean showPlanInfo = false;
        showToolbar(getString(R.string.reviews), showNavPane, showBack, showHelp, showPlanInfo);
        setMoreClickListener(v -> {
            // The enter/exit pair is wrapped in try/finally so that onClickExit runs even when the
            // handler throws; the other click handlers follow the same pattern.
            ClickTracer.onClickEnter(v);
            try {
                addToContacts(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.add_to_contacts);
        setMoreIcon(drawable);
    }

    private void showSpecialtiesTooltip(View view) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        String name = getString(R.string.tooltip_wcm_specialties);
        // Looks up the tooltip text by the specialties key and falls back to the second
        // specialties string when none is found.
        String message = AppUtil.getToolTipOrDefault(getString(R.string.tooltip_wcm_specialties)
                , getString(R.string.tooltip_fad_specialties));
        AppUtil.showTooltipDialog(fragmentManager, name, message);
    }

    /**
     * Opens the system insert-or-edit contact flow, letting the user pick an existing contact or
     * create one, prefilled with the provider's phone, name and address lines joined by newlines.
     * It needs providerDetails to be non-null.
     */
    private void addToContacts(View v) {
        trackContactClick();
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, providerDetails.getPhoneNumber());
        intent.putExtra(ContactsContract.Intents.Insert.NAME, providerDetails.getFullname());
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, AppUtil.joinWithSeparator(providerDetails.getAddress(), "\n"));
        startActivity(intent);
    }

    /**
     * Opens the write-review screen and passes the personal-physician and future-PCP flags and the
     * provider details under the same keys this class reads in onCreateView. The reviews response
     * is null if no load has finished yet.
     */
    private void openWriteReview(View v) {
        WriteDoctorReviewFragment fragment = new WriteDoctorReviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("doctorDetailsReview", reviewsResponse);
        args.putParcelable("providerDetails", providerDetails);
        args.putBoolean("MyPersonalPhysicianIntent", isMyPersonalPhysicianFlag);
        args.putBoolean("isFuturePCP", isFuturePcp);
        AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), args);
    }

    private void trackContactClick() {
        // requireActivity would throw on a detached fragment, so both events are sent only while
        // an activity is attached.
        if (getActivity() != null) {
            AnalyticsTracker.getInstance()
                    .trackNavigation(requireActivity(), "Navigation", "Menu Icon", "Menu Icon");
            AnalyticsTracker.getInstance()
                    .trackExternalLink(getContext(), "Find a Doctor", "Details: New Contact", "Details: New Contact CTA");
        }
    }

    /**
     * The session store holds a per-provider value keyed by provider number; "Y" swaps the
     * write-review prompt for a thank-you text and disables clicks on the row. It needs
     * providerDetails to be non-null.
     */
    private void showThankYouMessage() {
        String isThankyouApplicable = AppController.getInstance().getSessionStore().getValue(providerDetails.getProviderNumber());
        if ("Y".equalsIgnoreCase(isThankyouApplicable)) {
            // The two line breaks in the HTML put a blank line between the thank-you heading and
            // its details.
            Spanned Text = AppUtil.fromHtml(getString(R.string.thank_you_message) + "<br>" + "<br>" + getString(R.string.thank_you_message_details));
            writeReviewText.setText(Text);
            writeReviewLayout.setEnabled(false);
        }
    }

    /**
     * Tracks the back-arrow navigation and retitles the toolbar with a provider-details header
     * built from the session's provider type. The toolbar then shows whatever resolveToolbarHeader
     * returns for the arguments and that header. super.onRefresh runs only after the toolbar is
     * replaced.
     */
    @Override
    public void onRefresh() {


        AnalyticsTracker.getInstance().trackNavigation(requireActivity(), "Navigation", "Back Arrow", "Back Arrow");

        String toolBarHeader = getString(R.string.provider_details,
            SearchResultTitles.getProviderLabel((String) AppController.getInstance().getSessionStore().getValueMap().get("PROVIDER_TYPE"), false));

        String resolvedHeader = resolveToolbarHeader(getArguments(), toolBarHeader);
        boolean showNavPane = true;
        boolean showBack = true;
        boolean showInfo = false;
        boolean showPlanInfo = false;
        showToolbar(resolvedHeader, showNavPane, showBack, showInfo, showPlanInfo);

        super.onRefresh();
    }



    /**
     * The loading state is shown before the fetch so that hideLoadingState, called from
     * onReviewsLoaded, finds a dialog to dismiss and makes the scroll view visible again.
     */
    public void loadReviews() {
        showLoadingState();
        ProviderReviewsLoader loader = new ProviderReviewsLoader();
        loader.fetchReviews(presenter);
    }

    /**
     * Flattens every consumer review of every provider in the response into a DoctorReview. The
     * loading state is hidden first, so a null or empty response also ends it.
     */
    public void onReviewsLoaded(ReadReviewsResponse response) {
        reviewsResponse = response;
        hideLoadingState();
        List<DoctorReview> filteredReviews = new ArrayList<>();
        // The adapter is updated only when the provider array is non-empty; a null response, body
        // or provider list, or an empty array, leaves the previously shown reviews unchanged.
        if (reviewsResponse != null) {
            if (reviewsResponse.getResponseBody() != null) {
                ReadReviewHealthCareProviderResponse readReviewHealthCareProviderResponse = reviewsResponse.getResponseBody().getHealthCareProviders();
                if (readReviewHealthCareProviderResponse != null && readReviewHealthCareProviderResponse.getHealthCareProviderResponse() != null) {
                    ReadReviewsProviderResponse[] reviewsResponseArr = readReviewHealthCareProviderResponse.getHealthCareProviderResponse();
                    if (reviewsResponseArr.length > 0) {
                        for (ReadReviewsProviderResponse responseItem : reviewsResponseArr) {
                            if (responseItem != null && responseItem.getConsumerSubmittedReviews() != null) {
                                ConsumerSubmittedReviewForRead[] consumerReviews = responseItem.getConsumerSubmittedReviews().getConsumerSubmittedReview();
                                if (consumerReviews != null && consumerReviews.length > 0) {
                                    for (ConsumerSubmittedReviewForRead consumerReview : consumerReviews) {
                                        if (consumerReview != null) {
                                            // A review is added even when it has no ratings; it
                                            // then carries only the reviewer names and date.
                                            DoctorReview review = new DoctorReview();
                                            review.setFirstname(consumerReview.getReviewerFirstName());
                                            review.setLastname(consumerReview.getReviewerLastName());

                                            review.setReviewedAt(consumerReview.getReviewDate());
                                            if (consumerReview.getConsumerSubmittedRatings() != null) {
                                                ConsumerSubmittedRating[] ratings = consumerReview.getConsumerSubmittedRatings().getConsumerSubmittedRating();
                                                if (ratings != null && ratings.length > 0) {
                                                    // Likes, dislikes and review id are copied only when
                                                    // at least one rating entry exists.
                                                    review.setLikes(consumerReview.getConsumerSubmittedRatings().getLikes());
                                                    review.setDislikes(consumerReview.getConsumerSubmittedRatings().getDislikes());
                                                    review.setReviewId(consumerReview.getConsumerSubmittedRatings().getReviewId());
                                                    // One value is shared by all numeric categories of
                                                    // this review, so a value that fails to parse keeps
                                                    // the previous category's number, or 0 for the
                                                    // first.
                                                    float v1 = 0.0f;
                                                    for (ConsumerSubmittedRating rating : ratings) {
                                                        if (rating != null) {
                                                            // Comments, Headline and Screenname are stored as
                                                            // text; every other category is parsed as a number
                                                            // first, and "Recommend" is also parsed, so a
                                                            // non-numeric value logs an error before it is
                                                            // stored as text.
                                                            if ("Comments".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                                                review.setComment(rating.getRatingValueText());
                                                            } else if ("Headline".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                                                review.setCommentTitle(rating.getRatingValueText());
                                                            } else if ("Screenname".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                                                review.setScreenName(rating.getRatingValueText());
                                                            } else {

                                                                try {
                                                                    v1 = Float.parseFloat(rating.getRatingValueText());
                                                                } catch (NumberFormatException n) {

                                                                    LoggerProvider.logger.errorTagged(TAG14, "Exception " + n);
                                                                }
                                                                if ("Experience".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                                                    review.setSatisfaction(v1);
                                                                } else if ("Communication".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                                                    review.setCommunication(v1);
                                                                } else if ("Scheduling".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                                                    review.setScheduling(v1);
                                                                } else if ("Office".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                                                    review.setOffice(v1);
                                                                } else if ("Recommend".equalsIgnoreCase(rating.getRatingCategoryCode()))
                                                                    review.setRecommend(rating.getRatingValueText());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            filteredReviews.add(review);
                                        }
                                    }
                                }
                            }
                        }
                        // Runs once after every provider is processed and redraws the whole list
                        // with the flattened reviews.
                        reviewAdapter.setReviews(filteredReviews);
                        reviewAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }






    /**
     * Hides the scroll view with INVISIBLE, keeping its layout space, while the loading dialog is
     * shown on the UI thread; this does nothing before bindViews sets the scroll view.
     */
    public void showLoadingState() {
        if (scrollView != null) {
            scrollView.setVisibility(View.INVISIBLE);
          DialogManager.getInstance().showLoadingOnUiThread(getActivity());
        }
    }

    /**
     * The network indicator is always given to fieldBinder, while the visible fields come from
     * ProviderDetailsViewBinder when the personal-physician flag is set and from fieldBinder
     * otherwise. The rating summaries are drawn only when provider reviews exist, and loadReviews
     * is always called at the end.
     */
    public void bindProviderDetails() {
        if (providerDetails != null) {
            fieldBinder.setInNetworkIndicator(providerDetails.getInMyNetwork());
        }
        if (isMyPersonalPhysicianFlag) {
            ProviderDetailsViewBinder profileBinder = new ProviderDetailsViewBinder(this, providerDetails, providerType);
            if (providerDetails != null) {
                profileBinder.setInNetworkIndicator(providerDetails.getInMyNetwork());
            }
            profileBinder.bindName(nameText);
            profileBinder.bindSpecialities(categoryText, new ArrayList<>());
            profileBinder.bindDistance(distanceText, distanceText);
            profileBinder.bindNetworkStatus(inNetworkText, acceptingPatientsIcon);
            profileBinder.bindAcceptingNewPatients(inNetworkIcon, acceptingPatientsText, acceptingPatientsLayout, isFuturePcp);
        } else {
            fieldBinder.bindName(nameText);
            fieldBinder.bindSpecialities(categoryText, new ArrayList<>());
            fieldBinder.bindDistance(distanceText, distanceText);
            fieldBinder.bindNetwork(inNetworkText, acceptingPatientsIcon);
            fieldBinder.bindAcceptingPatients(inNetworkIcon, acceptingPatientsText, acceptingPatientsLayout);
        }
        if (providerDetails != null) {
            HealthcareProviderReview[] reviewsArray = providerDetails.getProviderReviews();
            if (reviewsArray != null && reviewsArray.length > 0) {
                bindReviewStatus();
                bindOverallRatings(reviewsArray);
            }
        }
        loadReviews();
    }

    /**
     * The scroll view is shown again only when a current dialog exists; if none does, it stays
     * invisible.
     */
    public void hideLoadingState() {
        if (scrollView != null) {
            if (DialogManager.getInstance().getCurrentDialog() != null) {
                DialogManager.getInstance().getCurrentDialog().dismiss();
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by RefreshBus; showThankYouMessage calls getString, which needs an attached fragment,
     * so a detached fragment skips the refresh.
     */
    @Override
    public void onRefreshRequested() {
        if (getContext() != null) {
            showThankYouMessage();
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // The order matters here: the presenter exists before any load, the arguments and provider
        // type are read before the binders are built, and bindViews runs before anything that
        // touches the views.
        View view = inflater.inflate(R.layout.fragment_doctors_review_details, container, false);
        presenter = new ReviewsPresenter(this);
        HealthcareProviderInfo providerInfo = (HealthcareProviderInfo) CacheManager.getInstance().get("HealthcareProviderInfo");
        if (getArguments() != null) {
            isMyPersonalPhysicianFlag = getArguments().getBoolean("MyPersonalPhysicianIntent", false);
            isFuturePcp = getArguments().getBoolean("isFuturePCP", false);
            // A value already set through setProviderDetails takes priority over the argument.
            if (providerDetails == null) {
                providerDetails = getArguments().getParcelable("providerDetails");
            }
        }
        if (SearchFilters.allPlansSelected) {
            allPlanType = "Y";
        }
        LoggerProvider.logger.debugTagged(TAG14, "my All plan:"
                + allPlanType);
        LoggerProvider.logger.debugTagged(TAG14, "SEARCH_FILTER_ALL_PLANS::"
                + AppController.getInstance().getSessionStore().getValue("SEARCH_FILTER_ALL_PLANS"));
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        providerType = (String) AppController.getInstance().getSessionStore().getValueMap().get("PROVIDER_TYPE");
        fieldBinder = new HealthcareProviderViewBinder(this, providerInfo, providerType);
        bindViews(view);
        hideWriteReviewIfNotRated();
        setupToolbar();
        setupSpecialtiesHelp();
        // Without provider details, no field is bound and no reviews are loaded.
        if (providerDetails != null) {
            bindProviderDetails();
        }
        setupWriteReviewClick();
        RefreshBus.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefreshBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the screen-view event on every resume, including returns from the write-review or
        // contact screens.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "Find a Doctor: Details", "Find a Doctor", "Find a Doctor", "Find a Doctor: Details");
    }

    private void setupSpecialtiesHelp() {
        specialtiesHelpIcon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showSpecialtiesTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private void setupWriteReviewClick() {
        writeReviewLayout.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openWriteReview(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }


    /**
     * Must be called before onCreateView to take effect over the "providerDetails" argument; a
     * later call changes only what later actions read and does not rebind the views.
     */
    public void setProviderDetails(ProviderDetails providerDetails) {
        this.providerDetails = providerDetails;
    }
}
