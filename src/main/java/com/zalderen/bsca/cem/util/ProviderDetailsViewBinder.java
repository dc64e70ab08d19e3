/*
 * Reads a ProviderDetails record and writes its name, distance, network status,
 * accepting-new-patients state and specialties into the views of a provider detail screen. The
 * bind methods that return a value return the text or state they display, so the caller can reuse
 * it. Medical-group helpers scan providerDetails.getMedicalGroups() for in-my-group, accepting and
 * Access Plus flags, and getGalnoVikDetails converts those groups into service-location detail
 * objects. Network status also depends on an in-network indicator set from outside and on the
 * static SearchFilters.isSessionCleared.
 */
package com.zalderen.bsca.cem.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderServiceLocationGalnoVikDetails;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaDisplayParameters;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterInformation;

import java.util.List;

/**
 * Binds provider detail fields into detail-screen views. acceptingNewPatients and
 * allowSelfReferral stay false until parseDisplayParameters runs inside hasAcceptingGalnoVik,
 * so their getters only reflect the data after bindAcceptingNewPatients has been called.
 */
public class ProviderDetailsViewBinder {
    /**
     * Supplies string and color resources, so it must be attached to a context when a bind method
     * runs or getString throws.
     */
    Fragment fragment;
    private ProviderDetails providerDetails;
    private String specialty;
    private String inNetworkIndicator;
    /**
     * Both flags are only ever set to true and never reset, so once set they stay true across
     * repeated binds.
     */
    private boolean acceptingNewPatients;
    private boolean allowSelfReferral;

    public ProviderDetailsViewBinder(final Fragment fragment, ProviderDetails providerDetails, String specialty) {
        this.fragment = fragment;
        this.providerDetails = providerDetails;
        this.specialty = specialty;
    }

    public boolean isAcceptingNewPatients() {
        return acceptingNewPatients;
    }

    public boolean isAllowSelfReferral() {
        return allowSelfReferral;
    }

    private void showInNetwork(TextView textView, ImageView imageView) {
        textView.setText(fragment.getString(R.string.doctor_details_in_network));
        textView.setTextColor(fragment.getResources().getColor(R.color.color_white));
        imageView.setImageResource(R.drawable.icon_wht_circlecheck);
    }

    /**
     * Builds "Last, First M Title" from whichever parts are present: last "Lee", first "Ana",
     * middle "J", title "MD" give "Lee, Ana J MD", and only first "Ana" gives "Ana". If every part
     * is empty, the separate full-name field is returned, which may itself be null or empty.
     */
    private String getFormattedName() {
        StringBuilder fullName = new StringBuilder();
        if (!AppUtil.isNullOrEmpty(providerDetails.getLastName())) {
            fullName.append(providerDetails.getLastName());
        }
        if (!AppUtil.isNullOrEmpty(providerDetails.getFirstName())) {
            if (fullName.length() < 1) {
                   fullName.append(providerDetails.getFirstName());
               } else {
                   fullName.append(", ").append(providerDetails.getFirstName());
               }
        }
        if (!AppUtil.isNullOrEmpty(providerDetails.getMiddleInitial())) {
            fullName.append(" ").append(providerDetails.getMiddleInitial());
        }
        if (!AppUtil.isNullOrEmpty(providerDetails.getTitleName())) {
            fullName.append(" ").append(providerDetails.getTitleName());
        }
        if (!AppUtil.isNullOrEmpty(fullName.toString())) {
            return fullName.toString();
        } else {
            return providerDetails.getFullname();
        }
    }

    /**
     * Only entries with a non-empty type code and indicator "Y" in any case are considered; the
     * switch compares codes case-sensitively, and unknown codes match no case and are ignored.
     */
    private void parseDisplayParameters() {
        ProviderSearchCriteriaFilterInformation searchCriteriaFilterInfo = providerDetails.getProviderSearchCriteriaFilterInformation();

        if (searchCriteriaFilterInfo != null && searchCriteriaFilterInfo.getProviderSearchCriteriaDisplayParameters() != null
                && searchCriteriaFilterInfo.getProviderSearchCriteriaDisplayParameters().length > 0) {

            for (ProviderSearchCriteriaDisplayParameters dispParam : searchCriteriaFilterInfo.getProviderSearchCriteriaDisplayParameters()) {
                if (dispParam != null && !AppUtil.isNullOrEmpty(dispParam.getDisplayParameterTypeCode())
                        && "Y".equalsIgnoreCase(dispParam.getDisplayParameterIndicator())
                ) {
                    switch (dispParam.getDisplayParameterTypeCode()) {
                        case "Icon_Prov_AcceptingNewPatients":
                            acceptingNewPatients = true;
                            break;
                        case "Icon_Prov_AllowSelfReferral":
                            allowSelfReferral = true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Helper method to check if a provider has a medical group that is accepting new patients.
     * Without the flag only groups in my medical group count.
     * @return Will return true if a matching medical group accepts new patients
     */
    private boolean hasAcceptingGalnoVik(boolean includeFutureEffective) {
        parseDisplayParameters();
        if (providerDetails.getMedicalGroups() != null) {
            // With the flag false, a group must be in my group and accept patients; with it true,
            // any non-null group accepting patients qualifies whatever its in-my-group state. Both
            // loops return on the first match.
            if (!includeFutureEffective) {
                for (ProviderGalnoVik galnoVik : providerDetails.getMedicalGroups()) {
                    if (galnoVik != null && galnoVik.isInMyGalnoVik() && "Y".equalsIgnoreCase(galnoVik.getAcceptsNewPatients())) {
                        return true;
                    }
                }
            } else {
                for (ProviderGalnoVik galnoVik : providerDetails.getMedicalGroups()) {
                    if (galnoVik != null && "Y".equalsIgnoreCase(galnoVik.getAcceptsNewPatients())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when there are no groups. The result has the input length, but null groups are
     * skipped without leaving a gap, so slots at the end stay null: [A, null, B] gives [A', B',
     * null].
     */
    public HealthcareProviderServiceLocationGalnoVikDetails[] getGalnoVikDetails() {
        ProviderGalnoVik[] medicalGroups = providerDetails.getMedicalGroups();
        HealthcareProviderServiceLocationGalnoVikDetails[] medicalGroupsDetails = null;

        if (medicalGroups != null && medicalGroups.length > 0) {
            medicalGroupsDetails = new HealthcareProviderServiceLocationGalnoVikDetails[medicalGroups.length];
            int index = 0;
            for (ProviderGalnoVik galnoVik : medicalGroups) {
                if (galnoVik != null) {
                    HealthcareProviderServiceLocationGalnoVikDetails galnoVikDetails = new HealthcareProviderServiceLocationGalnoVikDetails();
                        if (galnoVik.getGalnoVikName() != null) {
                            galnoVikDetails.setGalnoVikName(galnoVik.getGalnoVikName());
                        } else {
                            // A missing group name becomes an empty string, so every filled slot
                            // carries a non-null name.
                            galnoVikDetails.setGalnoVikName("");
                        }
                        galnoVikDetails.setInMyGalnoVik(galnoVik.isInMyGalnoVik());
                    medicalGroupsDetails[index] = galnoVikDetails;
                    index++;
                }
            }
        }
        return medicalGroupsDetails;
    }

    /**
     * Returns the state it displays: false for current patients only, true for accepting.
     */
    public boolean bindAcceptingNewPatients(ImageView availabilityImage, TextView nonAcceptingNewPatients, RelativeLayout layout, boolean includeFutureEffective) {
        layout.setVisibility(View.VISIBLE);
        // Shows "current patients only" only when a panel status code exists and no matching group
        // accepts patients. With no panel status code the provider is shown as accepting. The
        // layout is always made visible first. Note that && short-circuits, so with an empty panel
        // code hasAcceptingGalnoVik is skipped and the display flags are not parsed.
        if ( !TextUtils.isEmpty(providerDetails.getPanelStatusCode()) && !hasAcceptingGalnoVik(includeFutureEffective)) {
            availabilityImage.setImageResource(R.drawable.icon_not_accepting_white);
            nonAcceptingNewPatients.setText(fragment.getString(R.string.doctor_details_medical_group_current_patient));
            return false;
        } else {
            availabilityImage.setImageResource(R.drawable.icon_accepting_white);
            nonAcceptingNewPatients.setText(fragment.getString(R.string.doctor_details_medical_group_accept_patient));
            return true;
        }
    }

    /**
     * True on the first group that is in my group and has Access Plus indicator "Y"; a null group
     * list or no match gives false.
     */
    public boolean hasAccessPlus() {
        if (providerDetails.getMedicalGroups() != null) {
            for (ProviderGalnoVik galnoVik : providerDetails.getMedicalGroups()) {
                if (galnoVik != null && galnoVik.isInMyGalnoVik()
                        && "Y".equalsIgnoreCase(galnoVik.getAccessPlusIndicator())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the formatted name even when it is empty or null and the view was hidden.
     */
    public String bindName(CustomFontTextView providerName) {

        String fullName = getFormattedName();
        if (TextUtils.isEmpty(fullName)) {
            providerName.setVisibility(View.GONE);
        } else {
            providerName.setText(fullName);
            providerName.setVisibility(View.VISIBLE);
        }
        return fullName;
    }

    /**
     * Returns the raw distance without the " miles" suffix; a null or empty distance hides both
     * views.
     */
    public String bindDistance(CustomFontTextView providerDistance, CustomFontTextView milesText) {
        String distance = providerDetails.getDistance();
        if (TextUtils.isEmpty(distance)) {
            providerDistance.setVisibility(View.GONE);
            milesText.setVisibility(View.GONE);
        } else {
            providerDistance.setText(providerDetails.getDistance() + " miles");
            milesText.setContentDescription(providerDetails.getDistance() + " miles");
            providerDistance.setVisibility(View.VISIBLE);
            milesText.setVisibility(View.VISIBLE);
        }
        return distance;
    }

    /** Handles showing the network status of a provider card
     */
    public void bindNetworkStatus(TextView inMyNetworkText, ImageView inNetworkIcon) {
        inMyNetworkText.setVisibility(View.VISIBLE);
        inNetworkIcon.setVisibility(View.VISIBLE);
        // Checks run in priority order, service organization, then my network, then the external
        // indicator while the session is not cleared, and the first match wins. The
        // service-organization branch sets text and icon but leaves the text color as it was.
        if ("Y".equalsIgnoreCase(providerDetails.getInMyServiceOrganization())) {
            //Show as In My Network if in my service organization
            inMyNetworkText.setText(fragment.getString(R.string.doctor_details_in_my_network));
            inNetworkIcon.setImageResource(R.drawable.icon_wht_circlecheck);
        } else if ("Y".equalsIgnoreCase(providerDetails.getInMyNetwork())) {
            //Show as In Network if in my network
            showInNetwork(inMyNetworkText, inNetworkIcon);
        } else if (!SearchFilters.isSessionCleared && "Y".equalsIgnoreCase(inNetworkIndicator)) {
            // If the session is not cleared, show provider as In Network if the indicator says so
            showInNetwork(inMyNetworkText, inNetworkIcon);
        } else {
            // If failed all other in and out of network checks then show nothing
            inMyNetworkText.setVisibility(View.GONE);
            inNetworkIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The specialties are formatted twice: once for the view through the speciality_details
     * template and once for the plain returned string.
     */
    public String bindSpecialities(CustomFontTextView providerSpeciality, List specialitiesMap) {
        providerSpeciality.setText(fragment.getString(R.string.speciality_details, AppUtil.formatSpecialties(providerDetails.getSpecialties())));
        return AppUtil.formatSpecialties(providerDetails.getSpecialties());
    }


    /**
     * Read only by bindNetworkStatus, and only while SearchFilters.isSessionCleared is false, so
     * it must be set before binding.
     */
    public void setInNetworkIndicator(String inNetworkIndicator) {
        this.inNetworkIndicator = inNetworkIndicator;
    }
}
