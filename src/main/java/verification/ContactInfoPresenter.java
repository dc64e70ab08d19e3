/*
 * Checks the phone field and relays contact-update results for ContactInfoFragment. submit() hands
 * this presenter to ContactUpdateHandler, handleError maps error codes to fragment error displays
 * or the prompt screen, and showOtpEntry forwards to the fragment.
 */
package verification;

import app.soldatro.ContactUpdateHandler;

import java.util.regex.Pattern;

public class ContactInfoPresenter {
    ContactInfoFragment view;
    public ContactInfoPresenter(ContactInfoFragment view) {
        this.view = view;
    }
    /**
     * Example: "(555) 123-4567" is 14 characters with no letters and passes. The regex rejects
     * only strings made wholly of letters, so the length test does most of the checking.
     */
    public boolean isValidPhone(String phone) {
        return !Pattern.matches("[a-zA-Z]+", phone)
                && phone.length() == 14;
    }
    /**
     * "611" and any unlisted code show the email-not-available field error, "system_error" shows
     * the banner, and "612" opens the prompt screen. A null code throws NullPointerException from
     * the string switch.
     */
    public void handleError(String error) {
        switch (error) {
            case "system_error":
                view.handleEmailCheckResult(true);
                break;
            case "611":
                view.handleEmailCheckResult(false);
                break;
            case "612":
                view.showVerifyScreen();
                break;
            default:
                view.handleEmailCheckResult(false);
        }
    }
    public void submit() {
        ContactUpdateHandler.getInstance().requestEmailLookup(this);
    }
    public void showOtpEntry() {
        view.showOtpEntry();
    }
}
