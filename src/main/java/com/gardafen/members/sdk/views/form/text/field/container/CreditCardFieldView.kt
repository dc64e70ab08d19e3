/*
 * Shows a form text field for card numbers. It holds an inner DeactivatableEditText and a status
 * container with a card-brand icon, a progress spinner and the locked icon. Text from the
 * constructor, applyValue or the text watcher goes through CardValidator.detectCardType, which
 * picks the icon, and through the formatCardNumber extension, which builds the displayed string.
 * Each write made in code goes through setEditTextWithoutTextWatcher, which detaches the shared
 * textWatcher for the write, so the watcher's own setText call does not trigger it again. Touch
 * and focus callbacks drive the FOCUSED and DEFAULT statuses, and a locked field gets none of
 * these listeners.
 */
package com.gardafen.members.sdk.views.form.text.field.container

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.FormEditText
import com.gardafen.members.sdk.views.FormFieldView
import com.gardafen.members.sdk.views.spinner.ProgressSpinner
import app.base.FormController
import display.DensityUtils
import app.field.FieldEditText as DeactivatableEditText
import app.ui.CardValidator
import app.format.formatCardNumber
import app.support.Drawables
import app.support.DimenRes
import field.AccessibilityHelper
import field.ViewFactory
import kotlin.math.roundToInt

/**
 * Only this four-argument constructor exists, so the view cannot be inflated from XML and must be
 * built in code.
 */
@SuppressLint("ViewConstructor")
class CreditCardFieldView(
    mainAct: ActivityBase,
    host: FormFieldView,
    controller: FormController?,
    tdField: FormField
) : BaseTextField(tdField, mainAct, controller), CreditCardFieldContract {

    // attributes NEW
    private var itemChangedListener: DropDownField.ItemChangedListener? = null
    override var closeButton: View? = null
        private set
    private var leftIcon: View? = null
    override var editTextActionListener: EditTextListeners.EditTextActionListener? = null
    private val statusContainer: ViewGroup

    // attributes UNIQUE
    private val host: FormFieldView
    override val spinner: ProgressSpinner
    private val textWatcher: TextWatcher
    private val textInputView: FormEditText
    private val creditCardIcon: ImageView

    // -
    // -
    // - L I F E C Y C L E   M E T H O D S
    // -
    // -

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
        this.host = host
        // The watcher is created before the input view so the same instance can be added here and
        // later removed and re-added by setEditTextWithoutTextWatcher.
        textWatcher = createTextWatcher()
        statusContainer = ViewFactory.createStatusLayout(mainAct, resources)
        spinner = ViewFactory.createSpinner(context)
        creditCardIcon = ViewFactory.createIconView(context)
        textInputView = createTextInputView()

        // Locked fields never get the reformatting watcher, and setEditTextWithoutTextWatcher
        // does not add it back for them.
        if (!(tdField.params?.contains("TDFieldOptionLocked") == true)) {
            textInputView.addTextChangedListener(textWatcher)
        }

        addView(textInputView)
        // Children are added in this order, so the card icon sits before the spinner and the
        // locked icon.
        statusContainer.addView(creditCardIcon)
        statusContainer.addView(spinner)
        statusContainer.addView(lockedIcon)
        attachStatusContainer(statusContainer)
        addView(statusContainer)

        initLayout()
        initListeners()

        AccessibilityHelper.setupAccessibility(this, tdField)

        // Initial text is passed through the private formatCardNumber, so the brand icon is set
        // before the first display. Null or blank text leaves the field empty and the icon hidden.
        if (!tdField.text.isNullOrBlank()) {
            setText(formatCardNumber(tdField.text))
        }

        if (SdkCore.isPushEnabled) {
            textInputView.contentDescription = "CardTextInput ${tdField.title}"
        }
    }

    /**
     * A locked field gets no touch, focus or deactivation listeners, so its status never switches
     * between FOCUSED and DEFAULT.
     */
    private fun createTextInputView(): FormEditText {
        val editView = DeactivatableEditText(
            mainAct, controller, host, tdField?.params?.contains("TDFieldOptionLocked") == true, tdField
        )

        host.titleView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        // add form specific listeners
        if (tdField?.params?.contains("TDFieldOptionLocked") != true) {
            setUpCardInputListeners(editView)

            // Does the same as losing focus in handleFocusChange: it resets the status and, with
            // TDFieldOptionAsyncValidation, runs validateAsync.
            editView.onDeactivatedListener = object : EditTextListeners.OnDeactivatedListener {
                override fun onDeactivated() {
                    setStatus(FieldContainer.FieldStatus.DEFAULT)
                    if (tdField?.params?.contains("TDFieldOptionAsyncValidation") == true) {
                        validateAsync()
                    }
                }
            }
        }
        return editView
    }

    /**
     * Updates the icon as a side effect, then calls the String extension of the same name, which
     * takes the detected card type as its second input.
     */
    private fun formatCardNumber(s: String): String {
        val cardType = CardValidator.detectCardType(s)
        setCreditCardIcon(cardType)

        return s.formatCardNumber(cardType)
    }

    /**
     * A null value is ignored. Without TDFieldOptionCreditCard the value is also ignored, and the
     * displayed text stays as it is.
     */
    override fun applyValue(value: String?) {
        value ?: return
        if (tdField?.params?.contains("TDFieldOptionCreditCard") == true) {
            val cardType = CardValidator.detectCardType(value)
            setCreditCardIcon(cardType)
            setText(value.formatCardNumber(cardType))
        }
    }

    /**
     * Removes only space characters. For example, "4111 1111 1111 1111" becomes
     * "4111111111111111". Other separators would stay in the result.
     */
    override fun getUnformattedText(): String {
        return if (tdField?.params?.contains("TDFieldOptionCreditCard") == true) {
            Regex(" ").replace(getText(), "")
        } else {
            getText()
        }
    }

    /**
     * Returning true from a touch listener consumes the event. Locked or view-only fields
     * therefore never pass touches to the edit text. Otherwise the event goes to this container's
     * onTouchEvent, and its result decides whether the edit text still handles it.
     */
    private fun handleTouch(view: View?, e: MotionEvent): Boolean {
        val isLocked = tdField?.params?.contains("TDFieldOptionLocked") == true
        val isViewOnly = tdField?.params?.contains("TDFieldOptionViewOnly") == true

        if (isLocked || isViewOnly) {
            // block touch when the field is locked or view only
            return true
        } else {
            val result = super.onTouchEvent(e)
            if (e.action == MotionEvent.ACTION_UP && hasFocus()) {
                setStatus(FieldContainer.FieldStatus.FOCUSED)
            }
            return result
        }
    }

    private fun handleFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            setStatus(FieldContainer.FieldStatus.DEFAULT)
            if (tdField?.params?.contains("TDFieldOptionAsyncValidation") == true) {
                validateAsync()
            }
        } else {
            setStatus(FieldContainer.FieldStatus.FOCUSED)
        }
    }

    fun hideCardIcon() {
        creditCardIcon.visibility = GONE
        // The cast needs statusContainer's layout params to be LinearLayout.LayoutParams, or it
        // throws ClassCastException. The narrower statusContainerWidth undoes the wider width that
        // showCardIcon sets.
        val statusContainerParams = statusContainer.layoutParams as LinearLayout.LayoutParams
        val cardIconWidth = resources.getDimensionPixelSize(DimenRes.statusContainerWidth)
        statusContainerParams.width = cardIconWidth
    }

    override fun setLoading(isLoading: Boolean) {
        spinner.visibility = if (isLoading) {
            VISIBLE
        } else {
            GONE
        }

        spinner.setSpinning(isLoading)
    }

    private fun setUpCardInputListeners(text: EditText?) {
        text?.setOnTouchListener { view, e -> handleTouch(view, e) }
        text?.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus -> handleFocusChange(view, hasFocus) }
    }

    /**
     * Both listeners are notified on every call, including the reformatting calls made from the
     * text watcher.
     */
    override fun setText(value: String) {
        setEditTextWithoutTextWatcher(value)
        editTextActionListener?.onEditTextAction()
        itemChangedListener?.onItemChanged()
    }

    /**
     * The EditText setText call would otherwise fire textWatcher, and since the watcher calls
     * setText itself, this would loop. The selection is moved to the end so typing continues after
     * the formatted text.
     */
    private fun setEditTextWithoutTextWatcher(value: String) {
        textInputView.removeTextChangedListener(textWatcher)
        textInputView.setText(value)
        textInputView.setSelection(textInputView.length())
        // This matches the check in init, so a locked field never gains the watcher here.
        if (tdField?.params?.contains("TDFieldOptionLocked") != true) {
            textInputView.addTextChangedListener(textWatcher)
        }
    }

    override fun setContainerEnabled(isEnabled: Boolean) {
        super.setContainerEnabled(isEnabled)
        this.textInputView.isEnabled = isEnabled
    }

    override fun setContainerFocusable(isFocusable: Boolean) {
        // Only the inner edit text changes, and super is not called.
        textInputView.isFocusable = isFocusable
    }

    override fun setContainerFocusableInTouchMode(isFocusableInTouchMode: Boolean) {
        textInputView.isFocusableInTouchMode = isFocusableInTouchMode
    }

    override fun onResetState() {
        super.onResetState()
        // hide the card icon if it was shown
        if (creditCardIcon.visibility == VISIBLE) {
            hideCardIcon()
        }
    }

    /**
     * The icon is hidden first, so a card type without a branch leaves no icon and restores the
     * narrow container width. The numbers passed are left padding in dp.
     */
    override fun setCreditCardIcon(cardType: CardValidator.CardType) {
        hideCardIcon()
        when (cardType) {
            CardValidator.CardType.VISA -> showCardIcon(Drawables.firstCardDrawable, 9.5f)
            CardValidator.CardType.MASTERCARD -> showCardIcon(Drawables.secondCardDrawable, 11.0f)
            CardValidator.CardType.AMEX -> showCardIcon(Drawables.thirdCardDrawable, 11.0f)
            CardValidator.CardType.DISCOVER -> showCardIcon(Drawables.fourthCardDrawable, 8.0f)
            else -> {}
        }
    }

    fun showCardIcon(icon: Int, pixle: Float) {
        val fieldStatus = status
        // An early return here keeps the icon hidden, because setCreditCardIcon has already called
        // hideCardIcon.
        if (fieldStatus == FieldContainer.FieldStatus.DISABLED || fieldStatus == FieldContainer.FieldStatus.VIEW_ONLY) {
            return // don't show the icon if the field is disabled or view only.
        }
        val statusContainerParams = statusContainer.layoutParams as LinearLayout.LayoutParams
        val cardIconWidth = resources.getDimensionPixelSize(DimenRes.statusContainerCardWidth)
        statusContainerParams.width = cardIconWidth
        creditCardIcon.visibility = VISIBLE
        // pixle is in dp, converted to pixels and rounded. For example, 9.5 dp on a density of 2.0
        // gives 19 px.
        val leftPadding = DensityUtils.dpToPxExact(pixle).roundToInt()
        creditCardIcon.setPadding(leftPadding, 0, 0, 0)
        creditCardIcon.setImageResource(icon)
    }

    /**
     * previousText is captured before each change.
     */
    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            private var previousText = ""

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                previousText = s.toString()
            }

            /**
             * Only when SdkCore.isAnalyticsEnabled is set, the new text is reformatted and written
             * back through setText. Because setText detaches this watcher first, the write does
             * not call onTextChanged again.
             */
            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (SdkCore.isAnalyticsEnabled) {
                    val text = s.toString()
                    setText(formatCardNumber(text))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        }
    }
    // -
    // -
    // - A C C E S S O R S
    // -
    // -

    override fun getItemChangedListener(): DropDownField.ItemChangedListener? = itemChangedListener

    override fun setItemChangedListener(listener: DropDownField.ItemChangedListener?) {
        itemChangedListener = listener
    }

    override fun getLeftIcon(): View? = leftIcon

    override fun getStatusContainer(): ViewGroup = statusContainer

    override fun getTextInputView(): FormEditText {
        return textInputView
    }

    override fun getText(): String {
        return textInputView.text.toString()
    }

    /**
     * The listener lives on the inner edit text, so a listener passed to setOnDeactivatedListener
     * replaces the one installed in createTextInputView, along with its status reset and async
     * validation.
     */
    override fun getOnDeactivatedListener(): EditTextListeners.OnDeactivatedListener? {
        return textInputView.onDeactivatedListener
    }

    override fun setOnDeactivatedListener(onDeactivatedListener: EditTextListeners.OnDeactivatedListener?) {
        textInputView.onDeactivatedListener = onDeactivatedListener
    }
}
