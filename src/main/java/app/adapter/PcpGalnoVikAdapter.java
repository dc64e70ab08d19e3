/*
 * Lists the medical groups a provider belongs to and opens a detail screen when a group is tapped.
 * The provider type is read once from the session store in the constructor and steers much of the
 * binding. Dentists get no divider, no chevron and no detail screen; a blank accepting flag counts
 * as accepting for them, and their dental provider ID is shown with leading zeros removed. Doctors
 * and primary care physicians get a highlighted PCP ID instead. A tap goes through onGroupClick,
 * which brackets openGroupDetails with ClickTracer calls; openGroupDetails adds the detail
 * fragment on the activity's support fragment manager.
 */
package app.adapter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.LoggerProvider;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

import galnovik.GalnoVikDetailsFragment;

public class PcpGalnoVikAdapter extends RecyclerView.Adapter implements LoggerProvider {

    /**
     * Fixed for the adapter's life; each holder's constructor reads it once to show or hide the
     * accepting text and icon.
     */
    private final boolean showAcceptingInfo;
    /**
     * Passed unchanged to the detail screen under "isProviderInMyNetwork".
     */
    private final String myNetworkStatus;
    private final FragmentActivity activity;
    private final List medicalGroups;
    private final String providerType;
    private final String toolbarHeader;

    public PcpGalnoVikAdapter(FragmentActivity activity, List medicalGroups, boolean showAcceptingInfo, String myNetworkStatus, String toolbarHeader) {
        this.medicalGroups = medicalGroups;
        // This is a snapshot: later changes to the session value don't reach an existing adapter.
        // The stored value must be a String or null. With null, every equalsIgnoreCase test
        // against a type constant is false, so the provider counts as neither dentist nor doctor.
        this.providerType = (String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE");
        this.showAcceptingInfo = showAcceptingInfo;
        this.myNetworkStatus = myNetworkStatus;
        this.activity = activity;
        this.toolbarHeader = toolbarHeader;
    }


    /**
     * "Private Practice" groups and all groups shown for dentists have no detail screen, so a tap
     * does nothing. This test must match the one in bindGalnoVik that hides the chevron.
     */
    private void openGroupDetails(ProviderGalnoVik galnoVik, View view) {
        if ("Private Practice".equalsIgnoreCase(galnoVik.getGalnoVikName()) || "Dentist".equalsIgnoreCase(providerType)) {
            logger.debugTagged(TAG, "Don't render for Private Practice");
            logger.debugTagged(TAG, "Don't render medical groups for dentists");

        } else {
            logger.debugTagged(TAG, "pcpGalnoVik");
            GalnoVikDetailsFragment galnoVikDetailsFragment = new GalnoVikDetailsFragment();

            // The bundle carries the group, this adapter's network status, a pcpGalnoVik flag set
            // to true, the group's own in-my-group value and the toolbar header.
            Bundle arguments = new Bundle();
            arguments.putParcelable("ProviderGalnoVik", galnoVik);
            arguments.putString("isProviderInMyNetwork", this.myNetworkStatus);
            arguments.putBoolean("pcpGalnoVik", true);
            arguments.putString("myGalnoVik", galnoVik.getInMyGalnoVik());
            arguments.putString("TOOLBAR_HEADER", toolbarHeader);

            // Uses the activity given to the constructor to reach the support fragment manager.
            AppUtil.addFragment(galnoVikDetailsFragment, activity.getSupportFragmentManager(), arguments);
        }

    }


    /**
     * Turns a numeric ID into its plain decimal form, or into an empty string when it can't be
     * parsed.
     */
    private String normalizeId(String id) {
        String dentistId = "";

        try {
            // Integer.valueOf drops leading zeros and a plus sign: "000123" gives "123" and "+7"
            // gives "7". Non-digits, or values outside int range such as "3000000000", throw
            // NumberFormatException, and the method then returns "".
            dentistId = Integer.valueOf(id).toString();
        } catch (NumberFormatException numberFormatException) {
            logger.debugTagged(TAG, "Dentist provider ID Exception");
        }

        return dentistId;
    }

    public void bindGalnoVik(PcpGalnoVikHolder holder, final int position) {
        // A null entry skips the whole binding, so the holder keeps the text and click listener
        // from its earlier binding.
        ProviderGalnoVik galnoVik = getGroup(position);

        if (galnoVik != null) {

            holder.groupName.setText(galnoVik.getGalnoVikName());

            if ("Private Practice".equalsIgnoreCase(galnoVik.getGalnoVikName()) || "Dentist".equalsIgnoreCase(providerType)) {
                holder.chevron.setVisibility(View.GONE);
            } else {
                holder.chevron.setVisibility(View.VISIBLE);
            }

            // "Y" in any case turns the name blue; any other value restores the colors captured
            // when the holder was made, undoing blue left by a recycled row.
            if ("Y".equalsIgnoreCase(galnoVik.getInMyGalnoVik())) {
                holder.groupName.setTextColor(ContextCompat.getColor(activity, R.color.colorTextBlue));
            } else {
                holder.groupName.setTextColor(holder.defaultNameColors);
            }

            boolean isAccepting;

            // Dentists count a null or blank flag as accepting, while other types need "Y". A ""
            // flag shows accepting for a dentist and not accepting for a doctor.
            if ("Dentist".equalsIgnoreCase(providerType)) {
                isAccepting = AppUtil.isNullOrBlank(galnoVik.getAcceptsNewPatients()) || "Y".equalsIgnoreCase(galnoVik.getAcceptsNewPatients());
            } else {
                isAccepting = "Y".equalsIgnoreCase(galnoVik.getAcceptsNewPatients());
            }

            if (isAccepting) {
                holder.acceptingPlansText.setText(R.string.doctor_details_medical_group_accept_patient);
                holder.acceptingIcon.setImageResource(R.drawable.icon_accepting_blue);

            } else {
                holder.acceptingPlansText.setText(R.string.doctor_details_medical_group_current_patient);
                holder.acceptingIcon.setImageResource(R.drawable.icon_not_accepting_blue);

            }


            // Only doctors and primary care physicians take this branch; for types other than
            // these and dentists, pcpIdText keeps whatever visibility the layout or an earlier
            // binding left.
            if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType)) {
                if (!AppUtil.isNullOrBlank(galnoVik.getLocationFacesId())) {
                    holder.pcpIdText.setVisibility(View.VISIBLE);
                    // The full text is the label, two spaces and the ID, and the label alone is
                    // passed as the part to highlight.
                    holder.pcpIdText.setText(
                            AppUtil.highlightMatch(activity.getString(R.string.pcp_id) + "  " +
                                            galnoVik.getLocationFacesId(),
                                    activity.getString(R.string.pcp_id)));

                } else {
                    holder.pcpIdText.setVisibility(View.GONE);
                }
            }

            if ("Dentist".equalsIgnoreCase(providerType)) {
                String dentistID = galnoVik.getLocationDBPID();
                if (!AppUtil.isNullOrBlank(dentistID)) {
                    holder.pcpIdText.setVisibility(View.VISIBLE);
                    // For a stored ID of "000123", the text is the dentist label, two spaces and
                    // "123".
                    String dentistIdText = activity.getString(R.string.dentist_pcp_id) + "  " + normalizeId(dentistID);
                    holder.pcpIdText.setText(dentistIdText);
                    // The content description is built from the shown text through
                    // formatDigitsInText, so screen readers get the digit form.
                    holder.pcpIdText.setContentDescription(AppUtil.formatDigitsInText(holder.pcpIdText.getText().toString()));
                    logger.debugTagged(TAG, dentistID + "dentist pcp id");
                } else {
                    holder.pcpIdText.setVisibility(View.GONE);
                }
            }

            // A new listener is set on each bind and captures this binding's group, so a tap opens
            // the group the row shows now.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGroupClick(PcpGalnoVikAdapter.this, galnoVik, v);
                }
            });
        }
    }

    @Override
    public PcpGalnoVikAdapter.PcpGalnoVikHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_pcp_medical_groups, parent, false);
        return new PcpGalnoVikAdapter.PcpGalnoVikHolder(v);
    }

    private ProviderGalnoVik getGroup(int index) {
        return (ProviderGalnoVik) medicalGroups.get(index);
    }

    /**
     * The finally block makes sure onClickExit runs even if opening the details throws.
     */
    private static void onGroupClick(PcpGalnoVikAdapter adapter, ProviderGalnoVik galnoVik, View view) {
        ClickTracer.onClickEnter(view);
        try {
            adapter.openGroupDetails(galnoVik, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }


    @Override
    public int getItemCount() {
        // Every entry gives a row, including null ones, which bindGalnoVik leaves untouched.
        return this.medicalGroups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGalnoVik((PcpGalnoVikHolder) holder, position);
    }

    public class PcpGalnoVikHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView groupName;
        private final CustomFontTextView acceptingPlansText;
        private final ImageView acceptingIcon;
        private final CustomFontTextView pcpIdText;
        private final RelativeLayout container;
        private final ImageView chevron;
        private final ColorStateList defaultNameColors;

        PcpGalnoVikHolder(View v) {
            super(v);

            this.groupName = v.findViewById(R.id.textview_pcp_medical_group_name);
            this.acceptingPlansText = v.findViewById(R.id.textview_doctor_details_medical_accepting_plans);
            this.acceptingIcon = v.findViewById(R.id.imageview_accepting_new_patients_indicator);
            this.pcpIdText = v.findViewById(R.id.textview_pcp_id);
            this.container = v.findViewById(R.id.pcp_medical_group);
            this.chevron = v.findViewById(R.id.imageview_cheveron);
            // Captured before any binding changes the color, so bindGalnoVik can restore it after
            // showing blue.
            this.defaultNameColors = groupName.getTextColors();

            View view_divider = v.findViewById(R.id.view_divider);
            // Decided once per holder from the providerType snapshot.
            if ("Dentist".equalsIgnoreCase(providerType)) {
                view_divider.setVisibility(View.GONE);
            }

            // Set here rather than in bindGalnoVik, because showAcceptingInfo can't change after
            // construction.
            if (showAcceptingInfo) {
                acceptingPlansText.setVisibility(View.VISIBLE);
                acceptingIcon.setVisibility(View.VISIBLE);
            } else {
                acceptingPlansText.setVisibility(View.GONE);
                acceptingIcon.setVisibility(View.GONE);
            }

        }
    }

    private static final String TAG = "z2";

}
