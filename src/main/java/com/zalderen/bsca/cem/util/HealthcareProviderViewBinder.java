package com.zalderen.bsca.cem.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.GalnoVikInformationIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a provider's search-result fields into card views. Needs a fragment for resources and
 * strings; inNetworkIndicator and serviceLocation come only from their setters, not the
 * constructor.
 */
public class HealthcareProviderViewBinder {
	Fragment fragment;
	HealthCareProviderServiceLocation serviceLocation;
	private HealthcareProviderInfo providerInfo;
	private String specialty;
	private String inNetworkIndicator;

	public HealthcareProviderViewBinder(final Fragment fragment, HealthcareProviderInfo providerInfo, String specialty) {
		this.fragment = fragment;
		this.providerInfo = providerInfo;
		this.specialty = specialty;
	}

	private void showInNetwork(TextView textView, ImageView imageView) {
		textView.setText(fragment.getString(R.string.doctor_details_in_network));
		textView.setTextColor(fragment.getResources().getColor(R.color.color_white));
		imageView.setImageResource(R.drawable.icon_wht_circlecheck);
	}

	/**
	 * Falls back to getName() unless a full name exists and the type is one of the listed ones.
	 * For example, "dentist" with full name "Smith, Ann" returns the full name, while "Hospital"
	 * returns getName() either way.
	 */
	private String getDisplayName(final String providerType) {
		String displayName = providerInfo.getName();
		// If specialty use special methods to get more common provider types otherwise use more generic name
        if (!TextUtils.isEmpty(providerInfo.getFullName()) &&
                ("Doctor".equalsIgnoreCase(providerType)
                        || "Dentist".equalsIgnoreCase(providerType)
                        || "PrimaryCarePhysician".equalsIgnoreCase(providerType)
                        || "Vision".equalsIgnoreCase(providerType)
                        || "MentalHealth".equalsIgnoreCase(providerType)
                        || "AlternateMedicine".equalsIgnoreCase(providerType)
                )) {
            displayName = providerInfo.getFullName();
        }
		return displayName;
	}

	/**
	 * Keeps only non-null groups whose primary care indicator is "Y" in any case. For dentists a
	 * group also needs a location DBPID, so with groups [Y with id, Y without id, N] a dentist
	 * gets 1 and any other type gets 2. A null array gives an empty list.
	 */
	public ArrayList filterPrimaryCareGroups(final String providerType,
											 final ProviderGalnoVik[] galnoVikArray) {

		final ArrayList<ProviderGalnoVik> medicalGroups = new ArrayList<>();
		//set medical Groups
		if (galnoVikArray != null) {
			for (ProviderGalnoVik galnoVik : galnoVikArray) {
				if (galnoVik != null) {
					//this is dentist case
					if ("Dentist".equalsIgnoreCase(providerType)) {
						if ("Y".equalsIgnoreCase(galnoVik.getPrimaryCarePhysicianIndicator()) && !AppUtil.isNullOrEmpty((galnoVik.getLocationDBPID()))) {
							medicalGroups.add(galnoVik);
						}
					} else {
						if ("Y".equalsIgnoreCase(galnoVik.getPrimaryCarePhysicianIndicator())) {
							medicalGroups.add(galnoVik);
						}
					}
				}
			}
		}
		return medicalGroups;
	}

    public boolean hasFutureEffectiveGroup(final ProviderGalnoVik[] galnoVikArray) {
        // While the session is cleared this always reports no future group, whatever the array
        // holds.
        if (SearchFilters.isSessionCleared) {
            return false;
        }

        final ArrayList<ProviderGalnoVik> medicalGroups = new ArrayList<>();
        //set medical Groups
        if (galnoVikArray != null) {
            for (ProviderGalnoVik galnoVik : galnoVikArray) {
                if (galnoVik != null) {
                    // The date has to be present and also give a non-empty result from formatDate,
                    // so an unparseable date does not count.
                    if ("Y".equalsIgnoreCase(galnoVik.getIsFutureEffective())
                            && !AppUtil.isNullOrEmpty(galnoVik.getEffectiveDate())
                            && !AppUtil.isNullOrEmpty(AppUtil.formatDate(galnoVik.getEffectiveDate()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

	public void bindName(CustomFontTextView providerName) {
		String providerFullName = getDisplayName(specialty);
		// Hides the view on empty and shows it again when a name is present, so a reused view
		// hidden for one provider is visible for the next.
		if (TextUtils.isEmpty(providerFullName)) {
			providerName.setVisibility(View.GONE);
		} else {
			providerName.setText(providerFullName);
			providerName.setVisibility(View.VISIBLE);
		}
	}

	public void bindDistance(CustomFontTextView providerDistance, CustomFontTextView milesText) {
		// The distance is shown verbatim with " miles" appended, so "2.5" becomes "2.5 miles".
		// Only the companion label's content description carries the spoken text.
		if (TextUtils.isEmpty(providerInfo.getDistance())) {
			providerDistance.setVisibility(View.GONE);
			milesText.setVisibility(View.GONE);
		} else {
			providerDistance.setText(providerInfo.getDistance() + " miles");
			milesText.setContentDescription(providerInfo.getDistance() + " miles");
			providerDistance.setVisibility(View.VISIBLE);
			milesText.setVisibility(View.VISIBLE);
		}
	}

	/** Handles showing the network status of a provider card
	 */
	public void bindNetworkStatus(TextView inMyNetworkText, ImageView inNetworkIcon, GalnoVikInformationIF galnoVikInfo) {
        // Both views are made visible first because the final else may have hidden them on an
        // earlier bind of a reused card.
        inMyNetworkText.setVisibility(View.VISIBLE);
        inNetworkIcon.setVisibility(View.VISIBLE);

        //Dental and Vision providers are always shown as In Network
        if ("Dentist".equalsIgnoreCase(specialty)
                || "Vision".equalsIgnoreCase(specialty)) {
            showInNetwork(inMyNetworkText, inNetworkIcon);
        } else if (galnoVikInfo.isInMyGalnoVik()) {
            //Show as In My Network if in my Medical Group
            inMyNetworkText.setText(fragment.getString(R.string.doctor_details_in_my_network));
            inMyNetworkText.setTextColor(fragment.getResources().getColor(R.color.color_white));
            inNetworkIcon.setImageResource(R.drawable.icon_wht_circlecheck);
        } else if (galnoVikInfo.isInNetwork()) {
            //Show as In Network if in network
            showInNetwork(inMyNetworkText, inNetworkIcon);
        } else if (!SearchFilters.isSessionCleared && "Y".equalsIgnoreCase(inNetworkIndicator)) {
            //If the session is not cleared, show provider as In Network if the indicator says so
            showInNetwork(inMyNetworkText, inNetworkIcon);
        } else if (SearchFilters.isSessionCleared) {
            //If the session is cleared, determine the state to show from the network flags
            if (galnoVikInfo.isInNetwork()) {
                //If in Network then this provider appears as In Network
                showInNetwork(inMyNetworkText, inNetworkIcon);
            } else if (galnoVikInfo.isInNetworkStatusAvailable()) {
                //If network status is available but not in network it must be OON
                inMyNetworkText.setText(fragment.getString(R.string.out_of_network));
                inMyNetworkText.setTextColor(fragment.getResources().getColor(R.color.color_error_text));
                inNetworkIcon.setImageResource(R.drawable.icon_red_circlealert_sm);
            } else {
                if (galnoVikInfo.isInMyGalnoVik()) {
                    //If In My Medical group
                    inMyNetworkText.setText(fragment.getString(R.string.doctor_details_in_my_network));
                    inMyNetworkText.setTextColor(fragment.getResources().getColor(R.color.color_white));
                    inNetworkIcon.setImageResource(R.drawable.icon_wht_circlecheck);
                } else {
                    //Else Network status unknown
                    inMyNetworkText.setText(fragment.getString(R.string.network_unknown));
                    inMyNetworkText.setTextColor(fragment.getResources().getColor(R.color.color_white));
                    inNetworkIcon.setImageResource(R.drawable.icon_blk_alert_sm);
                }
            }
        } else {
            // Session active, not in network and no indicator: the whole status row is hidden.
            inMyNetworkText.setVisibility(View.GONE);
            inNetworkIcon.setVisibility(View.GONE);
        }
	}

	/**Shows proper accepting new patient status if available for provider card
	 */
	public void bindAcceptingPatients(ImageView availabilityImage, TextView nonAcceptingNewPatients, RelativeLayout layout) {
		// When the flag is off the layout is hidden, and the image and text are left untouched.
		if ( !providerInfo.isShowAcceptingNewPatients()) {
			layout.setVisibility(View.GONE);
		} else {
			if (providerInfo.isAcceptingNewPatients()) {
				availabilityImage.setImageResource(R.drawable.icon_accepting_white);
				nonAcceptingNewPatients.setText(fragment.getString(R.string.doctor_details_medical_group_accept_patient));
			} else {
				availabilityImage.setImageResource(R.drawable.icon_not_accepting_white);
				nonAcceptingNewPatients.setText(fragment.getString(R.string.doctor_details_medical_group_current_patient));
			}
			layout.setVisibility(View.VISIBLE);
		}
	}

	/** Handles showing the network status of a provider card using the provider info
	 */
	public void bindNetwork(TextView inMyNetworkText, ImageView inNetworkIcon) {
		// providerInfo itself is passed as the GalnoVikInformationIF, so its own flags drive
		// the status.
		bindNetworkStatus(inMyNetworkText, inNetworkIcon, providerInfo);
	}

	public void bindSpecialities(CustomFontTextView providerSpeciality, List specialitiesMap) {
		// The specialties are formatted with the supplied map and inserted into the
		// speciality_details format string.
		providerSpeciality.setText(fragment.getString(R.string.speciality_details, AppUtil.formatSpecialityTypes(providerInfo.getSpecialityTypes(), specialitiesMap)));
	}

    public void setInNetworkIndicator(String inNetworkIndicator) {
        this.inNetworkIndicator = inNetworkIndicator;
    }

    public void setServiceLocation(HealthCareProviderServiceLocation serviceLocation) {
        this.serviceLocation = serviceLocation;
    }
}
