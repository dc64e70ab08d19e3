/*
 * Requests code generation for the prompt through ContactUpdateHandler, passing itself, and offers
 * goToOtpEntry so the flow can move on to OtpEntryFragment.
 */
package verification;

import app.soldatro.ContactUpdateHandler;

public class VerificationPromptPresenter {
    VerificationPromptFragment fragment;

    public VerificationPromptPresenter(VerificationPromptFragment fragment) {
        this.fragment = fragment;
    }
    public void confirmPrompt() {
        ContactUpdateHandler.getInstance().generateOtpForPhone(this, true);
    }
    public void goToOtpEntry() {
        fragment.showOtpEntry();
    }
}
