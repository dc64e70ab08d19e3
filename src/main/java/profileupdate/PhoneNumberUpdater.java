/*
 * Builds and sends a profile-update POST that changes a member's primary phone number and SMS
 * consent, then applies the outcome to the member data held in MemberInfo. updatePhoneNumber turns
 * the caller's map (keys such as "Mobile", "Home", "TCPA_MOBILE_TEXT") into an UpdateProfile
 * request by copying the member's consents, contact points and preferred channels and editing the
 * copies, then queues it. The response listener goes through handleProfileUpdateResponse, which
 * may resend once when SMS consent is "Y", and then handleUpdateResponse, which maps the server
 * status to a result, shows the confirmation sheet and, on code "0" or "630", mirrors the change
 * into MemberInfo. The smsUpdateInProgress flag on the singleton links the first and second
 * responses, and the stored IS_UPDATE_EMAIL_AND_PHONE_FLOW and MEMBER_NEW_EMAIL values switch in
 * the combined email-and-phone flow.
 */
package profileupdate;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.updatePreferences.MemberConsent;
import com.zalderen.bsca.cem.data.model.request.updatePreferences.UpdateProfile;
import com.zalderen.bsca.cem.data.model.request.updatePreferences.UpdateProfileBody;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.ContactPoint;
import com.zalderen.bsca.cem.data.model.response.ContactPoints;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.PreferredChannel;
import com.zalderen.bsca.cem.data.model.response.UpdateProfileResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.soldatro.ContactUpdateHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.logging.LoggerProvider;

import app.dialog2.DialogManager;

import app.analytics.AnalyticsTracker;
import app.request.RequestFactory;
import app.network.request.GsonObjectRequest;
import app.network.RequestManager;

/**
 * Used as a singleton through getInstance. serverUrl, jsonHeaders, mobileConsumer,
 * dbpJwtCredentials and the logger field are not declared in this class and are inherited.
 */
public class PhoneNumberUpdater extends RequestFactory implements LoggerProvider
    {
        /**
         * Tag passed with every log call in this class.
         */
        private static final String LOG_TAG = "c";

        /**
         * Returns an array of new ContactPoint objects so the request can be edited without
         * touching the array held by MemberInfo. Null or empty input gives an empty array, never
         * null. A null element becomes a blank ContactPoint rather than staying null, so later
         * loops over the copy see no null entries. Preferences are deep-copied through
         * copyPreferredChannels.
         */
        private ContactPoint[] copyContactPoints(final ContactPoint[] contactPointsSource)
        {
            ContactPoint[] contactPointsTarget;
            if(contactPointsSource != null && contactPointsSource.length > 0)
            {
                contactPointsTarget = new ContactPoint[contactPointsSource.length];
                for(int loop = 0; loop < contactPointsSource.length; loop++)
                {
                    ContactPoint source = contactPointsSource[loop];
                    ContactPoint target = contactPointsTarget[loop] = new ContactPoint();
                    if(source != null)
                    {
                        target.setCity(source.getCity());
                        target.setCounty(source.getCounty());
                        target.setCountry(source.getCountry());
                        target.setDesignation(source.getDesignation());
                        // In the combined email-and-phone flow (stored flag equal to "true", any
                        // case), a point that already has a non-blank email gets the pending
                        // address from MEMBER_NEW_EMAIL instead. Points without an email copy
                        // their own value.
                        if(!AppUtil.isNullOrBlank(source.getEmail()) && "true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_UPDATE_EMAIL_AND_PHONE_FLOW")))
                            target.setEmail(AppUtil.getStoredValueString("MEMBER_NEW_EMAIL"));
                        else
                            target.setEmail(source.getEmail());
                        target.setFormattedValue(source.getFormattedValue());
                        target.setIsPrimary(source.getIsPrimary());
                        target.setPhoneCountyCode(source.getPhoneCountyCode());
                        target.setPhoneNumber(source.getPhoneNumber());
                        target.setPostalCode(source.getPostalCode());
                        target.setPostalCodeExtension(source.getPostalCodeExtension());
                        target.setState(source.getState());
                        target.setStreetAddress1(source.getStreetAddress1());
                        target.setType(source.getType());
                        target.setPhoneType(source.getPhoneType());
                        // With null preferences the target keeps whatever a new ContactPoint
                        // starts with, instead of an empty array.
                        if(source.getPreferences() != null)
                            target.setPreferences(copyPreferredChannels(source.getPreferences()));
                    }
                }

            } else
            {
                contactPointsTarget = new ContactPoint[0];
            }
            return contactPointsTarget;
        }

        /**
         * Same copy pattern as copyContactPoints: null or empty input gives an empty array, and a
         * null element becomes a blank MemberConsent. buildUpdateProfileRequest and
         * updateLocalMemberData edit or extend these copies.
         */
        private MemberConsent[] copyMemberConsents(final MemberConsent[] memberConsentsSource)
        {
            MemberConsent[] memberConsentsTarget;
            if(memberConsentsSource != null && memberConsentsSource.length > 0)
            {
                memberConsentsTarget = new MemberConsent[memberConsentsSource.length];
                for(int loop = 0; loop < memberConsentsSource.length; loop++)
                {
                    MemberConsent source = memberConsentsSource[loop];
                    MemberConsent target = memberConsentsTarget[loop] = new MemberConsent();
                    if(source != null)
                    {
                        target.setConsentStatus(source.getConsentStatus());
                        target.setConsentGivenMode(source.getConsentGivenMode());
                        target.setChannelType(source.getChannelType());
                        target.setType(source.getType());
                        target.setSource(source.getSource());
                        target.setUserType(source.getUserType());
                        target.setTimeStamp(source.getTimeStamp());
                        target.setUpdatedByFirstName(source.getUpdatedByFirstName());
                        target.setUpdatedByLastName(source.getUpdatedByLastName());
                        target.setPhoneType(source.getPhoneType());
                    }
                }

            } else
            {
                memberConsentsTarget = new MemberConsent[0];
            }
            return memberConsentsTarget;
        }

        /**
         * Same copy pattern for preferred channels. It serves both the preferences nested in
         * contact points and the member's own preferred channels, and it never returns null.
         */
        private PreferredChannel[] copyPreferredChannels(final PreferredChannel[] preferredChannelsSource)
        {
            PreferredChannel[] preferredChannelsTarget;
            if(preferredChannelsSource != null && preferredChannelsSource.length > 0)
            {
                preferredChannelsTarget = new PreferredChannel[preferredChannelsSource.length];
                for(int loop = 0; loop < preferredChannelsSource.length; loop++)
                {
                    PreferredChannel source = preferredChannelsSource[loop];
                    PreferredChannel target = preferredChannelsTarget[loop] = new PreferredChannel();
                    if(source != null)
                    {
                        target.setValue(source.getValue());
                        target.setPrefChannelVal(source.getPrefChannelVal());
                        target.setType(source.getType());
                    }
                }

            } else
            {
                preferredChannelsTarget = new PreferredChannel[0];
            }
            return preferredChannelsTarget;
        }

        /**
         * Builds a new primary phone point from the map. "Mobile" takes precedence when both keys
         * are present. Example: {"Mobile": "5551234567"} gives designation Mobile, phone number
         * "5551234567", formatted value "1-5551234567" and phone type Cellular. With neither key,
         * the point has only its type, primary flag and preferences.
         */
        private ContactPoint createPrimaryPhoneContactPoint(HashMap hashmap)
        {
            ContactPoint contactpoint = new ContactPoint();
            contactpoint.setType("Phone");
            contactpoint.setIsPrimary("true");
            if(hashmap.containsKey("Mobile"))
            {
                contactpoint.setDesignation("Mobile");
                contactpoint.setPhoneNumber((String)hashmap.get("Mobile"));
                contactpoint.setFormattedValue((new StringBuilder()).append("1-").append((String)hashmap.get("Mobile")).toString());
                contactpoint.setPhoneType("Cellular");
            } else
            if(hashmap.containsKey("Home"))
            {
                contactpoint.setDesignation("Home");
                contactpoint.setPhoneNumber((String)hashmap.get("Home"));
                contactpoint.setFormattedValue((new StringBuilder()).append("1-").append((String)hashmap.get("Home")).toString());
                contactpoint.setPhoneType("Landline");
            }
            // A new point always carries exactly these two preference entries, each with the value
            // "N".
            PreferredChannel preferredChannels[] = new PreferredChannel[2];
            PreferredChannel awarenessChannel = new PreferredChannel();
            awarenessChannel.setType("Health Awareness and Benefit Information");
            awarenessChannel.setValue("N");
            preferredChannels[0] = awarenessChannel;
            PreferredChannel surveyChannel = new PreferredChannel();
            surveyChannel.setType("Health Study and Opinion Surveys");
            surveyChannel.setValue("N");
            preferredChannels[1] = surveyChannel;
            contactpoint.setPreferences(preferredChannels);
            return contactpoint;
        }

        /**
         * Outside the combined flow this returns the member's current email, so the request's new
         * and current email addresses are equal.
         */
        private String getNewEmailAddress()
        {
            String emailAddress;
            if("true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_UPDATE_EMAIL_AND_PHONE_FLOW")))
                emailAddress = AppUtil.getStoredValueString("MEMBER_NEW_EMAIL");
            else
                emailAddress = MemberInfo.getInstance().getEmailAddress();
            return emailAddress;
        }

        /**
         * Only "Y" (any case) gives "Consented". Any other value, including null, gives "Not
         * Consented", because equalsIgnoreCase returns false for null. The timestamp is taken when
         * the consent is built, and the updated-by names come from MemberInfo.
         */
        private MemberConsent createSmsConsent(String consentAnswer)
        {
            MemberConsent memberconsent = new MemberConsent();
            memberconsent.setConsentStatus("Y".equalsIgnoreCase(consentAnswer) ? "Consented" : "Not Consented");
            memberconsent.setConsentGivenMode("Written");
            memberconsent.setChannelType("SMS");
            memberconsent.setType("TermsofUse");
            memberconsent.setSource("MemberPortal");
            memberconsent.setUserType("Member");
            memberconsent.setTimeStamp(AppUtil.getCurrentTimestamp());
            memberconsent.setUpdatedByFirstName(MemberInfo.getInstance().getMbrFirstName());
            memberconsent.setUpdatedByLastName(MemberInfo.getInstance().getMbrLastName());
            memberconsent.setPhoneType("Mobile");
            return memberconsent;
        }

        /**
         * Returns a zero- or one-element array: it is empty when the map has no non-null
         * TCPA_MOBILE_TEXT value.
         */
        private MemberConsent[] createSmsConsents(final HashMap mapTCPA)
        {
            final List tcpaConsentClonedList = new ArrayList();

            if (mapTCPA.get("TCPA_MOBILE_TEXT") != null) {
                tcpaConsentClonedList.add(createSmsConsent((String) mapTCPA.get("TCPA_MOBILE_TEXT")));
            }

            // The list is raw, so it is converted to a typed array and cast before being returned.
            return (MemberConsent[]) tcpaConsentClonedList.toArray(new MemberConsent[tcpaConsentClonedList.size()]);
        }

        /**
         * Assembles the header and body of the update request from MemberInfo and the caller's
         * map. All edits go to copies made by the copy helpers, so MemberInfo itself is left
         * unchanged here. The same map is used again when the response arrives.
         */
        private UpdateProfile buildUpdateProfileRequest(HashMap mapTCPA)
        {

            UpdateProfile updateProfile = new UpdateProfile();
            Consumer consumer = mobileConsumer();

            // The transaction type is set on the consumer before the header is built from it.
            consumer.setBusinessTransactionType("UPDATE_PHONE");
            // Each build generates a new transaction id, so the resend from
            // handleProfileUpdateResponse carries its own id rather than the first request's.
            final AIPRequestHeader aipRequestHeader = new AIPRequestHeader(consumer,dbpJwtCredentials(), AppUtil.generateTransactionId());
            updateProfile.setRequestHeader(aipRequestHeader);

            UpdateProfileBody updateProfileBody = new UpdateProfileBody();
            updateProfileBody.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
            updateProfileBody.setGroupIdentifier(MemberInfo.getInstance().getGroupNumber());
            updateProfileBody.setUserId(AppController.getInstance().getSessionStore().getString("userID"));
            updateProfileBody.setUsername(MemberInfo.getInstance().getUserName());
            updateProfileBody.setConstituentSubType("Commercial");
            updateProfileBody.setCurrentEmailAddress(MemberInfo.getInstance().getEmailAddress());
            updateProfileBody.setNewEmailAddress(getNewEmailAddress());
            updateProfileBody.setMbrFirstName(MemberInfo.getInstance().getMbrFirstName());
            updateProfileBody.setMbrLastName(MemberInfo.getInstance().getMbrLastName());
            updateProfileBody.setRelationshipDesc(MemberInfo.getInstance().getRelationshipDesc());


            // A Home update sets the cell number to "", and this must happen before the
            // contact-point loop below. That loop reads getNewCellPhoneNumber and, on "", demotes
            // the current primary mobile point.
            if (mapTCPA.containsKey("Home")) {
                updateProfileBody.setNewCellPhoneNumber("");
                updateProfileBody.setNewLandlineNumber((String) mapTCPA.get("Home"));
                updateProfileBody.setCsrEmailAddress(MemberInfo.getInstance().getEmailAddress());
            }

            // When the member has consents, the matching Mobile/SMS consent in the copy is
            // updated, or a new one is appended. When the member has none, only the zero-or-one
            // array from createSmsConsents is sent.
            if (MemberInfo.getInstance().getConsents() != null) {

                MemberConsent[] consentClonedList = copyMemberConsents(MemberInfo.getInstance().getConsents());

                if (consentClonedList != null) {

                    boolean isPhoneNumber = false;

                    for (MemberConsent mc : consentClonedList) {//1. Mobile 2.sms

                        // Because the map must contain TCPA_MOBILE_TEXT to match, a map without it
                        // matches nothing. The consent appended below is then built from null,
                        // which gives "Not Consented".
                        if ( mc != null && "Mobile".equalsIgnoreCase(mc.getPhoneType()) &&
                                "SMS".equalsIgnoreCase(mc.getChannelType()) &&
                                mapTCPA.containsKey("TCPA_MOBILE_TEXT")) {

                            mc.setConsentStatus("Y".equalsIgnoreCase((String) mapTCPA.get("TCPA_MOBILE_TEXT")) ? "Consented" : "Not Consented");
                            isPhoneNumber = true;
                            // Only the first Mobile/SMS consent is updated; any later ones are
                            // sent unchanged.
                            break;
                        }
                    }

                    // Without a match, the copied consents are kept in order and the new SMS
                    // consent is added at the end.
                    if(!isPhoneNumber){

                        ArrayList<MemberConsent> tcpaConsentClonedList = new ArrayList<>(Arrays.asList(consentClonedList));

                        tcpaConsentClonedList.add(createSmsConsent((String) mapTCPA.get("TCPA_MOBILE_TEXT")));
                        consentClonedList = tcpaConsentClonedList.toArray(new MemberConsent[0]);

                    }
                    updateProfileBody.setMemberConsent(consentClonedList);
                }
            }else{
                updateProfileBody.setMemberConsent(createSmsConsents(mapTCPA));
            }



            // The member's preferred channels are copied before the contact-point branches and
            // sent with the body.
            PreferredChannel[] preferredChannelClonedList = copyPreferredChannels(MemberInfo.getInstance().getPreferredChannels());

            if (MemberInfo.getInstance().getContactPoints() != null) {

                // The copy, not MemberInfo's array, is edited in the loop below.
                ContactPoint[] contactPointClonedList = copyContactPoints(MemberInfo.getInstance().getContactPoints().getContactPoints());

                if (contactPointClonedList != null) {

                    boolean isPhoneNumber = false;
                    for (ContactPoint contactPoint : contactPointClonedList) {

                        // Only points that are both primary and of type Phone are considered. The
                        // loop does not break, so every such point is examined.
                        if (contactPoint != null && "true".equalsIgnoreCase(contactPoint.getIsPrimary()) && "Phone".equalsIgnoreCase(contactPoint.getType())) {
                            // assign current mobile no and desc to update mobile no and desc...
                            if ("Mobile".equalsIgnoreCase(contactPoint.getDesignation())) {
                                // Trace for {"Home": "5550001111"} with a primary Mobile point:
                                // the cell number is "", so the mobile point is sent with
                                // isPrimary "false". isPhoneNumber stays false unless a primary
                                // Home point matches, and in that case no new point is appended.
                                if ("".equalsIgnoreCase(updateProfileBody.getNewCellPhoneNumber())) {
                                    // send current phone number isPrimary as false
                                    contactPoint.setIsPrimary("false");
                                    contactPoint.setPhoneType("Cellular");
                                } else if (mapTCPA.containsKey("Mobile")) {
                                    contactPoint.setPhoneNumber((String) mapTCPA.get("Mobile"));
                                    contactPoint.setFormattedValue((new StringBuilder()).append("1-").append((String) mapTCPA.get("Mobile")).toString());
                                    contactPoint.setPhoneType("Cellular");
                                    isPhoneNumber = true;
                                }

                            } else if (matchesHomePhone(mapTCPA, contactPoint)) {
                                updateHomePhone(mapTCPA, contactPoint);
                                isPhoneNumber = true;
                            }
                        }
                    }
                    // When no primary phone point took the new number, a fresh primary point built
                    // from the map is appended to the end of the copied list.
                    if(!isPhoneNumber){

                        ArrayList<ContactPoint> cloneContactPoints = new ArrayList<>(Arrays.asList(contactPointClonedList));
                        cloneContactPoints.add(createPrimaryPhoneContactPoint(mapTCPA));
                        contactPointClonedList = cloneContactPoints.toArray(new ContactPoint[0]);
                    }


                }

                // The copied list is wrapped in a new ContactPoints, so the member's original
                // wrapper object is not reused.
                ContactPoints contactPoints = new ContactPoints();
                contactPoints.setContactPoints(contactPointClonedList);
                updateProfileBody.setContactPoints(contactPoints);

            }
            else {

                // A member with no ContactPoints wrapper gets a request carrying only the new
                // primary point.
                ContactPoint[] cloneContactPointsList = new ContactPoint[]{createPrimaryPhoneContactPoint(mapTCPA)};

                ContactPoints contactPoints = new ContactPoints();
                contactPoints.setContactPoints(cloneContactPointsList);
                updateProfileBody.setContactPoints(contactPoints);

            }

            updateProfileBody.setPreferredChannel(preferredChannelClonedList != null ? preferredChannelClonedList: new PreferredChannel[0]);
            updateProfile.setRequestBody(updateProfileBody);
            return updateProfile;

        }


        /**
         * Resolves a response code and reports it. The code starts as "E000", so a response
         * missing any header part is reported as "E000". Status code "0" means success. Otherwise
         * the first remark message's code is used. Example: status code "1" with message code
         * "630" takes the "630" case, and status "1" with no messages keeps "E000" and takes the
         * default case.
         */
        private void handleUpdateResponse(final UpdateProfileResponse updateProfileResponse, final HashMap mapTCPA, final Context context)
        {
            String responseCode = "E000";
            try
            {
                if(updateProfileResponse != null && updateProfileResponse.getResponseHeader() != null && updateProfileResponse.getResponseHeader().getTransactionNotification() != null && updateProfileResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null)
                {
                    logger.infoTagged(LOG_TAG, updateProfileResponse.getResponseHeader().getTransactionNotification().getStatusCode());
                    logger.infoTagged(LOG_TAG, updateProfileResponse.getResponseHeader().getTransactionNotification().getStatus());
                    if("0".equalsIgnoreCase(updateProfileResponse.getResponseHeader().getTransactionNotification().getStatusCode()))
                    {
                        responseCode = "0";
                    } else
                    if(updateProfileResponse.getResponseHeader().getTransactionNotification().getRemarks() != null && updateProfileResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null && updateProfileResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 && updateProfileResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null)
                    {
                        final AIPRespMessages aipRespMessages[] = updateProfileResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                        logger.debugTagged(LOG_TAG, (new StringBuilder()).append("aipRespMessages::").append(aipRespMessages[0].getCode()).toString());
                        responseCode = aipRespMessages[0].getCode();
                    }
                    logger.debugTagged(LOG_TAG, (new StringBuilder()).append("responseCode::").append(responseCode).toString());
                    // The code is null only when the first remark message carries a null code.
                    if(responseCode != null)
                    {
                        switch(responseCode)
                        {
                            // Success shows the result first and then mirrors the change into
                            // MemberInfo.
                            case "0":
                                logger.debugTagged(LOG_TAG, (new StringBuilder()).append("Success::").append(mapTCPA).toString());
                                notifyUpdateResult(true, mapTCPA, context, "", "");
                                updateLocalMemberData(mapTCPA);
                                break;

                            // Code "630" is reported as a failure with FAUCET_ERROR, but local
                            // member data is still updated as on success.
                            case "630":
                                logger.debugTagged(LOG_TAG, (new StringBuilder()).append("ERROR:: FAUCET").append(mapTCPA).toString());
                                notifyUpdateResult(false, mapTCPA, context, "FAUCET_ERROR", responseCode);
                                updateLocalMemberData(mapTCPA);
                                break;
                            default:
                                notifyUpdateResult(false, mapTCPA, context, "SERVER_ERROR", responseCode);
                                break;
                        }
                    } else
                    {
                        notifyUpdateResult(false, mapTCPA, context, "SERVER_ERROR", "E000");
                    }
                } else
                {
                    notifyUpdateResult(false, mapTCPA, context, "SERVER_ERROR", "E000");
                }
            }
            catch(Exception e)
            {
                logger.wtfWithThrowable(LOG_TAG, e);
                notifyUpdateResult(false, mapTCPA, context, "SERVER_ERROR", responseCode);
            }
        }

        /**
         * Handles a Volley error for either request. It clears the resend flag so the next update
         * starts with a first request. Because it passes an empty map, notifyUpdateResult finds no
         * confirmation key and only dismisses the current dialog.
         */
        private void handleErrorResponse(Context applicationContext, com.android.volley.VolleyError volleyError)
        {
            logger.debugTagged(LOG_TAG, (new StringBuilder()).append("onErrorResponse::").append(volleyError.getMessage()).toString());
            logger.wtfWithThrowable(LOG_TAG, volleyError);
            smsUpdateInProgress = false;
            notifyUpdateResult(false, new HashMap(), applicationContext, "error", "E000");
            // The analytics event records the Volley error message as the form error.
            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Phone Number Verification", "Form Error", volleyError.getMessage());
        }

        /**
         * Trace with "Y" consent outside the combined flow: the first response has the flag false,
         * so it is only logged and the request is sent again. The second response sees the flag
         * true and goes to handleUpdateResponse, which reports it, and then the flag is cleared.
         * Without "Y", the first response is handled directly.
         */
        private void handleProfileUpdateResponse(HashMap mapTCPA, final Context context, UpdateProfileResponse updateProfileResponse)
        {
            logger.debugTagged(LOG_TAG, (new StringBuilder()).append("Response Data of Updated Profile:").append(updateProfileResponse).toString());
            logger.infoTagged(LOG_TAG, (new StringBuilder()).append("After Update Profile response End-->:").append(AppUtil.getCurrentTimestamp()).toString());
            // with SMS consent given, the first response triggers one more update call
            if("Y".equalsIgnoreCase((String)mapTCPA.get("TCPA_MOBILE_TEXT")) && !smsUpdateInProgress)
            {
                logger.debugTagged(LOG_TAG, (new StringBuilder()).append("Response Data of Updated Profile:").append(" Sms Consent Updating...").toString());
                updatePhoneNumber(mapTCPA, context);
                // The flag is set after the second request is queued, so the response to that
                // request takes the else branch.
                smsUpdateInProgress = true;
            } else
            {
                // In the combined flow no result is reported and the local phone data is not
                // updated here. Only the pending email from MEMBER_NEW_EMAIL is written to
                // MemberInfo.
                if(!"true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_UPDATE_EMAIL_AND_PHONE_FLOW")))
                {
                    handleUpdateResponse(updateProfileResponse, mapTCPA, context);
                    smsUpdateInProgress = false;
                } else
                {
                    logger.debugTagged(LOG_TAG, (new StringBuilder()).append("Email").append(" And Phone Number Updated").toString());
                    MemberInfo.getInstance().setEmailAddress(AppUtil.getStoredValueString("MEMBER_NEW_EMAIL"));
                }
                // The combined flow continues to its phone step only when the server status is
                // WARNING. A response without a header or transaction notification does not continue.
                if(updateProfileResponse != null && updateProfileResponse.getResponseHeader() != null && updateProfileResponse.getResponseHeader().getTransactionNotification() != null && "WARNING".equalsIgnoreCase(updateProfileResponse.getResponseHeader().getTransactionNotification().getStatus()) && "true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_UPDATE_EMAIL_AND_PHONE_FLOW")))
                {
                    // The open dialog is dismissed before handing control to ContactUpdateHandler
                    // for its phone step.
                    DialogManager.getInstance().getCurrentDialog().dismiss();
                    ContactUpdateHandler.getInstance().updatePhoneNumber();
                }
            }
        }

        /**
         * Always dismisses the current dialog first. A sheet is shown only when the map has
         * confirmation_phone_number_dialog set to "Y". A success with formatted_phone_number shows
         * the confirmation. Every other case shows the sheet with the "Phone" value and
         * responseError, and records a form error.
         */
        private void notifyUpdateResult(boolean validAIPResponse, HashMap mapTCPA, Context context, String responseError, String responseCode)
        {
            DialogManager.getInstance().getCurrentDialog().dismiss();
            if(mapTCPA.containsKey("confirmation_phone_number_dialog") && "Y".equalsIgnoreCase((String)mapTCPA.get("confirmation_phone_number_dialog")))
            {
                // A success whose map lacks formatted_phone_number goes to the else branch with
                // responseError "". The form error recorded is then "" followed by ": " and the
                // message 1 text.
                if(validAIPResponse && mapTCPA.containsKey("formatted_phone_number"))
                {
                    // Here the SMS flag is true only when TCPA_MOBILE_TEXT is "Y".
                    DialogManager.getInstance().showPhoneConfirmationSheet((String)mapTCPA.get("formatted_phone_number"), mapTCPA.containsKey("TCPA_MOBILE_TEXT") && "Y".equalsIgnoreCase((String)mapTCPA.get("TCPA_MOBILE_TEXT")), "", context);
                    AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Phone Number Verification", "Phone Number Confirmation", "Phone Number Confirm Success");
                } else
                {
                    // Here the SMS flag is true whenever TCPA_MOBILE_TEXT is present, whatever its
                    // value.
                    DialogManager.getInstance().showPhoneConfirmationSheet((String)mapTCPA.get("Phone"), mapTCPA.containsKey("TCPA_MOBILE_TEXT"), responseError, context);
                    // Example: code "630" with FAUCET_ERROR records "630: " followed by the
                    // message 2 text. Any other error uses the message 1 text.
                    String formError = (new StringBuilder()).append(responseCode).append(": ").append(context.getString(R.string.edit_phone_number_dialog_system_error_msg_1)).toString();
                    if("FAUCET_ERROR".equalsIgnoreCase(responseError))
                        formError = (new StringBuilder()).append(responseCode).append(": ").append(context.getString(R.string.edit_phone_number_dialog_system_error_msg_2)).toString();
                    AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Phone Number Verification", "Form Error", formError);
                }
            }
        }

        /**
         * Passes MemberInfo's own contact points and consents to the family entry, not copies made
         * here, so the entry reflects the latest local state.
         */
        private void syncFamilyMembers()
        {
            CoveragePlanMember coveragePlanMembers[] = MemberInfo.getInstance().getFamilyMembers();
            if(coveragePlanMembers != null)
            {
                for(CoveragePlanMember coveragePlanMember: coveragePlanMembers){
                    // only the logged-in member's entry is updated
                    if(coveragePlanMember != null && "true".equalsIgnoreCase(coveragePlanMember.getIsLoggedInMember()))
                    {
                        coveragePlanMember.setContactPoints(MemberInfo.getInstance().getContactPoints());
                        coveragePlanMember.setConsent(MemberInfo.getInstance().getConsents());
                    }
                }
            }
        }

        /**
         * A blank Home value leaves the point's number and formatted value untouched.
         */
        private void updateHomePhone(HashMap mapTCPA, ContactPoint contactPoint)
        {
            if(!AppUtil.isBlank((String)mapTCPA.get("Home")))
            {
                contactPoint.setPhoneNumber((String)mapTCPA.get("Home"));
                contactPoint.setFormattedValue((new StringBuilder()).append("1-").append((String)mapTCPA.get("Home")).toString());
            }
        }


        /**
         * Mirrors a completed update into MemberInfo. Unlike buildUpdateProfileRequest, it edits
         * the live objects in place and replaces arrays only when it adds or removes entries. The
         * consent part runs only when the map has TCPA_MOBILE_TEXT. The phone part runs only when
         * the map has Mobile or Home. syncFamilyMembers always runs at the end.
         */
        private void updateLocalMemberData(HashMap mapTCPA)
        {
            if (mapTCPA.containsKey("TCPA_MOBILE_TEXT")) {

                if (MemberInfo.getInstance().getConsents() != null) {

                    boolean isPhoneNumber = false;
                    MemberConsent[] currentContents = MemberInfo.getInstance().getConsents();

                    for (MemberConsent mc : currentContents) {//1. Mobile 2.sms

                        if (mc != null && "Mobile".equalsIgnoreCase(mc.getPhoneType()) &&
                                "SMS".equalsIgnoreCase(mc.getChannelType()) &&
                                mapTCPA.containsKey("TCPA_MOBILE_TEXT")) {

                            // This changes the consent inside MemberInfo's own array, so no array
                            // needs to be stored back on a match.
                            mc.setConsentStatus("Y".equalsIgnoreCase((String) mapTCPA.get("TCPA_MOBILE_TEXT")) ? "Consented" : "Not Consented");
                            isPhoneNumber = true;
                            break;
                        }
                    }

                    // The copy is taken after any in-place change, but it is stored only when a
                    // new consent must be appended.
                    MemberConsent[] consentClonedList = copyMemberConsents(MemberInfo.getInstance().getConsents());

                    if(!isPhoneNumber && consentClonedList != null){

                        ArrayList<MemberConsent> tcpaConsentClonedList = new ArrayList<>(Arrays.asList(consentClonedList));

                        tcpaConsentClonedList.add(createSmsConsent((String) mapTCPA.get("TCPA_MOBILE_TEXT")));
                        consentClonedList = tcpaConsentClonedList.toArray(new MemberConsent[0]);
                        MemberInfo.getInstance().setConsents(consentClonedList);
                    }


                } else {

                    // A member with no consents gets a single new SMS consent built from the map.
                    MemberConsent[] consentClonedList = new MemberConsent[]{createSmsConsent((String) mapTCPA.get("TCPA_MOBILE_TEXT"))};
                    MemberInfo.getInstance().setConsents(consentClonedList);
                }

            }


                 if(mapTCPA.containsKey("Mobile") || mapTCPA.containsKey("Home"))
                {
                    // With no wrapper or no array, MemberInfo gets a single new primary point.
                    if(MemberInfo.getInstance().getContactPoints() == null || MemberInfo.getInstance().getContactPoints().getContactPoints() == null)
                    {
                        ContactPoint cloneContactPointsList[] = new ContactPoint[]{
                                createPrimaryPhoneContactPoint(mapTCPA)
                        };
                        ContactPoints cloneContactPoints = new ContactPoints();
                        cloneContactPoints.setContactPoints(cloneContactPointsList);
                        MemberInfo.getInstance().setContactPoints(cloneContactPoints);
                    } else
                    {
                        boolean isPhoneNumber = false;
                        ContactPoint currentContactPoints[] = MemberInfo.getInstance().getContactPoints().getContactPoints();
                       for(ContactPoint cp: currentContactPoints){
                            if(cp != null && "true".equalsIgnoreCase(cp.getIsPrimary()) && "Phone".equalsIgnoreCase(cp.getType()))
                            {
                                // The demotion and overwrite change MemberInfo's primary points in
                                // place, matching what the request sent.
                                if("Mobile".equalsIgnoreCase(cp.getDesignation()) && mapTCPA.containsKey("Home"))
                                {
                                    cp.setIsPrimary("false");
                                    cp.setPhoneType("Cellular");
                                } else
                                if("Mobile".equalsIgnoreCase(cp.getDesignation()) && mapTCPA.containsKey("Mobile"))
                                {
                                    cp.setPhoneNumber((String)mapTCPA.get("Mobile"));
                                    cp.setFormattedValue((new StringBuilder()).append("1-").append((String)mapTCPA.get("Mobile")).toString());
                                    isPhoneNumber = true;
                                } else
                                if(matchesHomePhone(mapTCPA, cp))
                                {
                                    updateHomePhone(mapTCPA, cp);
                                    isPhoneNumber = true;
                                }
                            }

                       }

                        // Copied after the in-place edits, so the copy carries them. The list is
                        // then changed and stored as a new wrapper.
                        ContactPoint[] cloneContactPointsList = copyContactPoints(MemberInfo.getInstance().getContactPoints().getContactPoints());
                        ArrayList<ContactPoint> cloneContactPoints = new ArrayList<>(Arrays.asList(cloneContactPointsList));

                        // Without a match, the new primary point is appended, as it was in the
                        // request.
                        if(!isPhoneNumber)
                        {
                            cloneContactPoints.add(createPrimaryPhoneContactPoint(mapTCPA));
                        } else
                        if(mapTCPA.containsKey("Home"))
                        {
                            ContactPoint contactPoint = null;
                          for(ContactPoint cloneContactPoint: cloneContactPoints){
                                if(cloneContactPoint != null && "Mobile".equalsIgnoreCase(cloneContactPoint.getDesignation()))
                                {
                                    contactPoint = cloneContactPoint;
                                }

                          }
                            cloneContactPoints.remove(contactPoint);
                        }
                        cloneContactPointsList = cloneContactPoints.toArray(new ContactPoint[0]);
                        ContactPoints contactPoints = new ContactPoints();
                        contactPoints.setContactPoints(cloneContactPointsList);
                        // The rebuilt list replaces the member's contact points in a new wrapper.
                        MemberInfo.getInstance().setContactPoints(contactPoints);
                    }
                }


            // Runs even when the map had none of the keys above, so the family entry is refreshed
            // on every success path.
            syncFamilyMembers();

        }

    /**
     * Public entry point, also called by handleProfileUpdateResponse for the resend. It builds and
     * queues the POST; the result arrives later through the listeners. An exception while building
     * is reported with an empty map, so only the dialog is dismissed.
     */
    public void updatePhoneNumber(HashMap mapTCPA, Context context)
        {
            logger.debugTagged(LOG_TAG, "updatePhoneNumber calling");
            try {
                // A relative service path is resolved to a full URL by serverUrl.
                String updateProfile = serverUrl("update/userprofile/v2");
                Gson gson = new GsonBuilder().create();
                UpdateProfile updateProfileRequest = buildUpdateProfileRequest(mapTCPA);
                // Gson serializes the UpdateProfile body and parses the reply into
                // UpdateProfileResponse. The listeners capture this call's map and context.
                Request request = new GsonObjectRequest<UpdateProfile, UpdateProfileResponse>(Request.Method.POST, updateProfile, updateProfileRequest, UpdateProfile.class, UpdateProfileResponse.class, jsonHeaders(), createResponseListener(mapTCPA, context), createErrorListener(context), gson);
                logger.infoTagged(LOG_TAG, (new StringBuilder()).append("Before Authenticate service call Start-->:").append(AppUtil.getCurrentTimestamp()).toString());
                // Caching is turned off, so every update and resend reaches the server.
                request.setShouldCache(false);
                logger.debugTagged(LOG_TAG, (new StringBuilder()).append("url::").append(updateProfile).toString());
                RequestManager.getInstance().addToRequestQueue(request);
            }

            catch(Exception e)
            {
                notifyUpdateResult(false, new HashMap<>(), context, "error", "E000");
                logger.wtfWithThrowable(LOG_TAG, e);
            }
        }



        /**
         * Forwards a Volley failure to handleErrorResponse with the caller's context.
         */
        private Response.ErrorListener createErrorListener(Context context) {
            return volleyError -> {
                PhoneNumberUpdater.this.handleErrorResponse(context, volleyError);
            };
        }

        /**
         * The listener type is raw, so the response is cast to UpdateProfileResponse before
         * dispatch.
         */
        private Response.Listener createResponseListener(HashMap mapTCPA, Context context) {
            return (updateProfileResponse) -> {
                PhoneNumberUpdater.this.handleProfileUpdateResponse(mapTCPA, context, (UpdateProfileResponse) updateProfileResponse);
            };
        }
        /**
         * Checks only the designation and the map key. Callers check the primary flag and the
         * Phone type themselves.
         */
        private boolean matchesHomePhone(HashMap mapTCPA, ContactPoint contactPoint) {
            return "Home".equalsIgnoreCase(contactPoint.getDesignation()) && mapTCPA.containsKey("Home");
        }

        /**
         * Holder idiom: the instance is created when Holder is first initialized on the first
         * getInstance call, and the JVM makes that initialization thread-safe.
         */
        public static PhoneNumberUpdater getInstance() {
            return Holder.INSTANCE;
        }
        private abstract static class Holder
        {

            /**
             * The single instance that holds the smsUpdateInProgress state shared across calls.
             */
            private static final PhoneNumberUpdater INSTANCE = new PhoneNumberUpdater();
        }

        /**
         * This is instance state on a process-wide singleton. It therefore carries across separate
         * updatePhoneNumber calls until a non-combined-flow response or a request error resets
         * it.
         */
        private boolean smsUpdateInProgress = false;

    }
