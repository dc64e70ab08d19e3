package app.support;

/**
 * Resource constants (string) the telehealth SDK screens use; each points at the
 * matching entry of the resource table.
 */
public final class StringIds {

    private StringIds() {
    }

    public static final int appTitle = R.string.appTitle;
    public static final int baseUrlDefault = R.string.baseUrlDefault;
    public static final int baseUrlEu = R.string.baseUrlEu;
    public static final int baseUrlProduction = R.string.baseUrlProduction;
    public static final int childScreenDescription = R.string.childScreenDescription;
    public static final int defaultScreenName = R.string.defaultScreenName;
    public static final int headerDescription = R.string.headerDescription;
    public static final int kinsaActionName = R.string.kinsaActionName;
    public static final int kinsaPackageName = R.string.kinsaPackageName;
    public static final int notification_title = R.string.notification_title;
}
