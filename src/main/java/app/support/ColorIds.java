package app.support;

/**
 * Resource constants (color) the telehealth SDK screens use; each points at the
 * matching entry of the resource table.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int acceptDisabledText = R.color.acceptDisabledText;
    public static final int acceptEnabledText = R.color.acceptEnabledText;
    public static final int actionDisabledText = R.color.actionDisabledText;
    public static final int avatarBackground = R.color.avatarBackground;
    public static final int backgroundColor = R.color.backgroundColor;
    public static final int brandRed = R.color.brandRed;
    public static final int carrotIcon = R.color.carrotIcon;
    public static final int chatInputDisabledOverlay = R.color.chatInputDisabledOverlay;
    public static final int checked = R.color.checked;
    public static final int currentLocation = R.color.currentLocation;
    public static final int darkGray = R.color.darkGray;
    public static final int disabledColor = R.color.disabledColor;
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
    public static final int document_background = R.color.document_background;
    public static final int error = R.color.error;
    public static final int errorText = R.color.errorText;
    public static final int excuseNoteColor = R.color.excuseNoteColor;
    public static final int fieldTitleLabelTextColor = R.color.fieldTitleLabelTextColor;
    public static final int gray = R.color.gray;
    public static final int greenAccessible = R.color.greenAccessible;
    public static final int headerSubtitleColor = R.color.headerSubtitleColor;
    public static final int highlightedDivider = R.color.highlightedDivider;
    public static final int HINT_TEXT = R.color.HINT_TEXT;
    public static final int iconTint = R.color.iconTint;
    public static final int itemText = R.color.itemText;
    public static final int lighterGray = R.color.lighterGray;
    public static final int lightGray = R.color.lightGray;
    public static final int linkColor = R.color.linkColor;
    public static final int messageCellGray = R.color.messageCellGray;
    public static final int notAccepting = R.color.notAccepting;
    public static final int notAcceptingText = R.color.notAcceptingText;
    public static final int OPTION_TEXT = R.color.OPTION_TEXT;
    public static final int optionsBackground = R.color.optionsBackground;
    public static final int pagerLabelColor = R.color.pagerLabelColor;
    public static final int primary = R.color.primary;
    public static final int searchResultText = R.color.searchResultText;
    public static final int secondary = R.color.secondary;
    public static final int secondaryTextColor = R.color.secondaryTextColor;
    public static final int selectedColor = R.color.selectedColor;
    public static final int separator = R.color.separator;
    public static final int separatorColor = R.color.separatorColor;
    public static final int tertiary = R.color.tertiary;
    public static final int textColor = R.color.textColor;
    public static final int USERNAME_BACKGROUND = R.color.USERNAME_BACKGROUND;
    public static final int vpcpTint = R.color.vpcpTint;
}
