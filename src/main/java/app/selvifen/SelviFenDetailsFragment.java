/*
 * Shows the details screen for one prescription, using values read from the fragment arguments,
 * and links out to three follow-up screens: drug alternatives, mail order and pharmacy comparison.
 * onCreateView inflates the layout, binds the views, fills them from the arguments, then attaches
 * click and scroll listeners. All of these steps read the same arguments Bundle, and the mail
 * handler writes into it before navigating. The data's pharmacy type and alternatives decide which
 * option cards appear and which "not available" panels replace them.
 */
package app.selvifen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxMedicationResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import pharmacy.ComparePharmaciesFragment;

import app.benefit.BenefitTextFormatter;

import app.request.ToolbarFragment;

import tracing.ClickTracer;

import app.config2.MemberFeatureFlags;

public class SelviFenDetailsFragment extends ToolbarFragment {

    /**
     * Text views filled once by populateDetails from the argument strings and the parcelled
     * RxPrescriptionsData.
     */
    private CustomFontTextView medicineName;
    private CustomFontTextView formStrength;
    private CustomFontTextView quantityDays;
    private CustomFontTextView pharmacyName;
    private CustomFontTextView medicinePrice;
    private CustomFontTextView genericIndicator;

    /**
     * Clickable option cards; savingsLayout and mailLayout are each paired with a fallback panel,
     * so exactly one of each pair is visible after showSavingsOption or showMailOption.
     */
    private ConstraintLayout savingsLayout;
    private ConstraintLayout mailLayout;
    private ConstraintLayout comparisonLayout;

    /**
     * Fallback panels start hidden in bindViews and are only revealed by the show*Option methods.
     */
    private ConstraintLayout noSavingsLayout;
    private ConstraintLayout noMailLayout;
    private CustomFontTextView noMailDescription;
    private ScrollView scrollView;
    private CardView currentCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: populateDetails and setupClickListeners use fields that bindViews
        // assigns, so binding must come first.
        View view = inflater.inflate(R.layout.fragment_rx_options_details_view, container, false);
        bindViews(view);
        populateDetails();
        setupClickListeners();
        showToolbar(getString(R.string.rx_options_view), true, false, false, false);
        return view;
    }

    private void bindViews(View view) {
        medicineName     = view.findViewById(R.id.tv_medicine_name);
        formStrength     = view.findViewById(R.id.tv_form_strength);
        quantityDays     = view.findViewById(R.id.tv_qty_time_in_days);
        pharmacyName     = view.findViewById(R.id.tv_pharmacy_name);
        medicinePrice    = view.findViewById(R.id.tv_medicine_price);
        genericIndicator = view.findViewById(R.id.generic_indicator);

        savingsLayout    = view.findViewById(R.id.rx_options_savings_layout);
        mailLayout       = view.findViewById(R.id.rx_options_layout_mail);
        comparisonLayout = view.findViewById(R.id.rx_options_comparison_layout);
        noSavingsLayout  = view.findViewById(R.id.layout_rx_options_no_savings);
        noMailLayout     = view.findViewById(R.id.layout_rx_options_no_mail);

        noMailDescription = view.findViewById(R.id.tv_desc_no_mail);

        // Hiding both fallback panels here means a screen with no arguments, where populateDetails
        // returns early, shows neither fallback.
        noSavingsLayout.setVisibility(View.GONE);
        noMailLayout.setVisibility(View.GONE);

        // The scroll view is looked up by the appcompat library's id rather than an app id; if
        // either lookup returns null, registerScrollListener attaches nothing.
        scrollView   = view.findViewById(androidx.appcompat.R.id.scrollView);
        currentCard   = view.findViewById(R.id.rx_options_current);

        updateComparisonVisibility();
    }

    private void setupClickListeners() {
        // With no arguments no listeners are attached, so the option cards stay inert.
        if (getArguments() == null) return;

        Bundle args = getArguments();
        // The prescription is read once here and captured by the mail lambda, so later clicks
        // reuse this instance.
        RxPrescriptionsData prescriptionData = args.getParcelable("argRxPrescriptionData");

        // Each lambda passes through a static wrapper so that click tracing surrounds the real
        // handler.
        savingsLayout.setOnClickListener(v -> onSavingsClicked(this, v));
        mailLayout.setOnClickListener(v -> onMailClicked(this, prescriptionData, args, v));
        comparisonLayout.setOnClickListener(v -> onComparisonClicked(this, v));

        registerScrollListener();
    }

    // Click handlers are wrapped in click tracing enter/exit calls.
    private static void onSavingsClicked(SelviFenDetailsFragment fragment, View view) {
        // The finally block pairs every enter with an exit even when navigation throws.
        ClickTracer.onClickEnter(view);
        try {
            fragment.openSavingsFragment(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onMailClicked(SelviFenDetailsFragment fragment, RxPrescriptionsData prescriptionData,
                                      Bundle args, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.openMailFragment(prescriptionData, args, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onComparisonClicked(SelviFenDetailsFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.openComparisonFragment(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void openSavingsFragment(View view) {
        // The new screen receives this fragment's own arguments Bundle, so it sees the same
        // prescription keys.
        AppUtil.navigateToFragment(new DrugAlternativesFragment(),
                requireActivity().getSupportFragmentManager(),
                getArguments());
    }

    private void openMailFragment(RxPrescriptionsData prescriptionData, Bundle args, View view) {
        // Without a pharmacy the click does nothing, because the pharmacy name is needed for the
        // next screen.
        if (prescriptionData.getPharmacy() != null) {
            // args came from getArguments() in setupClickListeners, so these puts land in the same
            // Bundle that is passed on just below, adding the pharmacy name under
            // "argPharmacyName".
            args.putParcelable("argRxPrescriptionData", prescriptionData);
            args.putString("argPharmacyName", prescriptionData.getPharmacy().getName());
            AppUtil.navigateToFragment(new MailOrderFragment(),
                    requireActivity().getSupportFragmentManager(),
                    getArguments());
        }
    }

    private void populateDetails() {

        if (getArguments() == null) return;

        Bundle args = getArguments();

        // Missing keys default to an empty string, so the views show blank text rather than
        // failing.
        String medicineNameArg = args.getString("argMedicineName", "");
        medicineName.setText(medicineNameArg);

        String quantity = args.getString("argMedicineQuantity", "");
        String form = args.getString("argMedicineForm", "");
        // A form of "Miscellaneous", matched in any letter case, is shown as a dash instead of the
        // word.
        if ("Miscellaneous".equalsIgnoreCase(form)) {
            formStrength.setText("—");
        } else {
            formStrength.setText(form);
        }
        String cost = args.getString("argMedicineCost", "");
        String pharmacy = args.getString("argPharmacyName", "");

        RxPrescriptionsData currentData = args.getParcelable("argRxPrescriptionData");

        // The generic badge shows only for the indicator "G" in either case; any other value,
        // including null, hides it.
        if ("G".equalsIgnoreCase(currentData.getBrandGenericIndicator())) {
            genericIndicator.setVisibility(View.VISIBLE);
        } else {
            genericIndicator.setVisibility(View.GONE);
        }

        // Three cases: an empty name shows an error string; a name containing the rx_cvs_txt
        // resource text, compared in lower case, is replaced by a fixed resource name; anything
        // else goes through BenefitTextFormatter.
        if (AppUtil.isNullOrEmpty(pharmacy)) {
            pharmacyName.setText(getString(R.string.pharmacy_name_error));
        } else if (pharmacy.toLowerCase().contains(getString(R.string.rx_cvs_txt).toLowerCase())) {
            pharmacyName.setText(getString(R.string.cvs_pharmacy_name));
        } else {
            pharmacyName.setText(BenefitTextFormatter.formatPharmacyName(pharmacy, requireContext()));
        }

        medicineName.setText(medicineNameArg);
        quantityDays.setText(quantity);
        medicinePrice.setText(cost);

        // The option cards depend on the same parcelled data, so visibility is settled here after
        // the text is filled.
        updateOptionsVisibility(currentData);
    }

    private void updateOptionsVisibility(RxPrescriptionsData currentData) {
        String pharmacyType = currentData.getPharmacyType();
        RxMedicationResponse rxMedicationResponse = currentData.getRxAlternateFulFillment();
        boolean hasAlternatives = currentData.hasAlternatives();

        // This first call sets savings from hasAlternatives alone; only the retail/specialty
        // branch below overrides it.
        showSavingsOption(hasAlternatives);

        // A null type hides mail with an "unavailable" note, and an exact "Mail" hides it with an
        // "already enrolled" note; in both cases savings keeps the value set above.
        if (pharmacyType == null) {
            showMailOption(false);
            noMailDescription.setText(getString(R.string.mail_order_unavailable));
        } else if (pharmacyType.equals("Mail")) {
            showMailOption(false);
            noMailDescription.setText(getString(R.string.mail_already_enrolled));
        } else {
            // "SPECIALTY" is matched in any case but "Retail" only exactly, so "RETAIL" falls to
            // the final branch and hides both options.
            boolean isRetailOrSpecialty =
                    pharmacyType.equalsIgnoreCase("SPECIALTY") ||
                            pharmacyType.equals("Retail");

            // For example, a Retail row with no alternatives but an alternate fulfillment whose
            // type contains "Mail" shows only the mail card.
            if (isRetailOrSpecialty && hasAlternatives) {
                showSavingsOption(true);
                showMailOption(true);
            } else if (isRetailOrSpecialty && rxMedicationResponse != null
                    && rxMedicationResponse.getPharmacyType().contains("Mail")) {
                showSavingsOption(false);
                showMailOption(true);
            } else {
                showSavingsOption(false);
                showMailOption(false);
            }
        }
    }

    /**
     * Toggles the mail card against its fallback panel so that one of the two is visible.
     */
    private void showMailOption(boolean show) {
        if (show) {
            mailLayout.setVisibility(View.VISIBLE);
            noMailLayout.setVisibility(View.GONE);
        } else {
            mailLayout.setVisibility(View.GONE);
            noMailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the savings card against its fallback panel in the same way.
     */
    private void showSavingsOption(boolean show) {
        if (show) {
            savingsLayout.setVisibility(View.VISIBLE);
            noSavingsLayout.setVisibility(View.GONE);
        } else {
            savingsLayout.setVisibility(View.GONE);
            noSavingsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void openComparisonFragment(View view) {
        AppUtil.navigateToFragment(new ComparePharmaciesFragment(), requireActivity().getSupportFragmentManager(), getArguments());
    }

    private void registerScrollListener() {
        // Both views are optional in the layout; if either is missing the card elevation never
        // changes.
        if (scrollView != null && currentCard != null) {
            scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> updateCardElevation());
        }
    }

    private void updateCardElevation() {
        // The listener ignores the callback's coordinates and reads the live scroll offset, giving
        // 20 when scrolled at all (even 1px) and 0 at the top.
        int scrollY = scrollView.getScrollY();

        if (scrollY > 0) {   // User has scrolled
            currentCard.setCardElevation(20f);
        } else {            // At top of scroll
            currentCard.setCardElevation(0f);
        }
    }

    private void updateComparisonVisibility() {
        // Comparison needs both the app-level availability check and the member feature flag; if
        // either is false the card is hidden.
        if (AppUtil.isComparisonAvailable() && MemberFeatureFlags.getInstance().isComparisonEnabled()) {
            comparisonLayout.setVisibility(View.VISIBLE);
        } else {
            comparisonLayout.setVisibility(View.GONE);
        }
    }
}
