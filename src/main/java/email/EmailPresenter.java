/*
 * Builds and sends the app's email notifications (benefits, claims and premium/dues questions, a
 * dues confirmation to the member, and mobile feedback) to one POST service, then reports the
 * result to the calling view. Each public send method stores its view in a field and builds a
 * request from a shared header plus a type-specific email input. It pairs that request with a Gson
 * instance whose field-name exclusion list decides what is serialized, and queues it with caching
 * off. The email and feedback listeners read the stored view fields when the answer arrives, so a
 * newer send redirects where an older in-flight request reports. One shared instance is made
 * lazily through a holder class.
 */
package email;

import android.text.TextUtils;

import app.claims.ContactEmailPresenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPClaimDetailEmailBodyContent;
import com.zalderen.bsca.cem.data.model.request.AIPClaimDetailsSendEmailNotificationRequest;
import com.zalderen.bsca.cem.data.model.request.AIPClaimDetailsSendEmailRequestBody;
import com.zalderen.bsca.cem.data.model.request.AIPDuesPremiumsEmailInput;
import com.zalderen.bsca.cem.data.model.request.AIPEmailDuesPremiumsRequestBody;
import com.zalderen.bsca.cem.data.model.request.AIPEmailFeedBackRequest;
import com.zalderen.bsca.cem.data.model.request.AIPEmailFeedbackSendEmailRequestBody;
import com.zalderen.bsca.cem.data.model.request.AIPEmailInput;
import com.zalderen.bsca.cem.data.model.request.AIPFeedbackEmailBody;
import com.zalderen.bsca.cem.data.model.request.AIPFeedbackEmailInput;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.AIPSendEmailDuesPremiumsRequest;
import com.zalderen.bsca.cem.data.model.request.AIPSendEmailDuesPremiumsRequestBody;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AIPSendEmailNotificationResponse;
import com.zalderen.bsca.cem.data.model.serializer.SendEmailDeserializer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.logging.LoggerProvider;
import app.velmelin.ReportPresenter;
import app.request.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public class EmailPresenter extends RequestFactory implements LoggerProvider {

    /**
     * Tag used on every log line written by this class.
     */
    private final String logTag27 = EmailPresenter.class.getSimpleName();

    /**
     * Set by the dues, benefits and claims sends and read later by the email callbacks. Each of
     * those sends overwrites it, so only the last caller is told about outcomes.
     */
    private ContactEmailPresenter emailView;
    /**
     * Set only by sendMobileFeedback. The feedback success and failure paths read it.
     */
    private ReportPresenter feedbackView;

    /**
     * The instance is made the first time this is called, when the JVM initializes InstanceHolder.
     * Class initialization runs once, so all callers share one presenter.
     */
    public static EmailPresenter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Never instantiated; it exists only so the static field is created on first access to
     * getInstance.
     */
    private abstract static class InstanceHolder {
        private static final EmailPresenter instance = new EmailPresenter();
    }

    /**
     * Send the request body (from EMAIL input) for BENEFITS
     *
     * @return AIPEmailInput
     */
    private AIPEmailInput createBenefitsEmailInput(String[] toAddAr, String message, String contactPhone, String slectedDuedesc, String groupNbr) {
        // Reads member data from the MemberInfo and session-store singletons at call time, so
        // values reflect the current session when the send happens. The sender is given as the
        // member's session email, with indicator "userSuppliedFrom".
        AIPEmailInput emailInput = new AIPEmailInput();
        //set ToAddress
        emailInput.setToAddress(toAddAr);
        //set FromAddressIndicator
        emailInput.setFromAddressIndicator("userSuppliedFrom");
        //set FromAddress
        emailInput.setFromAddress(AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL"));
        //set Subject
        emailInput.setSubject("Benefits");
        //set TemplateIndicator
        emailInput.setTemplateIndicator("contactUsBenefitsInquiryTemplate");
        //set AttachmentNeeded
        emailInput.setAttachmentNeeded("F");
        //create AIPEmailBodyContent object
        AIPClaimDetailEmailBodyContent AIPEmailBodyContent = new AIPClaimDetailEmailBodyContent();
        // set subscriber_id
        AIPEmailBodyContent.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        // get firstname, lastname
        String memberName = MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().getMbrLastName();
        // get email address
        String sEmailAddress = AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL");

        AIPEmailBodyContent.setSubscriberId(contactPhone);
        // Name is first and last joined by one space, e.g. "Ann" and "Lee" give "Ann Lee". A null
        // part appears as the text "null" through string concatenation.
        AIPEmailBodyContent.setMemberName(memberName);
        AIPEmailBodyContent.setGroupNumber(groupNbr);
        AIPEmailBodyContent.setEmail(sEmailAddress);
        AIPEmailBodyContent.setMessage(message);
        emailInput.setEmailContent(AIPEmailBodyContent);

        return emailInput;
    }

    /**
     * Send the request body (from EMAIL input) for DUES Question Confirm
     *
     * @return AIPDuesPremiumsEmailInput
     */
    private AIPDuesPremiumsEmailInput createDuesPremiumConfirmInput() {
        // Takes no arguments: the only recipient is the member's own session email. The from
        // address is left empty, with indicator "healthPlanFromInd".
        AIPDuesPremiumsEmailInput emailInput = new AIPDuesPremiumsEmailInput();
        String sMemberEmailid = AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL");
        //set ToAddress
        String[] toAddAr = {sMemberEmailid};
        emailInput.setToAddress(toAddAr);
        //set FromAddressIndicator
        emailInput.setFromAddressIndicator("healthPlanFromInd");
        //set FromAddress
        emailInput.setFromAddress("");
        //set Subject
        emailInput.setSubject("Premium/Dues questions");
        //set TemplateIndicator
        emailInput.setTemplateIndicator("contactUsMemberConfirmationPremiumTemplate");
        //set AttachmentNeeded
        emailInput.setAttachmentNeeded("F");
        //create AIPEmailBodyContent object
        AIPSendEmailDuesPremiumsRequestBody AIPEmailBodyContent = new AIPSendEmailDuesPremiumsRequestBody();
        // set subscriber_id
        AIPEmailBodyContent.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        // get firstname, lastname
        String memberName = MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().getMbrLastName();
        // set member name
        AIPEmailBodyContent.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        // Unlike createDuesPremiumInput, no group number, message or billing fields are set here.
        AIPEmailBodyContent.setMemberName(memberName);
        AIPEmailBodyContent.setEmail(sMemberEmailid);
        emailInput.setEmailBody(AIPEmailBodyContent);
        return emailInput;
    }

    /**
     * Send the request body (from EMAIL input) for DUES Question
     *
     * @return AIPDuesPremiumsEmailInput
     */
    private AIPDuesPremiumsEmailInput createDuesPremiumInput(String[] toAddAr, String message) {
        // Same shape as the confirmation input, but addressed to the caller's recipients, sent
        // from the member's email, and carrying the group number and typed message.
        AIPDuesPremiumsEmailInput emailInput = new AIPDuesPremiumsEmailInput();
        //set ToAddress
        emailInput.setToAddress(toAddAr);
        //set FromAddressIndicator
        emailInput.setFromAddressIndicator("userSuppliedFrom");
        //set FromAddress
        emailInput.setFromAddress(AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL"));
        //set Subject
        emailInput.setSubject("Premium/Dues questions");
        //set TemplateIndicator
        emailInput.setTemplateIndicator("contactUsPremiumDuesTemplate");
        //set AttachmentNeeded
        emailInput.setAttachmentNeeded("F");
        //create AIPEmailBodyContent object
        AIPSendEmailDuesPremiumsRequestBody AIPEmailBodyContent = new AIPSendEmailDuesPremiumsRequestBody();
        // set subscriber_id
        AIPEmailBodyContent.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        // get firstname, lastname
        String memberName = MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().getMbrLastName();
        // get email address
        String sEmailAddress = AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL");
        // set member name
        AIPEmailBodyContent.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        AIPEmailBodyContent.setMemberName(memberName);
        AIPEmailBodyContent.setGroupNumber(MemberInfo.getInstance().getGroupNumber());
        AIPEmailBodyContent.setEmail(sEmailAddress);
        AIPEmailBodyContent.setMessage(message);
        // Empty strings rather than null. Gson leaves out null fields by default, so these keys
        // still appear in the JSON with the light Gson used for this request.
        AIPEmailBodyContent.setBillingMonth("");
        AIPEmailBodyContent.setBillingYear("");
        emailInput.setEmailBody(AIPEmailBodyContent);
        return emailInput;
    }

    /**
     * Send the request body (from EMAIL input) for MOBILE FEEDBACK
     *
     * @return AIPFeedbackEmailInput
     */
    private AIPFeedbackEmailInput createFeedbackEmailInput(String[] toAddAr, String message, String topic) {
        // No member data goes into the body, only topic, a fixed "Android" device value and the
        // message. The subject embeds the topic, e.g. topic "Login" gives "Mobile Feedback -
        // Login".
        AIPFeedbackEmailInput emailInput = new AIPFeedbackEmailInput();
        //set ToAddress
        emailInput.setToAddress(toAddAr);
        //set FromAddressIndicator
        emailInput.setFromAddressIndicator("healthPlanFromInd");
        //set FromAddress
        String sMemberEmailid = AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL");
        emailInput.setFromAddress(sMemberEmailid);
        //set Subject
        emailInput.setSubject("Mobile Feedback - " + topic);
        //set TemplateIndicator
        emailInput.setTemplateIndicator("mobileFeedbackTemplate");
        //set AttachmentNeeded
        emailInput.setAttachmentNeeded("F");
        //set AIPFeedbackEmailBodyContent
        AIPFeedbackEmailBody AIPFeedbackEmailBodyContent = new AIPFeedbackEmailBody();
        AIPFeedbackEmailBodyContent.setFeedbackTopic(topic);
        AIPFeedbackEmailBodyContent.setDeviceDetails("Android");
        AIPFeedbackEmailBodyContent.setMessage(message);
        emailInput.setEmailBody(AIPFeedbackEmailBodyContent);
        return emailInput;
    }

    /**
     * Send the request body (from EMAIL input) for CLAIMS
     *
     * @return AIPEmailInput
     */
    private AIPEmailInput createClaimsEmailInput(String[] toAddAr, String message, String claimPrv, String claimdate, String claimNumber) {
        // Fixed values go into three fields: "N" for the inquiry-data flag, and empty strings for
        // assignee and claim-not-found, so those keys are always serialized.
        AIPEmailInput emailInput = new AIPEmailInput();
        //set ToAddress
        emailInput.setToAddress(toAddAr);
        //set FromAddressIndicator
        emailInput.setFromAddressIndicator("userSuppliedFrom");
        //set FromAddress
        emailInput.setFromAddress(AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL"));
        //set Subject
        emailInput.setSubject("Your Claims Inquiry");
        //set TemplateIndicator
        emailInput.setTemplateIndicator("contactUsClaimsInquiryTemplate");
        //set AttachmentNeeded
        emailInput.setAttachmentNeeded("F");
        //create AIPEmailBodyContent object
        AIPClaimDetailEmailBodyContent AIPEmailBodyContent = new AIPClaimDetailEmailBodyContent();
        // set subscriber_id
        AIPEmailBodyContent.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        // get firstname, lastname
        String memberName = MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().getMbrLastName();
        // get email address
        String sEmailAddress = AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL");
        // set member name
        AIPEmailBodyContent.setMemberName(memberName);
        AIPEmailBodyContent.setGroupNumber(MemberInfo.getInstance().getGroupNumber());
        AIPEmailBodyContent.setEmail(sEmailAddress);

        AIPEmailBodyContent.setIsClaimInqData("N");
        AIPEmailBodyContent.setAssignee("");
        AIPEmailBodyContent.setClaimNotFound("");

        // TextUtils.isEmpty is true for null or "", and such values leave the field unset (null),
        // so Gson omits it. Example: provider null and claim number "A1" send only the claim
        // number.
        if (!TextUtils.isEmpty(claimPrv)) {
            AIPEmailBodyContent.setClaimProviderName(claimPrv);
        }
        if (!TextUtils.isEmpty(claimdate)) {
            AIPEmailBodyContent.setClaimServiceDate(claimdate);
        }
        if (!TextUtils.isEmpty(claimNumber)) {
            AIPEmailBodyContent.setClaimNumber(claimNumber);
        }
        AIPEmailBodyContent.setMessage(message);
        emailInput.setEmailContent(AIPEmailBodyContent);
        return emailInput;
    }

    /**
     * Build a light version for this presenter
     *
     * @return Gson object
     */
    private Gson buildLightGson() {

        // Registers the custom deserializer for the response type. It then drops fields named
        // "emailFormat" on the way out. The strategy is added for serialization only, so parsing
        // the response is unaffected by it.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(AIPSendEmailNotificationResponse.class, new SendEmailDeserializer());
        //add fields name that are to be ignored
        final ArrayList<String> excludedFields = new ArrayList<>();
        excludedFields.add("emailFormat");
        builder.addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Matching is by Java field name alone, in any class at any depth of the request.
                // Every field called "emailFormat" anywhere in the object tree is skipped.
                return (excludedFields == null) ? false : excludedFields.contains(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // Always null here, so no class is ever skipped; only the field list takes effect.
                List<Class<?>> excludedClasses = null;
                return (excludedClasses == null) ? false : excludedClasses.contains(clazz);
            }
        });

        //create a new instance
        return builder.create();
    }

    /**
     * Build a version for this presenter that also leaves out the member detail fields
     *
     * @return Gson object
     */
    private Gson buildFullExclusionGson() {

        // Used only by sendDuesPremiumConfirmation. Besides "emailFormat", it skips any field
        // whose Java name matches one of the member detail names below, wherever it occurs in the
        // request.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(AIPSendEmailNotificationResponse.class, new SendEmailDeserializer());
        //add fields name that are to be ignored
        final ArrayList<String> excludedFields = new ArrayList<>();
        excludedFields.add("emailFormat");
        excludedFields.add("subscriberId");
        excludedFields.add("groupNumber");
        excludedFields.add("email");
        excludedFields.add("message");
        excludedFields.add("billingMonth");
        excludedFields.add("billingYear");
        builder.addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return (excludedFields == null) ? false : excludedFields.contains(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                List<Class<?>> excludedClasses = null;
                return (excludedClasses == null) ? false : excludedClasses.contains(clazz);
            }
        });

        return builder.create();
    }

    /**
     * Create the request object for the SendEMAIL service.
     *
     * @return AIPClaimDetailsSendEmailNotificationRequest
     */
    private AIPClaimDetailsSendEmailNotificationRequest createBenefitsRequest(String[] toAddAr, String message, String contactPhone, String slectedDuedesc, String groupNbr) {
        // Header steps shared by all five builders. They use the inherited mobileConsumer and
        // dbpJwtCredentials helpers, mark the transaction type "EMAIL" and attach a transaction
        // id.
        AIPClaimDetailsSendEmailNotificationRequest request = new AIPClaimDetailsSendEmailNotificationRequest();

        //create request header
        AIPRequestHeader header = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("EMAIL");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        // Generated per call, so two sends of the same message still carry different ids.
        header.setTransactionId(AppUtil.generateTransactionId());
        request.setEmailRequestHeader(header);
        //create request body
        AIPClaimDetailsSendEmailRequestBody AIPEmailRequestBody = new AIPClaimDetailsSendEmailRequestBody();
        AIPEmailRequestBody.setEmailInput(createBenefitsEmailInput(toAddAr, message, contactPhone, slectedDuedesc, groupNbr));
        request.setEmailRequestBody(AIPEmailRequestBody);
        return request;
    }

    /**
     * Create the request object for the SendEMAIL service.
     *
     * @return AIPClaimDetailsSendEmailNotificationRequest
     */
    private AIPClaimDetailsSendEmailNotificationRequest createClaimsRequest(String[] toAddAr, String message, String claimPrv, String claimdate, String claimNumber) {
        // Same header as the benefits request; only the email input differs.
        AIPClaimDetailsSendEmailNotificationRequest request = new AIPClaimDetailsSendEmailNotificationRequest();

        //create request header
        AIPRequestHeader header = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("EMAIL");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        request.setEmailRequestHeader(header);
        //create request body
        AIPClaimDetailsSendEmailRequestBody AIPEmailRequestBody = new AIPClaimDetailsSendEmailRequestBody();
        AIPEmailRequestBody.setEmailInput(createClaimsEmailInput(toAddAr, message, claimPrv, claimdate, claimNumber));
        request.setEmailRequestBody(AIPEmailRequestBody);
        return request;
    }

    /**
     * Create the request object for the SendEMAIL service.
     *
     * @return AIPSendEmailDuesPremiumsRequest
     */
    private AIPSendEmailDuesPremiumsRequest createDuesPremiumConfirmRequest() {

        // Header filled exactly as in the other builders; the body comes entirely from session
        // data through createDuesPremiumConfirmInput.
        AIPSendEmailDuesPremiumsRequest request = new AIPSendEmailDuesPremiumsRequest();

        //create request header
        AIPRequestHeader header = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("EMAIL");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        //add request header
        request.setRequestHeader(header);
        //create request body
        AIPEmailDuesPremiumsRequestBody AIPEmailRequestBody = new AIPEmailDuesPremiumsRequestBody();
        //set EMAIL input
        AIPEmailRequestBody.setEmailInput(createDuesPremiumConfirmInput());
        //add request body
        request.setRequestBody(AIPEmailRequestBody);


        return request;
    }

    /**
     * Create the request object for the DUES MESSAGE Question service.
     *
     * @return AIPSendEmailDuesPremiumsRequest
     */
    private AIPSendEmailDuesPremiumsRequest createDuesPremiumRequest(String[] toAddAr, String message) {

        // Uses the same request and body types as the confirmation, with caller-supplied
        // recipients and message.
        AIPSendEmailDuesPremiumsRequest request = new AIPSendEmailDuesPremiumsRequest();

        //create request header
        AIPRequestHeader header = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("EMAIL");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        //add request header
        request.setRequestHeader(header);
        //create request body
        AIPEmailDuesPremiumsRequestBody AIPEmailRequestBody = new AIPEmailDuesPremiumsRequestBody();
        //set EMAIL input
        AIPEmailRequestBody.setEmailInput(createDuesPremiumInput(toAddAr, message));
        //add request body
        request.setRequestBody(AIPEmailRequestBody);


        return request;
    }

    /**
     * Create the request object for the SendEMAIL service.
     *
     * @return AIPEmailFeedBackRequest
     */
    private AIPEmailFeedBackRequest createFeedbackRequest(String[] toAddAr, String message, String topic) {

        // Feedback has its own request and body types, built on the same header steps.
        AIPEmailFeedBackRequest request = new AIPEmailFeedBackRequest();

        //create request header
        AIPRequestHeader header = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("EMAIL");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        //add request header
        request.setRequestHeader(header);
        //create request body
        AIPEmailFeedbackSendEmailRequestBody AIPEmailRequestBody = new AIPEmailFeedbackSendEmailRequestBody();
        //set EMAIL input
        AIPEmailRequestBody.setEmailInput(createFeedbackEmailInput(toAddAr, message, topic));
        //add request body
        request.setRequestBody(AIPEmailRequestBody);

        return request;
    }

    /**
     * Service call to send a DUES confirmation to the member
     * request: AIPSendEmailDuesPremiumsRequest
     * response: AIPSendEmailNotificationResponse
     */
    public void sendDuesPremiumConfirmation(ContactEmailPresenter email) {
        // Unlike the other sends, it does not call promptLogin. Its listeners only log, so the
        // view is stored but never told the outcome. A failure while building the request is
        // logged, not reported.
        try {
            this.emailView = email;
            //set service name
            String serviceName = "sendnotification/v3";
            String url = serverUrl(serviceName);
            logger.debugTagged(logTag27, url);

            //do a request.
            Request req = new GsonObjectRequest
                    (
                            Request.Method.POST,
                            url,
                            createDuesPremiumConfirmRequest(),//request object
                            AIPSendEmailDuesPremiumsRequest.class,
                            AIPSendEmailNotificationResponse.class,//response object
                            memberConsumerJsonHeaders(),
                            createDuesListener(),//success listener
                            createLogErrorListener(),//failure listener
                            buildFullExclusionGson()//gson instance
                    );

            logger.infoTagged(logTag27, "Before sendDuesPremiumMessage service call Start-->:" + AppUtil.getCurrentTimestamp());
            //add request to queue
            req.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(req);
        } catch (Exception e) {
            // The exception message is appended without a separator.
            logger.errorTagged(logTag27, "sendDuesPremiumConfirmMessage" + e.getMessage());
        }
    }

    /**
     * Service call to send a DUES consumer question
     * request: AIPSendEmailDuesPremiumsRequest
     * response: AIPSendEmailNotificationResponse
     */
    public void sendDuesPremiumMessage(ContactEmailPresenter email, String[] toAddAr, String message) {
        try {
            this.emailView = email;
            // promptLogin runs on the new view before the request is built. Outcomes later reach
            // the same view through dismissProgress plus logError or showContactOptions.
            emailView.promptLogin();

            //set service name
            String serviceName = "sendnotification/v3";
            String url = serverUrl(serviceName);
            logger.debugTagged(logTag27, url);

            //do a request.
            Request req = new GsonObjectRequest
                    (
                            Request.Method.POST,
                            url,
                            createDuesPremiumRequest(toAddAr, message),//request object
                            AIPSendEmailDuesPremiumsRequest.class,//request object
                            AIPSendEmailNotificationResponse.class,//response object
                            memberConsumerJsonHeaders(),
                            createEmailListener(),//success listener
                            createEmailErrorListener(),//failure listener
                            buildLightGson()//gson instance
                    );

            logger.infoTagged(logTag27, "Before sendDuesPremiumMessage service call Start-->:" + AppUtil.getCurrentTimestamp());
            //add request to queue
            req.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(req);
        } catch (Exception e) {
            // Build-time failures reach the view through the same path as network failures,
            // carrying the exception message.
            handleEmailException(e);
        }
    }

    /**
     * Service call to send a Feedback message
     * request: AIPEmailFeedBackRequest
     * response: AIPSendEmailNotificationResponse
     */
    public void sendMobileFeedback(ReportPresenter mobileFeebackPresenter, String[] toAddAr, String message, String topic) {
        // Reports to feedbackView, not emailView, so feedback and email sends never overwrite each
        // other's target.
        try {
            this.feedbackView = mobileFeebackPresenter;

            String serviceName = "sendnotification/v3";
            String url = serverUrl(serviceName);
            logger.debugTagged(logTag27, url);

            //do a request.
            Request req = new GsonObjectRequest
                    (
                            Request.Method.POST,
                            url,
                            createFeedbackRequest(toAddAr, message, topic),//request object
                            AIPEmailFeedBackRequest.class,//request object
                            AIPSendEmailNotificationResponse.class,//response object
                            memberConsumerJsonHeaders(),
                            createFeedbackListener(),//success listener
                            createFeedbackErrorListener(),//failure listener
                            buildLightGson()//gson instance
                    );

            logger.infoTagged(logTag27, "Before sendMobileFeedbackMessage service call Start-->:" + AppUtil.getCurrentTimestamp());
            //add request to queue
            req.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(req);
        } catch (Exception e) {
            // A build-time failure is shown to the feedback view with the exception message.
            notifyFeedbackFailure(e.getMessage());
        }
    }

    /**
     * Service call to send a BENEFITS message
     * request: AIPClaimDetailsSendEmailNotificationRequest
     * response: AIPSendEmailNotificationResponse
     */
    public void sendBenefitsMessage(ContactEmailPresenter email, String[] toAddAr, String message, String contactPhone, String slectedDuedesc, String groupNbr) {
        try {
            this.emailView = email;
            // Same order as the dues question: prompt the view first, then build and queue.
            emailView.promptLogin();
            //set service name
            String serviceName = "sendnotification/v3";
            String url = serverUrl(serviceName);
            logger.debugTagged(logTag27, url);

            //do a request.
            Request req = new GsonObjectRequest
                    (
                            Request.Method.POST,
                            url,
                            createBenefitsRequest(toAddAr, message, contactPhone, slectedDuedesc, groupNbr),//request object
                            AIPClaimDetailsSendEmailNotificationRequest.class,//request object
                            AIPSendEmailNotificationResponse.class,//response object
                            memberConsumerJsonHeaders(),
                            createEmailListener(),//success listener
                            createEmailErrorListener(),//failure listener
                            buildLightGson()//gson instance
                    );

            logger.infoTagged(logTag27, "Before sendBenefitMessage service call Start-->:" + AppUtil.getCurrentTimestamp());
            //add request to queue
            req.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(req);
        } catch (Exception e) {
            handleEmailException(e);
        }
    }

    /**
     * Sends a claims inquiry. Empty or null provider name, service date or claim number are left
     * out of the request body. Results reach the view through the shared email listeners.
     */
    public void sendClaimMessage(ContactEmailPresenter emailPresenter, String[] addressArr, String message, String providerName, String claimServiceDate, String claimnumber) {
        try {
            this.emailView = emailPresenter;
            emailView.promptLogin();
            //set service name
            String serviceName = "sendnotification/v3";
            String url = serverUrl(serviceName);
            logger.debugTagged(logTag27, url);

            //do a request.
            Request req = new GsonObjectRequest
                    (
                            Request.Method.POST,
                            url,
                            createClaimsRequest(addressArr, message, providerName, claimServiceDate, claimnumber),//request object
                            AIPClaimDetailsSendEmailNotificationRequest.class,//request object
                            AIPSendEmailNotificationResponse.class,//response object
                            memberConsumerJsonHeaders(),
                            createEmailListener(),//success listener
                            createEmailErrorListener(),//failure listener
                            buildLightGson()//gson instance
                    );

            logger.infoTagged(logTag27, "Before sendClaimMessage service call Start-->:" + AppUtil.getCurrentTimestamp());
            //add request to queue
            req.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(req);
        } catch (Exception e) {
            handleEmailException(e);
        }
    }

    /**
     * Only the message is passed on; Throwable.getMessage can return null, which then reaches the
     * view as-is.
     */
    private void handleEmailException(Exception e) {
        notifyEmailFailure(e.getMessage());
    }

    /**
     * Listener to handle errors for volley
     *
     * @return a listener
     */
    private Response.ErrorListener createLogErrorListener() {
        // Used only by the dues confirmation; it logs the error and tells no view.
        return this::logVolleyError;
    }


    /**
     * Listener to handle errors for volley
     *
     * @return a listener
     */
    private Response.ErrorListener createEmailErrorListener() {
        // Shared by the dues question, benefits and claims sends; failures end in
        // notifyEmailFailure.
        return this::handleEmailError;
    }

    /**
     * Listener to handle errors for volley
     *
     * @return a listener
     */
    private Response.ErrorListener createFeedbackErrorListener() {
        // Used only by the mobile feedback send.
        return this::handleFeedbackError;
    }


    /**
     * Listener to handle success response
     *
     * @return a listener
     */
    private Response.Listener<AIPSendEmailNotificationResponse> createFeedbackListener() {
        // Success path for feedback; the status code is checked in handleFeedbackResponse.
        return this::onFeedbackResponse;
    }

    /**
     * Listener to handle success response
     *
     * @return a listener
     */
    private Response.Listener<AIPSendEmailNotificationResponse> createEmailListener() {
        // Success path shared by the dues question, benefits and claims sends.
        return this::onEmailResponse;
    }

    /**
     * Listener to handle success response
     *
     * @return a listener
     */
    private Response.Listener<AIPSendEmailNotificationResponse> createDuesListener() {
        // Success path for the dues confirmation; it only logs.
        return this::logDuesResponse;
    }

    /**
     * Process a Feedback response
     */
    private void onFeedbackResponse(AIPSendEmailNotificationResponse response) {
        logger.debugTagged(logTag27, "Response:" + response.toString());
        logger.infoTagged(logTag27, "After RetrieveFamilyMemberResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        // A reply that arrives is not yet a success: handleFeedbackResponse still reads its status
        // code.
        handleFeedbackResponse(response);
    }

    /**
     * Process an Email response
     */
    private void onEmailResponse(AIPSendEmailNotificationResponse response) {
        logger.debugTagged(logTag27, "Response:" + response.toString());
        logger.infoTagged(logTag27, "After RetrieveFamilyMemberResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        // Passes the response on to handleEmailResponse, which decides success from the status
        // code.
        handleEmailResponse(response);
    }

    /**
     * Log a Dues confirmation response
     */
    private void logDuesResponse(AIPSendEmailNotificationResponse response) {
        // No status check and no view callback, so a non-zero status is only visible in this log.
        logger.debugTagged(logTag27, "Response:" + response.toString());
        logger.infoTagged(logTag27, "After RetrieveFamilyMemberResponse service response End-->:" + AppUtil.getCurrentTimestamp());
    }

    /**
     * Handle an error
     */
    private void handleEmailError(VolleyError error) {
        // Logged either way. A non-null error is reported with its message; a null error is not
        // reported to the view here.
        logger.wtfWithThrowable(logTag27, error);
        if (error != null) {
            notifyEmailFailure(error.getMessage());
        }
    }

    /**
     * Handle an error
     */
    private void handleFeedbackError(VolleyError error) {
        // Unlike the email path, a null error still reaches the view, with an empty message.
        logger.wtfWithThrowable(logTag27, error);
        if (error != null) {
            notifyFeedbackFailure(error.getMessage());
        } else {
            notifyFeedbackFailure("");
        }
    }

    private void logVolleyError(VolleyError e) {
        logger.wtfWithThrowable(logTag27, e);
    }

    /**
     * Handle a Feedback Response response
     */
    private void handleFeedbackResponse(AIPSendEmailNotificationResponse response) {

        try {
            // Each level of the header chain must be non-null; a gap at any level counts as a null
            // response. Status "0" is success. Any other code goes to the view as the failure
            // text, e.g. "5" shows as "5".
            if (response != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null && response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                logger.infoTagged(logTag27, response.toString());
                switch (response.getResponseHeader().getTransactionNotification().getStatusCode()) {
                    case "0":
                        logger.infoTagged(logTag27, "Send Email Successfully");
                        notifyFeedbackSuccess();
                        break;
                    default:
                        notifyFeedbackFailure(response.getResponseHeader().getTransactionNotification().getStatusCode());
                }
            } else {
                notifyFeedbackFailure("Send Email response is null");
                logger.wtfObjects(logTag27, "Send Email response is null");
            }
        } catch (Exception e) {
            // The try also covers notifyFeedbackSuccess, so a view callback that throws is turned
            // into a failure report with that exception's message.
            notifyFeedbackFailure(e.getMessage());
            logger.wtfWithThrowable(logTag27, e);
        }
    }

    /**
     * Handle an Email Response response
     */
    private void handleEmailResponse(AIPSendEmailNotificationResponse response) {

        try {
            // Same status rules as feedback. The success branch passes the response, but
            // notifyEmailSuccess does not read it.
            if (response != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null && response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                logger.infoTagged(logTag27, response.toString());
                switch (response.getResponseHeader().getTransactionNotification().getStatusCode()) {
                    case "0":
                        logger.infoTagged(logTag27, "Send Email Successfully");
                        notifyEmailSuccess(response);
                        break;
                    default:
                        notifyEmailFailure(response.getResponseHeader().getTransactionNotification().getStatusCode());
                }
            } else {
                notifyEmailFailure("Send Email response is null");
                logger.wtfObjects(logTag27, "Send Email response is null");
            }
        } catch (Exception e) {
            // The try also wraps the view callbacks, so an exception from dismissProgress or
            // showContactOptions leads to notifyEmailFailure.
            notifyEmailFailure(e.getMessage());
            logger.wtfWithThrowable(logTag27, e);
        }
    }

    /**
     * Inform the user of a failure
     *
     * @param msg failure message
     */
    private void notifyFeedbackFailure(String msg) {
        //inform the view
        feedbackView.showErrorMessage(msg);
    }

    /**
     * Inform the user of a success
     */
    private void notifyFeedbackSuccess() {
        //inform the view
        feedbackView.showSuccessMessage();
    }

    /**
     * Inform the user of a failure
     *
     * @param msg failure message
     */
    private void notifyEmailFailure(String msg) {
        //inform the view
        emailView.dismissProgress();
        // Receives a fixed text, a status code or an exception message, possibly null, after the
        // progress indicator is dismissed.
        emailView.logError(msg);
    }

    /**
     * Inform the user of a success
     */
    private void notifyEmailSuccess(AIPSendEmailNotificationResponse response) {
        // Progress is dismissed first, then the contact options are shown.
        emailView.dismissProgress();
        emailView.showContactOptions();
    }


}
