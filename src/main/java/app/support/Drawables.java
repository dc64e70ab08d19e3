package app.support;

/**
 * Resource constants (drawable) the telehealth SDK screens use; each points at the
 * matching entry of the resource table.
 */
public final class Drawables {

    private Drawables() {
    }

    public static final int activateButtonIcon = R.drawable.activate_button_icon;
    public static final int arrow_down = R.drawable.arrow_down;
    public static final int avatarBackground = R.drawable.avatar_background;
    public static final int background = R.drawable.background;
    public static final int bottomDialogBackground = R.drawable.bottom_dialog_background;
    public static final int callButtonIcon = R.drawable.call_button_icon;
    public static final int caret = R.drawable.caret;
    public static final int CAROUSEL_BACKGROUND = R.drawable.carousel_background;
    public static final int centeredDialogBackground = R.drawable.centered_dialog_background;
    public static final int chat_arrow = R.drawable.chat_arrow;
    public static final int chat_button = R.drawable.chat_button;
    public static final int chatInputAttachIcon = R.drawable.chat_input_attach_icon;
    public static final int chatInputButtonBackground = R.drawable.chat_input_button_background;
    public static final int checkBackground = R.drawable.check_background;
    public static final int checkedIcon = R.drawable.checked_icon;
    public static final int checkMark = R.drawable.check_mark;
    public static final int chevron = R.drawable.chevron;
    public static final int close_icon = R.drawable.close_icon;
    public static final int ctaBackground = R.drawable.cta_background;
    public static final int ctaButtonBackground = R.drawable.cta_button_background;
    public static final int cursorDefault = R.drawable.cursor_default;
    public static final int cursorGreen = R.drawable.cursor_green;
    public static final int cursorPurple = R.drawable.cursor_purple;
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int dismissIcon = R.drawable.dismiss_icon;
    public static final int documentIcon = R.drawable.document_icon;
    public static final int documentIconBackground = R.drawable.document_icon_background;
    public static final int errorIcon = R.drawable.error_icon;
    public static final int expandArrow = R.drawable.expand_arrow;
    public static final int fabDefaultIcon = R.drawable.fab_default_icon;
    public static final int faxButtonIcon = R.drawable.fax_button_icon;
    public static final int FIELD_OPTION_BACKGROUND = R.drawable.field_option_background;
    public static final int fieldBackground = R.drawable.field_background;
    public static final int firstCardDrawable = R.drawable.first_card_drawable;
    public static final int focusBackground = R.drawable.focus_background;
    public static final int footerButtonBackground = R.drawable.footer_button_background;
    public static final int fourthCardDrawable = R.drawable.fourth_card_drawable;
    public static final int HIDE_ICON = R.drawable.hide_icon;
    public static final int ic_doc = R.drawable.ic_doc;
    public static final int ic_docx = R.drawable.ic_docx;
    public static final int ic_file = R.drawable.ic_file;
    public static final int ic_gif = R.drawable.ic_gif;
    public static final int ic_pdf = R.drawable.ic_pdf;
    public static final int ic_xls = R.drawable.ic_xls;
    public static final int ic_xlsx = R.drawable.ic_xlsx;
    public static final int icAttachMedia = R.drawable.ic_attach_media;
    public static final int ICON_ACTIVE = R.drawable.icon_active;
    public static final int ICON_AUDIO = R.drawable.icon_audio;
    public static final int ICON_DROPDOWN = R.drawable.icon_dropdown;
    public static final int ICON_EXCEL = R.drawable.icon_excel;
    public static final int ICON_GENERIC = R.drawable.icon_generic;
    public static final int ICON_HANGUP = R.drawable.icon_hangup;
    public static final int ICON_HELP = R.drawable.icon_help;
    public static final int ICON_LOCATION = R.drawable.icon_location;
    public static final int ICON_MUTE = R.drawable.icon_mute;
    public static final int ICON_MUTED = R.drawable.icon_muted;
    public static final int ICON_PDF = R.drawable.icon_pdf;
    public static final int ICON_SWITCH_CAMERA = R.drawable.icon_switch_camera;
    public static final int ICON_UPLOAD = R.drawable.icon_upload;
    public static final int ICON_WORD = R.drawable.icon_word;
    public static final int icScrollDown = R.drawable.ic_scroll_down;
    public static final int labelBackground = R.drawable.label_background;
    public static final int leftNavIcon = R.drawable.left_nav_icon;
    public static final int locationIcon = R.drawable.location_icon;
    public static final int loginButtonIcon = R.drawable.login_button_icon;
    public static final int loveIcon = R.drawable.love_icon;
    public static final int menuButtonBackground = R.drawable.menu_button_background;
    public static final int micOffIcon = R.drawable.mic_off_icon;
    public static final int micOnIcon = R.drawable.mic_on_icon;
    public static final int newMessageBadge = R.drawable.new_message_badge;
    public static final int newMessageIndicatorBackground = R.drawable.new_message_indicator_background;
    public static final int nextArrow = R.drawable.next_arrow;
    public static final int placeholder = R.drawable.placeholder;
    public static final int placeholderImage = R.drawable.placeholder_image;
    public static final int previousArrow = R.drawable.previous_arrow;
    public static final int radiusIcon = R.drawable.radius_icon;
    public static final int ratingIconSelected = R.drawable.rating_icon_selected;
    public static final int ratingIconUnselected = R.drawable.rating_icon_unselected;
    public static final int rowBackground = R.drawable.row_background;
    public static final int scrollButtonBackground = R.drawable.scroll_button_background;
    public static final int secondCardDrawable = R.drawable.second_card_drawable;
    public static final int send = R.drawable.send;
    public static final int sendIcon = R.drawable.send_icon;
    public static final int SHOW_ICON = R.drawable.show_icon;
    public static final int tabBackground = R.drawable.tab_background;
    public static final int thirdCardDrawable = R.drawable.third_card_drawable;
    public static final int tooltipBackground = R.drawable.tooltip_background;
    public static final int touchOverlayBackground = R.drawable.touch_overlay_background;
    public static final int ttsOff = R.drawable.tts_off;
    public static final int ttsOn = R.drawable.tts_on;
}
