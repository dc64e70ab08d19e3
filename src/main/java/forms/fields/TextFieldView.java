/*
 * Models a text form field whose content is rendered from the title as Markdown, HTML or plain
 * text. Alignment, font, capitalisation and line-count settings are read from the field's params
 * and layout. A null FormField yields null text, left alignment, no line count and false flags.
 */
package forms.fields;

import android.content.Context;

import androidx.core.text.HtmlCompat;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ViewLayout;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.forms.ViewAlignment;
import app.ui.FieldHelpersKt;
import app.ui.SdkHelpers;

public final class TextFieldView extends FieldBase {

    private final CharSequence text;

    /**
     * Null when tdField is null; otherwise whatever FieldHelpersKt.getNumberOfLines returns.
     */
    private final Integer numberOfLines;
    private final ViewAlignment textAlign;

    /**
     * Mutable through setBold, unlike the other flags.
     */
    private boolean bold;
    private final boolean header;
    private final boolean capitalizeCharacters;
    /**
     * Whether the field has any links
     */
    private final boolean hasLinks;

    /**
     * Whether the field has a number of lines set
     */
    private final boolean multiLine;

    /**
     * Kept so resolveTextAlign can read it.
     */
    private final FormField tdField;

    public TextFieldView(@NotNull Context context, @Nullable FormField tdField) {
        super(context, tdField);

        this.tdField = tdField;
        // Markdown takes precedence over HTML; without either option the raw title is used.
        this.text = (tdField != null ? tdField.params : null) != null && tdField.params.contains("TDFieldOptionMarkdown") ? SdkHelpers.renderMarkdown(context, null, tdField.title, tdField.params) : (tdField != null ? tdField.params : null) != null && tdField.params.contains("TDFieldOptionHTML") ? HtmlCompat.fromHtml(tdField.title, HtmlCompat.FROM_HTML_MODE_COMPACT) : tdField != null ? tdField.title : null;
        // Must follow the tdField assignment above, since resolveTextAlign reads that field.
        this.textAlign = resolveTextAlign();
        this.bold = (tdField != null ? tdField.params : null) != null && tdField.params.contains("TDFieldOptionBold");
        this.capitalizeCharacters = (tdField != null ? tdField.params : null) != null && tdField.params.contains("TDFieldOptionCapitalizeCharacters");
        Collection<?> links = tdField != null ? tdField.links : null;
        // True only for a non-null, non-empty links collection.
        this.hasLinks = !(links == null || links.isEmpty());
        this.numberOfLines = tdField != null ? FieldHelpersKt.getNumberOfLines(tdField) : null;
        // Example: the NumberOfLines option with a null count leaves multiLine false.
        this.multiLine = ((tdField != null ? tdField.params : null) != null && tdField.params.contains("TDFieldOptionNumberOfLines")) && this.numberOfLines != null;

        // Either header option sets the flag.
        this.header = (tdField != null ? tdField.params : null) != null && tdField.params.contains("TDFieldOptionFontHeader") || (tdField != null ? tdField.params : null) != null && tdField.params.contains("TDFieldOptionFontMediumHeader");
    }

    public final CharSequence getText() {
        return this.text;
    }

    public final boolean isCapitalizeCharacters() {
        return this.capitalizeCharacters;
    }

    public final boolean isMultiLine() {
        return this.multiLine;
    }

    public final Integer getNumberOfLines() {
        return this.numberOfLines;
    }

    /**
     * Checks an explicit layout textAlign first, then CENTER for the center option, else LEFT, so
     * a layout alignment overrides the option.
     */
    private final ViewAlignment resolveTextAlign() {
        FormField tdField = this.tdField;
        ViewAlignment viewAlignment;
        ViewLayout layout = tdField != null ? tdField.layout : null;
        viewAlignment = layout != null ? layout.textAlign : null;

        if (viewAlignment != null) {
            return viewAlignment;
        }

        if ((tdField != null ? tdField.params : null) != null) {
            if (tdField.params.contains("TDFieldOptionTextAlignCenter"))
                return ViewAlignment.CENTER;
        }

        return ViewAlignment.LEFT;
    }

    public final ViewAlignment getTextAlign() {
        return this.textAlign;
    }

    public final boolean hasLinks() {
        return this.hasLinks;
    }

    public final boolean isBold() {
        return this.bold;
    }

    public final boolean isHeader() {
        return this.header;
    }

    public final void setBold(boolean bold) {
        this.bold = bold;
    }
}
