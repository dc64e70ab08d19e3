/*
 * Shows the plan's members in a RecyclerView list, one row per member, and opens benefits, primary
 * care provider and GalnoVik detail screens when parts of a row are tapped. The member list is
 * read once, in the constructor, from a coverage response cached under a key built from the
 * subscriber identifier. Restricted members are dropped unless the logged-in user's relationship
 * is "Subscriber/Insured". Binding fills in the name, relationship, date of birth and coverage
 * period, then uses plan settings on MemberInfo to decide whether a PCP section is shown and which
 * provider it shows. Each tap target has its own 2000 ms debounce timestamp, and the PCP tap
 * stores provider data in the cache and session store before loading the next fragment.
 */
package app.adapter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.facility.ProviderDetailsFragment;
import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocationAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibilities;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibility;
import com.zalderen.bsca.cem.data.model.response.MemberPrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.PlanNetworkInfo;
import com.zalderen.bsca.cem.data.model.response.PlanNetworkInfos;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import galnovik.GalnoVikDetailsFragment;

import myprofile.MyProfileFragment;

import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and are
 * cast to MemberViewHolder, the only type onCreateViewHolder returns.
 */
public class MyPlanMembersAdapter extends RecyclerView.Adapter implements LoggerProvider {

    private final String logTag = MyPlanMembersAdapter.class.getSimpleName();
    /**
     * Filled only by loadMembers in the constructor; positions captured in click listeners index
     * into it, which stays correct only while the list is unchanged.
     */
    private final List members = new ArrayList();
    private final FragmentActivity activity;
    /**
     * Read only by getItemViewType, which maps "MEMBER" in any case to type 0 and anything else,
     * null included, to 1.
     */
    private final String viewerType;
    /**
     * Each timestamp holds the elapsedRealtime of the last accepted tap on its target, and a tap
     * within 2000 ms of it is ignored; because they start at zero, a first tap is accepted once
     * the device has been up for more than two seconds.
     */
    private long lastBenefitsClickTime;
    private long lastProviderClickTime;
    private long lastGalnoVikClickTime;

    public MyPlanMembersAdapter(FragmentActivity activity, String viewerType) {
        this.activity = activity;
        this.viewerType = viewerType;
        // The list is filled here, before the RecyclerView first asks for getItemCount.
        loadMembers();
    }

    private void loadMembers() {
        CoverageResponse coverageResponse = null;
        // With a blank subscriber identifier no cache lookup is made, the list stays empty and the
        // adapter shows no rows.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            // The key is "AIP_COVERAGE_RESP" followed directly by the subscriber identifier, e.g.
            // identifier ABC gives "AIP_COVERAGE_RESPABC"; the cast assumes whatever is stored
            // under that key is a CoverageResponse.
            coverageResponse = (CoverageResponse) CacheManager.getInstance()
                    .get("AIP_COVERAGE_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }

        // Any missing level of the response leaves the list empty instead of throwing.
        if (coverageResponse == null
                || coverageResponse.getResponseBody() == null
                || coverageResponse.getResponseBody().getPlanMembers() == null
                || coverageResponse.getResponseBody().getPlanMembers().getPlanMember() == null) {
            return;
        }

        // A null member array was handled above and leaves the list empty.
        CoveragePlanMember[] planMembers =
                coverageResponse.getResponseBody().getPlanMembers().getPlanMember();
        for (CoveragePlanMember member : planMembers) {
            // Null entries are skipped, so list positions count only real members.
            if (member == null) {
                continue;
            }

            // When the logged-in user is the subscriber, every member is added. Otherwise members
            // whose isRestricted is "true" in any case are left out, and a null or other value
            // counts as not restricted.
            if ("Subscriber/Insured".equalsIgnoreCase(
                    MemberInfo.getInstance().getRelationshipDesc())) {
                members.add(member);
            } else if (!"true".equalsIgnoreCase(member.getIsRestricted())) {
                members.add(member);
            }
        }
    }


    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MemberViewHolder.
        MemberViewHolder viewHolder = (MemberViewHolder) holder;
        bindMember(viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return "MEMBER".equalsIgnoreCase(viewerType)
                ? 0
                : 1;
    }

    /**
     * For a PPO tier a PCP is selectable only when isPcpRequired holds and the member's first
     * address is in CA; any other tier qualifies when it is HMO or AppUtil.hasPcpPlan() is true.
     * Example: tier "ppo", indicator "Y", plan type "P" and a first address in "ca" give true,
     * while the same member with a first address in another state gives false.
     */
    private boolean isPcpSelectable(CoveragePlanMember member) {
        if ("PPO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd())) {
            return isPcpRequired() && hasCaAddress(member);
        }

        return "HMO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd())
                || AppUtil.hasPcpPlan();
    }

    /**
     * Only the first address is checked, so a later CA address does not count; a missing or empty
     * array gives false.
     */
    private boolean hasCaAddress(CoveragePlanMember member) {
        return member.getAddresses() != null
                && member.getAddresses().getAddress() != null
                && member.getAddresses().getAddress().length > 0
                && member.getAddresses().getAddress()[0] != null
                && "CA".equalsIgnoreCase(member.getAddresses().getAddress()[0].getStateCode());
    }

    /**
     * The "Y" indicator and plan type "P" are required in every case; when the plan lists one of
     * the network IDs that hasPcpNetwork looks for, MemberInfo.isPcpEnabled() must also be true.
     */
    private boolean isPcpRequired() {
        boolean pcpRequired = "Y".equalsIgnoreCase(
                MemberInfo.getInstance().getPcpRequiredIndicator());
        boolean planTypeP = "P".equalsIgnoreCase(
                MemberInfo.getInstance().getPlanTypeCode());

        if (hasPcpNetwork()) {
            return pcpRequired && MemberInfo.getInstance().isPcpEnabled() && planTypeP;
        }

        return pcpRequired && planTypeP;
    }

    /**
     * Returns true at the first non-null entry that matches either ID, ignoring case; a null
     * wrapper or null array gives false.
     */
    private boolean hasPcpNetwork() {
        PlanNetworkInfos planNetworkInfos = MemberInfo.getInstance().getPlanNetworkInfos();
        if (planNetworkInfos == null || planNetworkInfos.getPlanNetworkInfo() == null) {
            return false;
        }

        for (PlanNetworkInfo planNetworkInfo : planNetworkInfos.getPlanNetworkInfo()) {
            if (planNetworkInfo != null
                    && ("P00000000001".equalsIgnoreCase(
                    planNetworkInfo.getNetworkId())
                    || "P00000000002".equalsIgnoreCase(
                    planNetworkInfo.getNetworkId()))) {
                return true;
            }
        }
        return false;
    }

    private void openBenefits(View view) {
        // A tap less than 2000 ms after the last accepted one is dropped, so a double tap does not
        // load the fragment twice.
        if (SystemClock.elapsedRealtime() - lastBenefitsClickTime < 2000L) {
            return;
        }
        lastBenefitsClickTime = SystemClock.elapsedRealtime();

        // The "Benefits" flag is the only argument passed to MyProfileFragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("Benefits", true);
        AppUtil.loadFragment(new MyProfileFragment(),
                activity.getSupportFragmentManager(), bundle);

    }

    /**
     * Reached only for providers whose entity is not "G", because bindPcpDetails attaches this
     * listener only in that case.
     */
    private void onPrimaryCareProviderClicked(MemberPrimaryCareProvider provider, View view) {
        if (SystemClock.elapsedRealtime() - lastProviderClickTime < 2000L) {
            return;
        }
        lastProviderClickTime = SystemClock.elapsedRealtime();

        LoggerProvider.logger.d(logTag, "PrimaryCareProvider " + provider);
        // The converted provider and the "Doctor" provider type are stored before the fragment is
        // loaded, so both are in place when ProviderDetailsFragment is created; the conversion
        // also clears the two specialty keys in the session store.
        CacheManager.getInstance().put("HealthcareProviderInfo", toHealthcareProviderInfo(provider));
        AppController.getInstance().getSessionStore().putString("PROVIDER_TYPE",
                "Doctor");

        ProviderDetailsFragment fragment = new ProviderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("MyPersonalPhysicianIntent", true);
        bundle.putBoolean("Benefits", true);
        AppUtil.loadFragment(fragment, activity.getSupportFragmentManager(), bundle);

    }

    /**
     * Uses its own 2000 ms debounce timestamp. "pcpGalnoVik" is added only when the member at
     * this position is the logged-in member. The position is the one captured at bind time, so it
     * relies on the list never changing after the constructor.
     */
    private void onGalnoVikClicked(int position, MemberPrimaryCareProvider provider, View view) {
        if (SystemClock.elapsedRealtime() - lastGalnoVikClickTime < 2000L) {
            return;
        }
        lastGalnoVikClickTime = SystemClock.elapsedRealtime();

        GalnoVikDetailsFragment fragment = new GalnoVikDetailsFragment();
        Bundle bundle = new Bundle();
            if ("true".equalsIgnoreCase(
                    ((CoveragePlanMember) members.get(position)).getIsLoggedInMember())) {
            bundle.putBoolean("pcpGalnoVik", true);
        }
        bundle.putString("myGalnoVik", "Y");
        bundle.putBoolean("Benefits", true);
        // The service location is built from the provider's IPA identifier and full name, the same
        // name shown in galnoVikName.
        bundle.putParcelable("HealthcareProviderServiceLocationGalnoVikDetails",
                AppUtil.createServiceLocation(provider.getIpaIdentifier(),
                        provider.getIpaFullName()));
        AppUtil.loadFragment(fragment, activity.getSupportFragmentManager(), bundle);

    }

    /**
     * Names are made visible only when present; bindPcpSection hides the PCP views beforehand, and
     * the names are re-enabled here for providers that are not group entities.
     */
    private void bindPcpDetails(MemberViewHolder holder,
                                MemberPrimaryCareProvider provider,
                                int position) {
        // A name and its label are shown together, so an empty name leaves both hidden as
        // bindPcpSection left them.
        if (!AppUtil.isNullOrEmpty(provider.getPrimaryCareProviderFullName())) {
            holder.physicianName.setText(provider.getPrimaryCareProviderFullName());
            holder.physicianName.setVisibility(View.VISIBLE);
            holder.pcpLabel.setVisibility(View.VISIBLE);
        }

        if (!AppUtil.isNullOrEmpty(provider.getIpaFullName())) {
            holder.galnoVikName.setText(provider.getIpaFullName());
            holder.galnoVikName.setVisibility(View.VISIBLE);
            holder.pcpGalnoVikLabel.setVisibility(View.VISIBLE);
        }

        // For entity "G" in any case, both names are disabled and drawn in dark gray.
        if ("G".equalsIgnoreCase(provider.getProviderEntity())) {
            holder.physicianName.setEnabled(false);
            holder.physicianName.setTextColor(ContextCompat.getColor(activity, R.color.color_darkgray));
            holder.galnoVikName.setEnabled(false);
            holder.galnoVikName.setTextColor(ContextCompat.getColor(activity, R.color.color_darkgray));
        } else {
            // The colors saved by the holder at creation are restored here, because a recycled row
            // may have been grayed out earlier for a "G" provider.
            holder.physicianName.setEnabled(true);
            holder.physicianName.setTextColor(holder.physicianNameColors);
            holder.galnoVikName.setEnabled(true);
            holder.galnoVikName.setTextColor(holder.galnoVikNameColors);
            // Each handler is wrapped so that ClickTracer.onClickExit runs even when the handler
            // throws.
            holder.physicianName.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onPrimaryCareProviderClicked(provider, v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
            // The position captured here is read later by onGalnoVikClicked to look up the member.
            holder.galnoVikName.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onGalnoVikClicked(position, provider, v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
        }
    }

    /**
     * Builds a provider record with one service location holding one identifier of type
     * "FACETS_ID". The provider identifier supplies both that identifier and the provider number,
     * and the phone number comes from getCapsProviderNumber. Every call also writes null to
     * SPECIALTY_ID and SPECIALTY_NAME in the session store.
     */
    public HealthcareProviderInfo toHealthcareProviderInfo(MemberPrimaryCareProvider provider) {
        LoggerProvider.logger.d(logTag, "pcpDetails  " + provider);
        HealthcareProviderInfo info = new HealthcareProviderInfo();
        info.setFullName(provider.getPrimaryCareProviderFullName());
        info.setSpecialityTypes(provider.getProviderSpeciality());
        info.setPhoneNumber(provider.getCapsProviderNumber());
        info.setProviderNumber(provider.getProviderIdentifier());

        HealthCareProviderServiceLocation location = new HealthCareProviderServiceLocation();
        HealthCareProviderServiceLocationAdditionalIdentifier identifier =
                new HealthCareProviderServiceLocationAdditionalIdentifier();
        identifier.setAdditionalIdentifier(provider.getProviderIdentifier());
        identifier.setAdditionalIdentifierTypeCode("FACETS_ID");
        AppController.getInstance().getSessionStore().putString("SPECIALTY_ID", null);
        AppController.getInstance().getSessionStore().putString("SPECIALTY_NAME", null);
        location.setAdditionalIdentifiers(new HealthCareProviderServiceLocationAdditionalIdentifier[]{identifier});
        info.setProviderServiceLocations(new HealthCareProviderServiceLocation[]{location});
        return info;
    }

    /**
     * Only eligibilities marked recent are read. Each one overwrites the effective date, so the
     * last recent entry wins, while the status becomes ACTIVE once any recent entry is active
     * today and is never reset. Example: [recent, active today, date A] followed by [recent, not
     * active, date B] gives ACTIVE with date B.
     */
    private void bindCoverageStatus(MemberViewHolder holder, int position) {
        String coverageStatus = "";
        String effectiveDate = "";
        MemberCoverageEligibilities memberCoverageEligibilities =
                ((CoveragePlanMember) members.get(position)).getMemberCoverageEligibilities();

        if (memberCoverageEligibilities != null
                && memberCoverageEligibilities.getMemberCoverageEligibility() != null
                && memberCoverageEligibilities.getMemberCoverageEligibility().length > 0) {
            for (MemberCoverageEligibility eligibility
                    : memberCoverageEligibilities.getMemberCoverageEligibility()) {
                if (eligibility != null
                        && "true".equalsIgnoreCase(eligibility.getIsRecentCoverage())) {
                    if ("true".equalsIgnoreCase(eligibility.getIsActiveToday())) {
                    coverageStatus = "ACTIVE";
                    }
                    effectiveDate = eligibility.getEligibilityEffectiveDate();
                }
            }
        }

        // Both views are made visible first because a recycled row may have hidden them.
        holder.coveredLable.setVisibility(View.VISIBLE);
        holder.coveredValue.setVisibility(View.VISIBLE);
        if ("ACTIVE".equalsIgnoreCase(coverageStatus)) {
            if (!AppUtil.isNullOrEmpty(effectiveDate)) {
                // Active with a date shows the formatted effective date, then " - ", then the
                // present string.
                effectiveDate = AppUtil.formatDate(AppUtil.parseDate(effectiveDate))
                        + " - "
                        + activity.getString(R.string.present);
                holder.coveredValue.setText(effectiveDate);
            } else {
                holder.coveredLable.setVisibility(View.GONE);
                holder.coveredValue.setVisibility(View.GONE);
            }
        } else {
            // Any status other than ACTIVE, including no recent eligibility at all, shows the
            // inactive text even when an effective date was found.
            holder.coveredValue.setText(activity.getString(R.string.inactive));
        }
    }

    /**
     * Returns without binding when there are no PCP records or PCP is not selectable for this
     * member, leaving the PCP views hidden.
     */
    private void bindPcpSection(MemberViewHolder holder, int position) {
        // Hiding every PCP view first clears whatever a recycled row showed, since each early
        // return below leaves them hidden.
        holder.pcpLabel.setVisibility(View.GONE);
        holder.physicianName.setVisibility(View.GONE);
        holder.pcpGalnoVikLabel.setVisibility(View.GONE);
        holder.galnoVikName.setVisibility(View.GONE);
        if (((CoveragePlanMember) members.get(position)).getMemberPrimaryCareProviders() == null
                || !isPcpSelectable((CoveragePlanMember) members.get(position))) {
            return;
        }

        MemberPrimaryCareProvider selectedProvider = null;
        MemberPrimaryCareProvider[] primaryCareProviders =
                ((CoveragePlanMember) members.get(position)).getMemberPrimaryCareProviders()
                        .getMemberPrimaryCareProvider();
        if (primaryCareProviders == null) {
            return;
        }

        boolean isActivePcp = false;
        // First choice is the first non-null "MP" provider that is both recent and active today.
        for (MemberPrimaryCareProvider provider : primaryCareProviders) {
            if (provider != null
                    && "MP".equalsIgnoreCase(
                    provider.getPrimaryCareProviderType())
                    && "true".equalsIgnoreCase(provider.getIsRecent())
                    && "true".equalsIgnoreCase(provider.getIsActiveToday())) {
                isActivePcp = true;
                selectedProvider = provider;
                break;
            }
        }

        // With no active provider and an HMO, PPO or POS tier, the fallback looks at recent "MP"
        // providers that are not active today and have an effective date. It keeps one whose date
        // AppUtil.isBefore places after now, and replaces it when a later candidate's date is
        // placed before the kept one. Example: candidates starting in ten days and in three days
        // give the three-day one, and one that started last week is never chosen.
        if (!isActivePcp
                && ("HMO".equalsIgnoreCase(
                MemberInfo.getInstance().getTierTypeCd())
                || "PPO".equalsIgnoreCase(
                MemberInfo.getInstance().getTierTypeCd())
                || "POS".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd()))) {
            MemberPrimaryCareProvider recentProvider = new MemberPrimaryCareProvider();
            Date recentDate = null;
            Date currentDate = Calendar.getInstance().getTime();

            for (MemberPrimaryCareProvider provider : primaryCareProviders) {
                if (provider != null
                        && "MP".equalsIgnoreCase(
                        provider.getPrimaryCareProviderType())
                        && !"true".equalsIgnoreCase(provider.getIsActiveToday())
                        && "true".equalsIgnoreCase(provider.getIsRecent())
                        && provider.getPrimaryCareProviderEffectiveDate() != null) {
                    Date effectiveDate = AppUtil.parseDate(provider.getPrimaryCareProviderEffectiveDate());
                    if (AppUtil.isBefore(currentDate, effectiveDate)
                            && (recentDate == null || AppUtil.isBefore(effectiveDate, recentDate))) {
                        recentProvider = provider;
                        recentDate = effectiveDate;
                    }
                }
            }
            // A candidate is used only when it has a non-empty provider identifier; otherwise
            // selectedProvider can stay null and nothing is bound.
            if (!AppUtil.isNullOrEmpty(recentProvider.getProviderIdentifier())) {
                selectedProvider = recentProvider;
            }
        }

        if (selectedProvider != null) {
            bindPcpDetails(holder, selectedProvider, position);
        }
    }

    public void bindMember(MemberViewHolder holder, int position) {
        // Out-of-range positions and null entries leave the row as it was last bound.
        if (position >= members.size() || members.get(position) == null) {
            return;
        }

        // A null or empty last name is left out of the displayed name.
        if (!AppUtil.isNullOrEmpty(((CoveragePlanMember) members.get(position)).getMemberFirstName())) {
            String memberName = ((CoveragePlanMember) members.get(position)).getMemberFirstName()
                    + " "
                    + (AppUtil.isNullOrEmpty(((CoveragePlanMember) members.get(position)).getMemberLastName())
                    ? "" : ((CoveragePlanMember) members.get(position)).getMemberLastName());
            holder.memberName.setText(memberName.toUpperCase());
            holder.memberName.setVisibility(View.VISIBLE);
        } else {
            holder.memberName.setVisibility(View.GONE);
        }

        // The profile link is shown only on the row whose member identifier exactly equals the
        // logged-in member number, with case taken into account.
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getMbrNum())
                && MemberInfo.getInstance().getMbrNum().equals(
                ((CoveragePlanMember) members.get(position)).getMemberIdentifier())) {
            holder.memberProfile.setVisibility(View.VISIBLE);
            holder.memberProfile.setOnClickListener(this::onBenefitsClick);
        } else {
            holder.memberProfile.setVisibility(View.GONE);
        }

        if (!AppUtil.isNullOrEmpty(((CoveragePlanMember) members.get(position)).getRelationshipToSubscriberDescription())) {
            holder.memberType.setText(((CoveragePlanMember) members.get(position))
                    .getRelationshipToSubscriberDescription());
            holder.memberType.setVisibility(View.VISIBLE);
        } else {
            holder.memberType.setVisibility(View.GONE);
        }

        // The stored date is parsed and then reformatted, and an empty result hides both the label
        // and the value.
        String dateOfBirth = AppUtil.formatDate(AppUtil.parseDate(((CoveragePlanMember) members.get(position))
                .getMemberDateOfBirth()));
        if (!AppUtil.isNullOrEmpty(dateOfBirth)) {
            holder.dateOfBirthValue.setText(dateOfBirth);
            holder.dateOfBirthLabel.setVisibility(View.VISIBLE);
            holder.dateOfBirthValue.setVisibility(View.VISIBLE);
        } else {
            holder.dateOfBirthLabel.setVisibility(View.GONE);
            holder.dateOfBirthValue.setVisibility(View.GONE);
        }

        // Coverage is bound before the PCP section, and the two write to separate views.
        bindCoverageStatus(holder, position);
        bindPcpSection(holder, position);
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, inflated without attaching it to the parent, as
        // RecyclerView expects.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_plan_medical_members_recycler_view, parent, false);
        return new MemberViewHolder(view);
    }

    /**
     * Wraps openBenefits in ClickTracer enter and exit calls, with exit in finally so that it runs
     * even on an exception.
     */
    private void onBenefitsClick(View v) {
        ClickTracer.onClickEnter(v);
        try {
            openBenefits(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Looks up each row's views once per inflated layout, so binding does not repeat findViewById.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView memberName;
        private final CustomFontTextView memberProfile;
        private final CustomFontTextView memberType;
        private final CustomFontTextView dateOfBirthLabel;
        private final CustomFontTextView dateOfBirthValue;
        private final CustomFontTextView coveredLable;
        private final CustomFontTextView coveredValue;
        private final CustomFontTextView pcpLabel;
        private final CustomFontTextView physicianName;
        private final CustomFontTextView pcpGalnoVikLabel;
        private final CustomFontTextView galnoVikName;
        /**
         * Default text colors are captured at inflation, before any row disables or grays a name,
         * so that bindPcpDetails can restore them.
         */
        private final ColorStateList physicianNameColors;
        private final ColorStateList galnoVikNameColors;

        MemberViewHolder(View view) {
            super(view);
            memberName = view.findViewById(R.id.my_plan_member_name);
            memberProfile = view.findViewById(R.id.my_plan_member_profile);
            memberType = view.findViewById(R.id.my_plan_member_type);
            dateOfBirthLabel = view.findViewById(R.id.my_plan_member_date_of_birth_txt);
            dateOfBirthValue = view.findViewById(R.id.my_plan_member_date_of_birth_value);
            coveredLable = view.findViewById(R.id.my_plan_member_covered_txt);
            coveredValue = view.findViewById(R.id.my_plan_member_covered_value);
            pcpLabel = view.findViewById(R.id.my_plan_member_pcp_txt);
            physicianName = view.findViewById(R.id.my_plan_member_physician_name);
            pcpGalnoVikLabel = view.findViewById(R.id.my_plan_pcp_member_group_txt);
            galnoVikName = view.findViewById(R.id.my_plan_member_medical_group_name);
            physicianNameColors = physicianName.getTextColors();
            galnoVikNameColors = galnoVikName.getTextColors();
        }
    }
}
