package com.gardafen.members.sdk.views.form.text.field.container

import android.view.View

/**
 * Listeners of a text field container: the keyboard action (done/search) and the end of editing,
 * and the button that clears the input.
 */
interface EditTextListeners {

    val closeButton: View?

    var editTextActionListener: EditTextActionListener?

    fun getOnDeactivatedListener(): OnDeactivatedListener?

    fun setOnDeactivatedListener(listener: OnDeactivatedListener?)

    /**
     * Called when the keyboard's action key is pressed in the field.
     */
    fun interface EditTextActionListener {
        fun onEditTextAction()
    }

    /**
     * Called when the field loses focus after editing.
     */
    fun interface OnDeactivatedListener {
        fun onDeactivated()
    }
}
