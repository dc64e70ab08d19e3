/*
 * Shows a provider's current directory details beside editable fields for proposed corrections,
 * and sends both as an email request. onCreateView reads the ProviderDetails argument and the
 * session's provider type, binds the views, fills in the current values, and attaches the keyboard
 * and text listeners. The provider type then decides which cards are hidden, which sections the
 * email body holds and which addresses receive it. The submit button's enabled state is driven by
 * ProposedTextWatcher and the status spinner. ReportPresenter sends the email, and its message
 * methods call showErrorDialog or showSuccessDialog, each of which first dismisses the loading
 * dialog shown at submit.
 */
package app.velmelin;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchResultTitles;

import java.util.Arrays;

import app.config.EnvironmentConfig;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

/**
 * Fragment that puts the read-only current values and the proposed-change inputs on one screen and
 * turns them into a single update request.
 */
public class ReportIncorrectFragment extends ToolbarFragment {

    private final String tag = ReportIncorrectFragment.class.getSimpleName();
    private TextView providerNumberText;
    private TextView providerNameText;
    private TextView addressText;
    private TextView addressLine2Text;
    private TextView phoneText;
    private TextView specialityText;
    private CardView phoneCard;
    private CardView specialityCard;
    private CardView statusCard;
    private CardView providerNumberCard;
    private LinearLayout nameLayout;
    private LinearLayout addressLayout;
    private DropdownSpinner statusSpinner;
    private CustomFontEditText proposedNameEdit;
    private CustomFontEditText proposedAddressEdit;
    private CustomFontEditText proposedPhoneEdit;
    private CustomFontEditText proposedSpecEdit;
    private CustomFontEditText proposedOtherEdit;
    private CustomFontButton submitButton;
    private ProviderDetails providerDetails;
    private View rootView;
    private ReportPresenter presenter;
    /**
     * Starts as "YES", but populateFields always replaces it with "Yes" or "No"; only the Current
     * Information part of the email uses it.
     */
    private String openToNewPatients = "YES";
    /**
     * Read from the session key PROVIDER_TYPE and compared case-insensitively against Dentist,
     * Vision, Pharmacies, Facility, UrgentCare and EquipmentAndSupplies.
     */
    private String providerType = "";
    /**
     * Set once the user picks a status item and not reset in this class, so from then on
     * updateSubmitState keeps submit enabled even if every text field is cleared.
     */
    private boolean statusSelected = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later steps read providerDetails without checking it, so callers must supply it under
        // the "providerDetails" key.
        if(getArguments() != null) {
            providerDetails = (ProviderDetails) getArguments().getParcelable("providerDetails");
        }
        rootView = inflater.inflate(R.layout.fragment_report_incorrect,container,false);
        presenter = new ReportPresenter(this);
        // Must be read before populateFields and before any email is built, because both branch on
        // it.
        providerType = AppController.getInstance().getSessionStore().getSessionValue("PROVIDER_TYPE");
        // Binding has to come first: the toolbar, populate and listener steps all use the bound
        // fields.
        bindViews(rootView);
        setupToolbar();
        populateFields();
        setupListeners();
        // Each proposed field gets its own watcher, and any change in one re-checks all five
        // together.
        addTextWatcher(proposedNameEdit);
        addTextWatcher(proposedAddressEdit);
        addTextWatcher(proposedPhoneEdit);
        addTextWatcher(proposedSpecEdit);
        addTextWatcher(proposedOtherEdit);
        return rootView;
    }

    private void setupToolbar() {
        showToolbar(getString(R.string.update_provider_information), true, true, false, false);
        // The toolbar's "more" slot works as a close button here; its icon is swapped to a close
        // glyph.
        setMoreClickListener(this::handleAddContactClick);
        setMoreIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_close));
    }

    private void setupListeners() {
        attachEditorActionListener(proposedNameEdit);
        attachEditorActionListener(proposedAddressEdit);
        attachEditorActionListener(proposedPhoneEdit);
        attachEditorActionListener(proposedSpecEdit);
        attachEditorActionListener(proposedOtherEdit);

        submitButton.setOnClickListener(this::handleSubmitClick);
    }

    private void bindViews(View root) {
        providerNumberText = root.findViewById(R.id.text_view_report_incorrect_provider_num);
        providerNameText = root.findViewById(R.id.text_view_report_incorrect_provider_name);
        addressText = root.findViewById(R.id.textview_provider_details_address);
        addressLine2Text = root.findViewById(R.id.textview_provider_details_addressline2);
        phoneText = root.findViewById(R.id.text_view_report_incorrect_prov_phone_no);
        specialityText = root.findViewById(R.id.text_view_report_incorrect_speciality);
        statusSpinner = root.findViewById(R.id.spinner_prov_status);
        proposedNameEdit = root.findViewById(R.id.text_view_report_proposed_prov_name);
        proposedAddressEdit = root.findViewById(R.id.textview_provider_proposed_address);
        proposedPhoneEdit = root.findViewById(R.id.edittext_proposed_phone_no);
        proposedSpecEdit = root.findViewById(R.id.edit_text_proposed_spec);
        proposedOtherEdit = root.findViewById(R.id.edit_text_proposed_other_info);
        submitButton = root.findViewById(R.id.btn_report_incorrect_submit);
        submitButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded));
        specialityCard = root.findViewById(R.id.cardview_report_incorrect_prov_speciality);
        statusCard = root.findViewById(R.id.cardview_report_incorrect_prov_status);
        providerNumberCard = root.findViewById(R.id.cardview_report_incorrect_provider_no);
        nameLayout = root.findViewById(R.id.liner_report_incorrect_provider_name);
        addressLayout = root.findViewById(R.id.liner_report_incorrect_provider_address);
        phoneCard = root.findViewById(R.id.cardview_report_incorrect_prov_phone_no);
    }

    /**
     * Used for all five proposed fields despite the parameter name.
     */
    private void addTextWatcher(CustomFontEditText proposedNameEdit) {
        proposedNameEdit.addTextChangedListener(new ProposedTextWatcher());
    }

    /**
     * On the keyboard's Done action this hides the soft keyboard and returns true to consume the
     * event; any other action returns false so default handling continues.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            requireActivity();
            InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    private void attachEditorActionListener(CustomFontEditText view) {
        view.setOnEditorActionListener((v,actionId,event) -> onEditorAction(v,actionId,event));
    }

    /**
     * Shows the loading dialog, then routes the request by provider type: Dentist and Vision each
     * go to their own two configured addresses, and everything else goes to the single general
     * address. The subject is "Request to update Provider : " plus the full name.
     */
    private void submitRequest(View view) {
        showProgressDialog();
        LoggerProvider.logger.d(tag, "Request to update Provider ::" + buildEmailBody());

        String providerName = providerDetails.getFullname();

        if("Dentist".equalsIgnoreCase(providerType)){
                String[] ToAddress = { EnvironmentConfig.getInstance().getFaPReportInCorrectDentalEmailOne(),
                        EnvironmentConfig.getInstance().getFaPReportInCorrectDentalEmailTwo()
                };
                presenter.sendEmail(ToAddress, "Request to update Provider : " + providerName, buildEmailBody());
        }else if ("Vision".equalsIgnoreCase(providerType)) {
                String[] ToAddress = { EnvironmentConfig.getInstance().getFaPReportIncorrectVisionEmailOne(),
                        EnvironmentConfig.getInstance().getFaPReportIncorrectVisionEmailTwo()
                };
                presenter.sendEmail(ToAddress, "Request to update Provider : " + providerName, buildEmailBody());
        }else {
            String[] toAddress = {EnvironmentConfig.getInstance().getFaPReportIncorrectEmail()};
            presenter.sendEmail(toAddress, "Request to update Provider : " + providerName, buildEmailBody());
        }
    }

    public void showProgressDialog() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    /**
     * Close handler: hides the keyboard if a view has focus, restores the provider-details title
     * and the add-to-contacts icon for the screen underneath, then pops this fragment off the back
     * stack. The isAdded guard stops requireActivity from throwing after detach.
     */
    private void onAddContactClicked(View view) {
        if (isAdded()) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && requireActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
            }

            // The title is the provider_details string filled with the label for the session's
            // provider type, passed through resolveToolbarHeader with this fragment's arguments.
            showToolbar(resolveToolbarHeader(getArguments(), getString(R.string.provider_details, SearchResultTitles.getProviderLabel((String) AppController.getInstance().getSessionStore().getSessionMap().get("PROVIDER_TYPE"), false))), true, true, false, false);
            setMoreIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.add_to_contacts));
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The error and success handlers do the same thing: close the current dialog, then leave the
     * screen through the activity's back handling.
     */
    private void onErrorDialogDismissed(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        requireActivity().onBackPressed();
    }

    private void onSuccessDialogDismissed(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        requireActivity().onBackPressed();
    }

    /**
     * Fills the current-value views, hides cards that don't apply to the provider type, and seeds
     * the status spinner from the medical groups. Blank or missing values leave each view as the
     * layout defines it.
     */
    private void populateFields() {
        String providerNumber = providerDetails.getProvidersUniqueId();
        if (!AppUtil.isNullOrBlank(providerNumber)) {
            providerNumberText.setText(providerNumber);
            providerNumberCard.setContentDescription("Provider Number " + providerNumber);
        }

        String[] names = providerDetails.getName();
        // The name falls back to the full name when the first name entry is missing or empty; for
        // example, getName() returning {""} shows getFullname().
        String providerDisplayName = names != null && names.length > 0 ? names[0] : null;
        if (TextUtils.isEmpty(providerDisplayName)) {
            providerDisplayName = providerDetails.getFullname();
        }
        if (providerDisplayName != null) {
            providerNameText.setText(providerDisplayName);
            nameLayout.setContentDescription("Provider Name " + providerDisplayName);
        }

        String[] addressParts = providerDetails.getAddress();
        if (providerDetails.getAddress() != null) {
            // Address entries 0 and 1 fill the two address lines. The accessibility text uses the
            // whole array as Arrays.toString renders it, such as "[12 Main St, Springfield]".
            addressText.setText(addressParts[0]);
            addressLine2Text.setText(addressParts[1]);
            addressLayout.setContentDescription("Provider Address " + Arrays.toString(providerDetails.getAddress()));
        }

        String phone = providerDetails.getPhoneNumber();
        // A phone is shown, formatted, only when it is non-blank and passes isPhoneNumber.
        if (!AppUtil.isNullOrBlank(phone) && AppUtil.isPhoneNumber(phone)) {
            phoneText.setText(AppUtil.formatPhoneNumber(phone));
             phoneCard.setContentDescription("Provider Phone " + AppUtil.formatPhoneNumber(phone));
        }

        // Pharmacies, Facility and UrgentCare hide the status card; Pharmacies also hide the
        // speciality card.
        if ("Pharmacies".equalsIgnoreCase(providerType) || "Facility".equalsIgnoreCase(providerType) || "UrgentCare".equalsIgnoreCase(providerType)) {
            statusCard.setVisibility(View.GONE);
        }
        if ("Pharmacies".equalsIgnoreCase(providerType)) {
            specialityCard.setVisibility(View.GONE);
        }

        String[] specialityInfos = providerDetails.getSpecialties();
        // EquipmentAndSupplies always joins the specialties, even without a null check, and also
        // hides the status card. Other types fill specialties only when the array is non-null.
        if ("EquipmentAndSupplies".equalsIgnoreCase(providerType)) {
            specialityText.setText(AppUtil.joinWithSeparator(specialityInfos, ","));
            specialityCard.setContentDescription("Specializing In "+ specialityText.getText().toString());
            statusCard.setVisibility(View.GONE);
        } else if (specialityInfos != null) {
            specialityText.setText(AppUtil.joinWithSeparator(specialityInfos, ","));
            specialityCard.setContentDescription("Specializing In "+ specialityText.getText().toString());
        }

        // The labels are padded for display; buildEmailBody trims the spinner text, so "   Yes   "
        // becomes "Yes".
        String yes = "   Yes   ";
        String no = "   No   ";
        String[] statusArray = {yes, no};
        statusSpinner.setItems(statusArray);
        statusSpinner.setVisibleItemNo(2);
        // The text set below, based on the medical groups, decides what the spinner shows, not
        // this position.
        statusSpinner.setSelectedPosition(1);
        statusSpinner.setPopupHeight(AppUtil.dpToPx(98));
        statusSpinner.setMinimumHeight(AppUtil.dpToPx(32));
        statusSpinner.setPopupWidth(AppUtil.dpToPx(110));


        boolean isAcceptingNewPatients = false;
        // Accepting is true if any non-null group reports "Y" in any case. For groups [null, "N",
        // "y"], the third matches and the loop stops there.
        if (providerDetails.getMedicalGroups() != null && providerDetails.getMedicalGroups().length > 0) {
            for (ProviderGalnoVik group : providerDetails.getMedicalGroups()) {
                if(group != null) {
                    if ("Y".equalsIgnoreCase(group.getAcceptsNewPatients())) {
                        isAcceptingNewPatients = true;
                        break;
                    }
                }
            }
        }

        if (isAcceptingNewPatients) {
            statusSpinner.setText(yes);
            openToNewPatients = "Yes";
        } else {
            statusSpinner.setText(no);
            openToNewPatients = "No";
        }

        // Choosing any status item counts as a proposed change: it sets statusSelected and enables
        // submit with the blue background.
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClickTracer.beginSelect(view, position);
                try {
                    statusSelected = true;
                    submitButton.setEnabled(true);
                    submitButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_enable_blue));
                } finally {
                    ClickTracer.endSelect();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Builds two sections joined by "</BR>" markers: Proposed Change from the trimmed edit texts,
     * and Current Information from providerDetails. Pharmacies leave out the specialities and
     * status lines in both sections, and EquipmentAndSupplies leave out the status lines.
     */
    private String buildEmailBody() {
        StringBuilder emailBody = new StringBuilder();
        emailBody.append("There is a request to update provider details as listed in the online Example Health provider directory (FaP).Please verify.");
        emailBody.append("</BR>");
        emailBody.append("</BR>");
        emailBody.append("Proposed Change");
        emailBody.append("</BR>");

        String providerName = providerDetails.getFullname();
        emailBody.append("Provider Name: ");
        if (proposedNameEdit.getText() != null) {
            emailBody.append(proposedNameEdit.getText().toString().trim());
        }
        emailBody.append("</BR>");
        emailBody.append("Provider Address: ");
        if (proposedAddressEdit.getText() != null) {
            emailBody.append(proposedAddressEdit.getText().toString().trim());
        }
        emailBody.append("</BR>");
        emailBody.append("Provider Phone: ");
        if (proposedPhoneEdit.getText() != null) {
            emailBody.append(proposedPhoneEdit.getText().toString().trim());
        }
        emailBody.append("</BR>");
        if(!"Pharmacies".equalsIgnoreCase(providerType)) {
            emailBody.append("Provider Specialities: ");
            if (proposedSpecEdit.getText() != null) {
                emailBody.append(proposedSpecEdit.getText().toString().trim());
            }
            emailBody.append("</BR>");
            // The proposed status line also needs the status card to be visible, so Facility and
            // UrgentCare skip it here while the Current section still reports openToNewPatients.
            if(!"EquipmentAndSupplies".equalsIgnoreCase(providerType) && statusCard.getVisibility() == View.VISIBLE) {
                emailBody.append("Open to new patients: ");
                emailBody.append(String.valueOf(statusSpinner.getText()).trim());
                emailBody.append("</BR>");
            }
        }

        emailBody.append("Other Information: ");
        if (proposedOtherEdit.getText() != null) {
            emailBody.append(proposedOtherEdit.getText().toString().trim());
        }
        emailBody.append("</BR>");
        emailBody.append("</BR>");
        emailBody.append("Current Information");
        emailBody.append("</BR>");
        emailBody.append("Provider Name: ");
        if (!AppUtil.isNullOrBlank(providerName)) {
            emailBody.append(providerName);
        }
        emailBody.append("</BR>");
        emailBody.append("Provider Number: ");
        // This section uses getProviderNumber, while the screen shows getProvidersUniqueId.
        if (!AppUtil.isNullOrBlank(providerDetails.getProviderNumber())) {
            emailBody.append(providerDetails.getProviderNumber());
        }
        emailBody.append("</BR>");
        emailBody.append("Provider Address: ");
        if (providerDetails.getAddress() != null) {
            emailBody.append(Arrays.toString(providerDetails.getAddress()));
        }
        emailBody.append("</BR>");
        emailBody.append("Provider Phone: ");
        // The current phone is written raw, not formatted as on screen; otherwise a single space
        // fills the slot.
        if (!AppUtil.isNullOrBlank(providerDetails.getPhoneNumber()) && AppUtil.isPhoneNumber(providerDetails.getPhoneNumber())) {
            emailBody.append(providerDetails.getPhoneNumber());
        }else {
            emailBody.append(" ");
        }
        emailBody.append("</BR>");
        if (!"Pharmacies".equalsIgnoreCase(providerType)) {
            emailBody.append("Provider Specialities: ");
            if ("EquipmentAndSupplies".equalsIgnoreCase(providerType)) {
                emailBody.append(AppUtil.joinWithSeparator(providerDetails.getSpecialties(), ","));
            } else if (providerDetails.getSpecialties() != null) {
                emailBody.append(AppUtil.joinWithSeparator(providerDetails.getSpecialties(), ","));
            }
            emailBody.append("</BR>");
            if(!"EquipmentAndSupplies".equalsIgnoreCase(providerType)) {
                emailBody.append("Open to new patients: ");
                emailBody.append(openToNewPatients);
            }
        }
        // This break ends the status line, or for Pharmacies follows the phone line's own break.
        emailBody.append("</BR>");
        return emailBody.toString();
    }

    /**
     * Restores the provider-details title and add-to-contacts icon before the base refresh runs.
     */
    @Override
    public void onRefresh() {
        setMoreIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.add_to_contacts));
        showToolbar(resolveToolbarHeader(getArguments(), getString(R.string.provider_details,
                SearchResultTitles.getProviderLabel((String) AppController.getInstance().getSessionStore().getSessionMap().get("PROVIDER_TYPE"), false))), true, true, false, false);
        super.onRefresh();
    }

    /**
     * Both result dialogs close the loading dialog first; their buttons lead back through
     * handleErrorDialogClick or handleSuccessDialogClick.
     */
    public void showErrorDialog() {
        dismissDialog();
        DialogManager.getInstance().showIdCardConfirmDialog(getContext(), "Confirmation", getString(R.string.idcard_confirmation_error), "", this::handleErrorDialogClick);
    }

    public void showSuccessDialog() {
        dismissDialog();
        DialogManager.getInstance().showIdCardConfirmDialog(getContext(), "Confirmation", "Thank you for your submission", getString(R.string.fap_report_conf_msg), this::handleSuccessDialogClick);
    }

    public void dismissDialog() {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    /**
     * Submit stays enabled once any field has text or a status was picked. For example, typing "x"
     * in Other enables it, and deleting it disables submit again only if no status was ever
     * selected.
     */
    public void updateSubmitState() {
        boolean allEmpty = TextUtils.isEmpty(proposedNameEdit.getText())
                && TextUtils.isEmpty(proposedAddressEdit.getText())
                && TextUtils.isEmpty(proposedPhoneEdit.getText())
                && TextUtils.isEmpty(proposedSpecEdit.getText())
                && TextUtils.isEmpty(proposedOtherEdit.getText());

        if (allEmpty && !statusSelected) {
            // Submit goes back to disabled and the plain background only when every proposed field
            // is empty and no status has been chosen.
            submitButton.setEnabled(false);
            submitButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded));
        } else {
            submitButton.setEnabled(true);
            submitButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_enable_blue));
        }
    }

    /**
     * The click handlers wrap their work between ClickTracer begin and end, and the finally block
     * ends the trace even if the handler throws.
     */
    private void handleSubmitClick(View v) {
        ClickTracer.beginClick(v);
        try {
            submitRequest(v);
        } finally {
            ClickTracer.endClick();
        }
    }

    private void handleAddContactClick(View v) {
        ClickTracer.beginClick(v);
        try {
            onAddContactClicked(v);
        } finally {
            ClickTracer.endClick();
        }
    }

    private void handleErrorDialogClick(View v) {
        ClickTracer.beginClick(v);
        try {
            onErrorDialogDismissed(v);
        } finally {
            ClickTracer.endClick();
        }
    }

    private void handleSuccessDialogClick(View v) {
        ClickTracer.beginClick(v);
        try {
            onSuccessDialogDismissed(v);
        } finally {
            ClickTracer.endClick();
        }
    }

    /**
     * Only afterTextChanged acts, so the submit state is recomputed after each edit has been
     * applied.
     */
    class ProposedTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    }
}
