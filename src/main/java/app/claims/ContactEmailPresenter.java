/*
 * Connects ContactUsFragment to the shared EmailPresenter. The send methods pass this presenter
 * plus the message details to the email service, and the remaining public methods forward to the
 * fragment's progress and dialog calls or to the debug log.
 */
package app.claims;

import email.EmailPresenter;

import app.logging.LoggerProvider;

public class ContactEmailPresenter implements LoggerProvider {
    private final static String logTag = "w1";

    private final ContactUsFragment fragment;

    private final EmailPresenter emailService;

    public ContactEmailPresenter(ContactUsFragment fragment) {

        this.fragment = fragment;

        emailService = EmailPresenter.getInstance();

    }

    /**
     * Sends the message first and then the confirmation, as two separate calls on the email
     * service.
     */
    public void sendPremiumsEmail(String[] toEmail, String messageBody) {
        emailService.sendDuesPremiumMessage(this, toEmail, messageBody);
        emailService.sendDuesPremiumConfirmation(this);
    }

    public void dismissProgress() {
        fragment.dismissProgress();
    }

    public void sendBenefitsEmail(String[] toEmail, String messageBody, String subscriberId, String memberName, String receiverId) {
        emailService.sendBenefitsMessage(this, toEmail, messageBody, subscriberId,memberName , receiverId);
    }

    public void sendClaimsEmail(String[] toEmail, String messageBody, String providerName, String dos, String subjectLine) {
        emailService.sendClaimMessage(this, toEmail, messageBody, providerName, dos, subjectLine);
    }

    public void showContactOptions() {
        fragment.showContactUsDialog();
    }

    public void logError(String infoMessage) {

        logger.d(logTag, "errorMessage::" + infoMessage);
    }

    /**
     * Shows the fragment's loading dialog; dismissProgress closes it.
     */
    public void promptLogin() {
        fragment.showProgress();
    }

}
