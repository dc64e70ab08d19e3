package app.mfa;

/**
 * Screen that shows the result of checking a code.
 */
interface MfaView {
    void onCodeVerified();

    void showError(String errorMessage);
}
