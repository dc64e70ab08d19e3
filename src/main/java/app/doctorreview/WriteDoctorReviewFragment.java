/*
 * Shows a provider's details, aggregate ratings and existing member reviews, and collects a new
 * review made of four star ratings, a thumbs up or down, a verification check box and three
 * free-text fields. onCreateView reads the arguments and the session provider type, binds views,
 * fills the provider and rating views through refreshDetails, attaches input listeners, turns the
 * parcelled read-reviews response into adapter items, and finally creates the submit callback
 * handler. Input is mirrored into fields: one-way flags for each rating and the like/dislike
 * choice, together with the check box, decide when the submit button is enabled, and text watchers
 * copy each text field into a String. On submit those values are rounded and combined with cached
 * provider data and member data into a request handed to ReviewSubmitter. Provider data comes
 * either from the parcelled ProviderDetails or from a HealthcareProviderInfo cached under
 * "HealthcareProviderInfo", chosen by myPersonalPhysician.
 */
package app.doctorreview;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.request.ConsumerSubmittedRating;
import com.zalderen.bsca.cem.data.model.request.ConsumerSubmittedRatings;
import com.zalderen.bsca.cem.data.model.request.ConsumerSubmittedReview;
import com.zalderen.bsca.cem.data.model.request.HealthCareProvider;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.SubmitReviewBody;
import com.zalderen.bsca.cem.data.model.request.SubmitReviewRequest;
import com.zalderen.bsca.cem.data.model.response.ConsumerSubmittedReviewForRead;
import com.zalderen.bsca.cem.data.model.response.DoctorReview;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocationAdditionalIdentifier;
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

import java.util.ArrayList;
import java.util.List;

import app.adapter.DoctorReviewAdapter;
import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.reviews.ReviewSubmitter;
import tracing.ClickTracer;

/**
 * This fragment lets a member write and submit a review for a provider,
 * and shows the provider's details and existing reviews.
 *
 */

public class WriteDoctorReviewFragment extends ToolbarFragment {

    /**
     * Tag passed to every LoggerProvider call in this fragment, so its log lines can be filtered
     * by the class's simple name.
     */
    private final String logTag = WriteDoctorReviewFragment.class.getSimpleName();

    /**
     * Holds the whole details and review form; showReviews makes it visible once existing reviews
     * have been loaded.
     */
    private ScrollView scrollView;
    private CustomFontTextView doctorNameText;
    private CustomFontTextView doctorDistanceText;
    private CustomFontTextView doctorCategoryText;
    private TextView inNetworkText;
    private TextView acceptingPatientsText;

    private RelativeLayout acceptingPatientsLayout;
    private ImageView inNetworkImage;

    //rating details
    private CustomFontTextView reviewStatusText;
    /**
     * Hidden by bindOverallRatings when the first provider review does not have status code "Y".
     */
    private RelativeLayout reviewStatusLayout;
    private CustomFontTextView overallRatingText;
    /**
     * Read-only bars that display the provider's existing ratings; they are filled by
     * bindOverallRatings and bindReviewStatus and never listened to.
     */
    private RatingBar reviewStarsBar;
    private RatingBar overallRatingBar;
    private RatingBar satisfactionRatingBar;
    private RatingBar communicationRatingBar;
    private RatingBar schedulingRatingBar;
    private RatingBar officeRatingBar;
    /**
     * Starts with the plain rounded background and is enabled only by updateSubmitButton once
     * every required input is present.
     */
    private CustomFontButton submitButton;
    /**
     * Input bars the member drags to rate; their values are rounded to whole stars in
     * submitReview, and their change listeners set the matching Rated flags below.
     */
    private RatingBar satisfactionBar;
    private RatingBar communicationBar;
    private RatingBar schedulingBar;
    private RatingBar officeBar;
    /**
     * One-way flags: each turns true on the first change of its bar and is never reset, so later
     * changes do not re-run updateSubmitButton.
     */
    private boolean satisfactionRated;
    private boolean communicationRated;
    private boolean schedulingRated;
    private boolean officeRated;
    /**
     * Becomes true on the first tap of either thumb image and stays true, even when the member
     * switches between like and dislike.
     */
    private boolean likeDislikeSet;
    /**
     * Recommendation state sent as the "Recommend" rating: -1 means no choice yet, 1 means like
     * and 0 means dislike.
     */
    private int recommendChoice = -1;
    private ImageView likeImage;
    private ImageView dislikeImage;
    /**
     * Read from the "isFuturePCP" argument and passed only to the ProviderDetailsViewBinder path
     * in refreshDetails.
     */
    private boolean isFuturePcp;
    private CustomFontEditText messageEditText;
    private CustomFontEditText titleEditText;
    private CustomFontEditText screenNameEditText;
    private CustomFontTextView messageLengthText;
    private CustomFontTextView titleLengthText;
    private CustomFontTextView screenNameLengthText;
    /**
     * Mirrors of the three text fields, updated on every keystroke by the watchers in
     * setListeners; they start empty so the "$" check and buildSubmitBody work before any typing.
     */
    private String messageText = "";
    private String titleText = "";
    private String screenNameText = "";
    private ImageView acceptingPatientsImage;
    private CheckBox verifyCheckBox;
    /**
     * Selects the data source: true uses the parcelled ProviderDetails, false uses the cached
     * HealthcareProviderInfo.
     */
    private boolean myPersonalPhysician;

    /**
     * Created in onCreateView from the cached HealthcareProviderInfo; refreshDetails dereferences
     * it, so it must exist before refreshDetails runs.
     */
    private HealthcareProviderViewBinder detailsBinder;
    /**
     * Session value stored under "PROVIDER_TYPE"; only "Doctor" (any case) keeps the specialties
     * help icon visible.
     */
    private String providerType = "";
    private ProviderDetails providerDetails;
    private ReadReviewsResponse readReviewsResponse;
    private ImageView specialitiesHelpImage;
    private View rootView;
    /**
     * Passed to ReviewSubmitter as the result callback; it is created last in onCreateView, and a
     * submit tap can only happen after that.
     */
    private ReviewFieldUpdater callbackHandler;

    /**
     * Starts with no reviews and is filled by loadReviews.
     */
    private DoctorReviewAdapter reviewAdapter;

    /**
     * Runs on a traced submit tap. If any of the three text fields contains a "$", an error dialog
     * with a no-op OK handler is shown and nothing is sent; otherwise the request gets a header, a
     * body built from the current inputs, and is submitted for the provider number.
     */
    private void submitReview(View view) {
        if (messageText.contains("$") || titleText.contains("$") || screenNameText.contains("$")) {
            DialogManager.getInstance().showDialog(getActivity(), "Error", "Please remove the word(s): $", false,
                    WriteDoctorReviewFragment::onDialogOkClicked);
            return;
        }

        // Any exception while building or sending is caught and only logged at info level, so the
        // member sees no error from this method.
        try {
            SubmitReviewRequest request = new SubmitReviewRequest();
            request.setRequestHeader(AppUtil.buildRequestHeader());
            // Math.round turns the star values into whole numbers, for example 3.5 becomes 4 and
            // 2.4 becomes 2, and recommendChoice is passed as -1, 0 or 1.
            SubmitReviewBody reviewBody = buildSubmitBody(Math.round(satisfactionBar.getRating()),
                                    Math.round(communicationBar.getRating()),
                                        Math.round(schedulingBar.getRating()),
                                        Math.round(officeBar.getRating()),
                                        recommendChoice);
            request.setRequestBody(reviewBody);

            // providerDetails must be non-null here; a null value throws inside the try and is
            // only logged.
            ReviewSubmitter.getInstance().submitReview(getActivity(), request, providerDetails.getProviderNumber(), callbackHandler);
        } catch (Exception ex) {
            LoggerProvider.logger.i(logTag, ex.toString());
        }
    }

    /**
     * Records a back-arrow navigation event before the base class handles the refresh.
     */
    @Override
    public void onRefresh() {
        AnalyticsTracker.getInstance().trackNavigation(
                requireActivity(),
                "Navigation",
                "Back Arrow",
                "Back Arrow"
        );
        super.onRefresh();
    }

    /**
     * Only the first change matters: it sets the flag and re-checks the submit button; the rating
     * value itself is read later in submitReview.
     */
    private void onCommunicationRated(RatingBar ratingBar, float rating, boolean fromUser) {
        if (!communicationRated) {
            communicationRated = true;
            updateSubmitButton();
        }
    }

    private void onOfficeRated(RatingBar ratingBar, float rating, boolean fromUser) {
        if (!officeRated) {
            officeRated = true;
            updateSubmitButton();
        }
    }

    private void onSatisfactionRated(RatingBar ratingBar, float rating, boolean fromUser) {
        if (!satisfactionRated) {
            satisfactionRated = true;
            updateSubmitButton();
        }
    }

    private void onSchedulingRated(RatingBar ratingBar, float rating, boolean fromUser) {
        if (!schedulingRated) {
            schedulingRated = true;
            updateSubmitButton();
        }
    }

    /**
     * Used as the OK action of showDialog: closes the current dialog and pops this fragment off
     * the back stack.
     */
    private void dismissAndGoBack(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Shows the specialties tooltip, using the specialties tooltip text if AppUtil has it and the
     * find-a-doctor specialties text as the fallback.
     */
    private void showSpecialtiesTooltip(View view) {
        AppUtil.showTooltipDialog(this.requireActivity().getSupportFragmentManager(),
                getString(R.string.tooltip_wcm_specialties),
                AppUtil.getToolTipOrDefault(getString(R.string.tooltip_wcm_specialties),
                        getString(R.string.tooltip_fad_specialties)));
    }

    /**
     * Must run after bindViews, since every view it touches is assigned there.
     */
    private void setListeners(){
        verifyCheckBox.setOnCheckedChangeListener(this::onVerifyChecked);
        // Clicks go through submitClickTraced so the tracer's enter and exit calls wrap
        // submitReview.
        submitButton.setOnClickListener(clickedView -> submitClickTraced(this, clickedView));
        communicationBar.setOnRatingBarChangeListener(this::onCommunicationRated);
        officeBar.setOnRatingBarChangeListener(this::onOfficeRated);
        satisfactionBar.setOnRatingBarChangeListener(this::onSatisfactionRated);
        schedulingBar.setOnRatingBarChangeListener(this::onSchedulingRated);

        // Counts down from 50 per field; for example, a 12-character message makes the counter
        // read "38" followed by the characters-left string.
        messageEditText.addTextChangedListener(new TextWatcher(){

             @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                     messageText = s.toString();
                     // The subtraction happens before string concatenation because Java evaluates
                     // left to right, so the number is computed first and then joined with the
                     // text.
                     messageLengthText.setText(50 - messageText.length() + " " + getString(R.string.characters_left));

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        titleEditText.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                titleText = s.toString();
                titleLengthText.setText(50 - titleText.length() + " " + getString(R.string.characters_left));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        screenNameEditText.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                screenNameText = s.toString();
                screenNameLengthText.setText(50 - screenNameText.length() + " " + getString(R.string.characters_left));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reads providerType, so it runs at the end of bindViews only after onCreateView has set that
     * field.
     */
    private void setupSpecialitiesHelp() {
        if ("Doctor".equalsIgnoreCase(providerType)) {
            // Only doctors get the help icon. Each tap shows the tooltip.
            specialitiesHelpImage.setOnClickListener(clickedView -> showSpecialtiesTooltipTraced(this, clickedView));

        } else {
            // Non-doctor provider types hide the icon entirely and attach no click listener.
            specialitiesHelpImage.setVisibility(View.GONE);
        }
    }

    /**
     * Bind the view resource IDs (using findViewById() method),
     *  to the corresponding class fields.
     * @param view UI component reference.
     */
    private void bindViews(View view) {
        // A null root leaves every view field unset, and later setup methods that use those fields
        // would then fail.
        if (view == null) {
            return;
        }

        //provider details
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view_doctor_details);
        doctorNameText = (CustomFontTextView) view.findViewById(R.id.textview_doctor_details_name);
        doctorDistanceText = (CustomFontTextView) view.findViewById(R.id.textview_doctor_details_distance);
        doctorCategoryText = (CustomFontTextView) view.findViewById(R.id.textview_doctor_details_category);
        inNetworkText = (TextView) view.findViewById(R.id.textview_doctor_details_in_network);
        acceptingPatientsLayout = (RelativeLayout) view.findViewById(R.id.relative_doctor_details_in_accepting_patients);
        acceptingPatientsText = (TextView) view.findViewById(R.id.textview_doctor_details_accpeting_patients);
        inNetworkImage = (ImageView) view.findViewById(R.id.imageview_doctor_details_in_network);

        //review details
        reviewStatusText = (CustomFontTextView) view.findViewById(R.id.textview_review_status);
        reviewStatusLayout = (RelativeLayout) view.findViewById(R.id.relative_doctor_details_review_status_update);
        overallRatingText =  (CustomFontTextView) view.findViewById(R.id.textview_doctor_details_overall_rating);
        reviewStarsBar = (RatingBar) view.findViewById(R.id.ratingbar_doctor_details_review_stars);
        overallRatingBar = (RatingBar) view.findViewById(R.id.doctors_details_overall_rating_bar);
        satisfactionRatingBar = (RatingBar) view.findViewById(R.id.doctors_details_satisfaction_rating_bar);
        communicationRatingBar = (RatingBar) view.findViewById(R.id.doctors_details_communication_rating_bar);
        schedulingRatingBar = (RatingBar) view.findViewById(R.id.doctors_details_scheduling_rating_bar);
        officeRatingBar = (RatingBar) view.findViewById(R.id.doctors_details_office_rating_bar);
        submitButton = view.findViewById(R.id.submit_review_button);
        // Gives the button its plain background at bind time, matching the disabled look that
        // onVerifyChecked also restores.
        submitButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded));
        satisfactionBar = view.findViewById(R.id.users_update_satisfaction_rating_bar);
        communicationBar = (RatingBar) view.findViewById(R.id.users_update_communication_rating_bar);
        schedulingBar = (RatingBar) view.findViewById(R.id.users_update_scheduling_rating_bar);
        officeBar = (RatingBar) view.findViewById(R.id.users_update_office_rating_bar);
        likeImage = view.findViewById(R.id.image_like_physician);
        // Looked up from rootView rather than the view parameter, so rootView must already be
        // assigned when bindViews is called.
        dislikeImage = rootView.findViewById(R.id.image_dislike_physician);
        // Both thumb images get traced click handlers here, so setListeners does not need to wire
        // them.
        likeImage.setOnClickListener(clickedView -> likeClickTraced(this, clickedView));
        dislikeImage.setOnClickListener(clickedView -> dislikeClickTraced(this, clickedView));
        messageEditText = (CustomFontEditText) view.findViewById(R.id.edit_text_users_review_message);
        // Setting the raw input type to plain text, together with the Done action, makes the
        // keyboard show a Done key for the message field.
        messageEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        messageEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        titleEditText = (CustomFontEditText) view.findViewById(R.id.edit_text_users_review_message_title);
        screenNameEditText = (CustomFontEditText) view.findViewById(R.id.edit_text_users_review_screen_name);
        messageLengthText = (CustomFontTextView) view.findViewById(R.id.text_view_message_lengh);
        titleLengthText = (CustomFontTextView) view.findViewById(R.id.text_view_title_lengh);
        screenNameLengthText = (CustomFontTextView) view.findViewById(R.id.text_view_screen_lengh);
        acceptingPatientsImage = (ImageView) view.findViewById(R.id.imageview_doctor_details_accepting_patients);
        verifyCheckBox = (CheckBox) view.findViewById(R.id.checkbox_verify_before_submission);

        RecyclerView recyclerView = view.findViewById(R.id.doctors_details_user_review_recycler_list);

        // The list is laid out vertically and not reversed, using the application context.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Created with no reviews; loadReviews later supplies the list and notifies it.
        reviewAdapter = new DoctorReviewAdapter(getActivity(), null);
        recyclerView.setAdapter(reviewAdapter);
        specialitiesHelpImage = view.findViewById(R.id.doctor_details_specialities_help_imageview);
        setupSpecialitiesHelp();
    }

    /**
     * Fills the read-only bars and the "overall rating from N reviewers" text from the first
     * review only, and only when its status code is "Y" and it has aggregate ratings. If the first
     * review exists with ratings but the status is not "Y", the review status layout is hidden; a
     * null or empty array changes nothing.
     */
    private void bindOverallRatings(HealthcareProviderReview[] providerReviews) {
        if (providerReviews != null && providerReviews.length > 0) {
            if (providerReviews[0] != null && providerReviews[0].getConsumerSubmittedAggregateRatings() != null) {

                HealthcareProviderReview reviewToShow = providerReviews[0];
                if (reviewToShow != null && "Y".equalsIgnoreCase(reviewToShow.getProviderReviewStatusCode())) {

                    String memberCount = reviewToShow.getMemberSubmittedReviewCount();
                    HealthcareProviderHealthcareConsumerSubmittedAggregateRating[] ratings =
                            reviewToShow.getConsumerSubmittedAggregateRatings();

                    if ("Y".equalsIgnoreCase(reviewToShow.getProviderReviewStatusCode()) && ratings != null) {
                        // Shared across loop passes, so a category whose value fails to parse is
                        // shown with the previous category's value, or 0 if no value has parsed
                        // yet.
                        float satisfaction = 0f;

                        for (HealthcareProviderHealthcareConsumerSubmittedAggregateRating rating : ratings) {
                            if (rating != null && rating.getRatingCategoryCode() != null) {
                                try {
                                    satisfaction = Float.parseFloat(rating.getRatingValueText());
                                } catch (NumberFormatException e) {
                                    LoggerProvider.logger.i(logTag, "Exception " + e);
                                }

                                // "Experience" fills both the overall bar and the satisfaction
                                // bar; codes other than the four listed are parsed but not
                                // displayed.
                                if ("Experience".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                    overallRatingBar.setRating(satisfaction);
                                    satisfactionRatingBar.setRating(satisfaction);
                                } else if ("Communication".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                    communicationRatingBar.setRating(satisfaction);
                                } else if ("Scheduling".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                    schedulingRatingBar.setRating(satisfaction);
                                } else if ("Office".equalsIgnoreCase(rating.getRatingCategoryCode())) {
                                    officeRatingBar.setRating(satisfaction);
                                }

                            }

                        }

                        // Stays 0 when the member count is not a number, which selects the shorter
                        // text below.
                        int count = 0;
                        try {
                            count = Integer.parseInt(memberCount);
                        } catch (NumberFormatException e) {
                            LoggerProvider.logger.i(logTag, "Exception " + e);
                        }

                        String value = getString(R.string.overall_rating_from) + " " + memberCount + " " + getString(R.string.reviewers);
                        // For counts below 2, including an unparseable count, only the first eight
                        // characters of the reviewers string are used; for example, a count of "1"
                        // uses the short form and "5" uses the full string. memberCount is shown
                        // as the raw text in both cases.
                        if (count < 2) {
                            value = getString(R.string.overall_rating_from) + " " + memberCount + " " + getString(R.string.reviewers).substring(0, 8);
                        }

                        overallRatingText.setText(value);

                    } else {
                        reviewStatusLayout.setVisibility(View.GONE);
                    }

                } else {
                    reviewStatusLayout.setVisibility(View.GONE);
                }

            }

        }

    }

    /**
     * Enables the button only when all four ratings have changed, a thumb was chosen and the check
     * box is checked. It never disables the button; only onVerifyChecked does that.
     */
    private void updateSubmitButton() {
        if (satisfactionRated && communicationRated &&
            officeRated && schedulingRated && likeDislikeSet &&
            verifyCheckBox.isChecked()) {
            // The blue background marks the enabled state and is replaced by the plain one when
            // the box is unchecked.
            submitButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_enable_blue));
            submitButton.setEnabled(true);
        }

    }

    /**
     * Shows the review count text and summary stars. It uses the first ProviderDetails review when
     * myPersonalPhysician is set and details with reviews exist; otherwise it falls back to the
     * cached HealthcareProviderInfo, and if that cache entry is missing it changes nothing.
     */
    private void bindReviewStatus() {

        // The null and empty checks here guard the [0] access below.
        if (myPersonalPhysician && providerDetails != null && providerDetails.getProviderReviews() != null
                && providerDetails.getProviderReviews().length > 0) {
            int count = 0;
            HealthcareProviderReview review = this.providerDetails.getProviderReviews()[0];
            float satisfaction = 0f;

            if ("Y".equalsIgnoreCase(review.getProviderReviewStatusCode())) {
                try {
                    count = Integer.parseInt(review.getMemberSubmittedReviewCount());
                } catch (Exception e) {
                    LoggerProvider.logger.i(logTag, "Exception " + e);
                }


                // Count text rules: 0 shows the not-yet-rated text, 1 uses the first six
                // characters of the reviews string, and above 1 uses the whole string; a negative
                // count leaves the text unchanged. An unparseable count stays 0 and shows
                // not-yet-rated.
                if (count == 0) {
                    String value = getString(R.string.text_not_yet_rated);
                    reviewStatusText.setText(value);
                } else if (count == 1) {
                    // For example, a count of 1 yields "1 " followed by the first six characters
                    // of the reviews string.
                    String value = count + " " + getString(R.string.reviews).substring(0, 6);
                    reviewStatusText.setText(value);
                    reviewStatusText.setPaintFlags(reviewStatusText.getPaintFlags());
                } else if (count > 1) {
                    String value = count + " " + getString(R.string.reviews);
                    reviewStatusText.setText(value);
                    reviewStatusText.setPaintFlags(reviewStatusText.getPaintFlags());
                }

                HealthcareProviderHealthcareConsumerSubmittedAggregateRating[] ratings =
                        review.getConsumerSubmittedAggregateRatings();


                // Only "Experience" ratings are used; if several are present the last one that
                // parses wins, and a value that fails to parse leaves the earlier value or 0.
                if (ratings != null) {
                    for (HealthcareProviderHealthcareConsumerSubmittedAggregateRating rate :
                                                   review.getConsumerSubmittedAggregateRatings()) {
                        if (rate != null && "Experience".equalsIgnoreCase(rate.getRatingCategoryCode())) {
                            try {
                                satisfaction = Float.parseFloat(rate.getRatingValueText());
                            } catch (Exception e) {
                                LoggerProvider.logger.i(logTag, "Exception " + e);
                            }

                        }

                    }
                }

                // Stars default to 0 when no usable "Experience" rating was found.
                reviewStarsBar.setRating(satisfaction);

            } else {
                reviewStatusText.setVisibility(View.GONE);
                reviewStarsBar.setVisibility(View.GONE);
            }

        } else {
            // Fallback path, also taken when myPersonalPhysician is true but ProviderDetails has
            // no reviews.
            HealthcareProviderInfo info = (HealthcareProviderInfo) CacheManager.getInstance().get("HealthcareProviderInfo");

            if (info != null) {
                float satisfaction = 0f;

                if (info.isAcceptingReviews()) {

                    if (info.getNoOfReviews() == 0) {
                        String value = getString(R.string.text_not_yet_rated);
                        reviewStatusText.setText(value);
                    } else if (info.getNoOfReviews() == 1) {
                        String value = info.getNoOfReviews()  + " " + getString(R.string.reviews).substring(0, 6);
                        reviewStatusText.setText(value);
                        reviewStatusText.setPaintFlags(reviewStatusText.getPaintFlags());
                    } else if (info.getNoOfReviews() > 1) {
                        String value = info.getNoOfReviews() + " " + getString(R.string.reviews);
                        reviewStatusText.setText(value);
                        reviewStatusText.setPaintFlags(reviewStatusText.getPaintFlags());
                    }

                    // The cached info supplies the star value directly, without parsing.
                    satisfaction = info.getRating();
                    reviewStarsBar.setRating(satisfaction);



                } else {
                    // A provider that is not accepting reviews shows neither the count text nor
                    // the stars.
                    reviewStatusText.setVisibility(View.GONE);
                    reviewStarsBar.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Flattens every provider response's submitted reviews into DoctorReview items for the
     * adapter. Nothing is shown or updated unless the response, its body, its providers and at
     * least one provider response exist; null entries at any level are skipped.
     */
    private void loadReviews() {
        List<DoctorReview> userReviews = new ArrayList<>();

        if (readReviewsResponse != null && readReviewsResponse.getResponseBody() != null) {
            ReadReviewHealthCareProviderResponse providerResp = readReviewsResponse.getResponseBody().getHealthCareProviders();

            if (providerResp != null && providerResp.getHealthCareProviderResponse() != null) {
                ReadReviewsProviderResponse[] reviews = providerResp.getHealthCareProviderResponse();

                // When the array is empty the scroll view stays as it is and the adapter keeps its
                // empty list.
                if (reviews.length > 0) {

                    for (ReadReviewsProviderResponse response : reviews) {

                        if (response != null && response.getConsumerSubmittedReviews() != null) {
                            ConsumerSubmittedReviewForRead[] reviewResults = response.getConsumerSubmittedReviews().getConsumerSubmittedReview();

                            if (reviewResults != null && reviewResults.length > 0) {

                                // Each non-null review becomes one item even if it has no ratings;
                                // in that case only name and date are set.
                                for (ConsumerSubmittedReviewForRead submittedIem : reviewResults) {

                                    if (submittedIem != null) {
                                        DoctorReview item = new DoctorReview();
                                        item.setFirstname(submittedIem.getReviewerFirstName());
                                        item.setLastname(submittedIem.getReviewerLastName());
                                        item.setReviewedAt(submittedIem.getReviewDate());

                                        // Likes, dislikes and review id are copied only when the
                                        // ratings array is non-empty.
                                        if (submittedIem.getConsumerSubmittedRatings() != null) {
                                            ConsumerSubmittedRating[] ratings = submittedIem.getConsumerSubmittedRatings().getConsumerSubmittedRating();

                                            if (ratings != null && ratings.length > 0) {

                                                item.setLikes(submittedIem.getConsumerSubmittedRatings().getLikes());
                                                item.setDislikes(submittedIem.getConsumerSubmittedRatings().getDislikes());
                                                item.setReviewId(submittedIem.getConsumerSubmittedRatings().getReviewId());

                                                // Declared once per review and reused, so a category
                                                // whose value fails to parse keeps the previous
                                                // category's number, or 0 for the first one.
                                                float rating = 0;
                                                for (ConsumerSubmittedRating subRating : ratings) {

                                                    if (subRating != null) {

                                                        if ("Comments".equalsIgnoreCase(subRating.getRatingCategoryCode())) {
                                                            item.setComment(subRating.getRatingValueText());
                                                        } else if ("Headline".equalsIgnoreCase(subRating.getRatingCategoryCode())) {
                                                            item.setCommentTitle(subRating.getRatingValueText());
                                                        } else if ("Screenname".equalsIgnoreCase(subRating.getRatingCategoryCode())) {
                                                            item.setScreenName(subRating.getRatingValueText());
                                                        } else {
                                                            // Every category except the three text ones is
                                                            // parsed as a number first; "Recommend" then stores
                                                            // the raw text rather than the parsed number.
                                                            try {
                                                                rating = Float.parseFloat(subRating.getRatingValueText());
                                                            } catch (NumberFormatException e) {
                                                                LoggerProvider.logger.i(logTag, "Exception " + e);
                                                            }

                                                            if ("Experience".equalsIgnoreCase(subRating.getRatingCategoryCode())) {
                                                                item.setSatisfaction(rating);
                                                            } else if ("Communication".equalsIgnoreCase(subRating.getRatingCategoryCode())) {
                                                                item.setCommunication(rating);
                                                            } else if ("Scheduling".equalsIgnoreCase(subRating.getRatingCategoryCode())) {
                                                                item.setScheduling(rating);
                                                            } else if ("Office".equalsIgnoreCase(subRating.getRatingCategoryCode())) {
                                                                item.setOffice(rating);
                                                            } else if ("Recommend".equalsIgnoreCase(subRating.getRatingCategoryCode())) {
                                                                item.setRecommend(subRating.getRatingValueText());
                                                            }

                                                        }

                                                    }

                                                }
                                            }
                                        }

                                        // Items are added in response order, reviews within each
                                        // provider kept together.
                                        userReviews.add(item);
                                    }

                                }
                            }

                        }

                    }

                    // Reveals the form and dismisses the current dialog before the adapter
                    // receives the list.
                    showReviews();
                    reviewAdapter.setReviews(userReviews);
                    reviewAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Builds the request body: a practitioner with the identifier from the cached info, and a
     * review with the member's name, subscriber ids, current timestamp and eight rating entries.
     * Any exception is logged and makes the method return null.
     */
    private SubmitReviewBody buildSubmitBody(int satValue, int commValue,
                                             int schedValue, int offValue, int recomVal) {

        try {

            // The service location index defaults to 0 when nothing is cached under
            // "service_location_index".
            Integer indexObj = (Integer) CacheManager.getInstance().get("service_location_index");

            int index = 0;

            if (indexObj != null) {
                index = indexObj.intValue();
            }

            SubmitReviewBody body = new SubmitReviewBody();

            HealthCareProvider provider = new HealthCareProvider();
            HealthcareProviderInfo info = (HealthcareProviderInfo) CacheManager.getInstance().get("HealthcareProviderInfo");

            // The length check guards the indexed access for indices at or above the length; a
            // negative cached index still passes it and throws, which the catch turns into a null
            // return.
            if (info != null && info.getProviderServiceLocations() != null &&
                info.getProviderServiceLocations().length > index) {

                if (info.getProviderServiceLocations()[index].getAdditionalIdentifiers() != null) {
                    for (HealthCareProviderServiceLocationAdditionalIdentifier additionalIdentifier : info.getProviderServiceLocations()[index].getAdditionalIdentifiers()) {

                        // Every matching identifier overwrites the previous one, so the last
                        // "FACETS_ID" entry wins; with no match the identifier stays unset while
                        // the type code below is still set.
                        if (additionalIdentifier != null && "FACETS_ID".equalsIgnoreCase(additionalIdentifier.getAdditionalIdentifierTypeCode())) {
                            provider.setHealthCareProviderIdentifier(additionalIdentifier.getAdditionalIdentifier());
                        }
                    }

                }
            }

            // These three codes are fixed for every submission regardless of the cached provider
            // type.
            provider.setHealthCareProviderIdentifierTypeCode("FACETS_ID");
            provider.setHealthCareProviderTypeCode("Practitioner");
            provider.setSourceSystemCode("vitals");

            ConsumerSubmittedReview submittedReview = new ConsumerSubmittedReview();
            submittedReview.setReviewerFirstName(MemberInfo.getInstance().getMbrFirstName());
            submittedReview.setReviewerLastName(MemberInfo.getInstance().getMbrLastName());
            submittedReview.setReviewDate(AppUtil.getCurrentTimestamp());
            submittedReview.setReviewerSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
            submittedReview.setReviewerSubscriberIdSuffixNumber(MemberInfo.getInstance().getPersonIdNum());

            // All values are sent as text: the four ratings and recommendation as decimal strings
            // such as "4" or "-1", and the three free-text fields as typed.
            ConsumerSubmittedRatings subRatings = new ConsumerSubmittedRatings();

            ConsumerSubmittedRating experienceRating = new ConsumerSubmittedRating();
            experienceRating.setRatingCategoryCode("Satisfaction");
            experienceRating.setRatingCategoryDescription("Satisfaction rating");
            experienceRating.setRatingValueText(satValue + "");

            ConsumerSubmittedRating communicationRating = new ConsumerSubmittedRating();
            communicationRating.setRatingCategoryCode("Communication");
            communicationRating.setRatingCategoryDescription("Communication rating");
            communicationRating.setRatingValueText(commValue + "");

            ConsumerSubmittedRating schedulingRating = new ConsumerSubmittedRating();
            schedulingRating.setRatingCategoryCode("Scheduling");
            schedulingRating.setRatingCategoryDescription("Scheduling rating");
            schedulingRating.setRatingValueText(schedValue + "");

            ConsumerSubmittedRating officeRating = new ConsumerSubmittedRating();
            officeRating.setRatingCategoryCode("Office");
            officeRating.setRatingCategoryDescription("Office rating");
            officeRating.setRatingValueText(offValue + "");

            ConsumerSubmittedRating recommendRating = new ConsumerSubmittedRating();
            recommendRating.setRatingCategoryCode("Recommend");
            recommendRating.setRatingCategoryDescription("Recommend rating");
            recommendRating.setRatingValueText(recomVal + "");

            ConsumerSubmittedRating commentsRating = new ConsumerSubmittedRating();
            commentsRating.setRatingCategoryCode("Comments");
            commentsRating.setRatingCategoryDescription("Comments");
            commentsRating.setRatingValueText(messageText);

            ConsumerSubmittedRating headLineRating = new ConsumerSubmittedRating();
            headLineRating.setRatingCategoryCode("Headline");
            headLineRating.setRatingCategoryDescription("Headline");
            headLineRating.setRatingValueText(titleText);

            ConsumerSubmittedRating screenNameRating = new ConsumerSubmittedRating();
            screenNameRating.setRatingCategoryCode("Screenname");
            screenNameRating.setRatingCategoryDescription("Screenname");
            screenNameRating.setRatingValueText(screenNameText);

            // The array always has eight entries in this order: satisfaction, communication,
            // scheduling, office, recommend, comments, headline, screen name.
            subRatings.setConsumerSubmittedRating(
                    new ConsumerSubmittedRating[]{
                            experienceRating, communicationRating, schedulingRating,
                            officeRating, recommendRating, commentsRating, headLineRating, screenNameRating
                    }
            );

            submittedReview.setConsumerSubmittedRatings(subRatings);

            provider.setConsumerSubmittedReview(submittedReview);

            body.setHealthCareProvider(provider);

            // Logged at info level only; the caller then places the null result into the request.
            return body;
        } catch (Exception ex) {
            LoggerProvider.logger.i(logTag, ex.toString());
        }
        return null;
    }

    /**
     * Shows the reviews title with the more icon, which opens the add-to-contacts flow through a
     * traced listener.
     */
    private void setupToolbar() {
        showToolbar(this.getString(R.string.reviews), true,
                true, false, false);
        this.setMoreClickListener(clickedView -> addContactTraced(this, clickedView));
        this.setMoreIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.add_to_contacts));

    }

    /**
     * Marks a choice as made and sets the thumbs to like. Tapping like again while already liked
     * does nothing, so a choice cannot be cleared back to -1.
     */
    private void onLikeClicked(View view) {

        if (!likeDislikeSet) {
            likeDislikeSet = true;
            updateSubmitButton();
        }

        // Both branches do the same thing; from 0 or -1 the state becomes 1 with the up thumb blue
        // and the down thumb grey.
        if (recommendChoice == 0) {
            likeImage.setImageResource(R.drawable.thumb_up_blue);
            dislikeImage.setImageResource(R.drawable.thumb_down_grey);
            recommendChoice = 1;
        } else if (recommendChoice == -1) {
            likeImage.setImageResource(R.drawable.thumb_up_blue);
            dislikeImage.setImageResource(R.drawable.thumb_down_grey);
            recommendChoice = 1;
        }

    }

    /**
     * Mirror of onLikeClicked: from 1 or -1 the state becomes 0 with the down thumb blue; tapping
     * dislike again while already disliked does nothing.
     */
    private void onDislikeClicked(View view) {
        if (!likeDislikeSet) {
            likeDislikeSet = true;
            updateSubmitButton();
        }

        if (recommendChoice == 1) {
            likeImage.setImageResource(R.drawable.thumb_up_grey);
            dislikeImage.setImageResource(R.drawable.thumb_down_blue);
            recommendChoice = 0;
        } else if (recommendChoice == -1) {
            likeImage.setImageResource(R.drawable.thumb_up_grey);
            dislikeImage.setImageResource(R.drawable.thumb_down_blue);
            recommendChoice = 0;
        }

    }

    /**
     * Logs two analytics events and then opens the contacts app to add the provider as a new or
     * existing contact, prefilled with phone, full name and postal address.
     */
    private void addToContacts(View v) {
        AnalyticsTracker.getInstance().trackNavigation(
                requireActivity(),
                "Navigation",
                "Menu Icon",
                "Menu Icon"
        );

        AnalyticsTracker.getInstance().trackExternalLink(
                getContext(),
                "Find a Doctor",
                "Details: New Contact",
                "Details: New Contact CTA"
        );

        // ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an existing contact
        // or create a new one.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

        intent.putExtra(ContactsContract.Intents.Insert.PHONE, providerDetails.getPhoneNumber());
        intent.putExtra(ContactsContract.Intents.Insert.NAME, providerDetails.getFullname());
        // The provider's address parts are joined one per line to form the postal field.
        String joinedAddressString = AppUtil.joinWithSeparator(providerDetails.getAddress(), "\n");
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, joinedAddressString);

        startActivity(intent);
    }

    // The following wrappers run a click handler between click tracing calls.
    private static void likeClickTraced(WriteDoctorReviewFragment fragment, View view) {
        // Enter is recorded before the handler and exit in finally, so every enter has a matching
        // exit even if the handler throws.
        ClickTracer.onClickEnter(view);
        try {
            fragment.onLikeClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void addContactTraced(WriteDoctorReviewFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.addToContacts(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void showSpecialtiesTooltipTraced(WriteDoctorReviewFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.showSpecialtiesTooltip(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Used only by showDialog's OK button.
     */
    private static void dismissTraced(WriteDoctorReviewFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.dismissAndGoBack(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void dislikeClickTraced(WriteDoctorReviewFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onDislikeClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void submitClickTraced(WriteDoctorReviewFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.submitReview(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Left empty so the "$" error dialog's OK button only closes the dialog, with no further
     * action.
     */
    private static void onDialogOkClicked(DialogInterface dialog, int which) {
    }

    /**
     * The OK button both closes the dialog and pops this fragment, so it returns the user to the
     * previous screen.
     */
    public void showDialog(String title, String message) {
        DialogManager.getInstance()
                .showOkDialog(this.getActivity(), title, message, clickedView -> dismissTraced(this, clickedView));
    }


    /**
     * Checking re-runs the full submit test, so the button turns on only if every other input is
     * also present; unchecking always disables it and restores the plain background.
     */
    private void onVerifyChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            updateSubmitButton();
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded));
        }
    }

    /**
     * Rebinds provider header views and, when ProviderDetails has at least one review, the rating
     * views. It can be called again after the setters to refresh the screen, and detailsBinder
     * must already exist.
     */
    public void refreshDetails() {

        if (providerDetails != null) {
            // Sets the in-network flag on the cached-info binder even when the personal physician
            // path below uses a new binder instead.
            this.detailsBinder.setInNetworkIndicator(providerDetails.getInMyNetwork());

            HealthcareProviderReview[] reviewList = providerDetails.getProviderReviews();

            if (reviewList != null && reviewList.length > 0) {
                bindOverallRatings(reviewList);
                bindReviewStatus();
            }

        }

        // The personal physician path builds a new binder from ProviderDetails each call; the
        // other path reuses detailsBinder, which wraps the cached info.
        if (myPersonalPhysician) {
            ProviderDetailsViewBinder binder = new ProviderDetailsViewBinder(this, providerDetails, providerType);

            if (providerDetails != null) {
                binder.setInNetworkIndicator(providerDetails.getInMyNetwork());
            }

            binder.bindName(doctorNameText);
            binder.bindSpecialities(doctorCategoryText, new ArrayList<>());
            binder.bindDistance(doctorDistanceText, doctorDistanceText);
            binder.bindNetworkStatus(inNetworkText, acceptingPatientsImage);

            binder.bindAcceptingNewPatients(inNetworkImage, acceptingPatientsText, acceptingPatientsLayout, isFuturePcp);

        } else {
            // The image and text views are passed as the binder methods order them, and each
            // argument order matches its call in the other branch.
            detailsBinder.bindName(doctorNameText);
            detailsBinder.bindSpecialities(doctorCategoryText, new ArrayList<>());
            detailsBinder.bindDistance(doctorDistanceText, doctorDistanceText);
            detailsBinder.bindNetwork(inNetworkText, acceptingPatientsImage);

            detailsBinder.bindAcceptingPatients(inNetworkImage, acceptingPatientsText, acceptingPatientsLayout);
        }
    }

    /**
     * Does nothing when bindViews has not set scrollView; otherwise it closes the currently shown
     * dialog and reveals the form.
     */
    public void showReviews() {

        if (scrollView != null) {
            DialogManager.getInstance().getCurrentDialog().dismiss();
            scrollView.setVisibility(View.VISIBLE);

        }

    }
    /**
     * Inflates the layout, reads the arguments and binds the provider details and reviews.
     * @param inflater Inflater.
     * @param container View group.
     * @param savedInstanceState the bundle.
     * @return the root view.
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned before bindViews because bindViews reads the dislike image from this field.
        rootView = inflater.inflate(R.layout.write_doctors_review_layout, container, false);

        // Without arguments both flags stay false and providerDetails and readReviewsResponse keep
        // any values set through the setters.
        if (getArguments() != null) {
            myPersonalPhysician = getArguments().getBoolean("MyPersonalPhysicianIntent", false);
            isFuturePcp = getArguments().getBoolean("isFuturePCP", false);
            // Bundle.getParcelable returns null for a missing key, so arguments without these keys
            // clear values set earlier through the setters.
            providerDetails = getArguments().getParcelable("providerDetails");
            readReviewsResponse = getArguments().getParcelable("doctorDetailsReview");
        }

        // providerType must be read before bindViews checks it, before the binder is created and
        // before refreshDetails runs.
        providerType = (String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE");

        // Binds views and builds the toolbar before any data is applied, since the later steps
        // write into these views.
        this.bindViews(rootView);
        setupToolbar();

        // Read once here; buildSubmitBody and bindReviewStatus read the cache again, so a later
        // cache change affects them but not this binder.
        HealthcareProviderInfo info = (HealthcareProviderInfo) CacheManager.getInstance().get("HealthcareProviderInfo");
        detailsBinder = new HealthcareProviderViewBinder(this, info, providerType);
        // Runs before setListeners, so programmatic changes made here do not reach any input
        // listener.
        refreshDetails();

        setListeners();

        // Loaded last among the view steps, so the adapter is already attached to the list when it
        // is notified.
        loadReviews();

        // Created after all view setup; submitReview hands it to ReviewSubmitter.
        callbackHandler = new ReviewFieldUpdater(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends a screen-view event every time the fragment resumes, not only the first time.
        AnalyticsTracker.getInstance().trackSectionScreenView(
                this.getActivity(),
                "Find a Doctor: Details",
                "Find a Doctor",
                "Find a Doctor",
                "Find a Doctor: Details"
        );

    }


    /**
     * Has effect only before onCreateView, which reads the field, or before a later refreshDetails
     * call.
     */
    public void setProviderDetails(ProviderDetails providerDetails) {
        this.providerDetails = providerDetails;
    }

    /**
     * Read only by loadReviews, which runs once from onCreateView, so setting this afterwards does
     * not update the list.
     */
    public void setReadReviewsResponse(ReadReviewsResponse readReviewsResponse) {
        this.readReviewsResponse = readReviewsResponse;
    }
}
