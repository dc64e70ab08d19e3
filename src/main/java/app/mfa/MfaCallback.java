/*
 * Receives an MFA request's outcome: success, an error message, or a timed lock.
 */
package app.mfa;

public interface MfaCallback {
    void onSuccess();

    void onError(String error);

    void onLocked(String message, int unlockTime);
}
