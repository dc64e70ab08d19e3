package app.support;

/**
 * Resource constants (bool) the telehealth SDK screens use; each points at the
 * matching entry of the resource table.
 */
public final class BoolResources {

    private BoolResources() {
    }

    public static final int demoModeDisabled = R.bool.demoModeDisabled;
    public static final int disableLogoTouch = R.bool.disableLogoTouch;
    public static final int isDemoModeAvailable = R.bool.isDemoModeAvailable;
    public static final int isLandscape = R.bool.isLandscape;
    public static final int isTablet = R.bool.isTablet;
    public static final int notifyOnLogin = R.bool.notifyOnLogin;
    public static final int pinCertificates = R.bool.pinCertificates;
    public static final int reloadScreens = R.bool.reloadScreens;
    public static final int sdkStarted = R.bool.sdkStarted;
    public static final int secureWindow = R.bool.secureWindow;
    public static final int shortTimeouts = R.bool.shortTimeouts;
}
