/*
 * Holds one in-progress claim upload in a single process-wide object: the patient, Medicare and
 * other-coverage answers, attached file entries, and the screen the user reached. The object is
 * saved as Gson JSON in an encrypted preference store, under a key made by encrypting the user ID
 * with a member-number-based key. getInstance restores that JSON once per session,
 * fetchASavedDraftClaim loads a server draft and saves it, and ninetyDaysRemoval or remove delete
 * the stored copy. getFinalRequestBody merges this state with MemberInfo and cached coverage data
 * into the upload body, and sessionBackScreen maps the stored screen to the fragment for the step
 * before it.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import androidx.fragment.app.Fragment;

import app.analytics.props.PrefStoreProvider;
import app.claims.patient.PatientInfoFragment;
import app.claims.services.FieldView;
import app.claims.services.DescriptionOfServicesFragment;
import app.crypto.AesGcmCipher;
import app.crypto.TextCipher;
import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.DraftClaim;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The whole object, including its private fields, is what Gson writes and reads, so renaming or
 * retyping a field makes JSON saved under the old name stop restoring into it.
 */
public class ClaimsUploadRequestHelper implements LoggerProvider {

    private final String TAG = ClaimsUploadRequestHelper.class.getSimpleName();

    private Patient patient;
    /**
     * Rebuilt by fetchASavedDraftClaim from the draft's file metadata; getFinalRequestBody sends
     * each entry's file key, in list order.
     */
    private ArrayList<FieldView> claimFileStructs;
    private String medicareCoverageInd;
    private String medicarePartAEffDate;
    private String medicarePartBEffDate;
    private String otherCoverageInd;
    private String claimRecordNumber;
    private OtherCoverage otherCoverage;
    private String patientFirstName;
    private String patientLastName;
    private String patientMemberIdentifier;
    /**
     * Set true only by saveData and reset by clear and remove; ninetyDaysRemoval does nothing
     * while it is false.
     */
    private boolean isClaimSaved = false;
    /**
     * Stamped with the current time by every saveData call, so the date parsed from a draft is
     * replaced as soon as that draft is saved.
     */
    private Date claimSavingDate;
    private int SavedDraftClaimScreen = 0;
    /**
     * The two part flags, not medicareCoverageInd, decide the Medicare indicator and which
     * effective dates getFinalRequestBody sends.
     */
    private boolean partAInd;
    private boolean partBInd;
    private String serviceDate;
    private String serviceType;
    /**
     * Holds a ContinueClaimLevel value, with 0 meaning no screen yet; it drives sessionBackScreen
     * and the screen choice in fetchASavedDraftClaim.
     */
    private int sessionScreen = 0;

    /**
     * The nested holder class creates the instance on first access to INSTANCE; the field is not
     * final because getInstance swaps in a copy restored from storage.
     */
    private static class ClaimsUploadRequestHelperInner {
        private static ClaimsUploadRequestHelper INSTANCE = new ClaimsUploadRequestHelper();
    }

    /**
     * Private so that other code goes through getInstance; Gson can still call it reflectively
     * when it builds a restored copy.
     */
    private ClaimsUploadRequestHelper() {
    }

    /**
     * The store is read only when the session flag is not yet "Y"; after that, every call returns
     * the in-memory object as it stands.
     */
    public static ClaimsUploadRequestHelper getInstance() {

        if ("Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getString("isActiveClaimUploadSession"))){

            return ClaimsUploadRequestHelperInner.INSTANCE;
        }else{
            // The flag is set before the read, so a missing entry or a parse failure is not
            // retried on later calls in the same session.
            AppController.getInstance().getSessionStore().putString("isActiveClaimUploadSession", "Y");
        }

        // The storage key must be derived exactly as in saveData and remove, or saved data cannot
        // be found again; if encryption throws, the key stays empty and nothing is read.
        TextCipher encrypter = new AesGcmCipher();
        final Gson gson = new Gson();
        String jsonString = "";
        String secrectKey = "";
        String encryptionKey = "";
        String userId = AppController.getInstance().getSessionStore().getString("userID");
        try {
            encryptionKey = new String(encrypter.encrypt(
                    (userId + "claim").getBytes(StandardCharsets.UTF_8), MemberInfo.getInstance().getMbrNum()+"claimUploadKey")
                    .getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            LoggerProvider.logger.d(ClaimsUploadRequestHelper.class.getSimpleName(), "Encryption key error : " + e.getMessage());
        }

        if (!AppUtil.isNullOrBlank(encryptionKey)) {

            // The secret is the member number followed by the birth date, the same value saveData
            // passes when writing.
            secrectKey = MemberInfo.getInstance().getMbrNum()+MemberInfo.getInstance().getBirthDate();
            jsonString = (String) PrefStoreProvider.getInstance().getStore().read(encryptionKey,2,secrectKey);
        }

        // With nothing stored, or no key, the current instance is returned unchanged.
        if (AppUtil.isNullOrBlank(jsonString)) {
            return ClaimsUploadRequestHelperInner.INSTANCE;
        }

        try {
            // Gson builds a new object and fills only the fields present in the JSON; if parsing
            // throws, the earlier instance stays in place.
            ClaimsUploadRequestHelper.ClaimsUploadRequestHelperInner.INSTANCE = gson.fromJson(jsonString, ClaimsUploadRequestHelper.class);
        }
        catch (Exception e) {
            LoggerProvider.logger.d(ClaimsUploadRequestHelper.class.getSimpleName(), "Json Parsing error : " + e.getMessage());
        }

        return ClaimsUploadRequestHelper.ClaimsUploadRequestHelperInner.INSTANCE;

    }

    /**
     * A non-blank prefix goes in front of the subscriber ID, so prefix "AB" and ID "123" give
     * "AB123"; otherwise the ID is returned alone.
     */
    private String getSubscriberIDWithAlphaPrefix() {

        if(!AppUtil.isNullOrBlank(MemberInfo.getInstance().getItsPrefix())){

            return MemberInfo.getInstance().getItsPrefix().concat(MemberInfo.getInstance().getSubscriberIdentifier());
        }else{
            return MemberInfo.getInstance().getSubscriberIdentifier();
        }
    }

    /**
     * Resets only the in-memory fields and leaves the stored copy and the session flag alone;
     * serviceDate and serviceType are not reset.
     */
    public void clear() {

        this.patient = null;
        this.isClaimSaved = false;
        this.SavedDraftClaimScreen = 0;

        this.patientFirstName = null;
        this.patientLastName = null;

        this.claimSavingDate = null;
        this.sessionScreen = 0;

        this.medicareCoverageInd = null;
        this.medicarePartAEffDate = null;
        this.medicarePartBEffDate = null;
        this.otherCoverageInd = null;
        this.claimRecordNumber = null;
        this.otherCoverage = null;
        this.claimFileStructs = null;

        this.partAInd = false;
        this.partBInd = false;

        this.patientMemberIdentifier = null;

    }

    /**
     * Names come from the first draft patient when it has a non-blank full name, or else from the
     * subscriber fields; in the second case this.patient keeps whatever it held before.
     */
    public void fetchASavedDraftClaim(DraftClaim draftClaim) {

        if (draftClaim.getPatients() != null && draftClaim.getPatients().getPatient() != null && draftClaim.getPatients().getPatient().length > 0 &&
                draftClaim.getPatients().getPatient()[0] != null && !AppUtil.isBlank(draftClaim.getPatients().getPatient()[0].getPatientFullName())) {

            this.patient = draftClaim.getPatients().getPatient()[0];

            // The first space-separated token becomes the first name and the rest, trimmed,
            // becomes the last name: "A B C" gives "A" and "B C".
            this.patientFirstName = this.patient.getPatientFullName().trim().split(" ")[0];
            this.patientLastName = this.patient.getPatientFullName().trim().substring(this.patientFirstName.length() ).trim();
        } else {

            this.patientFirstName = draftClaim.getSubscriberFirstName();
            this.patientLastName = draftClaim.getSubscriberLastName();
        }

        String date = draftClaim.getClaimLastUpdateDate();

        // The text is read as two-digit month, two-digit day and four-digit year at fixed offsets
        // 0, 3 and 6, so it must be at least 10 characters; non-digits there throw
        // NumberFormatException.
        if (!AppUtil.isBlank(date) && date.length() > 9) {
            String month = date.substring(0, 2);
            String day = date.substring(3, 5);
            String year = date.substring(6, 10);

            Calendar calendar = Calendar.getInstance();
            // Calendar.set keeps the current time of day, and the parsed month number is made
            // zero-based as Calendar expects.
            calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            this.claimSavingDate = calendar.getTime();
        }

        this.medicareCoverageInd = draftClaim.getMedicareCoverageInd();
        this.medicarePartAEffDate = draftClaim.getMedicarePartAEffDate();
        this.medicarePartBEffDate = draftClaim.getMedicarePartBEffDate();
        this.otherCoverageInd = draftClaim.getOtherCoverageInd();
        this.claimRecordNumber = draftClaim.getClaimRecordNumber();
        this.otherCoverage = draftClaim.getOtherCoverage();

        // The list is always replaced, so files held before are dropped even when the draft has no
        // metadata.
        this.claimFileStructs = new ArrayList<>();

        if (draftClaim.getFileMetaData()!=null) {

            if (draftClaim.getFileMetaData().getUploadedFileKeys()!=null && draftClaim.getFileMetaData().getUploadedFileKeys().length>0){

                // Keys and display names are paired by index; the loop stops at the first key that
                // has no name at the same index.
                for (int i=0; i< draftClaim.getFileMetaData().getUploadedFileKeys().length; i++){

                    FieldView claimFileStruct = new FieldView();

                    if (draftClaim.getFileMetaData().getUploadedNASFileNames()!=null && draftClaim.getFileMetaData().getUploadedNASFileNames().length>i){

                        claimFileStruct.setFileName(draftClaim.getFileMetaData().getUploadedNASFileNames()[i]);

                        String fileKey  = draftClaim.getFileMetaData().getUploadedFileKeys()[i];

                        // A null key skips only that entry, and the loop continues with the next
                        // index.
                        if (fileKey!=null) {

                            // A key such as "doc!@#2048!@#x" gives NAS name "doc", size 2048 and
                            // label " (2KB) "; with a single separator, only the name is set.
                            if (fileKey.contains("!@#")) {

                                claimFileStruct.setNasFileName(fileKey.substring(0, fileKey.indexOf("!@#")).trim());
                                int firstSeparator = fileKey.indexOf("!@#");// index of 1st !@#
                                int secondSeparator = fileKey.indexOf("!@#", firstSeparator + 3);// index of 2nd !@#

                                if (secondSeparator != -1) {

                                    String fileSizeText = fileKey.substring(fileKey.indexOf("!@#") + 3, secondSeparator);
                                    // A size text that is not a whole number throws
                                    // NumberFormatException out of this method.
                                    claimFileStruct.setSizeBytes(Long.parseLong(fileSizeText.trim()));
                                    claimFileStruct.setSizeLabel(getFileLengthInMB(Long.parseLong(fileSizeText.trim())));
                                }

                            } else if ("true".equalsIgnoreCase(fileKey.trim())) {

                                // A lone "true" key means there are no files, so the list is left
                                // empty. Among several keys, "true" is kept as a file key.
                                if (draftClaim.getFileMetaData().getUploadedFileKeys().length == 1) {
                                    break;
                                }

                                claimFileStruct.setNasFileName(fileKey);

                            } else {

                                claimFileStruct.setNasFileName(fileKey);
                            }

                            this.claimFileStructs.add(claimFileStruct);
                        }

                    }else{
                        break;
                    }
                }
            }
        }

        // With claim details present, a screen of 0 or REVIEW_SUBMIT becomes DESCRIPTION_SERVICE
        // and any other screen is kept; without them, the claim restarts at PATIENT_INFO.
        if(this.patient != null && this.patient.getClaimDetails()!=null && this.patient.getClaimDetails().getClaimDetail()!=null
                && this.patient.getClaimDetails().getClaimDetail().length != 0){

            if(this.sessionScreen == 0
                || this.sessionScreen == ClaimsUploadRequestHelper.ContinueClaimLevel.REVIEW_SUBMIT){

                this.sessionScreen = ClaimsUploadRequestHelper.ContinueClaimLevel.DESCRIPTION_SERVICE;
            }

        }else{

            this.sessionScreen = ClaimsUploadRequestHelper.ContinueClaimLevel.PATIENT_INFO;
        }

        // Persists the loaded draft at once, which also marks it saved and stamps the saving time
        // as now.
        saveData(this.sessionScreen);
    }

    /**
     * Bytes are divided by 1024 into KB; values under 100 KB are shown in KB and larger ones are
     * divided again into MB, with at most two decimals, so 2621440 bytes gives " (2.5MB) ".
     */
    public String getFileLengthInMB(long file_length) {
        float file_length1 = file_length / (float) 1024;
        DecimalFormat df = new DecimalFormat("##.##");

        if (file_length1 < 100) {
            return " (" + df.format(file_length1) + "KB" + ") ";
        } else {
            file_length1 = file_length1 / 1024;
            return " (" + df.format(file_length1) + "MB" + ") ";
        }
    }

    /**
     * Builds the body from current state; it reads MemberInfo and the cache but changes neither
     * them nor this object.
     */
    public ClaimsUploadRequestBody getFinalRequestBody() {

        ClaimsUploadRequestBody requestBody = new ClaimsUploadRequestBody();
        Claimsuploadsubscriber claimsuploadSubscriber = new Claimsuploadsubscriber();

        // When the signed-in member is the subscriber, subscriber details come from MemberInfo;
        // otherwise they come from the first cached plan member marked as subscriber.
        if ("Subscriber/Insured".equalsIgnoreCase(MemberInfo.getInstance().getRelationshipDesc())) {

            claimsuploadSubscriber.setSubscriberFirstName(MemberInfo.getInstance().getMbrFirstName());
            claimsuploadSubscriber.setSubscriberLastName(MemberInfo.getInstance().getMbrLastName());
            claimsuploadSubscriber.setSubscriberId(getSubscriberIDWithAlphaPrefix());
            claimsuploadSubscriber.setGroupNumber(MemberInfo.getInstance().getGroupNumber());

            claimsuploadSubscriber.setAddresses(MemberInfo.getInstance().getAddresses());

        } else {

            CoverageResponse coverageResponse = null;

            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                // The cache key is the coverage prefix plus the subscriber ID; on a cache miss, or
                // with no subscriber plan member, name, ID, group and addresses stay unset.
                coverageResponse = (CoverageResponse) CacheManager.getInstance().get("AIP_COVERAGE_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
            }

            if (coverageResponse != null && coverageResponse.getResponseBody() != null && coverageResponse.getResponseBody().getPlanMembers() != null && coverageResponse.getResponseBody().getPlanMembers().getPlanMember() != null) {

                CoveragePlanMember coveragePlanMember = null;

                for (CoveragePlanMember planMember : coverageResponse.getResponseBody().getPlanMembers().getPlanMember()) {

                    if (planMember != null && "Subscriber/Insured".equalsIgnoreCase(planMember.getRelationshipToSubscriberDescription())) {
                        coveragePlanMember = planMember;
                        break;
                    }
                }

                if (coveragePlanMember != null) {
                    claimsuploadSubscriber.setSubscriberFirstName(coveragePlanMember.getMemberFirstName());
                    claimsuploadSubscriber.setSubscriberLastName(coveragePlanMember.getMemberLastName());
                    claimsuploadSubscriber.setSubscriberId(getSubscriberIDWithAlphaPrefix());
                    claimsuploadSubscriber.setGroupNumber(coveragePlanMember.getGroupNumber());

                    claimsuploadSubscriber.setAddresses(coveragePlanMember.getAddresses());
                }
            }
        }

        // The email is always taken from the signed-in member, whichever branch filled the other
        // fields.
        claimsuploadSubscriber.setEmailAddress(MemberInfo.getInstance().getEmailAddress());

        Patients patients = new Patients();
        Patient[] patientArray = new Patient[1];
        // The body always carries exactly one patient slot, filled from this.patient even when
        // that is null.
        patientArray[0] = this.patient;
        patients.setPatient(patientArray);
        claimsuploadSubscriber.setPatients(patients);

        claimsuploadSubscriber.setOtherCoverageInd(this.otherCoverageInd);

        // Only "Yes", in any case, sends the stored other coverage; any other value, including
        // null, sends "No" with an address made of empty strings.
        if ("Yes".equalsIgnoreCase(this.otherCoverageInd)) {
            claimsuploadSubscriber.setOtherCoverageInd("Yes");
            claimsuploadSubscriber.setOtherCoverage(this.otherCoverage);
        } else {
            claimsuploadSubscriber.setOtherCoverageInd("No");

            OtherCoverage otherCoverage = new OtherCoverage();

            com.zalderen.bsca.cem.data.model.response.Address address = new com.zalderen.bsca.cem.data.model.response.Address();
            address.setAddressLine1("");
            address.setAddressLine2("");
            address.setCityName("");
            address.setStateCode("");
            address.setAddressType("");
            address.setCountryCode("");

            otherCoverage.setAddress(address);

            claimsuploadSubscriber.setOtherCoverage(otherCoverage);
        }

        // Medicare is "Yes" when either part flag is set, and each effective date is sent only for
        // a part whose flag is set.
        if (!this.partAInd && !this.partBInd) {
            claimsuploadSubscriber.setMedicareCoverageInd("No");
        } else {
            claimsuploadSubscriber.setMedicareCoverageInd("Yes");

            if (this.partAInd) {
                claimsuploadSubscriber.setMedicarePartAEffDate(this.medicarePartAEffDate);
            }

            if (this.partBInd) {
                claimsuploadSubscriber.setMedicarePartBEffDate(this.medicarePartBEffDate);
            }
        }

        // A null or empty file list leaves the metadata unset rather than sending an empty key
        // array.
        if (this.claimFileStructs != null && this.claimFileStructs.size() > 0) {

            FileMetaData fileMetaData = new FileMetaData();
            fileMetaData.setUploadedFileKeys(new String[this.claimFileStructs.size()]);

            for (int i = 0; i < this.claimFileStructs.size(); i++) {

                fileMetaData.getUploadedFileKeys()[i] = this.claimFileStructs.get(i).getFileKey();
            }

            claimsuploadSubscriber.setFileMetaData(fileMetaData);
        }

        requestBody.setSubscriber(claimsuploadSubscriber);

        return requestBody;
    }

    /**
     * Runs only for a saved claim with a known saving date, and deletes the stored copy once the
     * retention window has passed.
     */
    public void ninetyDaysRemoval() {

        if (this.isClaimSaved) {

            if(this.claimSavingDate!=null){

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.claimSavingDate);

                // The window is 90 days, or 30 when the save kill switch is on.
                int kSkippedDays = 90;

                if(AppUtil.isSocSaveKillSwitchOn()){
                    kSkippedDays = 30;
                }

                calendar.add(Calendar.DATE, kSkippedDays);

                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                Date currentDate = new Date();

                Date claimSavingDate = calendar.getTime();

                try {
                    // Formatting and reparsing both dates drops the time of day, so with a 90-day
                    // window a claim saved on day D is kept on D+89 and removed from D+90 onward;
                    // if parsing fails, the full timestamps are compared instead.
                    currentDate = dateFormat.parse(dateFormat.format(new Date()));
                    claimSavingDate = dateFormat.parse(dateFormat.format(calendar.getTime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if(currentDate!=null && (!currentDate.before(claimSavingDate))){

                    remove();

                    LoggerProvider.logger.d(this.TAG, "Removing claims after "+kSkippedDays+" days");
                }
            }
        }

    }

    /**
     * Deletes the stored entry and resets the patient, the saved flag and the saved screen; other
     * fields remain in memory, and if the key cannot be derived nothing at all changes.
     */
    public void remove() {

        TextCipher encrypter = new AesGcmCipher();
        String encryptionKey = "";
        String userId = AppController.getInstance().getSessionStore().getString("userID");
        try {
            encryptionKey = new String(encrypter.encrypt(
                    (userId + "claim").getBytes(StandardCharsets.UTF_8), MemberInfo.getInstance().getMbrNum()+"claimUploadKey")
                    .getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            LoggerProvider.logger.d(ClaimsUploadRequestHelper.class.getSimpleName(), "Encryption key error : " + e.getMessage());
        }

        if (!AppUtil.isNullOrBlank(encryptionKey)) {

            PrefStoreProvider.getInstance().getStore().remove(encryptionKey);
            this.patient = null;
            this.isClaimSaved = false;
            this.SavedDraftClaimScreen = 0;
        }
    }

    /**
     * The flags, the screen and the timestamp are set before serializing, so they are part of the
     * stored JSON; if the key cannot be derived, none of them change.
     */
    public void saveData(int screen) {

        final Gson gson = new Gson();

        String secrectKey = MemberInfo.getInstance().getMbrNum()+MemberInfo.getInstance().getBirthDate();

        String encryptionKey = "";
        TextCipher encrypter = new AesGcmCipher();
        String userId = AppController.getInstance().getSessionStore().getString("userID");
        try {
            encryptionKey = new String(encrypter.encrypt(
                    (userId + "claim").getBytes(StandardCharsets.UTF_8), MemberInfo.getInstance().getMbrNum()+"claimUploadKey")
                    .getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            LoggerProvider.logger.d(TAG, "Encryption key error : " + e.getMessage());
        }

        if (!AppUtil.isNullOrBlank(encryptionKey)) {

            this.isClaimSaved = true;

            // The same screen goes into both the saved-draft screen and the session screen.
            setSavedDraftClaimScreen(screen);//Last saved screeen.
            setSessionScreen(screen);
            setClaimSavingDate(new Date());

            String claimJsonString = gson.toJson(ClaimsUploadRequestHelper.this);

            // The 2 and the secret must match the values getInstance passes to read.
            PrefStoreProvider.getInstance().getStore().write(encryptionKey,claimJsonString, 2, secrectKey);
        }
    }

    /**
     * Returns the fragment for the step before the stored screen: patient info for
     * DESCRIPTION_SERVICE, and services for PROFESSIONAL_SERVICE or REVIEW_SUBMIT; 0, PATIENT_INFO
     * and SUCCESS_FAIL give null, which callers must handle.
     */
    public Fragment sessionBackScreen() {

        Fragment fragment;

        switch (this.sessionScreen) {

            case ContinueClaimLevel.DESCRIPTION_SERVICE:

                fragment = new PatientInfoFragment();

                break;

            case ContinueClaimLevel.PROFESSIONAL_SERVICE:

                fragment = new DescriptionOfServicesFragment();

                break;

            case ContinueClaimLevel.REVIEW_SUBMIT:

                fragment = new DescriptionOfServicesFragment();

                break;

            default:

                fragment = null;

                break;
        }

        return fragment;
    }

    /**
     * Returns the list itself, so changes made by a caller show up in the next saveData and
     * getFinalRequestBody.
     */
    public ArrayList<FieldView> getClaimFileStructs() {
        return this.claimFileStructs;
    }

    public String getClaimRecordNumber() {
        return this.claimRecordNumber;
    }

    public Date getClaimSavingDate() {
        return this.claimSavingDate;
    }

    public String getMedicareCoverageInd() {
        return this.medicareCoverageInd;
    }

    public String getMedicarePartAEffDate() {
        return this.medicarePartAEffDate;
    }

    public String getMedicarePartBEffDate() {
        return this.medicarePartBEffDate;
    }

    public OtherCoverage getOtherCoverage() {
        return this.otherCoverage;
    }

    public String getOtherCoverageInd() {
        return this.otherCoverageInd;
    }

    public Patient getPatient() {
        return this.patient;
    }

    public String getPatientFirstName() {
        return this.patientFirstName;
    }

    public String getPatientLastName() {
        return this.patientLastName;
    }

    public String getPatientMemberIdentifier() {
        return patientMemberIdentifier;
    }

    public int getSavedDraftClaimScreen() {
        return this.SavedDraftClaimScreen;
    }

    public String getServiceDate() {
        return this.serviceDate;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public boolean isClaimSaved() {
        return this.isClaimSaved;
    }

    public boolean isPartAInd() {
        return this.partAInd;
    }

    public boolean isPartBInd() {
        return this.partBInd;
    }

    public void setClaimFileStructs(ArrayList<FieldView> claimFileStructs) {
        this.claimFileStructs = claimFileStructs;
    }

    public void setClaimRecordNumber(String claimRecordNumber) {
        this.claimRecordNumber = claimRecordNumber;
    }

    public void setClaimSavingDate(Date claimSavingDate) {
        this.claimSavingDate = claimSavingDate;
    }

    public void setMedicareCoverageInd(String medicareCoverageInd) {
        this.medicareCoverageInd = medicareCoverageInd;
    }

    public void setMedicarePartAEffDate(String medicarePartAEffDate) {
        this.medicarePartAEffDate = medicarePartAEffDate;
    }

    public void setMedicarePartBEffDate(String medicarePartBEffDate) {
        this.medicarePartBEffDate = medicarePartBEffDate;
    }

    public void setOtherCoverage(OtherCoverage otherCoverage) {
        this.otherCoverage = otherCoverage;
    }

    public void setOtherCoverageInd(String otherCoverageInd) {
        this.otherCoverageInd = otherCoverageInd;
    }

    /**
     * These flags are what getFinalRequestBody uses for the Medicare indicator and dates.
     */
    public void setPartAInd(boolean partAInd) {
        this.partAInd = partAInd;
    }

    public void setPartBInd(boolean partBInd) {
        this.partBInd = partBInd;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public void setPatientFirstName(String patientFirstName) {
        this.patientFirstName = patientFirstName;
    }

    public void setPatientLastName(String patientLastName) {
        this.patientLastName = patientLastName;
    }

    public void setPatientMemberIdentifier(String patientMemberIdentifier) {
        this.patientMemberIdentifier = patientMemberIdentifier;
    }

    public void setSavedDraftClaimScreen(int savedDraftClaimScreen) {
        this.SavedDraftClaimScreen = savedDraftClaimScreen;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Changes the value sessionBackScreen and fetchASavedDraftClaim act on without saving it; the
     * stored copy changes only on the next saveData.
     */
    public void setSessionScreen(int sessionScreen) {
        this.sessionScreen = sessionScreen;
    }

    /**
     * Used as a holder for int screen constants, which are implicitly public static final; with
     * SOURCE retention the annotation itself is not kept in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContinueClaimLevel {
        int PATIENT_INFO = 1;
        int DESCRIPTION_SERVICE = 2;
        int PROFESSIONAL_SERVICE = 3;
        int REVIEW_SUBMIT = 4;
        int SUCCESS_FAIL = 5;
    }
}
