/*
 * Runs the description-of-services step of a claim submission. It collects a service type,
 * provider name, first and last service dates, a currency amount and supporting files, and enables
 * the next button only when all of these are filled and at least one document is attached. User
 * actions go to DescriptionOfServicesPresenter, which calls back into the overridden methods here
 * to pass dates, file details and intents to launch. A picked file goes from an activity-result
 * launcher through a result handler into uploadFile and then to ProfileStore, whose onFileUploaded
 * adds the document to the adapter. Each field change runs updateNextButtonState, which also saves
 * a draft unless the claim is already saved or the fields are being prefilled.
 */
package app.claims.services;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SupportingDocsAdapter;
import app.analytics.AnalyticsTracker;
import app.claims.patient.PatientInfoFragment;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;

import claims.review.ReviewSubmitFragment;
import claims.upload.ClaimsDraftSaver;
import claims.upload.ClaimsSubmitPresenter;
import claims.upload.ClaimsUploadFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Prescriptions;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Procedure;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Procedures;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Service;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tracing.ClickTracer;

/**
 * Serves as the view for its presenter, the listener for ProfileStore uploads and the listener for
 * the attachment adapter, so most overridden methods are callbacks from those objects rather than
 * entry points.
 */
public class DescriptionOfServicesFragment extends ClaimsUploadFragment implements ClaimsDraftSaver, SupportingDocsAdapter.SupportingDocsListener, ProfileStore.UploadListener, AddCardFragment {

    /**
     * Holds the last amount text that formatted successfully. The amount watcher restores it when
     * input reaches 17 or more characters, and it stays empty until the first success.
     */
    private String formattedAmount = "";
    /**
     * Path of the camera output file. The presenter sets it through setFilePath before the camera
     * launches, and handleCameraResult reads it back.
     */
    private String filePath = "";
    /**
     * Holds the size that AppUtil.formatFileSize reports with true for the file being handled. It
     * is checked against the limit of 20 together with the adapter total, and onTotalChanged
     * overwrites it with the running total.
     */
    private double fileSizeMb;
    /**
     * The file currently being attached. It is deleted after a successful upload, a cancelled
     * upload, an oversize rejection, or when the fragment is destroyed.
     */
    private File selectedFile;
    private String fileName = "";
    private ClaimsUploadRequestHelper claimsHelper;
    /**
     * This one list instance backs the attachment adapter and is also passed to the presenter, so
     * both work on the same documents.
     */
    private ArrayList attachments;
    private SupportingDocsAdapter attachmentAdapter;
    private BottomSheetDialog fileUploadDialog;
    private ProfileStore uploadManager;
    private LinearLayout attachFileLayout;
    private RelativeLayout serviceReceivedLayout;
    private RelativeLayout firstServiceLayout;
    private RelativeLayout lastServiceLayout;
    private RelativeLayout selfReferralLayout;
    private CustomFontTextView myFilesOption;
    private CustomFontTextView galleryOption;
    private CustomFontTextView cameraOption;
    private CustomFontTextView serviceLabel;
    private CustomFontTextView serviceText;
    private CustomFontTextView providerLabel;
    private CustomFontEditText providerNameEdit;
    private CustomFontTextView firstServiceLabel;
    private CustomFontTextView firstServiceText;
    private CustomFontTextView lastServiceLabel;
    private CustomFontTextView lastServiceText;
    private CustomFontEditText amountEditText;
    private CustomFontTextView amountLabel;
    private CustomFontButton nextButton;
    /**
     * Each date is kept in two forms. The yyyyMMdd values go to the date pickers, and the display
     * values are what persistDraft saves.
     */
    private String firstServiceDate = "";
    private String lastServiceDate = "";
    private String firstServiceDisplay = "";
    private String lastServiceDisplay = "";
    private CustomFontButton cancelButton;
    /**
     * True only while prefillServiceDetails writes into the fields. This keeps the text watchers
     * it triggers from saving a half-filled draft.
     */
    private boolean prefilling;
    private Context context;
    private SwitchCompat oonSwitch;

    private DescriptionOfServicesPresenter presenter;
    private static final String LOG_TAG = "y";

    /**
     * The launchers are field initializers because registerForActivityResult must be called before
     * the fragment is created. After that, click handlers and presenter callbacks can launch them
     * at any time.
     */
    ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                onCameraPermissionResult(isGranted);
            }
    );

    ActivityResultLauncher<String> storagePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> onStoragePermissionResult(isGranted)
    );

    ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onGalleryActivityResult(result)
    );

    ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onFileActivityResult(result)
    );

    ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onCameraActivityResult(result)
    );

    /**
     * Compares the current fileName, ignoring case, with the name of each attached document. Two
     * different files with the same name count as duplicates, and an empty list never does.
     */
    private boolean isDuplicateFile() {
        boolean result = false;
        for (FieldView attachment : (ArrayList<FieldView>) attachmentAdapter.getDocuments()) {
            String attachName = attachment.getFileName();
            if (fileName.equalsIgnoreCase(attachName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * A gallery pick first goes through presenter.selectFile, so the duplicate check compares
     * against whatever name that call leaves in fileName. A TIFF image with a selected file is
     * prepared and queued directly. Any other type, or a TIFF while selectedFile is null, goes to
     * presenter.uploadDocument behind a loading dialog.
     */
    private void handleGalleryResult(ActivityResult result) {
        // The attach sheet closes on every result, including a cancelled pick, before the result
        // code is checked.
        fileUploadDialog.dismiss();
        if (result == null || result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (!AppUtil.isNetworkAvailable()) {
            showErrorDialog(getString(R.string.internet_connection_error), getString(R.string.internet_connection_error_content));
            return;
        }
        Intent intent = result.getData();
        if (intent != null && intent.getData() != null) {
            presenter.selectFile(intent.getData());
            if (isDuplicateFile()) {
                showErrorDialog(getString(R.string.duplicate_file), getString(R.string.duplicate_file_message));
            } else {
                Uri selectedFileUri = intent.getData();
                ContentResolver resolver = requireActivity().getContentResolver();
                // A null resolver leaves mimeType null, which sends the pick down the
                // uploadDocument branch.
                String mimeType = resolver != null ? resolver.getType(selectedFileUri) : null;
                if ("image/tiff".equalsIgnoreCase(mimeType) && selectedFile != null) {
                    presenter.prepareFile(selectedFileUri, false);
                    // fileSizeMb is refreshed here because uploadFile tests it against zero and
                    // against the remaining room under the limit.
                    fileSizeMb = Double.parseDouble(AppUtil.formatFileSize(selectedFile.length(), true));
                    uploadFile(false);
                } else {
                    String message = getString(R.string.loading_message);
                    DialogManager.getInstance().showLoadingProviders(getContext(), message);
                    presenter.uploadDocument(selectedFileUri, fileName);
                }
            }
        }
    }

    private void handleFileResult(ActivityResult result) {
        fileUploadDialog.dismiss();
        if (result == null || result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (!AppUtil.isNetworkAvailable()) {
            showErrorDialog(getString(R.string.internet_connection_error), getString(R.string.internet_connection_error_content));
            return;
        }
        Intent data = result.getData();
        if (data != null && data.getData() != null) {
            // A file from the file browser is prepared and selected before the size and duplicate
            // checks. Unlike the gallery path, no MIME type is checked, and every non-duplicate
            // goes straight to uploadFile.
            presenter.prepareFile(data.getData(), true);
            presenter.selectFile(data.getData());
            fileSizeMb = Double.parseDouble(AppUtil.formatFileSize(selectedFile.length(), true));
            if (isDuplicateFile()) {
                showErrorDialog(getString(R.string.duplicate_file), getString(R.string.duplicate_file_message));
            } else {
                uploadFile(false);
            }
        }
    }

    private void handleCameraResult(ActivityResult result) {
        fileUploadDialog.dismiss();
        if (result == null || result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (!AppUtil.isNetworkAvailable()) {
            showErrorDialog(getString(R.string.internet_connection_error), getString(R.string.internet_connection_error_content));
            return;
        }
        // The camera writes to filePath, so the file is rebuilt from that stored path rather than
        // read from the returned intent.
        selectedFile = new File(filePath);
        fileName = selectedFile.getName();
        fileSizeMb = Double.parseDouble(AppUtil.formatFileSize(selectedFile.length(), true));
        // A photo above 3 goes through presenter.uploadDocument with a loading dialog. For
        // example, a size of 4.2 takes this branch, while 2.8 is queued directly by uploadFile.
        if (fileSizeMb > 3) {
            String message = getString(R.string.loading_message);
            DialogManager.getInstance().showLoadingProviders(getContext(), message);
            presenter.uploadDocument(Uri.fromFile(selectedFile), fileName);
        } else {
            uploadFile(false);
        }
    }

    private void onNextStepRequested(View view) {
        // A saved claim goes back to the review screen without saving again. Otherwise the draft
        // is saved first, then the patient info step is pushed.
        if (isClaimSaved()) {
            ReviewSubmitFragment reviewSubmitFragment = new ReviewSubmitFragment();
            AppUtil.pushFragment(reviewSubmitFragment, requireActivity().getSupportFragmentManager(), new Bundle());
        } else {
            persistDraft();
            PatientInfoFragment patientInfoFragment = new PatientInfoFragment();
            AppUtil.pushFragment(patientInfoFragment, requireActivity().getSupportFragmentManager(), new Bundle());
        }
    }

    private void openLastServiceDate(View view) {
        // No last date can be picked until a first date is shown. The presenter receives both
        // stored yyyyMMdd values for its picker.
        if (AppUtil.isNullOrEmpty(firstServiceText.getText().toString())) {
            return;
        }
        presenter.openLastServiceDatePicker(firstServiceDate, lastServiceDate);
    }

    private void showAttachSheet(View view) {
        // The sheet is only shown once the adapter exists, which bindViews ensures when the view
        // is created.
        if (attachmentAdapter != null) {
            fileUploadDialog.show();
        }
    }

    private void selectCamera(View view) {
        // With camera permission already granted the camera opens at once. Otherwise the
        // permission is requested, and onCameraPermissionResult opens the camera only if it is
        // granted.
        if (hasCameraPermission()) {
            presenter.openCamera();
        } else if (getActivity() != null) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void selectGallery(View view) {
        presenter.openGallery();
    }

    private void selectMyFiles(View view) {
        // With read-storage permission already granted the file browser opens at once. Otherwise
        // the permission request result is handled by onStoragePermissionResult.
        if (hasStoragePermission()) {
            presenter.openFileBrowser();
        } else if (getActivity() != null) {
            storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Runs on every radio change in the service dialog; the group and id are not read. Once any
     * choice is made, the OK button stays enabled.
     */
    private void background(CustomFontButton serviceOkButton, RadioGroup radioGroup, int i) {
        serviceOkButton.setEnabled(true);
        serviceOkButton.setTextColor(AppUtil.getColor(getActivity(), R.color.color_dialog_btn_text));
    }

    private void onServiceTypeSelected(RadioGroup radioGroup, Dialog serviceDialog, View view) {
        String currentType = serviceText.getText().toString();
        // Finds the chosen button by the group's checked id, which relies on OK being enabled only
        // after a choice is made.
        RadioButton selectedRadioButton = serviceDialog.findViewById(radioGroup.getCheckedRadioButtonId());
        String newType = selectedRadioButton.getText().toString();
        serviceLabel.setVisibility(View.VISIBLE);
        serviceText.setText(newType);
        serviceText.setTextColor(AppUtil.getColor(getActivity(), R.color.color_darkgray));
        serviceReceivedLayout.setContentDescription(newType);

        // Because && binds tighter than ||, the provider name is cleared whenever the old type was
        // Prescription Drug or Hospital/Facility. Otherwise it is cleared only when
        // Doctor/Professional, Medical Equipment or Other changes to one of those two. For
        // example, Other to Hospital/Facility clears it, but Other to Doctor/Professional keeps
        // it.
        if ("Prescription Drug".equalsIgnoreCase(currentType) ||
                "Hospital/Facility".equalsIgnoreCase(currentType) ||
                ("Doctor/Professional".equalsIgnoreCase(currentType) ||
                        "Medical Equipment".equalsIgnoreCase(currentType) ||
                        "Other".equalsIgnoreCase(currentType)) &&
                        ("Prescription Drug".equalsIgnoreCase(newType) ||
                                "Hospital/Facility".equalsIgnoreCase(newType))) {
            // Clearing the text fires the provider watcher, which hides the label and runs
            // updateNextButtonState again.
            providerNameEdit.setText("");
        }
        serviceDialog.dismiss();
        if (!newType.isEmpty()) {
            updateNextButtonState();
        }

    }

    /**
     * Next is enabled only when service type, both dates, provider name and amount are non-empty
     * and the adapter holds at least one document. With no documents it stays disabled even if
     * every field is filled.
     */
    private void updateNextButtonState() {
        if (AppUtil.isNullOrEmpty(serviceText.getText().toString()) ||
                AppUtil.isNullOrEmpty(firstServiceText.getText().toString()) ||
                AppUtil.isNullOrEmpty(lastServiceText.getText().toString()) ||
                AppUtil.isEmpty(providerNameEdit.getText()) ||
                AppUtil.isNullOrEmpty(providerNameEdit.getText().toString()) ||
                AppUtil.isEmpty(amountEditText.getText()) ||
                AppUtil.isNullOrEmpty(amountEditText.getText().toString()) ||
                attachmentAdapter.getDocuments() == null ||
                attachmentAdapter.getDocuments().size() <= 0) {
            nextButton.setEnabled(false);
            nextButton.setTextColor(AppUtil.getColor(context, R.color.disable_button));
        } else {
            nextButton.setEnabled(true);
            nextButton.setTextColor(AppUtil.getColor(context, R.color.color_dialog_btn_text));
        }
        // Each change saves a draft so progress on this step is kept. This is skipped while
        // editing a saved claim or during prefill.
        if (!isClaimSaved() && !prefilling) {
            persistDraft();
        }
    }

    /**
     * Takes a MM/dd/yyyy display date, as the draft stores it, and derives the yyyyMMdd value the
     * pickers use.
     */
    private void setLastServiceDate(String date) {
        lastServiceDisplay = date;
        lastServiceDate = AppUtil.convertDateFormat(date, "MM/dd/yyyy", "yyyyMMdd");
        lastServiceLabel.setVisibility(View.VISIBLE);
        lastServiceText.setText(date);
        lastServiceText.setTextColor(AppUtil.getColor(getActivity(), R.color.color_blk));
    }

    /**
     * Must run after setupAttachSheet, because it sets listeners on the three sheet options that
     * are only looked up there.
     */
    private void setupListeners() {
        ClaimsSubmitPresenter submitPresenter = new ClaimsSubmitPresenter(this);
        // Cancel and submit behavior come from ClaimsSubmitPresenter with step value 2. The submit
        // binding reads the is-next-button-clicked flag from the arguments, which counts as false
        // when there are no arguments.
        submitPresenter.bindCancelButton(cancelButton, this, isClaimSaved(), this, 2);

        submitPresenter.bindSubmitButton(nextButton, this, new ReviewSubmitFragment(), this, 2, getArguments() != null && getArguments().getBoolean(getString(R.string.is_next_btn_clicked)), null);

        serviceReceivedLayout.setOnClickListener(view -> openServiceTypeDialog(view));
        providerNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty provider name hides the floating label. Any text shows the label and
                // sets the text color.
                if (AppUtil.isNullOrEmpty(editable.toString())) {
                    providerLabel.setVisibility(View.INVISIBLE);
                } else {
                    providerNameEdit.setTextColor(AppUtil.getColor(context, R.color.color_blk));
                    providerLabel.setVisibility(View.VISIBLE);
                }
                updateNextButtonState();
            }
        });
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (AppUtil.isNullOrEmpty(editable.toString())) {
                    amountLabel.setVisibility(View.INVISIBLE);
                } else {
                    amountLabel.setVisibility(View.VISIBLE);
                    // The watcher is removed while the text is rewritten. Otherwise setText would
                    // call afterTextChanged again on its own output.
                    amountEditText.removeTextChangedListener(this);
                    // Input of 17 or more characters restores the last formatted amount
                    if (editable.toString().length() < 17) {
                        try {
                            // Digits are read as cents and shown as a currency amount
                            String originalString = editable.toString().replaceAll("[$,.]", "");
                            BigDecimal dec = new BigDecimal(originalString);

                            dec = dec.divide(new BigDecimal(100), 2, RoundingMode.CEILING);
                            formattedAmount = AppUtil.formatCurrency(dec);
                            amountEditText.setText(formattedAmount);
                            amountEditText.setSelection(formattedAmount.length());
                        } catch (Exception e) {
                            formattedAmount = "$0.00";
                            amountEditText.setText(formattedAmount);
                            amountEditText.setSelection(formattedAmount.length());
                            LoggerProvider.LOGGER.e(LOG_TAG, e);
                        }
                    } else {
                        // Input of 17 or more characters brings back the last formatted value.
                        // Before any successful format, formattedAmount is still empty.
                        amountEditText.setText(formattedAmount);
                        amountEditText.setSelection(formattedAmount.length());
                    }
                    // The watcher is attached again only after the field holds its final text for
                    // this edit.
                    amountEditText.addTextChangedListener(this);
                }
                // Runs for both empty and non-empty input, so clearing the amount disables next.
                updateNextButtonState();
            }
        });
        firstServiceLayout.setOnClickListener(view -> openFirstServiceDate(view));
        lastServiceLayout.setOnClickListener(view -> onLastServiceClicked(view));
        attachFileLayout.setOnClickListener(view -> onAttachFileClicked(view));
        cameraOption.setOnClickListener(view -> onCameraClicked(view));
        galleryOption.setOnClickListener(view -> onGalleryClicked(view));
        myFilesOption.setOnClickListener(view -> onMyFilesClicked(view));
    }

    /**
     * Permission checks use context, which onCreateView sets to the host activity.
     */
    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Mirrors setLastServiceDate. Unlike onFirstServiceDateSelected, it leaves the last date
     * untouched, so prefill can set both dates.
     */
    private void setFirstServiceDate(String date) {
        firstServiceDisplay = date;
        firstServiceDate = AppUtil.convertDateFormat(date, "MM/dd/yyyy", "yyyyMMdd");
        firstServiceLabel.setVisibility(View.VISIBLE);
        firstServiceText.setText(date);
        firstServiceText.setTextColor(AppUtil.getColor(getActivity(), R.color.color_blk));
    }

    /**
     * The label is shown before the text is set. The setText still fires the provider watcher,
     * which updates the next button.
     */
    private void setProviderName(String providerName) {
        providerLabel.setVisibility(View.VISIBLE);
        providerNameEdit.setText(providerName);
        providerNameEdit.setTextColor(AppUtil.getColor(getActivity(), R.color.color_blk));
    }

    /**
     * Builds a fresh untitled dialog on each open. The presenter fills the radio group and is
     * given the current service text view.
     */
    private void showServiceTypeDialog() {
        Dialog serviceDialog = new Dialog(getActivity());
        serviceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        serviceDialog.setContentView(R.layout.dialog_service_recieved);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The dialog takes 90 percent of the screen width; for example, a 1080 pixel screen
            // gives 972.
            int width = (int) (displayMetrics.widthPixels * 0.9f);
            serviceDialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        RadioGroup radioGroup = serviceDialog.findViewById(R.id.radio_group_services);
        CustomFontButton serviceOkButton = serviceDialog.findViewById(R.id.btn_continue);
        CustomFontButton serviceCancelButton = serviceDialog.findViewById(R.id.btn_cancel);
        presenter.bindServiceTypes(radioGroup, serviceText);
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> background(serviceOkButton, radioGroup1, i));
        serviceOkButton.setOnClickListener(view -> onServiceOkClicked(radioGroup, serviceDialog, view));
        serviceCancelButton.setOnClickListener(view -> dismissServiceTypeDialog(serviceDialog, view));
        serviceDialog.show();
    }

    /**
     * Queues the selected file with ProfileStore when it exists, has a positive size, and keeps
     * the adapter total under 20. An oversize file is deleted locally and an error is shown, while
     * a missing or zero-size file only dismisses the current dialog. isUploadPress is true when
     * called from onUploadRequested, and then no new loading dialog opens.
     */
    private void uploadFile(boolean isUploadPress) {
        if (selectedFile != null && fileSizeMb > 0) {
            // For example, a total of 18.5 plus 1.6 gives 20.1 and is rejected. A sum of exactly
            // 20 is rejected too, because the test is strict.
            if ((attachmentAdapter.getTotal() + fileSizeMb) < 20) {
                FieldView attachment = new FieldView();
                String fileName1 = selectedFile.getName().trim();
                // Matches an extension followed by a copy counter, e.g. "scan.pdf (1)"
                Pattern pattern = Pattern.compile("\\.\\D+ \\(");
                Matcher matcher = pattern.matcher(fileName1);
                String extension = "";
                if (matcher.find()) {
                    extension = matcher.group();
                    // Trace: "scan.pdf (1)" matches ".pdf (", and cutting the leading dot and the
                    // trailing " (" leaves "pdf".
                    extension = extension.substring(1, extension.length() - 2);
                } else {
                    // Without a copy counter, the text after the last dot is used: "photo.jpg"
                    // gives "jpg". A name with no dot gives the whole name, because lastIndexOf
                    // returns -1.
                    extension = fileName1.substring(fileName1.lastIndexOf(".") + 1);
                }
                attachment.setDocumentType("documentsubmitted." + extension);
                // Uses the fileName field rather than the trimmed name, so the stored name matches
                // what the duplicate check compares.
                attachment.setFileName(fileName);
                attachment.setFileSizeText(AppUtil.formatFileSize(selectedFile.length(), false));
                attachment.setFileSizeMb(fileSizeMb);
                attachment.setFileLength(selectedFile.length());
                // From here ProfileStore owns the upload, and its result arrives through
                // onFileUploaded or onUploadCancelled.
                uploadManager.upload(selectedFile, attachment);
                if (!isUploadPress) {
                    String message = getString(R.string.loading_message);
                    DialogManager.getInstance().showLoadingProviders(getContext(), message);
                }
            } else {
                DialogManager.getInstance().getCurrentDialog().dismiss();
                String message = getString(R.string.file_size_exceeds_error_msg);
                // The rejected file is removed at once, so an oversize pick leaves no temporary
                // file behind.
                if (selectedFile != null && selectedFile.exists()) {
                    boolean isDeleted = selectedFile.delete();
                    LoggerProvider.LOGGER.d(LOG_TAG, "File deleted ? " + isDeleted);
                }
                DialogManager.getInstance().showClaimsFileErrorsDialog(getContext(), message, view -> openToLastDialog(view));
            }
        } else {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        }
    }

    /**
     * The three sheet options are looked up only when an activity is attached. The camera option
     * is hidden on devices that report no camera feature.
     */
    private void setupAttachSheet(View view) {
        fileUploadDialog = new BottomSheetDialog(context);
        if (getActivity() != null) {
            View sheetView = getActivity().getLayoutInflater()
                    .inflate(R.layout.dialog_file_upload, (ViewGroup) view.findViewById(android.R.id.content), false);
            fileUploadDialog.setContentView(sheetView);
            myFilesOption = sheetView.findViewById(R.id.txt_myfiles);
            galleryOption = sheetView.findViewById(R.id.txt_gallery);
            cameraOption = sheetView.findViewById(R.id.txt_camera);
            if (!getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                cameraOption.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds every field view and creates the shared attachment list and adapter. The self-referral
     * row is visible only when the member's tier type code equals POS, ignoring case.
     */
    private void bindViews(View view) {
        nextButton = view.findViewById(R.id.btn_next);
        cancelButton = view.findViewById(R.id.btn_cancel);
        oonSwitch = view.findViewById(R.id.switch_oon_service);
        serviceLabel = view.findViewById(R.id.text_view_label_service_received);
        serviceText = view.findViewById(R.id.text_view_service_received);
        serviceReceivedLayout = view.findViewById(R.id.layout_service_received);
        providerLabel = view.findViewById(R.id.text_view_label_provider_name);
        providerNameEdit = view.findViewById(R.id.edit_text_provider_name);
        firstServiceLabel = view.findViewById(R.id.text_view_label_first_service);
        firstServiceLayout = view.findViewById(R.id.layout_first_service);
        firstServiceText = view.findViewById(R.id.text_view_first_service);
        lastServiceLabel = view.findViewById(R.id.text_view_label_last_service);
        lastServiceLayout = view.findViewById(R.id.layout_last_service);
        selfReferralLayout = view.findViewById(R.id.rl_oon_self_referral);
        lastServiceText = view.findViewById(R.id.text_view_last_service);
        amountLabel = view.findViewById(R.id.text_view_label_amount);
        amountEditText = view.findViewById(R.id.edit_text_amount);
        attachFileLayout = view.findViewById(R.id.layout_attach_file);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The list is created here, so each new view starts with an empty adapter until documents
        // are added or loaded.
        attachments = new ArrayList();
        claimsHelper = ClaimsUploadRequestHelper.getInstance();
        attachmentAdapter = new SupportingDocsAdapter(attachments, this);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(attachmentAdapter);
        recyclerView.setLayoutManager(layoutManager);
        String memberPlanCmTypeCd = MemberInfo.getInstance().getTierTypeCd();
        if ("POS".equalsIgnoreCase(memberPlanCmTypeCd)) {
            selfReferralLayout.setVisibility(View.VISIBLE);
        } else {
            selfReferralLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the first service of the first claim detail from the helper into the fields. This
     * assumes both arrays have at least one element.
     */
    @Override
    public void prefillServiceDetails() {
        Procedures procedures;
        Procedure procedure;
        Prescriptions prescriptions;
        Service service = claimsHelper.getPatient().getClaimDetails().getClaimDetail()[0].getServices().getService()[0];
        prefilling = true;
        // The switch is on when the stored flag equals title-cased YES, ignoring case, which
        // matches what persistDraft writes.
        oonSwitch.setChecked(AppUtil.toTitleCase("YES").equalsIgnoreCase(service.getOutOfNetworkSelfReferral()));
        if (!AppUtil.isNullOrEmpty(service.getServiceType())) {
            serviceLabel.setVisibility(View.VISIBLE);
            serviceText.setText(service.getServiceType());
            serviceText.setTextColor(AppUtil.getColor(getActivity(), R.color.color_blk));
            // Stay dates are applied only as a pair. If only one is present, both date fields stay
            // as they were.
            if ("Hospital/Facility".equalsIgnoreCase(service.getServiceType())) {
                if (!AppUtil.isNullOrEmpty(service.getHospitalFacilityStayFromDate()) && !AppUtil.isNullOrEmpty(service.getHospitalFacilityStayToDate())) {
                    setFirstServiceDate(service.getHospitalFacilityStayFromDate());
                    setLastServiceDate(service.getHospitalFacilityStayToDate());
                }
                if (!AppUtil.isNullOrEmpty(service.getHospitalFacilityName())) {
                    setProviderName(service.getHospitalFacilityName());
                }
            }
            if ("Prescription Drug".equalsIgnoreCase(service.getServiceType())) {
                prescriptions = service.getPrescriptions();
                // A prescription supplies only a first date, taken from the first entry's fill
                // date; the last date field is not changed.
                if (prescriptions != null && prescriptions.getPrescription().length > 0 && prescriptions.getPrescription()[0] != null && !AppUtil.isNullOrEmpty(prescriptions.getPrescription()[0].getDateFilled())) {
                    setFirstServiceDate(prescriptions.getPrescription()[0].getDateFilled());
                }
                if (!AppUtil.isNullOrEmpty(service.getPharmacyName())) {
                    setProviderName(service.getPharmacyName());
                }
            } else {
                // Hospital/Facility is not Prescription Drug, so it also reaches this branch. Any
                // procedure dates and provider name found here are applied after the stay values.
                procedures = service.getProcedures();
                if (procedures != null && procedures.getProcedure().length > 0 && procedures.getProcedure()[0] != null) {
                    procedure = procedures.getProcedure()[0];
                    if (!AppUtil.isNullOrEmpty(procedure.getDateOfService())) {
                        setFirstServiceDate(procedure.getDateOfService());
                    }
                    if (!AppUtil.isNullOrEmpty(procedure.getEndDateOfService())) {
                        setLastServiceDate(procedure.getEndDateOfService());
                    }
                }
                if (!AppUtil.isNullOrEmpty(service.getProviderName())) {
                    setProviderName(service.getProviderName());
                }
            }
        }
        if (!AppUtil.isNullOrEmpty(service.getTotalAmount())) {
            amountLabel.setVisibility(View.VISIBLE);
            // setText fires the amount watcher, which reformats the text from the claim_amount
            // resource by reading its digits as cents.
            amountEditText.setText(getString(R.string.claim_amount, service.getTotalAmount()));
            amountEditText.setTextColor(AppUtil.getColor(getActivity(), R.color.color_blk));
        }

        // prefilling is cleared before the final update, so that call saves the draft when the
        // claim is not already saved.
        prefilling = false;
        updateNextButtonState();
    }

    /**
     * Called once ProfileStore finishes an upload. It closes the loading dialog, lists the
     * document, and deletes the local file.
     */
    @Override
    public void onFileUploaded(FieldView attachment) {
        if (DialogManager.getInstance().getCurrentDialog() != null) {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        }
        attachmentAdapter.addDocument(attachment);

        if (selectedFile != null && selectedFile.exists()) {
            boolean isDeleted = selectedFile.delete();
            LoggerProvider.LOGGER.d(LOG_TAG, "File deleted ? " + isDeleted);
        }
    }

    /**
     * The picker returns yyyyMMdd, the reverse of setLastServiceDate, so the display form is
     * derived here.
     */
    @Override
    public void onLastServiceDateSelected(String date) {
        lastServiceDate = date;
        lastServiceLabel.setVisibility(View.VISIBLE);
        lastServiceDisplay = AppUtil.formatDate(AppUtil.parseDate(lastServiceDate, "yyyyMMdd"));
        lastServiceText.setTextColor(AppUtil.getColor(context, R.color.color_blk));
        lastServiceText.setText(lastServiceDisplay);
        updateNextButtonState();
    }

    /**
     * Keeps the adapter's running total in step. fileSizeMb also holds this value until a new
     * selection sets it.
     */
    @Override
    public void onTotalChanged(double total) {
        fileSizeMb = total;
        attachmentAdapter.setTotal(fileSizeMb);
    }

    /**
     * Dates are saved in display form. The self-referral value is title-cased YES or No only when
     * the feature is enabled, and otherwise an empty string.
     */
    @Override
    public void persistDraft() {
        String outOfNetworkSelfReferral = "";
        if (AppUtil.isSelfReferralEnabled()) {
            outOfNetworkSelfReferral = oonSwitch.isChecked() ? AppUtil.toTitleCase("YES") : "No";
        }
        presenter.saveDraft(attachmentAdapter.getDocuments(), firstServiceDisplay, lastServiceDisplay, amountEditText.getText(), providerNameEdit.getText(), serviceText.getText().toString(), outOfNetworkSelfReferral);
    }

    @Override
    public void onRefresh() {
        // The toolbar is drawn again before the parent refresh runs.
        showToolbar(getString(R.string.description_services), true, false, false, false);
        super.onRefresh();
    }

    @Override
    public void onUploadRequested() {
        // Runs the same size limit as uploadFile before it. Under the limit, the file is queued
        // without opening another loading dialog.
        if ((attachmentAdapter.getTotal() + fileSizeMb) < 20) {
            uploadFile(true);
        } else {
            DialogManager.getInstance().getCurrentDialog().dismiss();
            String message = getString(R.string.file_size_exceeds_error_msg);
            DialogManager.getInstance().showClaimsFileErrorsDialog(getContext(), message, view -> dismissDialog(view));
        }
    }

    /**
     * A new first date clears the last date, so a last date chosen for an earlier first date
     * cannot remain. The user must pick it again, and next stays disabled until then.
     */
    @Override
    public void onFirstServiceDateSelected(String date) {
        firstServiceDate = date;
        firstServiceLabel.setVisibility(View.VISIBLE);
        firstServiceDisplay = AppUtil.formatDate(AppUtil.parseDate(firstServiceDate, "yyyyMMdd"));
        firstServiceText.setTextColor(AppUtil.getColor(context, R.color.color_blk));
        firstServiceText.setText(firstServiceDisplay);
        lastServiceDate = "";
        lastServiceDisplay = "";
        lastServiceText.setText("");
        lastServiceLabel.setVisibility(View.INVISIBLE);
        updateNextButtonState();
    }

    /**
     * Order matters: context is set first because later steps use it, the presenter is built after
     * bindViews because it needs the helper and the shared list, and the sheet is set up before
     * the listeners that use its options.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_description_services, container, false);
        context = getActivity();
        bindViews(view);
        showToolbar(getString(R.string.description_services), true, false, false, false);
        updateUploadProgress(view, 2);
        uploadManager = new ProfileStore(this);
        // Editing a saved claim shows the save label on the button and records session screen 4;
        // otherwise screen 2 is recorded.
        if (isClaimSaved()) {
            nextButton.setText(getString(R.string.communication_pref_save));
            claimsHelper.setSessionScreen(4);
        } else {
            claimsHelper.setSessionScreen(2);
        }
        presenter = new DescriptionOfServicesPresenter(getActivity(), this, claimsHelper, attachments);

        setNavigationClickListener(clickedView -> onNextButtonClicked(clickedView));

        // The presenter receives the current size, which on a first creation is still the default
        // zero.
        presenter.setFileSizeMb(fileSizeMb);
        setupAttachSheet(view);
        setupListeners();
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthportal: Claims: Recent Claims: Submit Claim: Description of Services", "myhealthportal", "Claims", "Claims: Recent Claims: Submit Claim");
        return view;
    }

    /**
     * Deletes any selected file still left on disk once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedFile != null && selectedFile.exists()) {
            boolean isDeleted = selectedFile.delete();
            LoggerProvider.LOGGER.d(LOG_TAG, "File deleted ? " + isDeleted);
        }
    }

    /**
     * On a cancelled upload, the loading dialog closes and the local file is deleted, so nothing
     * is added to the adapter.
     */
    @Override
    public void onUploadCancelled() {
        if (DialogManager.getInstance().getCurrentDialog() != null) {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        }
        if (selectedFile != null && selectedFile.exists()) {
            boolean isDeleted = selectedFile.delete();
            LoggerProvider.LOGGER.d(LOG_TAG, "File deleted ? " + isDeleted);
        }
    }

    /**
     * Presenter callbacks that start pickers route their intents through the launchers registered
     * at creation.
     */
    @Override
    public void launchFileChooser(Intent intent) {
        fileChooserLauncher.launch(intent);
    }

    /**
     * Replaces the adapter's documents with the loaded list.
     */
    @Override
    public void onAttachmentsLoaded(ArrayList attachments) {
        attachmentAdapter.setDocuments(attachments);
    }

    @Override
    public void launchGallery(Intent intent) {
        galleryLauncher.launch(intent);
    }

    /**
     * The adapter reports document changes here, so adding or removing a file updates the next
     * button and the draft.
     */
    @Override
    public void onDocumentsChanged() {
        updateNextButtonState();
    }

    /**
     * The presenter reports selection details through these setters, and the result handlers read
     * them afterwards.
     */
    @Override
    public void setFileName(String name) {
        fileName = name;
    }

    @Override
    public void setSelectedFile(File file) {
        selectedFile = file;
    }

    @Override
    public void setFileSize(double sizeMb) {
        fileSizeMb = sizeMb;
    }

    @Override
    public void setFilePath(String path) {
        filePath = path;
    }

    @Override
    public void launchCamera(Intent intent) {
        cameraLauncher.launch(intent);
    }

    // lambda handlers
    private void onCameraPermissionResult(Boolean isGranted) {
        // A denied permission does nothing, and the camera stays closed.
        if (Boolean.TRUE.equals(isGranted)) {
            presenter.openCamera();
        }
    }
    private void onStoragePermissionResult(Boolean isGranted) {
        presenter.openFileBrowser();
    }
    private void onGalleryActivityResult(ActivityResult result) {
        handleGalleryResult(result);
    }
    private void onFileActivityResult(ActivityResult result) {
        handleFileResult(result);
    }
    private void onCameraActivityResult(ActivityResult result) {
        handleCameraResult(result);
    }
    /**
     * Each click handler below wraps its action in ClickTracer enter and exit. The exit call sits
     * in finally, so it runs even when the action throws.
     */
    private void onNextButtonClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            onNextStepRequested(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void openFirstServiceDate(View view) {
        ClickTracer.onClickEnter(view);
        try {
            presenter.openFirstServiceDatePicker();
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void onLastServiceClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            openLastServiceDate(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void onAttachFileClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            showAttachSheet(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void onCameraClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            selectCamera(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void onGalleryClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            selectGallery(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void onMyFilesClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            selectMyFiles(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void onServiceOkClicked(RadioGroup radioGroup, Dialog serviceDialog, View view) {
        ClickTracer.onClickEnter(view);
        try {
            onServiceTypeSelected(radioGroup, serviceDialog, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void dismissServiceTypeDialog(Dialog serviceDialog, View view) {
        ClickTracer.onClickEnter(view);
        try {
            serviceDialog.dismiss();
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void openServiceTypeDialog(View view) {
        ClickTracer.onClickEnter(view);
        try {
            showServiceTypeDialog();
        } finally {
            ClickTracer.onClickExit();
        }
    }
    /**
     * Dismisses the oversize error dialog that uploadFile shows.
     */
    private void openToLastDialog(View view) {
        ClickTracer.onClickEnter(view);
        try {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        } finally {
            ClickTracer.onClickExit();
        }
    }
    /**
     * Dismisses the oversize error dialog that onUploadRequested shows.
     */
    private void dismissDialog(View view) {
        ClickTracer.onClickEnter(view);
        try {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Error titles and bodies are shown through DialogManager's fingerprint info dialog, whose OK
     * button dismisses the current dialog.
     */
    private void showErrorDialog(String errTitle, String errContent) {
        DialogManager.getInstance().showFingerprintInfoDialog(getContext(), errTitle, errContent, view -> openDialogOk(view));
    }

    private void openDialogOk(View view) {
        ClickTracer.onClickEnter(view);
        try {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
