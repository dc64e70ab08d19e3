/*
 * Shows the details of one vision claim handed to the fragment in its arguments under the key
 * "miriVexVisionClaim". onCreateView inflates the binding and wires the toggle and info-button
 * listeners, then reads the claim. It then sets up the appeal button and footer and fills the
 * fields through bindClaim. Only after that does it build the detail list, because the list uses
 * visitDateText, which showVisitDate sets during bindClaim. Tooltip and phone text come from
 * AppUtil.getToolTipOrDefault, with string resources as fallbacks, and the binding is cleared in
 * onDestroy.
 */
package app.claims.vision;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaim;
import com.zalderen.bsca.cem.util.AppUtil;

import app.adapter.ClaimsDetailsAdapter;
import app.binding.MiriVexVisionClaimsDetailsBinding;
import app.claims.dental.ItemClickListener;
import app.dates.MonthNames;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

import java.util.Calendar;
import java.util.Date;

// CHECKSTYLE.OFF: ClassDataAbstractionCoupling
public class VisionClaimDetailFragment extends ToolbarFragment implements ItemClickListener {
    /**
     * Tag logged with the exception when no activity can handle a dial intent.
     */
    private static final String LOG_TAG = "j";

    /**
     * Created in onCreateView and set to null in onDestroy; every helper that touches views
     * assumes it is non-null.
     */
    private MiriVexVisionClaimsDetailsBinding binding;
    /**
     * Stays null when there are no arguments or the key is absent; bindClaim then does nothing and
     * no detail list is built.
     */
    private MiriVexVisionClaim claim;
    /**
     * Looked up in setupClickListeners, which must run before bindClaim because bindClaim swaps
     * this icon for denied claims.
     */
    private ImageView finalizedImage;
    /**
     * Short month, day and year of the receive date, shared with the detail list adapter; stays
     * null when the receive date is blank or does not parse.
     */
    private String visitDateText;

    /**
     * Only a non-blank claim number changes the toolbar; the title is the claim_no string with the
     * number appended, and a blank number leaves the toolbar as it was.
     */
    private void showClaimNumber(MiriVexVisionClaim claim) {
        if (!AppUtil.isBlank(claim.getClaimNumber())) {
            final String title = getString(R.string.claim_no) + claim.getClaimNumber();

            showToolbar(title, true, false, false, false);
            // The description is the claim-number string followed by the spaced-out claim number.
            setTitleDescription(getString(R.string.claim_no) + AppUtil.spaceOutCharacters(claim.getClaimNumber()));
        }
    }

    /**
     * Calendar.MONTH is zero-based, so it indexes the MonthNames arrays directly; for example,
     * month index 2 and day 7 give shortNames[2] + " 7, " + year. A blank or unparseable date
     * shows the unavailable message and sets no content description.
     */
    private void showVisitDate(MiriVexVisionClaim claim) {
        if (!AppUtil.isNullOrBlank(claim.getReceiveDate())) {
            final Date parsedDate = AppUtil.parseIsoDateLoose(claim.getReceiveDate());

            if (parsedDate != null) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(parsedDate);
                visitDateText = MonthNames.shortNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
                // Full month names go into the content description so screen readers speak the
                // whole month rather than its short form.
                String contentDesc = MonthNames.fullNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
                binding.visitDateView.setText(visitDateText);
                binding.visitDateContainer.setContentDescription("DATE OF VISIT " + contentDesc);
            } else {
                binding.visitDateView.setText(getString(R.string.unavailable_msg));
            }
        } else {
            binding.visitDateView.setText(getString(R.string.unavailable_msg));
        }
    }

    /**
     * Follows the same steps as showVisitDate for the check date, but the formatted text is not
     * kept in a field.
     */
    private void showProcessedDate(MiriVexVisionClaim claim) {
        if (!AppUtil.isNullOrBlank(claim.getCheckDate())) {
            final Date parsedDate = AppUtil.parseIsoDateLoose(claim.getCheckDate());

            if (parsedDate != null) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(parsedDate);

                String processedDate = MonthNames.shortNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
                String processedDateCd = MonthNames.fullNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
                binding.processedDateView.setText(processedDate);
                binding.processedDateContainer.setContentDescription("CLAIM PROCESSED " + processedDateCd);
            } else {
                binding.processedDateView.setText(getString(R.string.unavailable_msg));
            }

        } else {
            binding.processedDateView.setText(getString(R.string.unavailable_msg));
        }
    }

    private void setupClickListeners() {
        // Looked up through the root view rather than a binding field.
        this.finalizedImage = binding.getRoot().findViewById(R.id.Finalized_img);

        binding.detailsToggle.setOnClickListener(view -> {
            toggleDetails(view);
        });

        binding.billedInfoButton.setOnClickListener(view -> showAmountBilledTooltip(view));
        binding.paidInfoButton.setOnClickListener(view -> showAmountPaidTooltip(view));
        binding.patientResponsibilityInfoButton.setOnClickListener(view -> showPatientResponsibilityTooltip(view));
        binding.deductibleInfoButton.setOnClickListener(view -> showDeductibleTooltip(view));
        binding.copayInfoButton.setOnClickListener(view -> showCopayTooltip(view));
        binding.networkSavingsInfoButton.setOnClickListener(view -> showNetworkSavingsTooltip(view));

    }

    /**
     * The current visibility of the details container is the only toggle state. Expanding shows an
     * up arrow and the selector background on the tapped view; collapsing uses GONE, a down arrow
     * and a white background.
     */
    private void toggleDetails(View view) {

        if (binding.detailsContainer.getVisibility() != View.VISIBLE) {
            binding.arrowImage.setImageResource(R.drawable.up_arrow);
            view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_list_selector));
            binding.detailsContainer.setVisibility(View.VISIBLE);
        } else {
            binding.detailsContainer.setVisibility(View.GONE);
            binding.arrowImage.setImageResource(R.drawable.down_arrow);
            view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in without placing the call; if no
     * activity handles it, the exception is logged and nothing else happens.
     */
    private void dialPhone(String number, View view) {

        final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException ex) {
            LoggerProvider.LOGGER.e(LOG_TAG, ex);
        }
    }

    /**
     * Same dial intent as dialPhone, used by the appeal button.
     */
    private void dialAppealPhone(String number, View view) {

        final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException ex) {
            LoggerProvider.LOGGER.e(LOG_TAG, ex);
        }
    }

    /**
     * The footer text is rendered as HTML, and LinkMovementMethod makes links inside it tappable.
     * A tap on the footer itself dials the number stored under "MiriVexPhoneno", or the default
     * customer-service number.
     */
    private void setupMiriVexFooter() {

        String miriVexFooter = AppUtil.getToolTipOrDefault("MiriVexFooter", getResources().getString(R.string.contact_eye_med_vision));

        binding.miriVexFooter.setText(AppUtil.fromHtml(miriVexFooter));
        binding.miriVexFooter.setMovementMethod(new LinkMovementMethod());

        String phone = AppUtil.getToolTipOrDefault("MiriVexPhoneno", getResources().getString(R.string.eye_med_customer_service_phone_num));

        try {

            binding.miriVexFooter.setOnClickListener(view -> dialPhone(phone, view));

        } catch (ActivityNotFoundException ex) {
            LoggerProvider.LOGGER.e(LOG_TAG, ex);
        }

    }

    /**
     * Fills the header, dates, status and amounts from the claim and does nothing when no claim
     * was passed.
     */
    private void bindClaim() {

        if (this.claim != null) {
            showMemberName(this.claim);
            showMemberId();

            // With no provider, the provider name view keeps its layout text.
            if (this.claim.getProvider() != null) {
                binding.providerNameText.setText(this.claim.getProvider().getName());
            }

            showVisitDate(this.claim);
            showProcessedDate(this.claim);

            showClaimNumber(this.claim);

            binding.statusText.setText(this.claim.getStatus());

            // The match ignores case, so "DENIED" or "Denied" both get the red icon and error text
            // colour; any other status keeps the layout defaults.
            if ("denied".equalsIgnoreCase(this.claim.getStatus())) {
                //Change the denied icon to red color for denied claim status
                this.finalizedImage.setImageResource(R.drawable.icon_red_denied);
                binding.statusText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
            }

            binding.amountBilledText.setText(AppUtil.formatSignedDollars(this.claim.getAmountBilled()));
            binding.amountPaidText.setText(AppUtil.formatSignedDollars(this.claim.getAmountPlanPaid()));
            binding.patientResponsibilityText.setText(AppUtil.formatSignedDollars(this.claim.getConsolidatedAmountYouOwe()));

            showDeductible();
            showNetworkSavings();

            // The out-of-network label stays visible only when the provider is out of network.
            if (!this.claim.isProviderOutOfNetwork()) {
                binding.outOfNetworkText.setVisibility(View.GONE);
            }

            showCopay();
        }

    }

    /**
     * The same phone value fills the appeal button's formatted string and is dialed when the
     * button is tapped.
     */
    private void setupAppealButton() {

        String miriVexPhone = AppUtil.getToolTipOrDefault("MiriVexPhoneno", getResources().getString(R.string.eye_med_customer_service_phone_num));

        binding.appealButton.setText(getString(R.string.appeal_vision_claim_eye_med, miriVexPhone));


        try {

            binding.appealButton.setOnClickListener(view -> dialAppealPhone(miriVexPhone, view));

        } catch (ActivityNotFoundException ex) {
            LoggerProvider.LOGGER.e(LOG_TAG, ex);
        }

    }

    /**
     * Shows at most the first 9 characters of the member number from MemberInfo; a 12-character
     * number shows only its first 9, and shorter numbers are shown whole.
     */
    private void showMemberId() {
        if (MemberInfo.getInstance().getMbrNum().length() >= 9) {
            String memberText = "Member ID: " + MemberInfo.getInstance().getMbrNum().substring(0, 9);
            binding.memberIdText.setText(memberText);
            if (binding.memberIdText.getText() != null) {
                // The content description spaces out the displayed number after the "Member ID: "
                // prefix, so screen readers read the ID character by character.
                binding.memberIdText.setContentDescription("Member ID: " + AppUtil.spaceOutCharacters(MemberInfo.getInstance().getMbrNum().substring(0, 9)));
            }
        } else {
            String memberText = "Member ID: " + MemberInfo.getInstance().getMbrNum();
            binding.memberIdText.setText(memberText);
            binding.memberIdText.setContentDescription("Member ID: " + AppUtil.spaceOutCharacters(MemberInfo.getInstance().getMbrNum()));
        }
    }

    /**
     * Commas are removed, so "DOE, JANE" becomes "DOE JANE"; a null or whitespace-only name shows
     * the unavailable message.
     */
    private void showMemberName(MiriVexVisionClaim claim) {
        String name = (claim.getMemberName() != null && claim.getMemberName().trim().length() > 0)
                ? claim.getMemberName().replace(",", "")
                : getString(R.string.unavailable_msg);
        binding.memberNameText.setText(name);
    }

    /**
     * The adapter gets the claim's detail lines, visitDateText, and this fragment as its click
     * listener, so rows report clicks to onItemClick. Nested scrolling is turned off for this
     * RecyclerView, and it uses a vertical linear layout.
     */
    private void setupDetailsList() {

        final ClaimsDetailsAdapter adapter = new ClaimsDetailsAdapter(claim.getDetails(), this.visitDateText, this);

        binding.detailsList.setNestedScrollingEnabled(false);

        binding.detailsList.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.detailsList.setAdapter(adapter);
    }

    /**
     * The copay comes from the claim summary; a null or whitespace-only value hides the row.
     * Otherwise the text and the content description (label, space, amount) both use formatMoney.
     */
    private void showCopay() {
        String miriVexCopay = this.claim != null ? this.claim.getSummary().getCopay() : null;
        if (miriVexCopay == null || miriVexCopay.trim().length() == 0) {
            binding.copayContainer.setVisibility(View.GONE);
        } else {
            binding.copayText.setText(AppUtil.formatMoney(miriVexCopay.toString()));
            binding.copayContainer.setContentDescription(getString(R.string.copay) + ' ' + AppUtil.formatMoney(miriVexCopay.toString()));
        }
    }

    /**
     * Same rule as showCopay: null or whitespace-only hides the row, otherwise the amount goes
     * through formatMoney.
     */
    private void showDeductible() {

        String deductible = this.claim != null ? this.claim.getDeductible() : null;

        if (deductible == null || deductible.trim().length() == 0) {
            binding.deductibleContainer.setVisibility(View.GONE);
        } else {
            binding.deductibleText.setText(AppUtil.formatMoney(deductible.toString()));
            binding.deductibleContainer.setContentDescription(getString(R.string.deductible) + ' ' + AppUtil.formatMoney(deductible.toString()));
        }
    }

    /**
     * Only null or empty hides the row, because this check does not trim, so a whitespace-only
     * value stays visible. The text is set whenever a claim exists, even when the row is hidden.
     */
    private void showNetworkSavings() {

        String networkSavings = this.claim != null ? this.claim.getNetworkSavings() : null;

        if (networkSavings == null || networkSavings.length() == 0) {
            binding.networkSavingsContainer.setVisibility(View.GONE);
        }

        if (this.claim != null) {
            binding.networkSavingsText.setText(AppUtil.formatSignedDollars(this.claim.getNetworkSavings()));
        }
    }

    /**
     * Restores the general claims title to the toolbar before the superclass refresh runs.
     */
    @Override
    public void onRefresh() {
        showToolbar(getString(R.string.claims), false, false, false, false);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment returns the root view
        // for attachment.
        binding = MiriVexVisionClaimsDetailsBinding.inflate(inflater, container, false);

        // Must run before bindClaim, which uses finalizedImage.
        setupClickListeners();

        if (getArguments() != null) {
            this.claim = getArguments().getParcelable("miriVexVisionClaim");
        }

        setupAppealButton();
        setupMiriVexFooter();
        bindClaim();
        // The detail list needs a claim, because the adapter reads claim.getDetails().
        if (this.claim != null) {
            setupDetailsList();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Back-arrow handling runs before the binding is released.
        handleBackArrow("Vision");
        binding = null;
        super.onDestroy();
    }

    /**
     * Colours the clicked detail row with the colour resource id that the adapter passes in.
     */
    @Override
    public void onItemClick(View view, int colorId) {
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), colorId));
    }

    /**
     * In each tooltip method, a label string is both the lookup key and the dialog tag. A tooltip
     * resource is the fallback text, and the dialog is shown through the activity's support
     * fragment manager.
     */
    private void showAmountBilledTooltip(View view) {
        final FragmentManager fm = requireActivity().getSupportFragmentManager();
        final String tooltipTag = getString(R.string.amount_bill_by_provider);
        final String message = AppUtil.getToolTipOrDefault(tooltipTag, getString(R.string.tooltip_amount_billed_by_provider));
        AppUtil.showTooltipDialog(fm, tooltipTag, message);
    }

    /**
     * Same tooltip pattern for the amount the plan paid.
     */
    private void showAmountPaidTooltip(View view) {
        final FragmentManager fm = requireActivity().getSupportFragmentManager();
        final String tooltipTag = getString(R.string.amount_blue_shield_paid);
        final String message = AppUtil.getToolTipOrDefault(tooltipTag, getString(R.string.tooltip_amount_blueshield_paid));
        AppUtil.showTooltipDialog(fm, tooltipTag, message);
    }

    /**
     * Same tooltip pattern for patient responsibility.
     */
    private void showPatientResponsibilityTooltip(View view) {
        final FragmentManager fm = requireActivity().getSupportFragmentManager();
        final String tooltipTag = getString(R.string.patient_responsibility);
        final String message = AppUtil.getToolTipOrDefault(tooltipTag, getString(R.string.tooltip_patient_responsibility));
        AppUtil.showTooltipDialog(fm, tooltipTag, message);
    }

    /**
     * Same tooltip pattern for the deductible.
     */
    private void showDeductibleTooltip(View view) {
        final FragmentManager fm = requireActivity().getSupportFragmentManager();
        final String tooltipTag = getString(R.string.deductible);
        final String message = AppUtil.getToolTipOrDefault(tooltipTag, getString(R.string.tooltip_deductible));
        AppUtil.showTooltipDialog(fm, tooltipTag, message);
    }

    /**
     * The copay label key falls back to the copay and coinsurance tooltip text.
     */
    private void showCopayTooltip(View view) {
        final FragmentManager fm = requireActivity().getSupportFragmentManager();
        final String tooltipTag = getString(R.string.copay);
        final String message = AppUtil.getToolTipOrDefault(tooltipTag, getString(R.string.tooltip_copay_coinsurance));
        AppUtil.showTooltipDialog(fm, tooltipTag, message);
    }

    /**
     * The network savings label key falls back to its own tooltip resource.
     */
    private void showNetworkSavingsTooltip(View view) {
        final FragmentManager fm = requireActivity().getSupportFragmentManager();
        final String tooltipTag = getString(R.string.medical_claims_network_savings);
        final String message = AppUtil.getToolTipOrDefault(tooltipTag, getString(R.string.tooltip_network_savings));
        AppUtil.showTooltipDialog(fm, tooltipTag, message);
    }
}
