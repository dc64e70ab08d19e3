/*
 * Shows a form field's title as plain, Markdown or HTML text, styled from the field's options,
 * with spans added for the field's links. Every setText call stores the text in originalText,
 * upper-cased when capitalization is on, and getText returns it. The same call then rebuilds link
 * spans from it through applyLinks and reapplies color and font through applyStyle. The
 * field-based constructor reads options before it sets text, so bold and capitalization already
 * hold on the first setText. Touch, click, context-menu and accessibility handlers send link URLs
 * to the LinkHandler and announce spoken hints built from the field's label, title and links.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ActivityBase;
import app.support.DimenRes;
import com.gardafen.members.sdk.Ids;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.screens.forms.LinkHandler;
import com.gardafen.members.sdk.model.ColorScheme;
import com.gardafen.members.sdk.data.FieldLink;
import com.gardafen.members.sdk.model.FontApplier;
import com.gardafen.members.sdk.utils.ButtonView;
import com.gardafen.members.sdk.utils.ClickableMovementMethod;
import com.gardafen.members.sdk.utils.FontType;
import com.gardafen.members.sdk.utils.ReflectionUtil;
import com.gardafen.members.sdk.utils.ThemeUtils;
import com.gardafen.members.sdk.utils.TypefaceSpan;


@SuppressWarnings("deprecation")
public final class FormTextLabelTextView extends TextView implements ButtonView {

    /**
     * Set by readParams from the capitalize option; setText then stores upper-cased text, and link
     * phrase lookups search for the upper-cased phrase.
     */
    private boolean capitalizeCharacters;
    /**
     * Only the three-argument constructor sets this; the span branches in applyLinks and the
     * context menu check it for null before use.
     */
    private LinkHandler linkHandler;
    /**
     * Makes applyStyle switch to the bold variant of whichever font it picked; set from the bold
     * option or through setBold.
     */
    private boolean bold;

    /**
     * The form field this view renders; its params, title, links and textColor drive the styling
     * and link decisions. It is null for the XML and context-only constructors.
     */
    private ColorScheme field;
    /**
     * The text last passed to setText, upper-cased when capitalization is on; getText returns it
     * instead of the displayed spannable, and applyLinks builds spans from it.
     */
    private CharSequence originalText = "";

    private Context context;

    /**
     * Base color, replaced in applyStyle by the field's parsed color; link spans take it, and
     * onTouchEvent derives the pressed color from it.
     */
    private int textColor = Color.BLACK;

    /**
     * Only stores the flag; the font changes the next time applyStyle runs, for example through
     * setText or refreshFont.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * Styles with no field, so applyStyle keeps the black default color and the regular font.
     */
    public FormTextLabelTextView(Context context) {
        super(context);
        this.context = context;
        applyStyle();
    }

    /**
     * XML-inflated instances get no field and no style pass here; styling comes later when setText
     * calls applyStyle.
     */
    public FormTextLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FormTextLabelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Builds the view from the field, then renders the title again and linkifies when the field
     * has links; linkify's result replaces originalText, so getText returns the linkified text.
     * Layout params are applied again last, so the single-line options override the margins set by
     * the two-argument constructor.
     */
    public FormTextLabelTextView(Context context, ColorScheme field, LinkHandler linkHandler) {
        this(context, field);
        this.linkHandler = linkHandler;

        if (field.params.contains("TDFieldOptionMarkdown"))

            ReflectionUtil.renderMarkdown(context, this, field.title);

        else if (field.params.contains("TDFieldOptionHTML"))

            setText(Html.fromHtml(field.title));

        else

            setText(field.title);

        // linkify receives the textColor that applyStyle has already parsed from the field.
        if (field.links.size() > 0) {
            originalText = ReflectionUtil.linkify(field, this, textColor, linkHandler);
        }

        applyLayoutParams();
    }

    /**
     * Options are read and margins set before any text is set, so bold, capitalization and color
     * are in place when setText rebuilds the spans.
     */
    public FormTextLabelTextView(final Context context, final ColorScheme field) {
        super(context);
        this.context = context;
        this.field = field;
        // sendAccessibilityEvent reads field.view back to fetch text when the other label sources
        // are empty.
        field.view = this;

        if (field.params.contains("TDFieldOptionBold"))
            bold = true;

        applyStyle();
        readParams();

        // alignment
        if (field.params.contains("TDFieldOptionTextAlignCenter"))
            setGravity(Gravity.CENTER_HORIZONTAL);

        // Footer labels get no side margin; other labels get the form horizontal margin on both
        // sides, e.g. a 16px dimension gives 16px left and 16px right.
        int padding = 0;
        if (!field.isFooter())
            padding = context.getResources().getDimensionPixelSize(DimenRes.formHorizontalMargin);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, 0, padding, 0);
        setLayoutParams(params);

        // Runs after the LinearLayout params, so single-line or same-line fields replace them with
        // wrap-content RelativeLayout params and lose the margins.
        applyLayoutParams();

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A field click listener takes priority; otherwise, with accessibility on, a
                // single link whose phrase equals the whole label text, ignoring case, is opened
                // directly, matching the activate hint spoken for that case.
                if (field.clickActionListener != null)

                    field.clickActionListener.onFieldClick(field);

                else if (SdkCore.isAccessibilityEnabled()) {

                    if (field.title != null && field.links != null && field.links.size() > 0) {

                        // For example, label text "Terms" with one link whose string is "terms"
                        // opens that link's URL.
                        if (field.links.size() == 1 && field.links.get(0).string.equalsIgnoreCase(getText().toString()))

                            linkHandler.openUrl(field.links.get(0).url);
                    }
                }
            }
        });

        // The first setText stores the raw title; the chain below then replaces it with rendered
        // Markdown, HTML or plain text, and each pass rebuilds spans and style.
        setText(field.title);
        if (field.params.contains("TDFieldOptionMarkdown"))

            ReflectionUtil.renderMarkdown(context, this, field.title);

        else if (field.params.contains("TDFieldOptionHTML"))

            setText(Html.fromHtml(field.title));

        else

            setText(field.title);
    }

    @Override
    public ColorScheme getField() {
        return field;
    }

    /**
     * Fields with the Markdown option ignore layer-type changes; all others pass through to
     * TextView.
     */
    @Override
    public void setLayerType(int layerType, Paint paint) {

        // markdown-rendered labels keep their current layer type
        if (field.params.contains("TDFieldOptionMarkdown")) {
            return;
        }

        super.setLayerType(layerType, paint);
    }

    /**
     * Returns the stored text rather than the displayed spannable, so accessibility text and
     * single-link matching compare against the upper-cased or linkified text.
     */
    @Override
    public CharSequence getText() {
        return originalText;
    }

    /**
     * Order matters: originalText must be stored before applyLinks reads it, and applyStyle runs
     * last so color and font apply after the spannable replaces the text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {

        super.setText(text, type);

        if (capitalizeCharacters)
            originalText = text.toString().toUpperCase();
        else
            originalText = text;

        applyLinks();
        applyStyle();
    }

    /**
     * Rebuilds the displayed text from originalText with a span for each matching link, then sets
     * it as SPANNABLE. Null or empty text returns early without touching the view. Each link is
     * tested in order against the bold marker, the internal action URLs, a sole link-option link,
     * and any other link whose phrase appears in the title.
     */
    private void applyLinks() {
        if (originalText == null)
            return;
        SpannableString spannable = new SpannableString(originalText);
        if (spannable.toString().length() == 0)
            return;

        if (field != null && field.links != null)
            for (final FieldLink link : field.links) {

                if (link.url != null) {

                    // "http://bold" marks a phrase to render in bold rather than a real link
                    if (link.url.equals("http://bold") && field.title.contains(link.string)) {

                        ((TextView) this).setMovementMethod(LinkMovementMethod.getInstance());

                        // With capitalization on, the stored text is upper-case, so the phrase is
                        // upper-cased before the search; e.g. phrase "fee" in stored text "ANNUAL
                        // FEE" is searched as "FEE" and found at 7.
                        int start = spannable.toString().indexOf(capitalizeCharacters ? link.string.toUpperCase() : link.string);

                        if (start != -1)
                            spannable.setSpan(new TypefaceSpan(FontType.regular().inBold().getTypeface()), start, start + link.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (link.url.startsWith("http://gardafen/action/call") || link.url.startsWith("http://gardafen/action/screen")) {

                        ((TextView) this).setMovementMethod(LinkMovementMethod.getInstance());

                        if (originalText != null) {
                            // Action links set the stored text directly and skip to the next link;
                            // the spannable built so far is still set after the loop and replaces
                            // this text.
                            super.setText(originalText, TextView.BufferType.SPANNABLE);
                            continue;
                        }

                    } else if (link.field != null && link.field.params.contains("TDFieldOptionIsLink") && linkHandler != null && field.links.size() == 1) {

                        ((TextView) this).setMovementMethod(new ClickableMovementMethod());
                        // The spannable is replaced by the link phrase alone, so the displayed
                        // text becomes just that phrase, and the span below starts at index 0.
                        spannable = new SpannableString(link.string);

                        ColoredClickableSpan hyperlinkSpan = new ColoredClickableSpan(textColor) {
                            @Override
                            public void onClick(View tv) {
                                linkHandler.openUrl(link.url);
                            }
                        };

                        int start = spannable.toString().indexOf(link.string);
                        spannable.setSpan(hyperlinkSpan, start, start + link.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (link.field != null && linkHandler != null && field.title.contains(link.string)) {

                        ((TextView) this).setMovementMethod(new ClickableMovementMethod());

                        ColoredClickableSpan hyperlinkSpan = new ColoredClickableSpan(textColor) {
                            @Override
                            public void onClick(View tv) {
                                linkHandler.openUrl(link.url);
                            }
                        };

                        // Only the first occurrence gets a span; a phrase found in the title but
                        // not in the stored text gives -1 and gets no span.
                        int start = spannable.toString().indexOf(capitalizeCharacters ? link.string.toUpperCase() : link.string);

                        if (start != -1)
                            spannable.setSpan(hyperlinkSpan, start, start + link.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }
        // Set whether or not any span was added.
        super.setText(spannable, BufferType.SPANNABLE);

        // setLetterSpacing exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            this.setLetterSpacing(ReflectionUtil.letterSpacing(getContext()));
    }

    /**
     * Only the single-line and same-line options change the layout, and the right option adds
     * ALIGN_PARENT_RIGHT; otherwise the params set earlier stay.
     */
    private void applyLayoutParams() {
        if (field.params.contains("TDFieldOptionSingleLine") || field.params.contains("TDFieldOptionSameLine")) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            if (field.params.contains("TDFieldOptionRight"))

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            setLayoutParams(layoutParams);
        }
    }

    private void applyStyle() {
        // An empty color string keeps the previous textColor, so black remains the default.
        if (field != null && !field.textColor.isEmpty())
            textColor = ThemeUtils.parseColor(context, field.textColor);
        setTextColor(textColor);

        // The pharmacy option wins over the header options, and bold is applied on top of
        // whichever font is chosen.
        FontApplier font = FontType.regular();

        if (field != null && field.params.contains("TDFieldOptionFontPharmacy"))

            font = FontType.pharmacy();

        else if (field != null && (field.params.contains("TDFieldOptionFontHeader") || field.params.contains("TDFieldOptionFontMediumHeader")))

            font = FontType.header();

        if (bold)

            font = font.inBold();

        // When limitFontScale is true for the field, the font is set with a 1.2 factor; otherwise
        // the two-argument setFont is used.
        if (FontApplier.limitFontScale(field))

            FontApplier.setFont(this, font, 1.2f);

        else

            FontApplier.setFont(this, font);
    }

    private void refreshStyle() {
        applyStyle();
    }

    @Override
    public void refreshFont() {
        refreshStyle();
    }

    /**
     * Rebuilds the link spans from the stored text without changing that text.
     */
    public void updateLinks() {
        applyLinks();
    }

    /**
     * Scans the options for the bold and capitalization flags; both are only ever set to true
     * here, never cleared.
     */
    private void readParams() {
        for (String p : field.params) {

            if (p.equals("TDFieldOptionBold"))
                bold = true;

            if (p.equals("TDFieldOptionCapitalizeCharacters"))
                capitalizeCharacters = true;
        }
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        // The Links submenu is built only when accessibility is on and the field has at least one
        // link; links without a URL and bold markers are left out. Each item returns false, so the
        // click is not reported as consumed.
        if (SdkCore.isAccessibilityEnabled() && field != null && field.links.size() > 0) {
            ((ActivityBase) context).contextMenuShown = true;

            menu.clear();
            SubMenu subMenu = menu.addSubMenu("Links");

            for (final FieldLink link : field.links) {

                if (link.url == null || link.url.equals("http://bold"))
                    continue;

                MenuItem item = subMenu.add(link.string);
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (linkHandler != null)
                            linkHandler.openUrl(link.url);
                        return false;
                    }
                });
            }
        }
        super.onCreateContextMenu(menu);
        // Announced on every call, even when no links menu was built.
        announceForAccessibility("Menu Open");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void sendAccessibilityEvent(int eventType) {

        // Only focus and click events get custom announcements; all other event types go to the
        // default handler.
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED || eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            if (field != null && SdkCore.isAccessibilityEnabled() && !SdkCore.simpleAnnouncements) {
                // Label priority is accessibility label, then title, then stored text, then field
                // name; if the result is empty, the text of field.view is used.
                String focusedText = "";
                if (field.accessibilityLabel != null) {
                    focusedText = field.accessibilityLabel;
                } else if (field.title != null) {
                    focusedText = field.title;
                } else if (getText() != null) {
                    focusedText = getText().toString();
                } else if (field.name != null) {
                    focusedText = field.name;
                }
                if (focusedText.isEmpty() && field.view instanceof FormTextLabelTextView)
                    focusedText = ((FormTextLabelTextView) field.view).getText().toString();

                // One link matching the whole label adds the activate hint, and any other link set
                // adds the links-menu hint; without links, an action or click listener turns the
                // label into a localized button phrase.
                if (field.title != null && field.links != null && field.links.size() > 0)

                    if (field.links.size() == 1 && field.links.get(0).string.equalsIgnoreCase(getText().toString()))

                        focusedText += ". " + SdkCore.localizer.localize("Double tap to activate.");
                    else
                        focusedText += ". " + SdkCore.localizer.localize("Double tap and hold for links menu.");

                else if (field.action != null || field.clickActionListener != null)

                    focusedText = SdkCore.localizer.localize("%s, button.", focusedText) + " " + SdkCore.localizer.localize("Double tap to activate.");

                announceForAccessibility(focusedText);

            } else if (SdkCore.isAccessibilityEnabled()) {
                // Reached for simple announcements or a null field. A label whose grandparent is a
                // FormRowLayout with the date-picker option adds a dropdown prompt with the label
                // text filled in, e.g. "Birth date".
                boolean shouldPromptSpinner = false;

                if (getParent().getParent() instanceof FormRowLayout)
                    shouldPromptSpinner = ((FormRowLayout) getParent().getParent()).field.params.contains("TDFieldOptionDatePicker");

                String labelText = getText() != null ? getText().toString() : "";
                String focusedText = labelText;
                if (focusedText.isEmpty()) {
                    if (field != null && field.view instanceof FormTextLabelTextView)
                        focusedText = ((FormTextLabelTextView) field.view).getText().toString();
                }
                if (field != null && field.title != null && field.links != null && field.links.size() > 0) {

                    if (field.links.size() == 1 && field.links.get(0).string.equalsIgnoreCase(getText().toString()))
                        focusedText += ". " + SdkCore.localizer.localize("Double tap to activate.");
                    else
                        focusedText += ". " + SdkCore.localizer.localize("Double tap and hold for links menu.");

                    announceForAccessibility(focusedText);
                } else {
                    if (field != null && (field.action != null || field.clickActionListener != null)) {
                        announceForAccessibility(focusedText + ". " + SdkCore.localizer.localize("Double tap to activate."));
                    } else {
                        announceForAccessibility(focusedText);
                        if (shouldPromptSpinner)
                            announceForAccessibility(SdkCore.localizer.localize("Double tap to change %s dropdown selection.", labelText));
                    }
                }
            } else {
                // Accessibility off: default event handling.
                super.sendAccessibilityEvent(eventType);
            }
        } else {
            super.sendAccessibilityEvent(eventType);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Disabled views keep the default touch handling.
        if (!isEnabled())
            return super.onTouchEvent(event);

        // Default handling also applies when the field has links or no click listener, or when the
        // parent is a form row, a form cell or the label row container. Only link-free labels with
        // a listener in other parents get the pressed-color handling below.
        if ((field != null && (field.links.size() > 0 || field.clickActionListener == null)) || getParent() instanceof FormRowLayout || getParent() instanceof FormCellLayout
                || getParent() instanceof RelativeLayout && ((RelativeLayout) getParent()).getId() == Ids.labelRowContainer)

            return super.onTouchEvent(event);

        // Down and move show the pressed color; every other action restores textColor, and up also
        // fires the click listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

            setTextColor(ThemeUtils.pressedColor(textColor));

        } else {

            setTextColor(textColor);
        }

        if (event.getAction() == MotionEvent.ACTION_UP)
            callOnClick();

        // The event is forwarded to a selectable or touch-forwarding parent so the row reacts too;
        // returning true keeps the gesture with this view.
        if (getParent() instanceof SelectableRowLayout)

            ((SelectableRowLayout) getParent()).handleRowTouch(event, false);

        else if (getParent() instanceof TouchForwardingLayout)

            ((TouchForwardingLayout) getParent()).onTouchEvent(event);

        return true;
    }

    @Override
    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(DimenRes.labelBottomMargin);
    }

    /**
     * Labels hold no value, so reset and setFieldValue do nothing and getFieldValue returns null.
     */
    @Override
    public void onReset() {
    }

    @Override
    public String getFieldValue() {
        return null;
    }

    @Override
    public void setFieldValue(Object val) {

    }
}
