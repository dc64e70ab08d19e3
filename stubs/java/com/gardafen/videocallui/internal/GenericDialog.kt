/*
 * Stand-in for the video SDK's confirmation dialog (the vendor module com.gardafen.videocallui is
 * not available here): a message with a positive and a negative button.
 */
package com.gardafen.videocallui.internal

import android.app.Activity
import android.app.AlertDialog
import resources.StringResource

class GenericDialog(
    private val mainAct: Activity,
    private val message: String,
    private val positiveButtonText: String,
    private val negativeButtonText: String,
    private val onPositiveButtonClicked: () -> Unit,
    private val onDismissDialogRequested: () -> Unit,
    private val stringResourceResolver: StringResource,
) {
    private var dialog: AlertDialog? = null

    fun show() {
        dialog = AlertDialog.Builder(mainAct)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ -> onPositiveButtonClicked() }
            .setNegativeButton(negativeButtonText) { _, _ -> onDismissDialogRequested() }
            .setOnCancelListener { onDismissDialogRequested() }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
