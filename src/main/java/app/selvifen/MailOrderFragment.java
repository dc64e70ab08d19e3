/*
 * Shows a prescription's details with its mail-order price and a status message, and hands a fixed
 * web address to an AppUtil dialog from the mail-order controls. onCreateView caches the views,
 * creates a MailOrderPresenter, wires the listeners and then binds the arguments, passing their
 * prescription data to the presenter's loadData. The presenter answers through the protected
 * methods setPriceText, showError, showAlreadyEnrolled and disableCvsMailSso, either at once or
 * later from a price request callback. Clicks pass through static wrappers that bracket the
 * handler with ClickTracer calls.
 */
package app.selvifen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.util.AppUtil;

import app.benefit.BenefitTextFormatter;
import app.request.ToolbarFragment;

import tracing.ClickTracer;

public class MailOrderFragment extends ToolbarFragment {

    private CustomFontTextView medicineName;
    private CustomFontTextView medicineForm;
    private CustomFontTextView medicineQuantity;
    private CustomFontTextView pharmacyName;
    private CustomFontTextView medicineCost;
    private CustomFontTextView genericIndicator;
    private RelativeLayout mailOrderInfoLayout;
    private ImageView infoIcon;
    private CustomFontTextView infoMessage;
    private CustomFontTextView mailOrderInfo;
    private LinearLayout cvsMailSsoLayout;
    private CustomFontTextView cvsMailSsoLabel;
    private ImageView cvsMailSsoImage;
    private CustomFontTextView cvsMailSupplyPrice;
    private ScrollView scrollView;
    private CardView cardView;
    /**
     * Holds this fragment and calls back into its protected methods.
     */
    private MailOrderPresenter presenter;

    public MailOrderFragment() {

    }

    /**
     * Returns early when either view is missing from the layout, leaving the card's elevation
     * unchanged.
     */
    private void addScrollListener() {
        if (scrollView == null || cardView == null){
            return;
        }
        // The listener belongs to the scroll view, so it goes with the view. It raises the card
        // while the content is scrolled.
        scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> updateCardElevation());
    }

    /**
     * Fills the header from the arguments with empty-string defaults and passes the prescription
     * data to the presenter. Nothing is bound when there are no arguments.
     */
    private void bindArguments() {
        if(getArguments() != null){
            Bundle arguments = getArguments();

            String medicineNameTxt = arguments.getString("argMedicineName","");
            medicineName.setText(medicineNameTxt);

            String medicineFormTxt = arguments.getString("argMedicineForm","");
            if ("Miscellaneous".equalsIgnoreCase(medicineFormTxt)) {
                medicineForm.setText("\u2014");
            } else {
                medicineForm.setText(medicineFormTxt);
            }

            String medicineQuantityTxt = arguments.getString("argMedicineQuantity","");
            medicineQuantity.setText(medicineQuantityTxt);

            String pharmacyNameTxt = arguments.getString("argPharmacyName","");
            // A blank name shows the error string. A name that contains the rx_cvs_txt text, with
            // both compared in lower case, shows the fixed cvs_pharmacy_name string. Any other
            // name is title-cased.
            if (AppUtil.isBlank(pharmacyNameTxt)) {
                pharmacyName.setText(getString(R.string.pharmacy_name_error));
            } else if (pharmacyNameTxt.toLowerCase().contains(getString(R.string.rx_cvs_txt).toLowerCase())){
                pharmacyName.setText(getString(R.string.cvs_pharmacy_name));
            } else {
                pharmacyName.setText(BenefitTextFormatter.toTitleCase(pharmacyNameTxt));
            }

            String medicineCostTxt = arguments.getString("argMedicineCost","");
            medicineCost.setText(medicineCostTxt);

            RxPrescriptionsData rxData = arguments.getParcelable("argRxPrescriptionData");

            // loadData either shows the price at once or starts a request and shows a loading
            // dialog, so the price views may fill in after this method returns.
            presenter.loadData(rxData);

            // "G" in any case shows the generic label; other values, including null, hide it.
            if ("G".equalsIgnoreCase(rxData.getBrandGenericIndicator())) {
                genericIndicator.setVisibility(View.VISIBLE);
            } else {
                genericIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A scroll offset above zero gives 20 px of elevation, and zero gives none. Callers need
     * scrollView and cardView to be non-null, which addScrollListener checks.
     */
    private void updateCardElevation() {
        if (scrollView.getScrollY() > 0) {
            cardView.setCardElevation(20);
        } else {
            cardView.setCardElevation(0);
        }
    }

    /**
     * The SSO row always gets a click listener. The info text gets one only when accessibility
     * services are on; otherwise the text has no listener of its own.
     */
    private void setupListeners() {
        cvsMailSsoLayout.setOnClickListener(v -> onSsoLayoutClick(this, v));

        AccessibilityManager am = (AccessibilityManager) requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled()) {
            mailOrderInfo.setOnClickListener(v -> onMailOrderInfoClick(this, v));
        }
        mailOrderInfo.setText(getString(R.string.rx_mail_order_desc));

        addScrollListener();
    }

    /**
     * Greys the SSO row's background, tints its icon and label with the hint color, and then turns
     * clicks off. setClickable(false) comes last and runs after setupListeners, because setting a
     * click listener makes a view clickable again.
     */
    protected void disableCvsMailSso() {
        int greyColorId = requireContext().getColor(R.color.colorGreyBackground);
        ColorStateList grey = ColorStateList.valueOf(greyColorId);

        int checkedColorId = requireContext().getColor(R.color.text_color_auto_pay_hint);
        ColorStateList checked = ColorStateList.valueOf(checkedColorId);
        ViewCompat.setBackgroundTintList(cvsMailSsoLayout, grey);
        ImageViewCompat.setImageTintList(cvsMailSsoImage, checked);
        cvsMailSsoLabel.setTextColor(requireContext().getColor(R.color.text_color_auto_pay_hint));
        cvsMailSsoLayout.setClickable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_plan_rx_mail_order_view, container, false);

        medicineName = view.findViewById(R.id.tv_medicine_name);
        medicineForm = view.findViewById(R.id.tv_form_strength);
        medicineQuantity = view.findViewById(R.id.tv_qty_time_in_days);
        pharmacyName = view.findViewById(R.id.tv_pharmacy_name);
        medicineCost = view.findViewById(R.id.tv_medicine_price);
        mailOrderInfoLayout = view.findViewById(R.id.mail_order_info_layout);
        infoIcon = mailOrderInfoLayout.findViewById(R.id.image_view_info);
        infoMessage = mailOrderInfoLayout.findViewById(R.id.text_view_message);
        genericIndicator = view.findViewById(R.id.generic_indicator);
        cvsMailSsoLayout = view.findViewById(R.id.cvs_mail_sso_layout);
        cvsMailSsoLabel = view.findViewById(R.id.cvs_mail_sso_label);
        cvsMailSsoImage = view.findViewById(R.id.cvs_mail_sso_image);
        cvsMailSupplyPrice = view.findViewById(R.id.cvs_mail_supply_price);
        mailOrderInfo = view.findViewById(R.id.mail_order_info);
        scrollView = view.findViewById(R.id.mail_order_scroll_view);
        cardView = view.findViewById(R.id.rx_options_current);

        // The presenter is created before bindArguments, which calls into it. bindArguments
        // runs after setupListeners.
        presenter = new MailOrderPresenter(this);

        setupListeners();
        bindArguments();

        showToolbar(getString(R.string.rx_mail_order),true,false, false, false);

        return view;
    }

    /**
     * Called by the presenter with either the formatted price or the supply price error text.
     */
    protected void setPriceText(String priceText) {
        cvsMailSupplyPrice.setText(priceText);
    }

    /**
     * Switches the info box to the red error style and shows it. When actionable, the presenter
     * linkifies the message and LinkMovementMethod lets its ClickableSpan react to taps; with
     * accessibility on, the whole text also opens the same address. Otherwise the plain message is
     * set.
     */
    protected void showError(String message, boolean actionable) {
        mailOrderInfoLayout.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_error_background));
        infoIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_red_denied));
        infoMessage.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.care_gap_error_text_red));
        mailOrderInfoLayout.setVisibility(View.VISIBLE);

        if (actionable) {
            AccessibilityManager am = (AccessibilityManager) requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (am != null && am.isEnabled()) {
                infoMessage.setOnClickListener(v -> onInfoMessageClick(this, v));
            }
            infoMessage.setText(presenter.linkifyCvsMail(message));
            infoMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            infoMessage.setText(message);
        }
    }

    /**
     * Uses the grey info style with the already-enrolled text; unlike showError, it sets no
     * listener or link.
     */
    protected void showAlreadyEnrolled() {
        mailOrderInfoLayout.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_grey_background));
        infoIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_info_black));
        infoMessage.setText(getString(R.string.rx_mail_order_already_enrolled));
        infoMessage.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
        mailOrderInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static wrappers bracket each handler with ClickTracer enter and exit calls; finally makes
     * the exit run even when the handler throws.
     */
    private static void onInfoMessageClick(MailOrderFragment _this, View v) {
        ClickTracer.onClickEnter(v);
        try {
            _this.openCvsMail(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onSsoLayoutClick(MailOrderFragment _this, View v) {
        ClickTracer.onClickEnter(v);
        try {
            _this.openCvsMailFromLink(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onMailOrderInfoClick(MailOrderFragment _this, View v) {
        ClickTracer.onClickEnter(v);
        try {
            _this.openCvsMailFromInfo(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * All three open methods pass the same fixed address to the same AppUtil call with false and
     * an empty string. They differ only in which control triggers them: the error message, the SSO
     * row, or the info text.
     */
    private void openCvsMail(View v) {
        String url = "https://www.caremark.com/newPrescriptions?newLogin=yes";
        AppUtil.showLeavingMedicareDialog(url, requireActivity(), false, "");
    }

    private void openCvsMailFromLink(View v) {
        String url = "https://www.caremark.com/newPrescriptions?newLogin=yes";
        AppUtil.showLeavingMedicareDialog(url, requireActivity(), false, "");
    }

    private void openCvsMailFromInfo(View v) {
        String url = "https://www.caremark.com/newPrescriptions?newLogin=yes";
        AppUtil.showLeavingMedicareDialog(url, requireActivity(), false, "");
    }
}
