package app.claims.services;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimDetail;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Patient;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Prescription;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Prescriptions;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Procedure;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Procedures;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Service;
import com.zalderen.bsca.cem.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.dialog2.DialogManager;
import app.logging.LoggerProvider;

/**
 * Presenter of the description of services step of a claim upload: picks and prepares the
 * supporting documents, opens the service date pickers and writes the entries into the draft held
 * by ClaimsUploadRequestHelper.
 */
public class DescriptionOfServicesPresenter implements LoggerProvider {

    private static final String TAG = "DescriptionOfServicesPresenter";
    private static final int MAX_FILE_SIZE_BYTES = 1024 * 1024 * 3;

    private final FragmentActivity activity;
    private final AddCardFragment view;
    private final ClaimsUploadRequestHelper claimsRequestHelper;
    private ArrayList attachments;

    public DescriptionOfServicesPresenter(FragmentActivity activity, AddCardFragment view,
                                          ClaimsUploadRequestHelper requestHelper, ArrayList attachments) {
        this.activity = activity;
        this.view = view;
        this.claimsRequestHelper = requestHelper;
        this.attachments = attachments;
    }

    /**
     * DatePicker months count from 0. The result is yyyyMMdd.
     */
    private String formatDate(int year, int monthOfYear, int dayOfMonth) {
        return String.format(Locale.US, "%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
    }

    private Date parse(String date, String pattern) {
        if (AppUtil.isBlank(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (ParseException e) {
            logger.e(TAG, e);
            return null;
        }
    }

    private DatePickerDialog buildPicker(String selected) {
        Calendar calendar = Calendar.getInstance();
        Date selectedDate = parse(selected, "yyyyMMdd");
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }
        return new DatePickerDialog(activity, null, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The first date of service can't be before the patient's birth or after today.
     */
    public void openFirstServiceDatePicker() {
        DatePickerDialog picker = buildPicker(null);
        picker.setOnDateSetListener((datePicker, year, month, day) ->
                view.onFirstServiceDateSelected(formatDate(year, month, day)));
        Date dob = null;
        if (claimsRequestHelper != null && claimsRequestHelper.getPatient() != null) {
            dob = parse(claimsRequestHelper.getPatient().getPatientDob(), "MM/dd/yyyy");
        }
        if (dob != null) {
            picker.getDatePicker().setMinDate(dob.getTime());
        }
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }

    /**
     * The last date of service can't be before the first one or after today.
     */
    public void openLastServiceDatePicker(String firstServiceDate, String lastServiceDate) {
        DatePickerDialog picker = buildPicker(AppUtil.isBlank(lastServiceDate) ? firstServiceDate : lastServiceDate);
        picker.setOnDateSetListener((datePicker, year, month, day) ->
                view.onLastServiceDateSelected(formatDate(year, month, day)));
        Date first = parse(firstServiceDate, "yyyyMMdd");
        if (first != null) {
            picker.getDatePicker().setMinDate(first.getTime());
        }
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }

    /**
     * Checks the radio button whose text is the service type already chosen.
     */
    public void bindServiceTypes(RadioGroup radioGroup, CustomFontTextView serviceText) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i) instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                if (serviceText.getText().toString().equalsIgnoreCase(radioButton.getText().toString())) {
                    radioButton.setChecked(true);
                }
            }
        }
    }

    public void openGallery() {
        String[] mimeTypes = {"image/jpeg", "image/png", "image/tiff"};
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        view.launchGallery(intent);
    }

    public void openFileBrowser() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        view.launchFileChooser(intent);
    }

    /**
     * The photo is written by the camera app to a file the view is told about first.
     */
    public void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (activity == null || takePictureIntent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        String timeStamp = new SimpleDateFormat("HHmmss", Locale.US).format(new Date());
        File photoFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Image_" + timeStamp + ".jpg");
        view.setFilePath(photoFile.getAbsolutePath());
        Uri photoUri = FileProvider.getUriForFile(activity, "com.zalderen.bsca.cem", photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        view.launchCamera(takePictureIntent);
    }

    /**
     * Reads the picked document's name and size.
     */
    public void selectFile(Uri contentUri) {
        if (activity == null) {
            return;
        }
        try (Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                view.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                    view.setFileSize(Double.parseDouble(AppUtil.formatFileSize(cursor.getLong(sizeIndex), true)));
                }
            }
        } catch (Exception e) {
            logger.e(TAG, e);
        }
    }

    /**
     * Copies the picked document into the app's files, as a PDF or as a TIFF image, and gives the
     * copy to the view.
     */
    public void prepareFile(Uri uri, boolean pdfSelected) {
        if (activity == null) {
            return;
        }
        String fileName = pdfSelected ? "document.pdf"
                : "Image_" + new SimpleDateFormat("HHmmss", Locale.US).format(new Date()) + ".tiff";
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        try (InputStream inputStream = activity.getContentResolver().openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            view.setSelectedFile(file.getAbsoluteFile());
        } catch (Exception e) {
            logger.e(TAG, e);
        }
    }

    /**
     * Compresses the picked image to a JPEG under 3 MB (quality 90 down to 15) in the cache, off
     * the main thread, and asks the view to upload it; on a read or write error it only closes the
     * loading dialog.
     */
    public void uploadDocument(Uri uri, String fileName) {
        new Thread(() -> compressAndSaveImage(uri, fileName)).start();
    }

    private void compressAndSaveImage(Uri uri, String fileName) {
        File file = new File(activity.getCacheDir(), fileName);
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
            ByteArrayOutputStream baos;
            int quality = 90;
            do {
                baos = new ByteArrayOutputStream();
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                quality -= 5;
            } while (bitmap != null && baos.size() > MAX_FILE_SIZE_BYTES && quality >= 15);
            try (FileOutputStream out = new FileOutputStream(file)) {
                baos.writeTo(out);
            }
        } catch (IOException e) {
            logger.e(TAG, e);
            file.delete();
            new Handler(Looper.getMainLooper()).post(() -> DialogManager.getInstance().dismissCurrentDialog());
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            view.setSelectedFile(file);
            view.setFileSize(Double.parseDouble(AppUtil.formatFileSize(file.length(), true)));
            view.onUploadRequested();
        });
    }

    private boolean hasServiceData() {
        return claimsRequestHelper.getPatient() != null
                && claimsRequestHelper.getPatient().getClaimDetails() != null
                && claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail() != null
                && claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail().length > 0
                && claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()[0] != null
                && claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()[0].getServices() != null
                && claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()[0].getServices().getService() != null
                && claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()[0].getServices().getService().length > 0
                && claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()[0].getServices().getService()[0] != null;
    }

    /**
     * Starts from the given size, adds the draft's saved documents to the view's list and total,
     * then lets the view show the draft's service.
     */
    public void setFileSizeMb(double total) {
        if (claimsRequestHelper == null || !hasServiceData()) {
            return;
        }
        if (claimsRequestHelper.getClaimFileStructs() != null) {
            attachments = new ArrayList(claimsRequestHelper.getClaimFileStructs());
            for (FieldView attachment : claimsRequestHelper.getClaimFileStructs()) {
                total += attachment.getAmount() > 0 ? attachment.getAmount() : attachment.getFileSize() / (1024.0 * 1024.0);
                view.onTotalChanged(total);
            }
            view.onAttachmentsLoaded(attachments);
        }
        view.prefillServiceDetails();
    }

    private void resetPrescriptions(Service service) {
        Prescriptions prescriptions = new Prescriptions();
        prescriptions.setPrescription(new Prescription[1]);
        service.setPrescriptions(prescriptions);
    }

    private void resetProcedures(Service service) {
        Procedures procedures = new Procedures();
        procedures.setProcedure(new Procedure[1]);
        service.setProcedures(procedures);
    }

    /**
     * Writes the form into the draft's first service. Which fields are used depends on the service
     * type: a hospital stay keeps its stay dates and facility, a prescription its fill date and
     * pharmacy, anything else its dates of service and provider; the other kinds are cleared.
     */
    public void saveDraft(ArrayList documents, String dateFrom, String dateTo, Editable totalAmount,
                          Editable providerOrFacilityName, String serviceType, String outOfNetwork) {
        if (claimsRequestHelper == null || !hasServiceData()) {
            return;
        }
        claimsRequestHelper.setClaimFileStructs(documents);
        Patient patient = claimsRequestHelper.getPatient();
        ClaimDetail claimDetail = patient.getClaimDetails().getClaimDetail()[0];
        Service service = claimDetail.getServices().getService()[0];
        String name = providerOrFacilityName == null ? null : providerOrFacilityName.toString();
        if ("Hospital/Facility".equalsIgnoreCase(serviceType)) {
            service.setHospitalFacilityStayFromDate(dateFrom);
            service.setHospitalFacilityStayToDate(dateTo);
            if (!AppUtil.isBlank(name)) {
                service.setHospitalFacilityName(name);
            }
            resetPrescriptions(service);
            resetProcedures(service);
            service.setPharmacyName("");
            service.setProviderName("");
        } else if ("Prescription Drug".equalsIgnoreCase(serviceType)) {
            Prescription prescription = new Prescription();
            if (!AppUtil.isBlank(dateFrom)) {
                prescription.setDateFilled(dateFrom);
            }
            Prescriptions prescriptions = new Prescriptions();
            prescriptions.setPrescription(new Prescription[]{prescription});
            service.setPrescriptions(prescriptions);
            if (!AppUtil.isBlank(name)) {
                service.setPharmacyName(name);
            }
            resetProcedures(service);
            service.setHospitalFacilityName("");
            service.setHospitalFacilityStayFromDate("");
            service.setHospitalFacilityStayToDate("");
            service.setProviderName("");
        } else {
            Procedure procedure = new Procedure();
            if (!AppUtil.isBlank(dateFrom)) {
                procedure.setDateOfService(dateFrom);
            }
            if (!AppUtil.isBlank(dateTo)) {
                procedure.setEndDateOfService(dateTo);
            }
            Procedures procedures = new Procedures();
            procedures.setProcedure(new Procedure[]{procedure});
            service.setProcedures(procedures);
            if (!AppUtil.isBlank(name)) {
                service.setProviderName(name);
            }
            resetPrescriptions(service);
            service.setHospitalFacilityName("");
            service.setHospitalFacilityStayFromDate("");
            service.setHospitalFacilityStayToDate("");
            service.setPharmacyName("");
        }
        if (totalAmount != null && !AppUtil.isBlank(totalAmount.toString())) {
            service.setTotalAmount(AppUtil.stripNonNumeric(totalAmount.toString()));
        }
        service.setOutOfNetworkSelfReferral(outOfNetwork);
        service.setServiceType(serviceType);
        claimsRequestHelper.setServiceType(serviceType);
        claimsRequestHelper.setPatient(patient);
    }
}
