package app.mfa;

/**
 * Receives the lockout notice with its retry wait in minutes.
 */
interface OtpLockListener {
    void showLockTimer(String title, int minutes);
}
