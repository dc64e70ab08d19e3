/*
 * Lists a provider's service locations in a RecyclerView and handles taps on them. For each
 * location, onBindViewHolder reads the provider type from the session store and fills in the
 * address, distance and phone. It then builds a comma-separated medical group line with the
 * in-group name colored, and shows the accepting, in-group, network, referral and logo badges by
 * type. Distance and phone taps launch a navigation or dialer intent. A tap on the info block
 * caches the provider and opens ProviderDetailsFragment. Each tap handler is bracketed by
 * ClickTracer enter and exit calls.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderServiceLocationGalnoVikDetails;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SearchResultTitles;

import app.analytics.AnalyticsTracker;
import app.facility.ProviderDetailsFragment;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import java.util.List;

/**
 * Custom {@code Adapter} class that populates view holders for each provider in the recycler view
 */
public class ProviderListAdapter extends RecyclerView.Adapter implements LoggerProvider {

    /**
     * Log tag passed to each logger call in this class.
     */
    public static final String TAG = "d";
    /**
     * Elements are cast to HealthcareProviderInfo when read. Both binding and the details tap read
     * this same list by position.
     */
    private final List providers;
    private final LayoutInflater inflater;
    /**
     * Supplies the color lookups, string resources, intent launches and the fragment manager that
     * shows the details screen.
     */
    private final FragmentActivity activity;

    public ProviderListAdapter(FragmentActivity activity, final List providers) {
        this.providers = providers;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /*
     * onClick handler for the "Get Directions" button
     */
    private void openDirections(HealthcareProviderInfo providerInfo, View view) {
        // The analytics event is sent before the intent is built, so it is recorded even when no
        // app can handle the intent.
        AnalyticsTracker.getInstance().trackExternalLink(activity, "Find a Doctor"
                , "Details: Get Directions", "Details: Get Directions CTA: Map");
        try {
            // The query is latitude and longitude joined by a comma, e.g. 10.5 and -20.25 give
            // "google.navigation:q=10.5,-20.25".
            Uri uri = Uri.parse("google.navigation:q=" + providerInfo.getLatitude() + "," + providerInfo.getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Limits the intent to the Google Maps app. If that app is absent, startActivity
            // throws ActivityNotFoundException, which is logged instead of ending the tap with a
            // crash.
            mapIntent.setPackage("com.google.android.apps.maps");
            activity.startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            logger.error(TAG, e);
        }
    }

    /*
     * onClick handler for the "Phone Number"
     */
    private void dialPhone(HealthcareProviderInfo providerInfo, View view) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // phone string is appended to "tel:" unchanged.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + providerInfo.getPhoneNumber()));
        activity.startActivity(callIntent);
    }


    /**
     * Only the "Doctor" type can show a logo, matched case-insensitively. The view is hidden first,
     * and each flag then sets its own image.
     */
    private void showTotalCareLogo(String providerType, String totalCareLogo, ImageView mTotalCareLogo) {
        mTotalCareLogo.setVisibility(View.GONE);
        if ("Doctor".equalsIgnoreCase(providerType)){
            if ("TOTAL_CARE_PLUS_FLAG".equalsIgnoreCase(totalCareLogo)) {
                mTotalCareLogo.setVisibility(View.VISIBLE);
                mTotalCareLogo.setImageResource(R.drawable.totalcare_plus_logo);
            }
            // The two flag strings differ, so at most one of these branches runs on a call.
            if ("TOTAL_CARE_FLAG".equalsIgnoreCase(totalCareLogo)) {
                mTotalCareLogo.setVisibility(View.VISIBLE);
                mTotalCareLogo.setImageResource(R.drawable.total_care_logo);
            }
        }
    }

    /*
      * Get healthcare provider info object by position.
      */
    public HealthcareProviderInfo getProvider(int position) {
        // Logs the position at debug level on every lookup, which includes every bind.
        logger.debug(TAG, "position::" + position);
        return (HealthcareProviderInfo) providers.get(position);
    }

    /*
     * Bind data to the recycler view's view holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HealthcareProviderInfo providerInfo = getProvider(position);
        // The type is read on each bind as a raw Object cast to String, and it drives all the
        // badge rules below. A null or unlisted type matches none of the equalsIgnoreCase checks,
        // so those badge views are not touched.
        String providerType = (String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE");

        // A null provider leaves the whole row unbound.
        if (providerInfo != null) {
            ProviderViewHolder mHolder = (ProviderViewHolder) holder;

            mHolder.addressLine1Text.setText(providerInfo.getAddressLine1());
            mHolder.addressLine1Text.setContentDescription(AppUtil.getAddressContentDescription(providerInfo.getAddressLine1()));

            mHolder.addressLine2Text.setText(providerInfo.getAddressLine2());
            mHolder.addressLine2Text.setContentDescription(AppUtil.getAddressContentDescription(providerInfo.getAddressLine2()));

            // The distance is concatenated as returned, so 2.5 becomes "2.5 miles". The same text
            // is the spoken description of the whole distance layout.
            String distance = providerInfo.getDistance() + " miles";
            mHolder.distanceText.setText(distance);
            mHolder.distanceLayout.setContentDescription(distance);

            mHolder.phoneText.setText(providerInfo.getPhoneNumber());
            mHolder.phoneLayout.setContentDescription(AppUtil.getPhoneContentDescription(providerInfo.getPhoneNumber()));

            // Both listeners capture this position's provider, so they are replaced on every bind
            // to follow the recycled row.
            mHolder.distanceText.setOnClickListener(v -> onDirectionsClick(this, providerInfo, v));
            mHolder.phoneText.setOnClickListener(v -> onDialClick(this, providerInfo, v));
            HealthcareProviderServiceLocationGalnoVikDetails[] medicalGroups = providerInfo.getHealthcareProviderServiceLocationGalnoVikDetails();
            SpannableStringBuilder spannableMedialGroups;
            if (medicalGroups != null) {
                mHolder.medicalGroupsText.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                String groupName = "";
                int startIndex = -1;
                // Array slots are joined with ", ", and a null slot adds only its separator.
                // startIndex and groupName record the last entry that is in the group and has a
                // non-empty name, taking its start offset as the builder length before appending.
                // Example: for names A, Bee and Cee with only Bee in the group, the result is "A,
                // Bee, Cee" with startIndex 3 and groupName length 3.
                for (int i = 0; i < medicalGroups.length; i++) {
                    if (medicalGroups[i] != null) {
                        if (medicalGroups[i].isInMyGalnoVik() && !AppUtil.isEmpty(medicalGroups[i].getGalnoVikName())) {
                            startIndex = stringBuilder.length();
                            groupName = medicalGroups[i].getGalnoVikName();
                        }
                        stringBuilder.append(medicalGroups[i].getGalnoVikName());
                    }
                    if (i < medicalGroups.length - 1) {
                        stringBuilder.append(", ");
                    }
                }
                // A span is applied only when an in-group name was found; otherwise the plain
                // joined text is set. An empty array still makes the view visible, with empty
                // text.
                if (startIndex > -1) {
                    spannableMedialGroups = new SpannableStringBuilder();
                    spannableMedialGroups.append(stringBuilder);
                    // The color covers exactly the recorded name: from startIndex inclusive to
                    // startIndex plus its length exclusive. In the earlier example that is
                    // characters 3 to 6, which is "Bee".
                    spannableMedialGroups.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppController.getInstance().getAppContext(),R.color.colorTextBlue)), startIndex, startIndex + groupName.length(), 0);
                    mHolder.medicalGroupsText.setText(spannableMedialGroups);

                } else {
                    mHolder.medicalGroupsText.setText(stringBuilder);
                }
            } else {
                mHolder.medicalGroupsText.setVisibility(View.GONE);
            }


            // The accepting-new-patients icon applies only to these six types. Within them it
            // shows only when isShowAcceptingNewPatients is true, and isAcceptingNewPatients picks
            // between the accepting and not-accepting images.
            if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType) || "Dentist".equalsIgnoreCase(providerType) || "Vision".equalsIgnoreCase(providerType) || "MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)) {
                if (providerInfo.isShowAcceptingNewPatients()) {

                    if (providerInfo.isAcceptingNewPatients()) {
                        mHolder.acceptingIcon.setImageResource(R.drawable.icon_accepting_blue);
                    } else {
                        mHolder.acceptingIcon.setImageResource(R.drawable.icon_not_accepting_blue);
                    }

                    mHolder.acceptingIcon.setVisibility(View.VISIBLE);
                } else {
                    mHolder.acceptingIcon.setVisibility(View.GONE);
                }
            }

            // For these types, an in-group provider shows the in-group badge and hides the
            // network views. Otherwise the network status is shown only when the
            // search filter asks for it.
            if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType) || "Facility".equalsIgnoreCase(providerType) ||
                    "UrgentCare".equalsIgnoreCase(providerType) || "MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)) {
                if (providerInfo.isInMyGalnoVik()) {
                    mHolder.inMyGroupIcon.setVisibility(View.VISIBLE);
                    mHolder.inMyGroupText.setVisibility(View.VISIBLE);
                    mHolder.inNetworkText.setVisibility(View.GONE);
                    mHolder.inNetworkIcon.setVisibility(View.GONE);
                } else {
                    mHolder.inMyGroupIcon.setVisibility(View.GONE);
                    mHolder.inMyGroupText.setVisibility(View.GONE);
                    if(SearchFilters.showNetworkStatus) {
                        mHolder.inNetworkText.setVisibility(View.VISIBLE);
                        mHolder.inNetworkIcon.setVisibility(View.VISIBLE);

                        // There are three network states. In network shows blue text with a check.
                        // Out of network shows the error color, and only when the status is known.
                        // Unknown shows gray when isInNetworkStatusAvailable is false.
                        if (providerInfo.isInNetwork()) {
                            mHolder.inNetworkText.setText(R.string.doctor_in_network);
                            mHolder.inNetworkText.setTextColor(ContextCompat.getColor(activity, R.color.color_blue));
                            mHolder.inNetworkIcon.setImageResource(R.drawable.icon_blue_circlecheck_sm);
                        } else if (providerInfo.isInNetworkStatusAvailable()) {
                            mHolder.inNetworkText.setText(R.string.out_of_network);
                            mHolder.inNetworkText.setTextColor(ContextCompat.getColor(activity, R.color.color_error_text));
                            mHolder.inNetworkIcon.setImageResource(R.drawable.icon_red_circlealert_sm);
                        } else {
                            mHolder.inNetworkText.setText(R.string.network_unknown);
                            mHolder.inNetworkText.setTextColor(ContextCompat.getColor(activity, R.color.color_separator_gray));
                            mHolder.inNetworkIcon.setImageResource(R.drawable.icon_blk_alert_sm);
                        }
                    } else {
                        mHolder.inNetworkText.setVisibility(View.GONE);
                        mHolder.inNetworkIcon.setVisibility(View.GONE);
                    }
                }
                // Among the enclosing types, the referral icon can appear only for Doctor,
                // PrimaryCarePhysician, Facility and UrgentCare. It needs both
                // isShowAllowingReferral and isAllowingReferral to be true, and every other case
                // hides it.
                if(!"MentalHealth".equalsIgnoreCase(providerType) && !"AlternateMedicine".equalsIgnoreCase(providerType) && providerInfo.isShowAllowingReferral()) {
                    if (providerInfo.isAllowingReferral()) {
                        mHolder.allowsReferralIcon.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.allowsReferralIcon.setVisibility(View.GONE);
                    }
                } else {
                    mHolder.allowsReferralIcon.setVisibility(View.GONE);
                }
                // Runs for all six types of the enclosing check, but showTotalCareLogo reveals a
                // logo only for Doctor.
                showTotalCareLogo(providerType,providerInfo.getTotalCareLogoFlag(), mHolder.totalCareLogo);

            }
        }
    }

    /*
     * Inflate the list item layout for an additional provider location.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching, so the RecyclerView adds it
        // itself and the layout params come from the parent.
        View view = this.inflater.inflate(R.layout.additional_location_providers_list_item, parent, false);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        view.setLayoutParams(lp);

        return new ProviderViewHolder(view);
    }

    /**
     * The handlers are static and take the adapter explicitly. onClickExit sits in finally, so
     * every onClickEnter is paired with an exit even if the action throws.
     */
    private static void onDirectionsClick(ProviderListAdapter providerListAdapter, HealthcareProviderInfo providerInfo, View v) {
        ClickTracer.onClickEnter(v);
        try {
            providerListAdapter.openDirections(providerInfo, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onDialClick(ProviderListAdapter providerListAdapter, HealthcareProviderInfo providerInfo, View v) {
        ClickTracer.onClickEnter(v);
        try {
            providerListAdapter.dialPhone(providerInfo, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /*
     * Get number of providers.
     */
    @Override
    public int getItemCount() {
        return this.providers.size();
    }

    /*
     * Provide the type of view for the given position.
     */
    @Override
    public int getItemViewType(int position) {
        // A single constant view type, so any holder can be recycled for any position.
        return 1;
    }


    /*
     * ViewHolder for additional provider locations.
     */
    final class ProviderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per inflated row. The holder is an inner class so
         * openProviderDetails can reach the adapter's list and activity.
         */
        private final TextView addressLine1Text;
        private final TextView addressLine2Text;
        private final TextView distanceText;
        private final TextView phoneText;
        private final ImageView inNetworkIcon;
        private final ImageView inMyGroupIcon;
        private final ImageView acceptingIcon;
        private final TextView inNetworkText;
        private final TextView inMyGroupText;
        private final LinearLayout distanceLayout;
        private final LinearLayout phoneLayout;
        private final ImageView allowsReferralIcon;
        private final TextView medicalGroupsText;
        private final ImageView totalCareLogo;


        /*
         * Start ProviderDetailsFragment when a provider location is tapped.
         */
        private void openProviderDetails(final View v) {
            AnalyticsTracker.getInstance().trackExternalLink(activity, "Find a Doctor"
                    , "Results: Provider Details", "Results: Provider Details: List");
            // getAdapterPosition gives the row's position at tap time, not the one it was bound
            // at. The stored location index is that position plus one, so the first row is 1.
            int position = getAdapterPosition();
            final Bundle providerDetailsBundle = new Bundle();
            providerDetailsBundle.putInt("service_location_index", position + 1);
            HealthcareProviderInfo providerInfo = (HealthcareProviderInfo) providers.get(position);
            providerInfo.setLocationIndex(position + 1);
            // The provider object is handed over through CacheManager under the
            // "HealthcareProviderInfo" key. The bundle carries only the location index and the
            // toolbar header.
            CacheManager.getInstance().put("HealthcareProviderInfo", providerInfo);
            ProviderDetailsFragment providerDetailsFragment = new ProviderDetailsFragment();
            // The header formats the provider_results string with the label for the session's
            // provider type, which is read again from the session store at tap time.
            providerDetailsBundle.putString("TOOLBAR_HEADER",
                    activity.getString(R.string.provider_results,
                            SearchResultTitles.getProviderLabel((String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE"), false)));
            AppUtil.showFragment(providerDetailsFragment,activity.getSupportFragmentManager(),providerDetailsBundle);
        }

        private ProviderViewHolder(final View itemView) {
            super(itemView);
            addressLine1Text = (TextView) itemView.findViewById(R.id.textview_provider_address_1);
            addressLine2Text = (TextView) itemView.findViewById(R.id.textview_provider_address_2);
            distanceText = (TextView) itemView.findViewById(R.id.textview_provider_distance);
            phoneLayout = itemView.findViewById(R.id.phone_no_layout);
            distanceLayout = itemView.findViewById(R.id.provider_distance_layout);
            medicalGroupsText = (TextView) itemView.findViewById(R.id.textView_medical_groups);
            inNetworkIcon = (ImageView) itemView.findViewById(R.id.imageView_in_network);
            inNetworkText = (TextView) itemView.findViewById(R.id.textview_in_network);
            inMyGroupIcon = (ImageView) itemView.findViewById(R.id.imageView_in_my_medical_group);
            inMyGroupText = (TextView) itemView.findViewById(R.id.textview_in_my_medical_group);
            acceptingIcon = (ImageView) itemView.findViewById(R.id.imageView_accepting_patients);
            allowsReferralIcon = (ImageView) itemView.findViewById(R.id.imageView_allows_referral);
            phoneText = (TextView) itemView.findViewById(R.id.textview_provider_phone_number);
            RelativeLayout providerInfoLayout = itemView.findViewById(R.id.relative_layout_provider_info);
            totalCareLogo = itemView.findViewById(R.id.total_care_logo);
            // The click target is the info block, not the whole row. Passing this holder means the
            // position is resolved at the moment of the tap.
            providerInfoLayout.setOnClickListener(v -> handleItemClick(this, v));
        }

        private static void handleItemClick(ProviderViewHolder holder, View v) {
            ClickTracer.onClickEnter(v);
            try {
                holder.openProviderDetails(v);
            } finally {
                ClickTracer.onClickExit();
            }
        }
    }
}
