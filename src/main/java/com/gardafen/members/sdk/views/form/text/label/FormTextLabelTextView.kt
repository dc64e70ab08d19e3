/*
 * Renders a form field's title as a styled, possibly linked label. The field constructor builds a
 * TextFieldView from the field and reads all styling from it: text, gravity, margins, line limits,
 * layout, padding, click and focus wiring, and accessibility. setText keeps the plain text in
 * rawText and shows it with an optional helper suffix. applyLinks then re-renders the shown text
 * as a SpannableString with bold or clickable spans for the field's links, and applyTextStyle sets
 * colour and font. Touches either go to the default TextView handling or get custom press
 * colouring, a click and forwarding to certain parent types. When the voice assistant is on, a
 * context menu lists the links instead.
 */
package com.gardafen.members.sdk.views.form.text.label

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import java.util.Locale

import app.format.LinkColorResolver
import app.format.ViewUtilsKt.applyPadding
import app.format.localize
import app.format.ObjectStringsKt.toStringOrEmpty

import app.field2.FieldProperty

import app.forms.EffraFont
import app.forms.HeadingStyles
import app.forms.TextLayoutApplier
import app.forms.TextStyles
import app.forms.TextTypography
import app.forms.ViewAlignment
import app.forms.TypographyMapper

import app.support.DimenRes
import app.support.Drawables
import app.support.ViewIds

import app.ui.ClickableLinkMovement
import app.ui.ErrorHandler
import app.ui.FieldRow
import app.ui.FontStyles
import app.ui.SdkHelpers
import app.ui.SpanTouchMovementMethod
import app.ui.StyledTypefaceSpan
import app.ui.ThemeColors
import app.ui.FieldHelpersKt.titleContainsLinkText

import accessibility.FormActionableLabelAccessibility

import field.AccessibilityHelper

import fieldstate.FieldPropertyAware

import labels.FormTextLabel
import forms.fields.TextFieldView

import display.DensityUtils

import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FieldLink
import com.gardafen.members.sdk.data.FontStyle
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.ViewLayout
import com.gardafen.members.sdk.views.ColoredClickableSpan
import com.gardafen.members.sdk.views.FooterIconButton
import com.gardafen.members.sdk.views.FormLabelView
import com.gardafen.members.sdk.views.FormFieldView
import com.gardafen.members.sdk.views.calendar.SelectionHeader

import drawing.DrawDelegate
import draw.DrawHost

import app.screens.ScreenCallbacks

import tracing.ClickTracer

open class FormTextLabelTextView : AppCompatTextView, FieldRow, FieldPropertyAware,
    ErrorHandler, DrawHost {
    /**
     * Set only by the field constructor, so views built from XML attributes have no field, and the
     * null checks below skip field-dependent work.
     */
    private var tdField: FormField? = null

    var helperText: CharSequence? = null

        set(helperText) {
            field = helperText
            // Re-running setText with the stored rawText rebuilds the shown " (helper)" suffix.
            // While rawText is empty, a new helper is stored but not shown until the next setText.
            if (!TextUtils.isEmpty(rawText)) {
                setText(rawText)
            }
        }

    /**
     * Holds the text from the last setText, upper-cased when capitalisation is on and without the
     * helper suffix. getText returns this, so callers never see the suffix or any spans.
     */
    private var rawText: CharSequence = ""
    private var linkHandler: ScreenCallbacks? = null
    private val drawDelegate = DrawDelegate(this)
    private var errorStatus = false

    /**
     * The text TextView actually holds, including the helper suffix and spans. applyLinks builds
     * its spans from this.
     */
    private val fullText: CharSequence
        get() = super.getText()

    override fun getBottomMargin(): Int {
        return this.getResources().getDimensionPixelSize(DimenRes.labelBottomMargin)
    }

    /**
     * Every constructor assigns this. The attribute constructor passes a null field, so it gets
     * default styling.
     */
    private val style: TextFieldView

    override fun getField(): FormField? {
        return tdField
    }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = android.R.attr.textViewStyle)
            : super(context, attrs, defStyleRes) {
        // Below API level O a label background drawable is set. Newer versions keep the default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setBackgroundResource(Drawables.labelBackground)
        }
        style = TextFieldView(context, null)
        // A delegate built with a null field. The field constructor replaces it, or sets a content
        // description instead.
        this.setFormTextLabelAccessibilityDelegate(null)
    }

    /**
     * The field constructor runs first, so style, text and spans already exist. When
     * style.hasLinks, rawText is then replaced by SdkHelpers.setLinks, and getText returns that
     * value.
     */
    constructor(context: ActivityBase, field: FormField, vc: ScreenCallbacks) : this(
        context,
        field
    ) {
        this.linkHandler = vc
        if (style.hasLinks()) {
            rawText = SdkHelpers.setLinks(field, this, ThemeColors.getBrandColor(context), vc, context)
        }
    }

    constructor(context: Context, field: FormField)
            : super(context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setBackgroundResource(Drawables.labelBackground)
        }
        this.tdField = field
        field.view = this
        style = TextFieldView(context, field)
        // Goes through the overridden setText, which stores rawText, runs applyLinks and
        // applyTextStyle. helperText is still null at this point, so no suffix is added.
        setText(toStringOrEmpty(style.text))
        applyTextStyle()
        run {
            val textAlign: ViewAlignment = style.textAlign
            // For example, ViewAlignment.RIGHT maps to GravityCompat.END, so the text follows the
            // layout direction rather than a fixed right edge.
            val textGravity = when (textAlign) {
                ViewAlignment.LEFT -> GravityCompat.START
                ViewAlignment.CENTER -> Gravity.CENTER_HORIZONTAL
                ViewAlignment.RIGHT -> GravityCompat.END
            }
            setGravity(textGravity)
        }
        // Footer fields get zero horizontal margin. All other labels use the same dimension on
        // both sides.
        val labelMargin = if (!field.isFooter()) context.getResources()
            .getDimensionPixelSize(DimenRes.labelHorizontalMargin) else 0
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(labelMargin, 0, labelMargin, 0)
        setLayoutParams(layoutParams)
        // For single-line or same-line styles this replaces the LinearLayout params set just above
        // with wrap-content RelativeLayout params, and the margins are not carried over.
        applyLayoutParams()
        applyMaxLines()
        val viewLayout = style.layout
        if (viewLayout != null) {
            applyLayout(viewLayout, false)
        }
        val innerPadding = style.innerPadding
        if (innerPadding != null) {
            applyPadding(this, innerPadding)
        }
        this.setOnClickListener { view ->
            onFieldClicked(
                field, this,
                view
            )
        }
        val action = field.action
        this.setFocusable(
            if (((action != null
                        || field.clickActionListener != null) && !action?.type.isNullOrEmpty())
                || (if (field.title != null && !field.links.isNullOrEmpty()) {
                    field.links.any({ fieldLink: FieldLink ->
                        (fieldLink.url != "http://bold"
                                && titleContainsLinkText(field, fieldLink))
                    })
                } else {
                    false
                })
            ) true else false
        )
        // With push enabled the label gets a content description of the form "_TextLabel_" plus
        // the field name, "|" and the helper's description. Otherwise the field-aware
        // accessibility delegate is installed.
        if (SdkCore.isPushEnabled) {
            this.setContentDescription(
                ("_TextLabel_" + field.name + "|"
                        + AccessibilityHelper.describe(field))
            )
        } else {
            this.setFormTextLabelAccessibilityDelegate(field)
        }
    }

    /**
     * Layer type changes are dropped for fields whose params contain "TDFieldOptionMarkdown".
     * Every other call passes through to the superclass.
     */
    override fun setLayerType(layerType: Int, paint: Paint?) {
        val field = this.tdField
        if (!(field != null && field.params?.contains("TDFieldOptionMarkdown") == true)
        ) {
            super.setLayerType(layerType, paint)
        }
    }

    /**
     * Only TEXT properties are handled. The new value is shown, written back to the field's title,
     * and a fresh accessibility delegate is installed so it reads the new title. Any other type
     * returns false so the caller can handle it elsewhere.
     */
    override fun handlesProperty(property: FieldProperty): Boolean {
        var handled = false
        when (property.type) {
            FieldProperty.PropertyType.TEXT -> {
                val value = property.value
                this.setText(value)
                val field = this.tdField
                field!!.title = value
                ViewCompat.setAccessibilityDelegate(this, FormActionableLabelAccessibility(this, this.tdField))
                handled = true
            }
            else -> {}
        }
        return handled
    }

    override fun applyLayout(layout: ViewLayout, layoutOff: Boolean) {
        drawDelegate.applyLayout(layout, layoutOff)
    }

    override fun getFieldValue(): String? {
        return null
    }

    override fun onCreateContextMenu(menu: ContextMenu) {
        if (SdkCore.isVoiceAssistantEnabled()) {
            val field = this.tdField
            if (field!!.links.size > 0) {
                val activity = getContext() as ActivityBase
                activity.contextMenuShown = true
                activity.invalidateOptionsMenu()
                menu.clear()
                val names = ArrayList<FieldLink>()
                val linkIterator = tdField!!.links.iterator()
                while (linkIterator.hasNext()) {
                    val link = linkIterator.next()
                    if (link.url != "http://bold") {
                        names.add(link)
                    }
                }
                if (names.isNotEmpty()) {
                    menu.setHeaderTitle("Links".localize())
                    val nameIterator = names.iterator()
                    while (nameIterator.hasNext()) {
                        val link = nameIterator.next()
                        val menuItem: MenuItem = menu.add(link.string)
                        menuItem.setOnMenuItemClickListener { item -> onLinkMenuItem(this, link, item) }
                    }
                    val closeItem = menu.add("Close".localize())
                    closeItem.setOnMenuItemClickListener { item -> onCloseMenuItem(menu, item) }
                }
                this.announceForAccessibility("Links menu open".localize())
            }
        }
        super.onCreateContextMenu(menu)
    }

    /**
     * Drawing happens in three layers: the delegate's background first, then the normal text, then
     * the delegate's overlay on top.
     */
    override fun onDraw(canvas: Canvas) {
        drawDelegate.drawBehind(canvas)
        super.onDraw(canvas)
        drawDelegate.drawOver(canvas)
    }

    /**
     * A disabled view, or one where canHandleTouch is false, returns false without consuming the
     * event. A field with links, or with no click listener, gets default TextView handling.
     * Otherwise, unless the parent is a FormFieldView, a FormLabelView or the
     * labelRelativeContainer RelativeLayout, the event is handled here and always consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!this.isEnabled) return false
        else {
            if (this.canHandleTouch()) {
                if (tdField != null) {
                    if (tdField!!.links.size > 0) {
                        return super.onTouchEvent(event)
                    }

                    if (tdField!!.clickActionListener == null) {
                        return super.onTouchEvent(event)
                    }
                }

                val parentView = this.parent
                if (parentView !is FormFieldView && parentView !is FormLabelView) {
                    if (parentView is RelativeLayout && parentView.getId() == ViewIds.labelRelativeContainer) {
                        return super.onTouchEvent(event)
                    } else {

                        // Action codes 0 and 2 show the opaque variant of style.color, and every
                        // other action restores it. super.setTextColor is used so style.color
                        // itself is left unchanged and can be restored.
                        if (event.action != 0 && event.action != 2) {
                            super.setTextColor(style.color)
                        } else {
                            super.setTextColor(ThemeColors.toOpaque(style.color))
                        }
                        // Action code 1 fires the click listener, which reaches onFieldClicked.
                        // The event is then forwarded to a FormTextLabel or FooterIconButton
                        // parent so it can react to the same touch.
                        if (event.action == 1) {
                            this.callOnClick()
                        }

                        val touchParent = this.parent
                        if (touchParent is FormTextLabel) {
                            touchParent.handleTouch(event, false)
                        } else if (touchParent is FooterIconButton) {
                            touchParent.onTouchEvent(event)
                        }
                        return true
                    }

                } else {
                    return super.onTouchEvent(event)
                }
            } else {
                return false
            }
        }
    }

    /**
     * Records the colour in style so that applyTextStyle and the touch handler reapply it, rather
     * than the superclass colour alone.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        style.color = color
    }

    /**
     * Restyles at once through applyTextStyle. The bold flag has no effect when the field's own
     * layout is applied.
     */
    fun setBold(bold: Boolean) {
        style.isBold = bold
        applyTextStyle()
    }

    override fun getText(): CharSequence {
        return rawText.toString()
    }

    /**
     * Example: with capitalisation on, text "Name" and helper "optional", rawText becomes "NAME"
     * and the view shows "NAME (optional)". Empty text is stored as-is with no suffix, and a blank
     * helper adds nothing.
     */
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        var displayText = text
        if (!TextUtils.isEmpty(text)) {
            if (style.isCapitalizeCharacters) {
                displayText = displayText.toString().uppercase(Locale.getDefault())
            }
            rawText = displayText
            displayText = rawText
            val helper = helperText
            if (helper != null) {
                if (!helper.isBlank()) {
                    displayText = TextUtils.concat(rawText, " (", helper, ")")
                }
            }
        } else {
            rawText = displayText
        }
        super.setText(displayText, type)
        // Runs even for empty text, where it returns at once. applyTextStyle is skipped when the
        // shown text is blank.
        applyLinks()
        if (!displayText.isBlank()) {
            applyTextStyle()
        }
    }

    /**
     * Spans are rebuilt from the shown text on every call. The final super.setText bypasses the
     * override, so rawText is not changed by the spans.
     */
    private fun applyLinks() {
        if (this.fullText.length == 0) {
        } else {
            var finalText = SpannableString(fullText)
            if (tdField != null && tdField!!.links != null) {
                val linkIterator: Iterator<FieldLink> = tdField!!.links.iterator()
                while (linkIterator.hasNext()) {
                    val link = linkIterator.next()
                    if (link.url == null) {
                        continue
                    }

                    // A bold marker whose text is not in the title does not continue here. It
                    // falls through to the clickable-link checks below.
                    if (link.url == "http://bold") {
                        if (tdField!!.title.contains(link.string)) {
                            this.movementMethod = LinkMovementMethod.getInstance()
                            // Only the first occurrence is styled. With capitalisation on, the
                            // upper-cased link text is searched for, because the shown text was
                            // upper-cased in setText.
                            val start = finalText.toString().indexOf(if (style.isCapitalizeCharacters) link.string.uppercase(Locale.getDefault()) else link.string)
                            if (start != -1) {
                                finalText.setSpan(
                                    StyledTypefaceSpan(
                                        FontStyles.fieldBodyFont().inBold().getTypeface()
                                    ),
                                    start,
                                    start + link.string.length,
                                    33
                                )
                            }
                            continue
                        }
                    }

                    // A link whose url starts with the call or screen prefix falls through to the
                    // end of the loop. It only sets the movement method, and the later links are
                    // still processed.
                    if (!link.url.startsWith("http://gardafen/action/call")) {
                        if (!link.url.startsWith("http://gardafen/action/screen")) {
                            val linkField = link.field
                            // When the linked field is marked "TDFieldOptionIsLink", a handler
                            // exists and this is the field's only link, the whole shown text is
                            // replaced by the link text alone. This drops the rest of the title,
                            // the helper suffix and any earlier spans, and the span starts at
                            // index 0.
                            if (linkField != null && linkField.params
                                    .contains("TDFieldOptionIsLink") && this.linkHandler != null && tdField!!.links.size == 1
                            ) {
                                this.movementMethod = SpanTouchMovementMethod()
                                finalText = SpannableString(link.string)
                                val linkColor = LinkColorResolver.resolve(link, getContext())
                                val inlineSpan =
                                    InlineLinkSpan(linkColor, this, link)
                                val start = finalText.toString().indexOf(link.string)
                                finalText.setSpan(inlineSpan, start, start + link.string.length, 33)
                                continue
                            }

                            // Other links get a span only when they have a linked field, a handler
                            // exists and their text is in the title. The span goes on the first
                            // match in the shown text, and a link with no match adds nothing.
                            if (link.field != null && this.linkHandler != null) {
                                if (tdField!!.title.contains(link.string)) {
                                    this.movementMethod = SpanTouchMovementMethod()
                                    val linkColor = LinkColorResolver.resolve(link, getContext())
                                    val titleSpan =
                                        BoldTitleLinkSpan(linkColor, this, link)
                                    val start = finalText.toString().indexOf(if (style.isCapitalizeCharacters) link.string.uppercase(Locale.getDefault()) else link.string)
                                    if (start != -1) {
                                        finalText.setSpan(titleSpan, start, start + link.string.length, 33)
                                    }
                                }
                            }
                            continue
                        }
                    }

                    // Reached only by links whose url starts with the call or screen prefix. They
                    // change the movement method but add no span.
                    this.movementMethod = ClickableLinkMovement.getInstance()
                }
            }

            super.setText(finalText, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * A line cap applies only to multi-line styles that set numberOfLines. Longer text is cut with
     * an ellipsis at the end.
     */
    private fun applyMaxLines() {
        if (style.isMultiLine) {
            val lines = style.numberOfLines
            if (lines != null) {
                this.setMaxLines(lines.toInt())
                this.setEllipsize(TextUtils.TruncateAt.END)
            }
        }
    }

    private fun applyLayoutParams() {
        if (style.isSingleLine || style.isSameLine) {
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

            if (style.isRightAligned) {
                params.addRule(
                    RelativeLayout.ALIGN_PARENT_RIGHT
                )
            }

            this.setLayoutParams(params)
        }
    }

    /**
     * Returns true when the field has a click listener, hasLinks is true, the field has any links,
     * or the parent is one of five known container types. Otherwise only a RelativeLayout or
     * LinearLayout parent with the matching label container id qualifies. Example: with no field
     * and a plain FrameLayout parent, the result is false.
     */
    private fun canHandleTouch(): Boolean {
        if (tdField?.clickActionListener == null && !this.hasLinks()) {
            val linkCount = tdField?.links?.size
            if (!(linkCount != null && linkCount > 0) && this.parent !is FormFieldView
                && this.parent !is FormLabelView && this.parent !is FormTextLabel
                && this.parent !is FooterIconButton && this.parent !is SelectionHeader
            ) {
                val relativeParent = this.parent
                if (relativeParent is RelativeLayout && relativeParent.getId() == ViewIds.labelRelativeContainer) {
                    return true
                }
                val linearParent = this.parent
                if (linearParent is LinearLayout && linearParent.getId() == ViewIds.labelLinearContainer) {
                    return true
                }
                return false
            }
        }
        return true
    }

    /**
     * The colour is always applied first. If EffraFont applies to the field and the field has a
     * layout, TextLayoutApplier takes over and the typography, bold and line-height steps are
     * skipped.
     */
    private fun applyTextStyle() {
        super.setTextColor(style.color)
        val styledField = tdField?.takeIf { EffraFont.appliesTo(it) }
        if (styledField != null) {
            val fieldLayout = styledField.layout
            if (fieldLayout != null) {
                TextLayoutApplier.applyTextLayout(this, fieldLayout)
                return
            }
        }

        var typography: TextTypography = TextStyles.regularLargeStyle
        if (style.isHeader) {
            typography = HeadingStyles.boldSmallHeadingStyle
        }

        val lineHeight = typography.lineHeight
        if (lineHeight != null) {
            // The typography's line height is given in dp and converted to pixels before it is
            // applied.
            TextViewCompat.setLineHeight(this, DensityUtils.dpToPx(lineHeight.toInt()))
        }

        var font: FontStyle = TypographyMapper.toData(typography)
        if (this.style.isBold) {
            font = font.inBold()
        }
        // When FontStyle.limitFontScale is true for the field, the font is set with a scale limit
        // of 1.2. Otherwise the two-argument setFont is used.
        if (FontStyle.limitFontScale(tdField)){
            FontStyle.setFont(this, font, 1.2f)
        }else{
            FontStyle.setFont(this, font)
        }
    }

    /**
     * A span over the whole replaced text for the single-link case in applyLinks. A click passes
     * the link url to the handler's showError only when hasLinks is false. When hasLinks is true,
     * the context menu from onCreateContextMenu offers the same links.
     */
    class InlineLinkSpan internal constructor(
        color: Int,
        private val view: FormTextLabelTextView,
        private val link: FieldLink
    ) : ColoredClickableSpan(color) {
        override fun onClick(textView: View) {
            if (!view.hasLinks()) {
                view.linkHandler!!.showError(link.url)
            }
        }
    }

    /**
     * A span over the link text inside the full title, with the same click rule as InlineLinkSpan:
     * the url goes to showError only while hasLinks is false.
     */
    class BoldTitleLinkSpan internal constructor(
        color: Int,
        private val view: FormTextLabelTextView,
        private val link: FieldLink
    ) :
        ColoredClickableSpan(color) {

        override fun onClick(textView: View) {
            if (!view.hasLinks()) {
                view.linkHandler!!.showError(link.url)
            }
        }
    }

    /**
     * The label holds no value, so incoming values are ignored, and getFieldValue returns null.
     */
    override fun setFieldValue(newValue: Any) {
    }

    override fun update() {
        applyTextStyle()
    }

    /**
     * The flag only records what setErrorStatus was given. The view's look does not change with
     * it.
     */
    override fun isErrorShown(): Boolean {
        return errorStatus
    }

    override fun setErrorMessage(errorMessage: String?) {
        super<ErrorHandler>.setErrorMessage(errorMessage)
    }

    override fun setErrorStatus(showError: Boolean) {
        errorStatus = showError
    }

    override fun show() {
    }

    /**
     * Replaces any previous delegate. A null field gives a delegate with no field data, as the
     * attribute constructor uses.
     */
    fun setFormTextLabelAccessibilityDelegate(field: FormField?) {
        ViewCompat.setAccessibilityDelegate(this, FormActionableLabelAccessibility(this, field))
    }

    // Checks if there are any links in the field, if the VoiceAssistant is enabled.
    fun hasLinks(): Boolean {
        // A missing field or links list counts as zero links. The voice assistant check alone
        // decides when it is off.
        return SdkCore.isVoiceAssistantEnabled() && (tdField?.links?.size ?: 0) > 0
    }

    /**
     * Re-applies spans to the text currently shown, for example after the field's links have
     * changed.
     */
    fun refreshLinks() {
        applyLinks()
    }

    companion object {
        /**
         * A click listener takes precedence and is bound to the field. Otherwise, with hasLinks, a
         * title and links, only a single link whose text equals field.text ignoring case is
         * opened. With two or more links a click does nothing, and the context menu is the only
         * way in.
         */
        private fun handleClick(field: FormField, owner: FormTextLabelTextView, view: View) {
            if (field.clickActionListener != null) {
                field.clickActionListener!!.bindField(field)
            } else if (owner.hasLinks() && field.title != null && !field.links.isNullOrEmpty()) {
                /**
                 * Get the link if only one link exists in the field.
                 */
                val link = field.links
                if (link.size == 1) {
                    if (link[0].string.equals(
                            field.text.toString(),
                            true
                        )
                    ) {
                        owner.linkHandler!!.showError(link[0].url)
                    }
                }
            }
        }

        private fun openLinkFromMenu(
            owner: FormTextLabelTextView,
            link: FieldLink,
            item: MenuItem
        ): Boolean {
            // Returns true so the menu treats the selection as consumed.
            owner.linkHandler!!.showError(link.url)
            return true
        }

        private fun closeFromMenu(menu: ContextMenu, item: MenuItem): Boolean {
            menu.close()
            return true
        }

        /**
         * The finally block ensures ClickTracer's exit call runs even when the click handler
         * throws, keeping enter and exit paired.
         */
        private fun onFieldClicked(field: FormField, owner: FormTextLabelTextView, view: View) {
            ClickTracer.enterClick(view)
            try {
                handleClick(field, owner, view)
            } finally {
                ClickTracer.exitClick()
            }
        }

        /**
         * Menu item selections are traced the same way: the item is passed to the enter call and
         * the exit always runs.
         */
        private fun onLinkMenuItem(owner: FormTextLabelTextView, link: FieldLink, item: MenuItem): Boolean {
            ClickTracer.enterMenuItemClick(item)
            try {
                return openLinkFromMenu(owner, link, item)
            } finally {
                ClickTracer.exitMenuItemClick()
            }
        }

        /**
         * The Close item closes the whole context menu, wrapped in the same tracing as the link
         * items.
         */
        private fun onCloseMenuItem(menu: ContextMenu, item: MenuItem): Boolean {
            ClickTracer.enterMenuItemClick(item)
            try {
                return closeFromMenu(menu, item)
            } finally {
                ClickTracer.exitMenuItemClick()
            }
        }
    }
}
