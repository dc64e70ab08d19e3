/*
 * Builds FontStyle objects for named text roles from four typefaces held by SdkCore: fontEffra and
 * its Bold, Light and Medium variants. Their sizes come from dimension resources read through
 * SdkCore.getAppContext(). fontForStyle maps a role name to a builder. Most builders start from a
 * base weight at bodySize and then resize it with withMediumBodySize, withSmallBodySize,
 * withHeaderSize or fontWithSize. The base builders create a new FontStyle on each call, and every
 * method needs the app context to be available.
 */
package app.ui;

import app.support.DimenRes;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;

/**
 * Utilities for the standard fonts
 */
public abstract class FontStyles {

    /**
     * Returns the standard font for the given style
     *
     * @param style A style to look up
     * @return A font style based on the given style name, or the regular font for unknown names
     */
    public static FontStyle fontForStyle(String style) {
        // A switch on a String throws NullPointerException when style is null; any unknown name
        // reaches default and gets the regular font.
        switch (style) {
            case "bold_font":
                return boldFont();

            // A _medium_size suffix takes the matching base weight and applies withMediumBodySize;
            // the same pattern repeats for the medium, light and regular weights.
            case "bold_font_medium_size":
                return boldFont().withMediumBodySize(SdkCore.getAppContext());

            case "medium_font":
                return mediumFont();

            case "medium_font_medium_size":
                return mediumFont().withMediumBodySize(SdkCore.getAppContext());

            case "light_font":
                return lightFont();

            case "light_font_medium_size":
                return lightFont().withMediumBodySize(SdkCore.getAppContext());

            case "regular_font":
                return regularFont();

            case "regular_font_medium_size":
                return regularFont().withMediumBodySize(SdkCore.getAppContext());

            // Some role names map to builders with different names: slider options use the small
            // regular font, and cell action buttons use the small medium font.
            case "slider_option_font":
                return smallRegularFont();

            case "pin_button_font":
                return pinButtonFont();

            case "error_font":
                return errorFont();

            case "initials_font":
                return initialsFont();

            case "field_header_font":
                return fieldHeaderFont();

            case "field_title_label_font":
                return fieldTitleLabelFont();

            case "field_body_font":
                return fieldBodyFont();

            // The field body font is the regular font, so this case gives the regular font made
            // bold by inBold.
            case "field_body_font_in_bold":
                return fieldBodyFont().inBold();

            case "message_title_font":
                return messageTitleFont();

            case "message_subtitle_font":
                return messageSubtitleFont();

            case "message_body_font":
                return messageBodyFont();

            case "dialog_title_font":
                return dialogTitleFont();

            case "message_header_title_font":
                return messageHeaderTitleFont();

            case "message_thread_name_font":
                return messageThreadNameFont();

            case "message_thread_sublabel_font":
                return messageThreadSublabelFont();

            case "message_thread_date_font":
                return messageThreadDateFont();

            case "dialog_button_font":
                return dialogButtonFont();

            case "dialog_text_font":
                return dialogTextFont();

            case "list_cell_title_font":
                return listCellTitleFont();

            case "list_cell_subtitle_font":
                return listCellSubtitleFont();

            case "form_cell_subtitle_font":
                return formCellSubtitleFont();

            case "tag_label_font":
                return tagLabelFont();

            case "cell_to_action_button_font":
                return smallMediumFont();

            default:
                return regularFont();
        }
    }

    /**
     * Pin buttons use the light weight resized to the pinButtonSize dimension.
     */
    public static FontStyle pinButtonFont() {
        return lightFont().fontWithSize(SdkCore.getAppContext(), DimenRes.pinButtonSize);
    }

    /**
     * getDimensionPixelSize turns the bodySize dimension into whole pixels for the display
     * density, so the same style gives different pixel sizes on different screens.
     */
    public static FontStyle regularFont() {
        return new FontStyle(SdkCore.fontEffra,
                SdkCore.getAppContext().getResources().getDimensionPixelSize(DimenRes.bodySize));
    }

    /**
     * Same typeface as regularFont but sized from bodySizeLarge; no name in fontForStyle leads
     * here, and the same holds for boldFontLarge and both caption fonts.
     */
    public static FontStyle regularFontLarge() {
        return new FontStyle(SdkCore.fontEffra,
                SdkCore.getAppContext().getResources().getDimensionPixelSize(DimenRes.bodySizeLarge));
    }

    public static FontStyle smallRegularFont() {
        return regularFont().withSmallBodySize(SdkCore.getAppContext());
    }

    public static FontStyle tagLabelFont() {
        return mediumFont().fontWithSize(SdkCore.getAppContext(), DimenRes.tagLabelSize);
    }

    public static FontStyle boldFont() {
        return new FontStyle(SdkCore.fontEffraBold,
                SdkCore.getAppContext().getResources().getDimensionPixelSize(DimenRes.bodySize));
    }

    public static FontStyle boldFontLarge() {
        return new FontStyle(SdkCore.fontEffraBold,
                SdkCore.getAppContext().getResources().getDimensionPixelSize(DimenRes.bodySizeLarge));
    }

    public static FontStyle smallMediumFont() {
        return mediumFont().withSmallBodySize(SdkCore.getAppContext());
    }

    public static FontStyle smallCaptionFont() {
        return regularFont().fontWithSize(SdkCore.getAppContext(), DimenRes.smallCaptionSize);
    }

    public static FontStyle mediumCaptionFont() {
        return regularFont().fontWithSize(SdkCore.getAppContext(), DimenRes.mediumCaptionSize);
    }

    /**
     * The three dialog fonts are private and reached only through fontForStyle. Button and text
     * share dialogSize and differ only in weight, while the title uses the medium weight at
     * dialogTitleSize.
     */
    private static FontStyle dialogButtonFont() {
        return boldFont().fontWithSize(SdkCore.getAppContext(), DimenRes.dialogSize);
    }

    private static FontStyle dialogTextFont() {
        return regularFont().fontWithSize(SdkCore.getAppContext(), DimenRes.dialogSize);
    }

    private static FontStyle dialogTitleFont() {
        return mediumFont().fontWithSize(SdkCore.getAppContext(), DimenRes.dialogTitleSize);
    }

    /**
     * Several roles are plain aliases of a base weight: error text uses medium, while field body,
     * field title, message subtitle, thread name and message title all return the regular font
     * unchanged.
     */
    public static FontStyle errorFont() {
        return mediumFont();
    }

    public static FontStyle fieldBodyFont() {
        return regularFont();
    }

    public static FontStyle fieldHeaderFont() {
        return regularFont().withHeaderSize(SdkCore.getAppContext());
    }

    public static FontStyle fieldTitleLabelFont() {
        return regularFont();
    }

    public static FontStyle formCellSubtitleFont() {
        return lightFont();
    }

    public static FontStyle initialsFont() {
        return boldFont();
    }

    public static FontStyle lightFont() {
        return new FontStyle(SdkCore.fontEffraLight,
                SdkCore.getAppContext().getResources().getDimensionPixelSize(DimenRes.bodySize));
    }

    public static FontStyle listCellSubtitleFont() {
        return regularFont().withMediumBodySize(SdkCore.getAppContext());
    }

    public static FontStyle listCellTitleFont() {
        return mediumFont().withMediumBodySize(SdkCore.getAppContext());
    }

    public static FontStyle mediumFont() {
        return new FontStyle(SdkCore.fontEffraMedium,
                SdkCore.getAppContext().getResources().getDimensionPixelSize(DimenRes.bodySize));
    }

    public static FontStyle messageBodyFont() {
        return fieldBodyFont();
    }

    public static FontStyle messageHeaderTitleFont() {
        return mediumFont().withMediumBodySize(SdkCore.getAppContext());
    }

    public static FontStyle messageSubtitleFont() {
        return regularFont();
    }

    /**
     * Thread dates and thread sublabels share one definition: the regular weight at the small body
     * size.
     */
    public static FontStyle messageThreadDateFont() {
        return regularFont().withSmallBodySize(SdkCore.getAppContext());
    }

    public static FontStyle messageThreadNameFont() {
        return regularFont();
    }

    public static FontStyle messageThreadSublabelFont() {
        return regularFont().withSmallBodySize(SdkCore.getAppContext());
    }

    public static FontStyle messageTitleFont() {
        return regularFont();
    }
}
