package app.support;

/**
 * Resource constants (layout) the telehealth SDK screens use; each points at the
 * matching entry of the resource table.
 */
public final class SdkLayoutIds {

    private SdkLayoutIds() {
    }

    public static final int attachment_image_view = R.layout.attachment_image_view;
    public static final int attachmentDocumentView = R.layout.attachment_document_view;
    public static final int avatarView = R.layout.avatar_view;
    public static final int calendar_view = R.layout.calendar_view;
    public static final int calendarPickerField = R.layout.calendar_picker_field;
    public static final int carouselPage = R.layout.carousel_page;
    public static final int chat_message_view = R.layout.chat_message_view;
    public static final int childScreen = R.layout.child_screen;
    public static final int collapsibleRow = R.layout.collapsible_row;
    public static final int ctaButton = R.layout.cta_button;
    public static final int detailsHeaderRow = R.layout.details_header_row;
    public static final int dialog_content = R.layout.dialog_content;
    public static final int filterCell = R.layout.filter_cell;
    public static final int loadingDialog = R.layout.sdk_loading_dialog;
    public static final int mainLayout = R.layout.main_layout;
    public static final int optionsDialog = R.layout.options_dialog;
    public static final int messageInboxRow = R.layout.message_inbox_row;
    public static final int messageInboxRowPlaceholder = R.layout.message_inbox_row_placeholder;
    public static final int messageRow = R.layout.message_row;
    public static final int pharmacyRow = R.layout.pharmacy_row;
    public static final int providerAvatarRow = R.layout.provider_avatar_row;
    public static final int providerDetailRow = R.layout.provider_detail_row;
    public static final int providerNameRow = R.layout.provider_name_row;
    public static final int sdk_list_item_view = R.layout.sdk_list_item_view;
    public static final int searchResultItem = R.layout.search_result_item;
    public static final int suggestionItemLayout = R.layout.suggestion_item_layout;
    public static final int superHeader = R.layout.super_header;
    public static final int tooltip = R.layout.tooltip;
}
