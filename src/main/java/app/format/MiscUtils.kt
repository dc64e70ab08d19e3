/*
 * Independent extension helpers for range containment, reading attachment JSON from form field
 * data, phone number digit checks with libphonenumber, attachment icons, image margins and file
 * size text. They share no state and need no call order.
 */
package app.format

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.support.Drawables
import app.ui.SdkHelpers
import app.ui.FieldHelpersKt.getFieldData
import chat.message.AttachmentData
import com.gardafen.members.sdk.data.FormField
import api.DownloadedFile
import display.DensityUtils
import org.json.JSONArray
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import colors.ColorManager
import java.util.Locale

/**
 * Containment is inclusive at both ends, and the step must match exactly.
 */
fun kotlin.ranges.IntRange.isSubRange(subRange: kotlin.ranges.IntRange): Boolean =
    first <= subRange.first
            && last >= subRange.last
            && step == subRange.step

/**
 * Prefers an "attachments" array; otherwise wraps a single "attachment" object in a one-element
 * array; null when there is no field data or it has neither key.
 */
val FormField.attachments: JSONArray?
    get() {
        getFieldData(this)?.let { data ->
            data.optJSONArray("attachments")?.let { return it }
        }

        getFieldData(this)?.let {
            data ->
            data.optJSONObject("attachment")?.let {
                return JSONArray().apply { put(it) }
            }
        }

        return null
    }

/**
 * Joins country code and national number as text, e.g. 44 and 2071234567 give "442071234567", so
 * 12.
 */
val PhoneNumber.digitCount: Int
    get() = ("" + countryCode + nationalNumber).length

/**
 * True only when the region's example number has exactly code digits; false when the region has no
 * example number.
 */
fun PhoneNumberUtil.matchesCountryCode(code: Int, countryISO: String): Boolean =
    this.getCountryCodeDigits(countryISO)?.let { it == code } ?: false

fun PhoneNumberUtil.getCountryCodeDigits(countryISO: String): Int? =
    getExampleNumber(countryISO)?.digitCount

fun ImageView.setAttachmentIcon(attachment: AttachmentData?) {
    val extension = attachment?.attachmentExtension?.lowercase(Locale.ROOT)
    setImageResource(when {
        extension == DownloadedFile.FileExtension.PDF.extension ->
            Drawables.ic_pdf
        extension == DownloadedFile.FileExtension.DOC.extension ->
            Drawables.ic_doc
        extension == DownloadedFile.FileExtension.DOCX.extension ->
            Drawables.ic_docx
        extension == DownloadedFile.FileExtension.XLS.extension ->
            Drawables.ic_xls
        extension == DownloadedFile.FileExtension.XLSX.extension ->
            Drawables.ic_xlsx
        extension == DownloadedFile.FileExtension.GIF.extension ->
            Drawables.ic_gif
        else ->
            Drawables.ic_file
    })
}

fun ImageView.setImageWithMargins(
    resId: Int,
    leftMargin: Int,
    rightMargin: Int
) {
    visibility = View.VISIBLE
    setImageResource(resId)

    // The cast fails unless these are LinearLayout params; in SDK mode the right margin becomes
    // 8dp and rightMargin is ignored.
    val layoutParams = layoutParams as LinearLayout.LayoutParams
    layoutParams.leftMargin = leftMargin
    layoutParams.rightMargin = if (SdkHelpers.isSdkMode()) {
        DensityUtils.dpToPx(8)
    } else {
        rightMargin
    }
    setLayoutParams(layoutParams)
}

/**
 * Divides by 1024 with integer division: 5000000 gives kb 4882 and "4.0 MB"; sizes under 1024,
 * negatives included, fall through to the byte text.
 */
fun formatFileSize(size: Int): String {
    val kb = size / 1024

    when {
        kb in 1..1023 -> return "$kb KB"
        kb in 1024..1048575 -> return "${(kb / 1024).toFloat()} MB"
        kb in 1048576..Int.MAX_VALUE -> return "${(kb / 1024 / 1024).toFloat()} GB"
    }

    return "$size byte"
}

/**
 * Maps the color manager's undefined-color value to null and leaves every other value unchanged.
 */
val Int.valueOrNull: Int?
    get() = if (this == ColorManager.undefinedColor()) null else this
