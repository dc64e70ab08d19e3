package com.gardafen.members.sdk.views.form.text.field.container

import android.widget.EditText
import app.ui.CardValidator

/**
 * A single-line input container: its edit text and, for card numbers, the card brand icon that
 * follows the typed number.
 */
interface CreditCardFieldContract : FieldContainer, EditTextListeners, TimeFieldView {
    fun getTextInputView(): EditText

    fun setCreditCardIcon(cardType: CardValidator.CardType)
}
