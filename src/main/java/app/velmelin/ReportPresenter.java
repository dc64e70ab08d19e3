/*
 * Connects the fragment to the shared EmailPresenter. sendEmail forwards the recipients, subject
 * and body with this presenter as the caller, and the message methods close the loading dialog
 * before asking the fragment to show its error or success dialog.
 */
package app.velmelin;

import email.EmailPresenter;
import app.logging.LoggerProvider;

public class ReportPresenter implements LoggerProvider {

    private final String tag = ReportPresenter.class.getSimpleName();
    private final ReportIncorrectFragment fragment;
    private final EmailPresenter emailSender;

    public ReportPresenter(ReportIncorrectFragment fragment) {
        this.fragment = fragment;
        this.emailSender = EmailPresenter.getInstance();

    }

    public void showErrorMessage(String message) {
        logger.i(tag,"showErrorMessage::"+message);
        dismissDialog();
        fragment.showErrorDialog();
    }

    public void showSuccessMessage() {
        dismissDialog();
        fragment.showSuccessDialog();
    }

    public void dismissDialog() {
        fragment.dismissDialog();
    }

    public void sendEmail(String[] toAddress,String subject, String body) {
        // The order differs from this method's own signature: sendMobileFeedback takes the body
        // before the subject.
        emailSender.sendMobileFeedback(this, toAddress, body, subject);
    }
}
