/*
 * Runs the first step of the claim upload flow, where the user picks which covered member the
 * claim is for. onCreateView binds the views and sets the session screen. It then fills the
 * members list from a cached coverage response, wires the listeners and buttons, and restores any
 * patient already held by the shared ClaimsUploadRequestHelper. Tapping the patient field opens a
 * radio-button dialog; checking a member sets selectedMember, and confirming redraws the summary.
 * persistDraft copies selectedMember into the helper's Patient, building an initial claim-detail
 * structure when no upload session is active, and runs when the user cancels.
 */
package app.claims.patient;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.Group;

import claims.review.ReviewSubmitFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimDetail;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimDetails;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Patient;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Service;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Services;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.DelegationDetail;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.analytics.AnalyticsTracker;

import tracing.ClickTracer;

import java.util.ArrayList;

import claims.upload.ClaimsUploadFragment;
import claims.upload.ClaimsDraftSaver;
import claims.upload.ClaimsSubmitPresenter;

import app.claims.services.DescriptionOfServicesFragment;

/**
 * Implementing ClaimsDraftSaver exposes persistDraft, and the fragment passes itself to the
 * presenter's bind calls in setupButtons.
 */
public class PatientInfoFragment extends ClaimsUploadFragment implements ClaimsDraftSaver {

    private View rootView;
    private Group patientInfoGroup;
    private Group patientInitGroup;
    private CustomFontButton nextButton, cancelButton;
    private CustomFontTextView dobTextView;
    private CustomFontTextView patientNameTextView, headerTextView;
    private ImageButton patientSpinnerIcon;
    private ClaimsUploadRequestHelper claimsUploadHelper;
    /**
     * Member chosen for the claim. It is null until it is restored from the helper's Patient or
     * picked in the dialog, and while it is null both refreshPatientView and persistDraft do
     * nothing.
     */
    private CoveragePlanMember selectedMember;
    /**
     * Set only by onMemberSelected, so a patient restored by loadPatientInfo in a fresh fragment
     * has no matching id and its radio button starts unchecked.
     */
    private String selectedMemberId = "";
    /**
     * Members the user may choose, in coverage order; a member's index here is also its radio
     * button id. It is cleared at the start of loadMembers, so a recreated view does not duplicate
     * entries.
     */
    private final ArrayList<CoveragePlanMember> members = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_patient_information, container, false);
        showToolbar(getString(R.string.patient_information), true, false, false, false);
        bindViews(rootView);
        // Step 1 is the same screen number that is later passed to the presenter's bind calls.
        updateUploadProgress(rootView, 1);
        setNavigationClickListener(view -> dispatchCancelClick(this, view));
        claimsUploadHelper = ClaimsUploadRequestHelper.getInstance();
        // A saved claim means the user came back from review to edit. In that case the session
        // screen is 4, the next button is relabelled to save, and setupButtons routes it back to
        // ReviewSubmitFragment instead of DescriptionOfServicesFragment.
        if (!isClaimSaved()) {
            claimsUploadHelper.setSessionScreen(1);
        }else{
            claimsUploadHelper.setSessionScreen(4);
            nextButton.setText(getString(R.string.communication_pref_save));
        }
        // Members must be loaded before the dialog can list them. loadPatientInfo runs last so
        // refreshPatientView can enable the already-bound next button.
        loadMembers();
        setupListeners();
        setupButtons();
        loadPatientInfo();
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Claims: Recent Claims: " +
                        "Submit Claim: Patient Info", "myhealthplan",
                "Claims",
                "Claims: Recent Claims: Submit Claim");
        return rootView;
    }

    private void setupListeners() {
        patientNameTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the spinner icon's accessibility description equal to the displayed
                // patient name, so screen readers announce the current choice.
                patientSpinnerIcon.setContentDescription(editable.toString());
            }
        });
        // Every view referenced by the constraint Group gets the same handler, so tapping any part
        // of the patient field opens the member dialog.
        for (int groupId : patientInfoGroup.getReferencedIds()) {
            rootView.findViewById(groupId).setOnClickListener(view -> dispatchPatientClick(this, view));
        }
    }

    private void loadMembers() {
        CoverageResponse coverageResponse = null;
        members.clear();

        // With a blank subscriber id the cache is not queried and the list stays empty, which
        // leaves the dialog with no choices.
        if(!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            // Coverage is only read from the cache, under the subscriber id appended to a fixed
            // key; a cache miss, or any missing level of the response, also leaves the list empty.
            coverageResponse = (CoverageResponse) CacheManager.getInstance().get("AIP_COVERAGE_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
        }

        if (coverageResponse != null && coverageResponse.getResponseBody() != null &&
                coverageResponse.getResponseBody().getPlanMembers() != null &&
                coverageResponse.getResponseBody().getPlanMembers().getPlanMember() != null) {
            for (CoveragePlanMember member : coverageResponse.getResponseBody().getPlanMembers().getPlanMember()) {
                // Non-subscribers see themselves plus unrestricted members delegated to them
                if (!"Subscriber/Insured".equalsIgnoreCase(MemberInfo.getInstance().getRelationshipDesc())) {
                    // The logged-in member is added even when flagged restricted; the restriction
                    // check applies only to delegated members.
                    if ("true".equalsIgnoreCase(member.getIsLoggedInMember())) {
                        members.add(member);
                    } else {
                        if (MemberInfo.getInstance().getDelegationDetails() != null && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail() != null && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail().length > 0) {
                            for (DelegationDetail details : MemberInfo.getInstance().getDelegationDetails().getDelegationDetail()) {
                                // A member is added when its identifier matches a delegation entry
                                // ignoring case and it is not flagged restricted. For example,
                                // entries for A1 and B2 add plan members A1 and B2 but not C3.
                                if (details != null && member.getMemberIdentifier() != null && member.getMemberIdentifier().equalsIgnoreCase(details.getMemberIdentifier()) && !"true".equalsIgnoreCase(member.getIsRestricted())) {
                                    members.add(member);
                                }
                            }
                        }
                    }
                } else if (member != null && !"true".equalsIgnoreCase(member.getIsRestricted())) {
                    members.add(member);
                }
            }
        }
    }

    private void bindViews(View rootView) {
        patientInfoGroup = rootView.findViewById(R.id.patient_info_group);
        patientInitGroup = rootView.findViewById(R.id.patient_information_init_group);
        dobTextView = rootView.findViewById(R.id.txt_view_dob_patient_info);
        patientNameTextView = rootView.findViewById(R.id.txt_patient_name);
        nextButton = rootView.findViewById(R.id.btn_next);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        headerTextView = rootView.findViewById(R.id.txt_view_patient_header);
        patientSpinnerIcon = rootView.findViewById(R.id.patient_information_spinner_icon);
    }

    private void onCancelClicked(View view) {
        // When a saved claim is being edited, cancel returns to the review screen without saving;
        // otherwise the draft is persisted before leaving.
        if(isClaimSaved()){
            AppUtil.pushFragment(new ReviewSubmitFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
        }else {
            persistDraft();
            // popBackStack(null, 1) passes POP_BACK_STACK_INCLUSIVE with no name, which clears the
            // whole back stack. It is used when the helper reports a saved draft screen; otherwise
            // only this screen is popped.
            if (ClaimsUploadRequestHelper.getInstance().getSavedDraftClaimScreen() != 0 && ClaimsUploadRequestHelper.getInstance().isClaimSaved()) {
                requireActivity().getSupportFragmentManager().popBackStack(null, 1);
            } else {
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void setupButtons() {
        ClaimsSubmitPresenter presenter = new ClaimsSubmitPresenter(this);
        // Both buttons get screen number 1 and the saved-claim flag. The final boolean for the
        // next button comes from the is_next_btn_clicked argument and is false when the fragment
        // has no arguments.
        presenter.bindCancelButton(cancelButton, this, isClaimSaved(), this, 1);
        presenter.bindSubmitButton(nextButton, this, isClaimSaved() ? new ReviewSubmitFragment() : new DescriptionOfServicesFragment(), this, 1, getArguments() != null && getArguments().getBoolean(getString(R.string.is_next_btn_clicked)), null);
    }

    private void loadPatientInfo() {
        // Restores a patient already in the helper, for example when returning to this step. The
        // name summary is filled only if a full name exists, but selectedMember is rebuilt
        // regardless from the Patient and the helper's stored name parts and identifier.
        if (claimsUploadHelper.getPatient() != null) {
            Patient patient = claimsUploadHelper.getPatient();
            if (!AppUtil.isNullOrBlank(patient.getPatientFullName())) {
                patientInitGroup.setVisibility(View.VISIBLE);
                patientNameTextView.setText(AppUtil.toTitleCase(patient.getPatientFullName()));
                patientNameTextView.setTextColor(AppUtil.getColorOrDefault(getActivity(), R.color.color_blk));
                headerTextView.setText(getString(R.string.patient));
                dobTextView.setText(getString(R.string.patient_birth_date, patient.getPatientDob()));
            }
            selectedMember = new CoveragePlanMember();
            // The stored DOB is reformatted with formatMonthNameDate and kept as the member's date
            // of birth, which refreshPatientView then parses with parseCompactDateLong.
            selectedMember.setMemberDateOfBirth(AppUtil.formatMonthNameDate(patient.getPatientDob()));
            selectedMember.setMemberFirstName(claimsUploadHelper.getPatientFirstName());
            selectedMember.setMemberLastName(claimsUploadHelper.getPatientLastName());
            selectedMember.setMemberIdentifier(claimsUploadHelper.getPatientMemberIdentifier());
            selectedMember.setMemberGenderCode(patient.getGender());
        }
        // Overwrites the texts set above from selectedMember and enables the next button.
        refreshPatientView();
    }

    private void refreshPatientView() {
        // With no selectedMember the layout's initial state, including the next button's state, is
        // left unchanged.
        if (selectedMember != null) {
            patientInitGroup.setVisibility(View.VISIBLE);
            dobTextView.setText(getString(R.string.patient_birth_date,
                    AppUtil.formatMonthDayYear(AppUtil.parseCompactDateLong(selectedMember.getMemberDateOfBirth()))));
            // The name is title-cased here, but the dialog compares names ignoring case, so the
            // title-casing does not stop a match there.
            patientNameTextView.setText(AppUtil.toTitleCase(selectedMember.getMemberFirstName() + " " + selectedMember.getMemberLastName()));
            patientNameTextView.setTextColor(AppUtil.getColorOrDefault(getActivity(), R.color.color_blk));
            headerTextView.setText(getString(R.string.patient));
            nextButton.setEnabled(true);
            nextButton.setTextColor(AppUtil.getColorOrDefault(getActivity(), R.color.color_dialog_btn_text));
        }
    }

    private void onPatientFieldClicked(View view) {
        showPatientListDialog();
    }

    private void showPatientListDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_of_patients);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The dialog is 90% of the screen width, truncated to int: a 1080 px wide screen gives
            // 972 px, and the height wraps its content. Without an activity the dialog keeps its
            // default size.
            int width = (int) (displayMetrics.widthPixels * 0.90f);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        RadioGroup radioGroup = dialog.findViewById(R.id.radio_grp_list_patient);
        CustomFontButton btnSelect = dialog.findViewById(R.id.btn_select_patient);
        radioGroup.setOrientation(LinearLayout.VERTICAL);

        // Radio button ids are the member indices, read back in onMemberSelected
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i) != null) {
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setId(i);
                String radioText = AppUtil.toTitleCase(members.get(i).getMemberFirstName() + " " + members.get(i).getMemberLastName());
                radioButton.setText(radioText);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton.setContentDescription(radioText);

                // A button is pre-checked only when its name matches the shown patient name
                // ignoring case and its identifier equals selectedMemberId. The identifier check
                // tells apart members who share a name.
                if ((members.get(i).getMemberFirstName() + " " +
                        members.get(i).getMemberLastName()).equalsIgnoreCase(patientNameTextView.getText().toString())) {
                    if(null!= selectedMemberId && selectedMemberId.equalsIgnoreCase(members.get(i).getMemberIdentifier())) {
                        radioButton.setChecked(true);
                    }
                }

                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, (int) getActivity().getResources().getDimension(R.dimen.dim_24), 0, 0);
                radioButton.setLayoutParams(params);
                radioGroup.addView(radioButton);
            }
        }

        // Checking a button updates selectedMember at once, before Select is pressed. Closing the
        // dialog another way keeps that choice, but the summary is not redrawn.
        radioGroup.setOnCheckedChangeListener(this::onMemberSelected);
        btnSelect.setOnClickListener(view -> dispatchConfirmClick(this, radioGroup, dialog, view));
        dialog.show();
    }

    private void onMemberSelected(RadioGroup radioGroup, int checkedId) {
        // Looks up the member by the index used as its button id; ids at or past the list size are
        // ignored.
        if (members.size() > checkedId && members.get(checkedId) != null) {
            selectedMember = members.get(checkedId);
            selectedMemberId = members.get(checkedId).getMemberIdentifier();
        }
    }

    private void onSelectConfirmed(RadioGroup radioGroup, Dialog dialog, View view) {
            // Select does nothing and leaves the dialog open until a button is checked.
            if(radioGroup.getCheckedRadioButtonId() == -1)
                return;

        dialog.dismiss();
        // selectedMember was already set by onMemberSelected, so this only dismisses the dialog
        // and redraws the summary.
        refreshPatientView();
    }

    @Override
    public void persistDraft() {
        // Nothing is saved until a member is chosen. An existing Patient is updated in place, so
        // fields not touched here, such as its claim details, are kept.
        if (selectedMember != null) {
            Patient patient = claimsUploadHelper.getPatient();
            if (patient == null) {
                patient = new Patient();
            }

            String dobString = selectedMember.getMemberDateOfBirth();
            // A blank DOB leaves the patient's previous DOB unchanged; otherwise it is parsed from
            // the member's form and written as month-day-year.
            if (!AppUtil.isBlank(dobString)) {
                patient.setPatientDob(
                        AppUtil.formatMonthDayYear(
                                AppUtil.parseCompactDateLong(dobString)
                        )
                );
            }
            // The member's gender code is stored as a label through getGenderLabel.
            patient.setGender(AppUtil.getGenderLabel(selectedMember.getMemberGenderCode()));
            patient.setPatientFullName(selectedMember.getMemberFirstName() + " " + selectedMember.getMemberLastName());
            // Relationship is copied only when present, so a member rebuilt in loadPatientInfo,
            // which never sets it, keeps the patient's earlier value.
            if (!AppUtil.isBlank(selectedMember.getRelationshipToSubscriberDescription())) {
                patient.setRelationshipToSubscriber(selectedMember.getRelationshipToSubscriberDescription());
            }
            // The helper keeps the name parts and identifier separately, so loadPatientInfo can
            // rebuild selectedMember from them later.
            claimsUploadHelper.setPatientFirstName(selectedMember.getMemberFirstName());
            claimsUploadHelper.setPatientLastName(selectedMember.getMemberLastName());
            claimsUploadHelper.setPatientMemberIdentifier(selectedMember.getMemberIdentifier());
            // A new upload session starts with one empty claim detail holding one empty service
            if (!"Y".equalsIgnoreCase(AppController.getInstance().getPreferences().getValue("isActiveClaimUploadSession"))
                    || patient.getClaimDetails() == null) {
                // This runs when the session flag is not Y or the patient has no claim details,
                // and it then sets the flag to Y. Each array has length 1, and its slot is filled
                // explicitly because a new array holds null.
                ClaimDetails claimDetails = new ClaimDetails();
                claimDetails.setClaimDetail(new ClaimDetail[1]);
                Services services = new Services();
                services.setService(new Service[1]);
                claimDetails.getClaimDetail()[0] = new ClaimDetail();
                claimDetails.getClaimDetail()[0].setServices(services);
                claimDetails.getClaimDetail()[0].getServices().getService()[0] = new Service();
                patient.setClaimDetails(claimDetails);
                AppController.getInstance().getPreferences().setValue("isActiveClaimUploadSession", "Y");
            }
            // Stores the patient back in the helper, which is needed when a new Patient was
            // created above.
            claimsUploadHelper.setPatient(patient);
        }
    }

    // Click handlers below run inside click tracing
    private static void dispatchPatientClick(PatientInfoFragment fragment, View v) {
        // onClickExit runs on both the normal and the exception path, so each onClickEnter is
        // paired with exactly one exit; the Throwable is rethrown unchanged.
        ClickTracer.onClickEnter(v);
        try {
            fragment.onPatientFieldClicked(v);
            ClickTracer.onClickExit();
        } catch (Throwable th) {
            ClickTracer.onClickExit();
            throw th;
        }
    }

    private static void dispatchCancelClick(PatientInfoFragment fragment, View v) {
        // Same enter and exit pairing as dispatchPatientClick, around the toolbar's cancel
        // handling.
        ClickTracer.onClickEnter(v);
        try {
            fragment.onCancelClicked(v);
            ClickTracer.onClickExit();
        } catch (Throwable th) {
            ClickTracer.onClickExit();
            throw th;
        }
    }

    private static void dispatchConfirmClick(PatientInfoFragment fragment, RadioGroup rg, Dialog d, View v) {
        // Same pairing around the dialog's Select button, passing the radio group and dialog
        // through to onSelectConfirmed.
        ClickTracer.onClickEnter(v);
        try {
            fragment.onSelectConfirmed(rg, d, v);
            ClickTracer.onClickExit();
        } catch (Throwable th) {
            ClickTracer.onClickExit();
            throw th;
        }
    }
}
