/*
 * Runs the claims upload screen: it builds picker and camera intents for the view to launch,
 * copies chosen images or documents into app storage, reads names and sizes of picked content, and
 * writes form input into the first service of the patient held by ClaimsUploadRequestHelper.
 * Results for the screen go back through ClaimsUploadView callbacks. saveImageAsync re-encodes an
 * image as JPEG under a size cap, while saveDocumentFromUri copies bytes unchanged. The two date
 * dialogs are kept in fields and reused between openings. computeTotalSize and saveServiceDetails
 * do nothing unless the first service path exists.
 */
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
import android.widget.DatePicker;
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

import app.logging.LoggerProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ClaimsUploadPresenter implements LoggerProvider {

    private static final String TAG = "e";

    private final FragmentActivity activity;
    private final ClaimsUploadView view;
    private final ClaimsUploadRequestHelper claimsRequestHelper;
    /**
     * Raw list that must hold only ClaimFileStruct items, since computeTotalSize casts it; that
     * method replaces it with the helper's list.
     */
    private ArrayList claimFileStructs;

    /**
     * Created lazily by showToDatePicker, reports through onToDateSet, and is reused on every
     * later opening.
     */
    private DatePickerDialog fromDatePicker;
    /**
     * Created by showFromDatePicker and reports through onFromDateSet.
     */
    private DatePickerDialog toDatePicker;

    /**
     * The file list given here is replaced whenever computeTotalSize runs with service data.
     */
    ClaimsUploadPresenter(FragmentActivity activity,
                          ClaimsUploadView view,
                          ClaimsUploadRequestHelper requestHelper,
                          ArrayList claimFileStructs) {
        this.view = view;
        this.claimsRequestHelper = requestHelper;
        this.claimFileStructs = claimFileStructs;
        this.activity = activity;
    }

    /**
     * Builds a path in the app's external Pictures directory named by time of day and tells the
     * view that path. It returns the File without creating it on disk, so the camera app can write
     * to it later. Returns null when there is no activity.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("HHmmss", Locale.US).format(new Date());
        String imageFileName = "Image_" + timeStamp + ".jpg";
        File storageDir = null;
        if(null != activity) {
            storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File image = new File(storageDir, imageFileName);
            // The view gets the path before openCamera launches the capture intent.
            view.setFilePath(image.getAbsolutePath());
            return image;
        }
        return null;
    }

    /**
     * Both listeners ignore the DatePicker and pass the picked year, zero-based month and day to
     * formatDate; the parameter named view shadows the field, hence this.view.
     */
    private void onFromDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.view.setFromDate(formatDate(year, monthOfYear, dayOfMonth));
    }

    private void onToDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.view.setToDate(formatDate(year, monthOfYear, dayOfMonth));
    }

    /**
     * Builds a compact year, month, day string with no separators. The DatePicker month is
     * zero-based, so it is incremented first. Month and day are zero-padded to two digits, while
     * the year is appended unpadded. For example, month index 8 and day 3 append 09 and then 03
     * after the year.
     */
    private String formatDate(int year, int monthOfYear, int dayOfMonth) {
        StringBuilder date = new StringBuilder();
        date.append(year);
        monthOfYear++;
        if (monthOfYear < 10) {
            date.append("0");
            date.append(monthOfYear);
        } else {
            date.append(monthOfYear);
        }
        if (dayOfMonth < 10) {
            date.append("0");
            date.append(dayOfMonth);
        } else {
            date.append(dayOfMonth);
        }
        return date.toString();
    }

    /**
     * Decodes the image at uri and re-encodes it as JPEG at falling quality until it fits under a
     * 3 MB cap or the quality would drop below 15. It writes the last attempt into the app cache
     * directory under fileName, then reports the size and completion to the view.
     */
    private void compressAndSaveImage(String fileName, Uri uri) {

        FileOutputStream fileOutputStream 		= null;
        ByteArrayOutputStream baos 				= null;


        try {
            File file = new File(activity.getCacheDir(), fileName);
            // The view gets the File before any bytes are written; the file is complete only when
            // onImageSaved follows.
            view.onFileReady(file);

            // When bitmap is null, compressedSize stays 0, the loop ends after one pass, and an
            // empty file is written.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
            int imageScaleQuality    = 90;
                                          /*
										   * Scale the image down to no less than imageScaleQuality of 15%
										   * or to the smallest size necessary to have
										   * the compressed image size fall under
										   * MAX_FILE_SIZE_BYTES.
										   */
            int     compressedSize   = 0; 	// The size of the compressed image

            int MAX_FILE_SIZE_BYTES = 1024*1024*3; //3MB

            // Quality runs 90, 85 and so on down to 15, at most 16 passes. Each pass starts a
            // fresh buffer, so only the last encoding is kept. For example, 4 MB at 90 and then
            // 2.5 MB at 85 stops after two passes and saves the quality 85 result.
            do{

                baos = new ByteArrayOutputStream();
                if(null != bitmap) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, imageScaleQuality, baos);
                    compressedSize = baos.toByteArray().length;
                }

                imageScaleQuality=imageScaleQuality-5;
                // After the pass at 15 the quality becomes 10 and the loop breaks, so that last
                // result is saved even if it is still above the cap.
                if(imageScaleQuality < 15) {
                    break;
                }

            }while(compressedSize > MAX_FILE_SIZE_BYTES);

            byte[] bitmapData=baos.toByteArray();
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bitmapData);
            fileOutputStream.flush();
            // The size is read from the written file and passed through AppUtil.formatFileSize,
            // whose output must be a plain number for parseDouble.
            view.setFileSize(Double.parseDouble(AppUtil.formatFileSize(file.length(), true)));

        } catch (IOException e) {
            // On failure the view gets no setFileSize or onImageSaved, though it already received
            // the File from onFileReady.
            logger.e(TAG, e);
            return;
        }finally {
            //Close the streams
            try {
                if(null != fileOutputStream) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                logger.e(TAG, e);
            }

            try {
                if(null != baos) {
                    baos.close();
                }
            } catch (IOException e) {
                logger.e(TAG, e);
            }
        }
        // Reached only when saving worked; an IOException returns early.
        view.onImageSaved();
    }

    /**
     * Copies the whole stream into memory in 1 KB reads until read returns -1; the caller owns
     * inputStream and closes it.
     */
    private ByteArrayOutputStream readStream(InputStream inputStream) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, read);
        }
        return bos;
    }

    /**
     * The work is posted to the main looper, so compression runs later on the UI thread, after the
     * caller's current message finishes.
     */
    void saveImageAsync(Uri contentUri, String fileName) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> compressAndSaveImage(fileName, contentUri));
    }

    /**
     * Each PDF gets a name from the current time in milliseconds. Images get a .tiff
     * name whatever their real type. On any exception the error is logged and the view receives no
     * callback.
     */
    void saveDocumentFromUri(Uri uri, boolean pdfSelected) {
        File file;
        if(null != activity) {
            // Try-with-resources closes the input stream even when reading or writing fails.
            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream bos = readStream(inputStream);
                String fileName;

                // pdfSelected only chooses the file name; the bytes are copied unchanged in both
                // cases.
                if (pdfSelected) {
                    fileName = "document_" + System.currentTimeMillis() + ".pdf";
                } else {
                    String timeStamp = new SimpleDateFormat("HHmmss", Locale.US).format(new Date());
                    String imageFileName = "Image_" + timeStamp + ".tiff";
                    fileName = imageFileName;
                }
                // Both kinds land in the app-specific external Pictures directory, the same place
                // createImageFile uses.
                File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                file = new File(storageDir, fileName);
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    bos.writeTo(outputStream);
                    outputStream.flush();
                }
                bos.close();

                // Reached only after the copy has been flushed and the output stream closed.
                view.onFileReady(file.getAbsoluteFile());
            } catch (Exception e) {
                logger.e(TAG, e);
            }
        }
    }

    /**
     * This dialog is stored in toDatePicker and reports through onFromDateSet. It is rebuilt,
     * starting at today, whenever toDate is blank. Otherwise it is reused. Its earliest selectable
     * day is the patient's date of birth when that parses, so a from date once chosen can still be
     * moved earlier.
     */
    void showFromDatePicker(String fromDate, final String toDate) {

        if(null == toDatePicker || AppUtil.isBlank(toDate)) {
            Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is what DatePickerDialog takes and what
            // formatDate later increments.
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            toDatePicker = new DatePickerDialog(activity,
                    (datePicker, year, month, day) -> onFromDateSet(datePicker, year, month, day), yy, mm, dd);
        }
        // The min date applies only when the date of birth parses; the max date is always now.
        if(!AppUtil.isBlank(getPatientDobFormatted()) && null != AppUtil.parseCompactDateSlashed(getPatientDobFormatted())) {
            toDatePicker.getDatePicker().setMinDate(AppUtil.parseCompactDateSlashed(getPatientDobFormatted()).getTime());
        }
        toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

        toDatePicker.show();
    }

    /**
     * Returns the patient's date of birth passed through AppUtil.formatMonthNameDate. It returns
     * an empty string when the helper, patient or birth date is missing. Both pickers call this up
     * to three times per opening.
     */
    String getPatientDobFormatted(){
        if(null!=claimsRequestHelper && null!=claimsRequestHelper.getPatient()
                && !AppUtil.isBlank(claimsRequestHelper.getPatient().getPatientDob())){
            return AppUtil.formatMonthNameDate(claimsRequestHelper.getPatient().getPatientDob());
        }
        else
            return "";
    }

    /**
     * Reads the picked content's display name and size from its provider and passes them to the
     * view; only the first row is used.
     */
    void readFileMetadata(Uri contentUri) {
        Cursor cursor;
        try {
            if (null != activity) {
                cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
                // Logs whether the query returned null; a null cursor means the view receives
                // nothing.
                logger.debug(TAG, cursor == null);
                if (null != cursor && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws when the name column is absent; the outer catch
                    // takes it, so the size is skipped too.
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                    view.setFileName(displayName);

                    // A null size skips setFileSize. A parse failure is logged and does not stop
                    // the method. The bytes go through formatFileSize to a double, the same
                    // conversion compressAndSaveImage uses.
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (!cursor.isNull(sizeIndex)) {
                        String size = cursor.getString(sizeIndex);
                        try {
                            view.setFileSize(Double.parseDouble(AppUtil.formatFileSize(Long.parseLong(size), true)));
                        }
                        catch(Exception e){
                            logger.e(TAG, e);
                        }
                    }

                }
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Any failure here is logged only by its message at debug level.
            logger.d(TAG, e.getMessage());
        }
    }

    /**
     * Creates its dialog once, starting at today, and reuses it, so reopening keeps the last
     * picked day. Unlike showFromDatePicker, it takes no dates and never rebuilds the dialog.
     */
    void showToDatePicker() {
        if(null == fromDatePicker) {
            Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            fromDatePicker = new DatePickerDialog(activity, (datePicker, year, month, day) -> onToDateSet(datePicker, year, month, day), yy, mm, dd);
        }

        // Limits are applied again on each opening. The max therefore follows the current time,
        // and the min follows a birth date that still parses.
        if(!AppUtil.isBlank(getPatientDobFormatted()) && null != AppUtil.parseCompactDateSlashed(getPatientDobFormatted())) {
            fromDatePicker.getDatePicker().setMinDate(AppUtil.parseCompactDateSlashed(getPatientDobFormatted()).getTime());
        }
        fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        fromDatePicker.show();
    }

    /**
     * Checks every child whose label equals the text view's text, ignoring case. RadioGroup keeps
     * only one button checked, so with several matches the last one wins, and with none the
     * selection is left as it was. Every child must be a RadioButton or the cast throws.
     */
    void selectRadioButton(RadioGroup radioGroup, CustomFontTextView dateTextView){
        for(int i=0; i<radioGroup.getChildCount(); i++){

            RadioButton radioButton = (RadioButton)radioGroup.getChildAt(i);
            String currentValue = radioButton.getText().toString();

            if(dateTextView.getText().toString().equalsIgnoreCase(currentValue)){
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * True only when the patient has a non-empty ClaimDetail array whose first entry has a
     * non-empty Service array with a non-null first entry; saveServiceDetails writes to that path.
     * claimsRequestHelper itself must be non-null, which both callers test first.
     */
    boolean hasServiceData(){
        return(
                null != claimsRequestHelper.getPatient()
                        && null != claimsRequestHelper.getPatient().getClaimDetails()
                        && null != claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()
                        && 0<claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail().length
                        && null != claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()[0]
                        && null != claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()[0].getServices()
                        && null != claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()[0].getServices().getService()
                        && 0<claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()[0].getServices().getService().length
                        && null != claimsRequestHelper.getPatient().getClaimDetails().getClaimDetail()[0].getServices().getService()[0]
        );
    }


    void openImagePicker() {
        String[] mimeTypes = {"image/jpeg", "image/png", "image/tiff"};
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        view.openImagePicker(intent);
    }

    /**
     * Same open-document pattern as openImagePicker, limited to PDFs.
     */
    void openPdfPicker() {
        Intent intent=new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        view.openPdfPicker(intent);
    }

    /**
     * Runs only when the helper exists and hasServiceData is true. It reloads the file list from
     * the helper and adds each file's size to total, sending each running value to the view. It
     * then shows the files and signals onClaimsSaved. For example, total 1.5 with files of 0.5 and
     * 2.0 sends 2.0 and then 4.0.
     */
    void computeTotalSize(double total) {
        if (!(null == claimsRequestHelper || !hasServiceData())) {
            // The helper's list replaces the one given to the constructor.
            claimFileStructs = claimsRequestHelper.getClaimFileStructs();
            if (null != claimFileStructs) {

                ArrayList<ClaimFileStruct> lst = new ArrayList<>();
                if (null != claimFileStructs && 0 < claimFileStructs.size()) {
                    // Unchecked cast: every item must be a ClaimFileStruct or the loop throws
                    // ClassCastException.
                    for (ClaimFileStruct element : (ArrayList<ClaimFileStruct>) claimFileStructs) {
                        total += element.getFileSize();
                        view.setRunningTotal(total);
                        lst.add(element);
                    }
                }
                // The view gets a typed copy; an empty helper list still yields an empty list
                // here.
                view.showClaimFiles(lst);
            }
            // Called even when the helper's list is null, in which case the view gets no file list
            // before this signal.
            view.onClaimsSaved();
        }
    }

    /**
     * Launches the camera only when some app can handle ACTION_IMAGE_CAPTURE and the target path
     * was built; otherwise the view is not called.
     */
    void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (null != activity && takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (java.io.IOException ex) {
                logger.e(TAG, ex);
            }
            if (photoFile != null) {
                // FileProvider wraps the file as a content URI the camera app can write to; the
                // authority string must match a provider declared in the app manifest.
                android.net.Uri photoURI = FileProvider.getUriForFile(activity,
                        "com.zalderen.bsca.cem",
                        photoFile);
                // EXTRA_OUTPUT tells the camera app to write the full image to that URI.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                view.openCamera(takePictureIntent);
            }
        }
    }

    /**
     * Replaces any existing prescriptions with a wrapper whose one-element array holds null,
     * dropping earlier entries; the hospital and default branches use it.
     */
    private void ensurePrescriptions(Service service){
        Prescriptions prescriptions = new Prescriptions();
        Prescription[] prescriptionsArray = new Prescription[1];
        prescriptions.setPrescription(prescriptionsArray);
        service.setPrescriptions(prescriptions);
    }

    /**
     * Same as ensurePrescriptions, for procedures; the hospital and prescription branches use it.
     */
    private void ensureProcedures(Service service){
        Procedures procedures = new Procedures();
        Procedure[] proceduresArray = new Procedure[1];
        procedures.setProcedure(proceduresArray);
        service.setProcedures(procedures);
    }

    /**
     * Writes the form into the first Service only. The branch is chosen by the serviceType
     * argument, which is also stored on the service afterwards. Each branch
     * fills its own fields and blanks or resets the other kinds.
     */
    void saveServiceDetails(ArrayList claimfileStructs, String dateFrom, String dateTo, Editable totalAmount,
                            Editable providerOrFacilityName, String serviceType, String outOfNetwork) {

        // Does nothing without a helper and the first service path that hasServiceData checks.
        if(null != claimsRequestHelper && hasServiceData()) {

            claimsRequestHelper.setClaimFileStructs(claimfileStructs);//Set the current state of the files here
            Patient p = claimsRequestHelper.getPatient();
            ClaimDetail cd = p.getClaimDetails().getClaimDetail()[0];
            Service s = cd.getServices().getService()[0];
            // Hospital dates are stored even when blank, but the facility name is set only when
            // given, so a blank name keeps any earlier one.
            if("Hospital/Facility".equalsIgnoreCase(serviceType)){
                s.setHospitalFacilityStayFromDate(dateFrom);
                s.setHospitalFacilityStayToDate(dateTo);
                if(null != providerOrFacilityName && !AppUtil.isBlank(providerOrFacilityName.toString()))
                    s.setHospitalFacilityName(providerOrFacilityName.toString());
                ensurePrescriptions(s);
                ensureProcedures(s);
                s.setPharmacyName("");
                s.setProviderName("");
            }
            else if("Prescription Drug".equalsIgnoreCase(serviceType)){
                Prescriptions prescriptions = new Prescriptions();
                Prescription[] prescriptionsArray = {new Prescription()};
                if(!AppUtil.isBlank(dateFrom))
                    prescriptionsArray[0].setDateFilled(dateFrom);
                prescriptions.setPrescription(prescriptionsArray);
                s.setPrescriptions(prescriptions);
                if (null != providerOrFacilityName && !AppUtil.isBlank(providerOrFacilityName.toString()))
                    s.setPharmacyName(providerOrFacilityName.toString());
                ensureProcedures(s);
                s.setHospitalFacilityName("");
                s.setHospitalFacilityStayFromDate("");
                s.setHospitalFacilityStayToDate("");
                s.setProviderName("");
            }
            else{
                Procedures procedures = new Procedures();
                Procedure[] procedureArray = {new Procedure()};
                if (!AppUtil.isBlank(dateFrom))
                    procedureArray[0].setDateOfService(dateFrom);
                if (!AppUtil.isBlank(dateTo))
                    procedureArray[0].setEndDateOfService(dateTo);
                procedures.setProcedure(procedureArray);
                s.setProcedures(procedures);
                if(null != providerOrFacilityName && !AppUtil.isBlank(providerOrFacilityName.toString()))
                    s.setProviderName(providerOrFacilityName.toString());
                ensurePrescriptions(s);
                s.setHospitalFacilityName("");
                s.setHospitalFacilityStayFromDate("");
                s.setHospitalFacilityStayToDate("");
                s.setPharmacyName("");
            }
            // A blank amount keeps the earlier value; otherwise AppUtil.stripNonNumeric removes
            // non-numeric characters before the amount is stored.
            if(null != totalAmount && !AppUtil.isBlank(totalAmount.toString()))
                s.setTotalAmount(AppUtil.stripNonNumeric(totalAmount.toString()));

            // Stored as given, even when null.
            s.setOutOfNetworkSelfReferral(outOfNetwork);
            s.setServiceType(serviceType);
            // Written to the shared helper from getInstance, which need not be the injected
            // claimsRequestHelper.
            ClaimsUploadRequestHelper.getInstance().setServiceType(serviceType);
            p.getClaimDetails().getClaimDetail()[0].getServices().getService()[0] = s;
            p.getClaimDetails().getClaimDetail()[0] = cd;
            // The edited patient object is also passed to the shared helper instance.
            ClaimsUploadRequestHelper.getInstance().setPatient(p);
        }
    }
}
