/*
 * Derives, once at construction, everything a field view needs to draw a form field: header and
 * subtitle text, fonts, colors, icons, alignment, elevation and rotation. Most values come from
 * the field's layout, its data and its params list of option flags; call and fax flags in
 * particular change the font, icon and alignment. Only the texts and the selected index can change
 * afterwards, through setFullText and setSelectedIndex, and setFullText recomputes header and
 * subtitle together. buildButtonTag and getTimerValues are computed on demand rather than stored.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ViewLayout;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

import app.forms.TextStyles;
import app.forms.TextTypography;
import app.forms.TitleStyles;
import app.forms.ViewAlignment;

import app.support.Drawables;

import app.ui.ButtonStateFactory;
import app.ui.ButtonVariant;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;

import kotlin.reflect.KClass;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import kotlin.Result;
import kotlin.ResultKt;

import app.theme.ColorRole;

import colors.ColorManager;

import display.DensityUtils;

import app.json.JsonDeserializer2;
import app.json.JsonDeserializerRegistry;

/**
 * Derived display state for a single form field: texts, colors, fonts, icons and alignment.
 */
public final class FieldDisplayModel {

    /**
     * Separator between the header line and the subtitle text.
     */
    private static final char NEWLINE = '\n';

    private final Context context;
    private final FormField formField;
    /**
     * Stays at -1 until setSelectedIndex is called; nothing in this class reads it.
     */
    private int selectedIndex = -1;
    /** Full title text; the first line feeds the header, the text after it the subtitle. */
    private String fullText;

    // ---- Display fields -----------------------------------------------------
    private String headerText;
    /**
     * Null unless the field has the subtitle option and there is non-blank text after the first
     * line.
     */
    private String subtitleText;

    /** "TDFieldOptionIsInactive" param. */
    private final boolean isInactive;

    /** "TDFieldOptionButtonCall" param — the field shows the call icon. */
    private final boolean hasCallButton;
    /** "TDFieldOptionButtonFax" param — the field shows the fax icon. */
    private final boolean hasFaxButton;

    /**
     * Resolved from the background color role and the field layout.
     */
    private final ButtonVariant background;
    private final TextTypography fontStyle;
    private final TextTypography bodyFontStyle;
    private final int textColor;
    private final int defaultTextColor;
    /**
     * Null means no tint should be applied.
     */
    private final Integer tintColor;
    private final Integer imageResId;
    private final Integer buttonIconResId;
    /**
     * Null when there is no icon and the layout gives no alignment.
     */
    private final ViewAlignment textAlign;
    private final Float elevation;
    private final float rotation;

    // ---- Construction -------------------------------------------------------

    /**
     * @param context       Context used for resource look-ups.
     * @param field         The form field whose state is derived.
     * @param colorManager  The color manager used to resolve the background and text colors.
     */
    public FieldDisplayModel(Context context, FormField field, ColorManager colorManager) {
        // Each null argument throws before any state is set.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(colorManager, "colorManager");

        this.context = context;

        formField = field;
        selectedIndex = -1;
        // A missing title becomes the empty string, so the builders never see null; header and
        // subtitle then stay null.
        fullText = field.title != null ? field.title : "";

        // ---- Params-driven flags ----------------------------------------
        ArrayList<String> fieldParams = field != null ? field.params : null;
        // With a null params list, every flag is false.
        isInactive    = fieldParams != null && fieldParams.contains("TDFieldOptionIsInactive");
        hasCallButton = fieldParams != null && fieldParams.contains("TDFieldOptionButtonCall");
        hasFaxButton  = fieldParams != null && fieldParams.contains("TDFieldOptionButtonFax");

        // ---- Style resolution -------------------------------------------
        background            = ButtonStateFactory.variantFor(
                colorManager.getColor(ColorRole.BACKGROUND), field.layout);
        // formField and fullText are already set above because buildHeader and buildSubtitle read
        // them.
        if (field.title != null) {
            setFullText(field.title);
        }
        // Font priority: a font from the layout wins; otherwise the medium-header option gives
        // mediumTitleStyle; otherwise a call or fax button gives mediumLargeStyle; if none apply,
        // boldTitleStyle is used below.
        TextTypography resolvedFont = TextTypography.Companion.fromLayout(field.layout);
        if (resolvedFont == null) {
            boolean mediumHeader = false;
            ArrayList<String> hp = field != null ? field.params : null;
            if (hp != null) {
                mediumHeader = hp.contains("TDFieldOptionFontMediumHeader");
            }
            resolvedFont = (!mediumHeader) ? (hasCallButton || hasFaxButton) ? TextStyles.mediumLargeStyle : null : TitleStyles.mediumTitleStyle;
        }
        fontStyle             = resolvedFont != null ? resolvedFont : TitleStyles.boldTitleStyle;
        boolean mediumHeaderBody = false;
        if (field != null && field.params != null) {
            mediumHeaderBody = field.params.contains("TDFieldOptionFontMediumHeader");
        }
        bodyFontStyle         = ((mediumHeaderBody) ? TextStyles.regularSmallStyle : TextStyles.regularSmallStyle);
        textColor             = colorManager.getColor(ColorRole.TEXT);
        // Both fields hold the same color; defaultTextColor also serves as the tint fallback
        // below.
        defaultTextColor      = textColor;

        // ---- Text colour override ---------------------------------------
        // A "tintColor" string wins; otherwise the text color is used unless the text is blank.
        Object rawTint = SdkHelpers.getFieldData(field, "tintColor");
        String tintName = rawTint instanceof String ? (String) rawTint : null;
        // Example: a field with no tintColor entry but title "Pay now" gets the text color as its
        // tint; with a blank title it gets null. A tintColor value that is not a string is
        // ignored.
        tintColor             = tintName != null
                        ? ThemeColors.resolveColor(context, tintName)
                        : (!StringsKt.isBlank(fullText) ? Integer.valueOf(defaultTextColor) : null);

        // ---- Image resource -----------------------------------------------
        String imageName      = field.image;
        int drawableRes = imageName != null ? SdkHelpers.getDrawableId(context, imageName) : 0;
        // A drawable id of 0 from the lookup is treated as no image.
        imageResId            = drawableRes != 0 ? Integer.valueOf(drawableRes) : null;

        // ---- Button / icon ------------------------------------------------
        buttonIconResId       = hasCallButton
                ? Integer.valueOf(Drawables.callButtonIcon) : (hasFaxButton
                ? Integer.valueOf(Drawables.faxButtonIcon) : null);

        // Any button icon forces left alignment and overrides the layout's textAlign.
        textAlign             = buttonIconResId != null
                ? ViewAlignment.LEFT : (field.layout != null ? field.layout.textAlign : null);

        ViewLayout layout     = field.layout;
        Float layoutElevation = layout != null ? layout.elevation : null;
        // The layout elevation is converted to pixels; null stays null.
        elevation             = (layoutElevation != null ? DensityUtils.toPx(layoutElevation) : null);
        // Rotate the icon 180° when the field asks for it.
        rotation = (
                field != null && field.params != null && field.params.contains("TDFieldOptionRotateIcon180")) ? 180f : 0f;
    }

    // -------------------------------------------------------------------------
    // Derived-text builders
    // -------------------------------------------------------------------------

    /**
     * Builds the header string for display.
     *
     * Takes the first line of {@link #fullText} and capitalises its first character.
     * Returns {@code null} when the line is blank.
     */
    private String buildHeader() {
        String text = fullText;
        // Without a newline the whole text is the first line, e.g. "pay now\nfees apply" gives
        // "pay now".
        String firstLine = StringsKt.substringBefore(text, NEWLINE, text);
        // Blank or whitespace-only lines give a null header.
        if (StringsKt.isBlank(firstLine)) firstLine = null;

        if (firstLine != null) {
            String result;
            if (firstLine.length() > 0) {
                // Only the first character is title-cased: "pay now" becomes "Pay now", and the
                // rest is untouched.
                String firstChar = String.valueOf(CharsKt.titlecase(firstLine.charAt(0)));
                String remainder = firstLine.substring(1);
                Intrinsics.checkNotNullExpressionValue(remainder, "this as java.lang.String).substring(startIndex)");
                result = firstChar + remainder;
            } else {
                result = firstLine;
            }
            return result;
        }
        return null;
    }

    /**
     * Builds the optional subtitle string (the text after the first line of the field's title).
     *
     * Returns {@code null} if the field does not carry the "TDFieldOptionSubtitle" param
     * or if that text is absent or blank.
     */
    private String buildSubtitle() {
        FormField field = formField;
        boolean hasSubtitleParam = field != null && field.params != null && field.params.contains("TDFieldOptionSubtitle");
        // The subtitle option must be present, whatever the title contains.
        if (!hasSubtitleParam) return null;

        // Everything after the first newline, including later newlines: "a\nb\nc" gives "b\nc",
        // which becomes "B\nc". With no newline the result is "", treated as absent.
        String text = StringsKt.substringAfter(fullText, NEWLINE, "");
        if (StringsKt.isBlank(text)) text = null;

        if (text != null) {
            String result;
            if (text.length() > 0) {
                String firstChar = String.valueOf(CharsKt.titlecase(text.charAt(0)));
                String remainder = text.substring(1);
                Intrinsics.checkNotNullExpressionValue(remainder, "this as java.lang.String).substring(startIndex)");
                result = firstChar + remainder;
            } else {
                result = text;
            }
            return result;
        }
        return null;
    }

    /**
     * Returns a tag for the call-to-action button, formatted as
     * {@code "_CallToActionButton_<name>|<HEADER>"}, or {@code null} when the field has no name.
     */
    public String buildButtonTag() {
        // A null or blank name means no tag at all, even with a header.
        String fieldName = formField.name;
        if (fieldName != null && !StringsKt.isBlank(fieldName)) {
            StringBuilder sb = new StringBuilder("_CallToActionButton_" + fieldName);
            String headerStr = buildHeader();
            if (headerStr != null) {
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                // Uppercased in the default locale, e.g. name "pay" and header "Pay now" give
                // "_CallToActionButton_pay|PAY NOW"; with no header the tag is just
                // "_CallToActionButton_pay".
                String upper = headerStr.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(upper, "this as java.lang.String).toUpperCase(locale)");
                if (upper != null) {
                    sb.append("|" + upper);
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Extracts the JSON timer object from the field's {@code "ui_timer_values"} data,
     * returning {@code null} if the field does not carry the "TDFieldOptionUItimer" param
     * or if that data is not a JSON object. Falls back to the raw object when no
     * deserializer yields a result.
     */
    public JSONObject getTimerValues() {
        FormField field = formField;
        // The timer data is read only when the timer option is set.
        if (field != null && field.params != null && field.params.contains("TDFieldOptionUItimer")) {
            Object uiTimerValues = SdkHelpers.getFieldData(formField, "ui_timer_values");
            if (uiTimerValues instanceof JSONObject) {
                JSONObject rawObject = (JSONObject) uiTimerValues;
                JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
                Object timerData;
                try {
                    Result.Companion companion = Result.Companion;
                    // Looks up the deserializer registered for JSONObject; a missing entry throws,
                    // and the catch below turns that into a Result failure instead of letting it
                    // escape.
                    JsonDeserializer2 deserializer =
                            (JsonDeserializer2) registry.getDeserializerMap()
                                    .get(Reflection.getOrCreateKotlinClass(JSONObject.class));
                    if (deserializer == null) {
                        String name = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
                        KClass cls = Reflection.getOrCreateKotlinClass(JSONObject.class);
                        throw new IllegalStateException(
                                "No [" + name + "] found for class " + cls
                                        + ". It should be added manually to "
                                        + Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName()
                                        + ".jsonDeserializableMap");
                    }
                    timerData = deserializer;
                } catch (Throwable thr) {
                    Result.Companion companion2 = Result.Companion;
                    timerData = ResultKt.createFailure(thr);
                }
                Throwable exception = (timerData instanceof Result.Failure ? ((Result.Failure) timerData).exception : null);
                if (exception != null) {
                    // The failure is logged, and the method still returns the raw object below.
                    SdkLogger.logError(registry, exception.getMessage());
                }
                JsonDeserializer2 jsonDeserializer = (JsonDeserializer2) ((timerData instanceof Result.Failure) ? null : timerData);
                if (jsonDeserializer != null) {
                    // A successful parse is returned in place of the raw data; a null parse falls
                    // through to the raw object.
                    JSONObject parsed = (JSONObject) jsonDeserializer.fromJsonOrNull(rawObject);
                    if (parsed != null) {
                        return parsed;
                    }
                }
                return uiTimerValues instanceof JSONObject ? rawObject : null;
            }
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Updates the stored text and immediately re-derives {@link #headerText}
     * and {@link #subtitleText}.
     */
    public void setFullText(String fullText) {
        // Header and subtitle are always rebuilt together, so they never reflect different texts.
        Intrinsics.checkNotNullParameter(fullText, "fullText");
        this.fullText = fullText;
        headerText = buildHeader();
        subtitleText = buildSubtitle();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ButtonVariant getBackground() {
        return background;
    }

    public Float getElevation() {
        return elevation;
    }

    public Integer getButtonIconResId() {
        return buttonIconResId;
    }

    public Integer getImageResId() {
        return imageResId;
    }

    public float getRotation() {
        return rotation;
    }

    public Integer getTintColor() {
        return tintColor;
    }

    public String getHeaderText() {
        return headerText;
    }

    public int getTextColor() {
        return textColor;
    }

    public TextTypography getFontStyle() {
        return fontStyle;
    }

    public String getSubtitleText() {
        return subtitleText;
    }

    public int getDefaultTextColor() {
        return defaultTextColor;
    }

    public TextTypography getBodyFontStyle() {
        return bodyFontStyle;
    }

    public ViewAlignment getTextAlign() {
        return textAlign;
    }

    public boolean isInactive() {
        return isInactive;
    }

    /**
     * Accepts any int; no range check against the field's options.
     */
    public void setSelectedIndex(int i) {
        selectedIndex = i;
    }
}
