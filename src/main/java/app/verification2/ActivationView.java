/*
 * Callbacks through which a verification request reports its outcome.
 */
package app.verification2;

public interface ActivationView {

    void onError();

    void onMfaRequired(String mfaView);

    void onLoginRequired();

    void onSuccess();
}
