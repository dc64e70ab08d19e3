package flow;

/**
 * The biometric sign-in flow of the SDK's own login screens.
 */
public interface FlowController {

    /** The biometric kinds this device offers ("fingerprint", "face"), sent with requests. */
    java.util.List<String> supportedBiometrics();

    /** Biometric sign-in is set up and usable. */
    boolean isEnabled();

    /** A biometric prompt may be shown now. */
    boolean canPrompt();

    /** Cancels a running prompt. */
    void stop();
}
