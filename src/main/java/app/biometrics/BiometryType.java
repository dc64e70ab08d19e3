package app.biometrics;

/** The kind of biometric sign-in the device offers; NONE when it offers none that is set up. */
public enum BiometryType {
    NONE("Biometrics"),
    FINGERPRINT("Fingerprint"),
    FACE("Face Unlock");

    private final String displayName;

    BiometryType(String displayName) {
        this.displayName = displayName;
    }

    /** The name shown to the member, localized. */
    public String getDisplayName() {
        return app.format.FieldFormatterKt.localize(displayName);
    }
}
