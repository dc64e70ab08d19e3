package com.gardafen.members.sdk.views.form.text.field.container

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.CharacterCountView
import com.gardafen.members.sdk.views.FormFieldView
import app.base.FormController
import display.DensityUtils
import app.field.FieldEditText as DeactivatableEditText
import app.ui.FieldHelpersKt.getMaxLength
import app.ui.FieldHelpersKt.getMinLength
import field.AccessibilityHelper
import field.ViewFactory

/**
 * A multi-line text field of fixed height, with an optional character counter and a status row
 * placed under the input.
 */
@SuppressLint("ViewConstructor")
class MultiLineTextFieldView(
    mainAct: ActivityBase,
    controller: FormController?,
    tdField: FormField,
    host: FormFieldView
) : BaseTextField(tdField, mainAct, controller), LengthFormContainer {

    // attributes NEW
    private var itemChangedListener: DropDownField.ItemChangedListener? = null
    override var closeButton: View? = null
        private set
    private var leftIcon: View? = null
    override var editTextActionListener: EditTextListeners.EditTextActionListener? = null
    override val minLen: Int?
    override val maxLen: Int?
    private val statusContainer: ViewGroup

    // attributes UNIQUE
    private val host: FormFieldView
    private val textInputView: DeactivatableEditText

    private val characterCounter: CharacterCountView?

    // -
    // -
    // - L I F E C Y C L E   M E T H O D S
    // -
    // -

    companion object {

        private const val DEFAULT_PADDING = 8

        private val INPUT_HEIGHT = DensityUtils.dpToPx(100)
        private val INPUT_MARGIN = DensityUtils.dpToPx(DEFAULT_PADDING)

        // Touch handler for the inner edit text. It returns false in every case except a scroll
        // action or a locked / view-only field, so the edit text keeps its normal handling of taps
        // and cursor moves.
        private fun handleTouch(
            owner: MultiLineTextFieldView,
            editTextView: DeactivatableEditText,
            view: View?,
            e: MotionEvent
        ): Boolean {
            // Locked and view-only fields get no focus styling and take no part in the scroll
            // handling below.
            val isLocked = owner.tdField?.params?.contains("TDFieldOptionLocked") == true
            val isViewOnly = owner.tdField?.params?.contains("TDFieldOptionViewOnly") == true

            if (isLocked || isViewOnly) {
                // block touch when the field is locked or view only
                return true
            }

            // Scroll interception is claimed only while the edit text has focus, so an unfocused
            // field lets the parent scroll the form as usual.
            if (editTextView.hasFocus()) {
                if (e.action == MotionEvent.ACTION_UP) { // Touch occurred and gone UP
                    if (owner.hasFocus()) { // Set focused style when the text field is focused.
                        owner.setStatus(FieldContainer.FieldStatus.FOCUSED)
                    }
                }

                // This stops the parent from stealing vertical drags, so the four visible lines
                // can be scrolled inside the field.
                view?.parent?.requestDisallowInterceptTouchEvent(true)

                // A scroll action hands interception back to the parent and consumes the event.
                if ((e.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    view?.parent?.requestDisallowInterceptTouchEvent(false)
                    return true
                }
            }
            return false
        }
    }

    /**
     * Initializes this view.
     * @param mainAct The parent activity to use.
     * @param controller The form controller/manager.
     * @param tdField Field metadata that defines the view's behavior and characteristics like
     *              input type (email, date, password) and text formatting (currency, phone, etc).
     * @param host Used to cross-reference other views to auto-populate elements; It has no relevance
     *             if this field is used by itself.
     */
    init {

        // #.  C O N S T R U C T _   A T T R S
        this.host = host

        // #.  I N I T I A L   U I   S E T U P
        orientation = LinearLayout.VERTICAL
        // This relies on layoutParams already being set by the superclass; it throws if they are
        // null.
        val params = layoutParams
        params.height = INPUT_HEIGHT
        layoutParams = params
        setupLockedIcon()

        // The status container has to exist before lengths and the input are built, because the
        // counter and lock icon are added to it below.
        statusContainer = createStatusContainer()
        minLen = getMinLength(tdField)
        maxLen = getMaxLength(tdField)
        // minLen and maxLen are resolved first because the input's length filter and the counter
        // both depend on them.
        textInputView = createTextInputView(minLen, maxLen)

        characterCounter = if (tdField.params?.contains("TDFieldOptionShowCharacterCounter") == true) {
            createCharacterCounter(minLen, maxLen)
        } else {
            null
        }

        // Child order decides the layout: the input on top, then the status row with the counter
        // before the lock icon.
        addView(textInputView)
        characterCounter?.let { statusContainer.addView(it) }
        statusContainer.addView(lockedIcon)
        attachStatusContainer(statusContainer)
        addView(statusContainer)

        // #.  L A Y O U T  -  I N I T I A L I Z A T I O N
        initLayout()
        initListeners()

        AccessibilityHelper.setupAccessibility(this, tdField)
        // #.  T E X T   I N P U T   V I E W   -  I N I T I A L I Z A T I O N
        if (!tdField.text.isNullOrBlank()) {
            // A blank initial text is skipped, so itemChangedListener does not fire for an empty
            // value during construction.
            setText(tdField.text)
        }

    }

    /**
     * Create a character counter and style it to fit the view.
     */
    private fun createCharacterCounter(minLength: Int?, maxLength: Int?): CharacterCountView {
        val counter = CharacterCountView(mainAct, minLength, maxLength)

        counter.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // An opaque ARGB gray, written as a negative Int because 0xFF565756 is larger than
        // Int.MAX_VALUE.
        val labelColor = -0xA9A8A9
        counter.setTextColor(labelColor)

        return counter
    }

    private fun createTextInputView(minLength: Int?, maxLength: Int?): DeactivatableEditText {
        val editView = DeactivatableEditText(
            mainAct, controller, host, tdField?.params?.contains("TDFieldOptionLocked") == true, tdField
        )

        // This cast assumes DeactivatableEditText already has margin-capable layout params; it
        // throws if they are missing or of another type.
        val editTextParams = editView.layoutParams as ViewGroup.MarginLayoutParams
        editTextParams.width = LayoutParams.MATCH_PARENT
        editTextParams.height = INPUT_HEIGHT
        editTextParams.marginStart = INPUT_MARGIN
        editTextParams.marginEnd = INPUT_MARGIN
        editTextParams.topMargin = INPUT_MARGIN

        editView.layoutParams = editTextParams

        // Both the host title and this container are hidden from accessibility, presumably so
        // screen readers focus on the edit text itself (see setupAccessibility).
        host.titleView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        // Four fixed lines inside the 100dp height. Longer text scrolls with a vertical scrollbar
        // instead of making the field taller.
        editView.maxLines = 4
        editView.setLines(4)
        editView.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        editView.gravity = Gravity.START or Gravity.TOP
        editView.isCursorVisible = true
        editView.overScrollMode = View.OVER_SCROLL_ALWAYS
        editView.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
        editView.isScrollbarFadingEnabled = true
        editView.isVerticalScrollBarEnabled = true

        // The length filter cuts off typed or pasted input at maxLength. With no maximum, input
        // length is not limited.
        if (maxLength != null) editView.filters = arrayOf(InputFilter.LengthFilter(maxLength))

        // add form specific listeners
        if (tdField?.params?.contains("TDFieldOptionLocked") != true) {
            setUpTextInputListeners(editView)

            editView.onDeactivatedListener = object : EditTextListeners.OnDeactivatedListener {
                override fun onDeactivated() {
                    setStatus(FieldContainer.FieldStatus.DEFAULT)
                    if (tdField?.params?.contains("TDFieldOptionAsyncValidation") == true) {
                        validateAsync()
                    }
                }
            }
            editView.setOnTouchListener { view, e -> handleTouch(this, editView, view, e) }
        }

        // add default listeners
        editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateCharacterCounter()
            }
        })

        return editView
    }


    private fun createStatusContainer(): ViewGroup {
        val container = ViewFactory.createStatusLayout(mainAct, resources)
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.BOTTOM or Gravity.END
        params.bottomMargin = INPUT_MARGIN
        params.rightMargin = INPUT_MARGIN
        params.leftMargin = INPUT_MARGIN

        container.layoutParams = params

        return container
    }

    // -
    // -
    // - M U T A T O R S
    // -
    // -

    /**
     * Updates the text of the counter label based on the length of entered text.
     * This method should be called after text is added, removed or changed to
     * show the counter has been updated.
     */
    private fun updateCharacterCounter() {
        // The count is the raw character length of the current text. Nothing is trimmed, so
        // whitespace counts too.
        characterCounter?.setCount(getText().length)
    }

    /**
     * Enables or disables the container and its [DeactivatableEditText].
     * @param isEnabled Whether to allow editing the field.
     */
    override fun setContainerEnabled(isEnabled: Boolean) {
        super.setContainerEnabled(isEnabled)
        this.textInputView.isEnabled = isEnabled
    }

    override fun setText(value: String) {
        // The text watcher already updates the counter; calling it again here is harmless because
        // setCount is idempotent for the same length.
        textInputView.setText(value)
        updateCharacterCounter()

        itemChangedListener?.onItemChanged()
    }

    override fun applyValue(value: String?) {
        // A null value leaves the current text as it is, rather than clearing the field.
        value ?: return
        setText(value)
    }

    override fun setContainerFocusable(isFocusable: Boolean) {
        textInputView.isFocusable = isFocusable
    }

    override fun setContainerFocusableInTouchMode(isFocusableInTouchMode: Boolean) {
        textInputView.isFocusableInTouchMode = isFocusableInTouchMode
    }

    /**
     * After this view has been reset, also reset the visibility of the
     * [character count][characterCounter].
     */
    override fun onResetState() {
        super.onResetState()
        characterCounter?.visibility = VISIBLE
    }

    // -
    // -
    // - A C C E S S O R S
    // -
    // -

    override fun getTextInputView() = textInputView

    override fun getText(): String = textInputView.text.toString()

    override fun getItemChangedListener(): DropDownField.ItemChangedListener? = itemChangedListener

    override fun setItemChangedListener(listener: DropDownField.ItemChangedListener?) {
        itemChangedListener = listener
    }

    override fun getLeftIcon(): View? = leftIcon

    override fun getStatusContainer(): ViewGroup = statusContainer

    override fun getOnDeactivatedListener() = textInputView.onDeactivatedListener

    override fun setOnDeactivatedListener(onDeactivatedListener: EditTextListeners.OnDeactivatedListener?) {
        textInputView.onDeactivatedListener = onDeactivatedListener
    }

    // -
    // -
    // - U T I L I T Y   M E T H O D S
    // -
    // -

    private fun setupLockedIcon() {

        // #.  S E T   P R E F E R E N C E S   O F   L O C K   I C O N
        lockedIcon.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

    }

}
