/*
 * Renders a form field as a grid of photo slots, three per row, and keeps an in-memory list of
 * attached photos in step with those slots. Photos arrive from saved field data in loadPhotos,
 * from setFieldValue, or from the photo modal through onPhotoFinished. Each of these paths updates
 * photosArray and then calls refreshViews, which fills the first chips with images and shows only
 * as many rows and slots as the count needs. Tapping an empty chip opens the source picker, whose
 * result opens the modal screen; tapping a filled chip opens the edit dialog, whose actions carry
 * the slot index back. buildPhotoMap turns the list into the field value, first joining any base64
 * encoding threads that onPhotoFinished started.
 */
package com.gardafen.members.sdk.views

import android.graphics.Color
import android.net.Uri
import android.transition.TransitionManager
import android.util.Base64OutputStream
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

import app.base.FormController

import app.format.LayoutParamsUtils.applyPadding
import format.applyStyle
import app.format.localize
import format.tintDrawables
import app.format.valueOrNull

import app.forms.BodyStyles
import app.forms.FieldRenderer
import app.forms.LayoutSize
import app.forms.SizeType

import app.screens.PhotoScreen

import app.support.DimenRes
import app.support.Drawables
import app.support.LayoutIds
import app.support.ViewIds

import app.ui.AttachmentPicker
import app.ui.ValidatableField as ErrorStateView
import app.ui.FieldErrorHolder
import app.ui.SdkHelpers as FieldHelpers
import app.ui.FieldRow
import ui.ImageCompressor
import app.ui.SdkLogger as LogUtils
import com.gardafen.members.sdk.views.LoadingImageView as PhotoPickerChip
import utils.hideKeyboard
import app.ui.PhotoModalListener
import app.ui.ViewUtils.findAncestorById
import app.ui.FieldHelpersKt.putActionData

import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.data.DialogUtils
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.ImageAttachment
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView

import app.theme.ColorRole

import colors.ColorManager
import colors.ColorSet
import colors.ColorSetBase

import json.deserializeAs

import field.AccessibilityHelper

import units.dpToPx
import units.dpToPxInt

import threading.BackgroundRunner

import java.io.ByteArrayOutputStream

import kotlin.math.ceil

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the form row, as the listener the photo modal reports to, and as a field that can show a
 * validation error. Chip i in pickersArray shows photosArray[i], so list order is slot order.
 */
class PhotoPickerField(
    private val mainAct: MainActivity,
    private val controller: FormController,
    private val field: FormField
) : LinearLayout(mainAct), FieldRow, PhotoModalListener, ErrorStateView {

    /**
     * Built from the field but not read anywhere in this class.
     */
    private val fieldHelper = FieldErrorHolder(field)

    private val rowsContainer: LinearLayout
    /**
     * Rows in display order; a chip's slot index is its row index times 3 plus its position in the
     * row.
     */
    private val layoutRowsArray = ArrayList<LinearLayout>()
    private val errorView: TextView
    private val titleLabel: FormTextLabelTextView?

    private val photosArray = ArrayList<ImageAttachment>()
    /**
     * Starts at 3 and is replaced in init by getUploadLimit before any row or chip is built, so
     * the grid size follows the configured limit.
     */
    private var photoLimit = 3
    /**
     * Compared with the photo count in isValid and refreshViews; -1 lets an empty list pass.
     */
    private val minimumLimit: Int
    private val pickersArray = ArrayList<PhotoPickerChip>()
    /** The base64 encodings started by onPhotoFinished; buildPhotoMap waits for them. */
    private val encodeThreads = ArrayList<Thread>()

    /**
     * The picker's callback opens the photo modal for the chosen photo rather than adding it
     * directly; it reaches photosArray only through onPhotoFinished.
     */
    private val photoSourceDialog = AttachmentPicker(mainAct) { photo -> onPhotoSelected(photo) }

    /**
     * Resolved on first use and then cached. It prefers the ancestor with the transition scene id
     * and falls back to the direct parent; when neither exists, no transition runs.
     */
    private val sceneRoot: ViewGroup? by lazy {
        findAncestorById(this, ViewIds.transitionSceneRoot) ?: (parent as? ViewGroup)
    }

    /**
     * One listener is shared by every chip; handleChipClick works out which slot was tapped from
     * the view itself.
     */
    private val chipClickListener = View.OnClickListener { v -> handleChipClick(v) }

    private val colorProvider: ColorProvider = ColorProvider(
        ColorSet.forField(mainAct, field),
        mainAct
    )

    /**
     * Last value passed to setErrorStatus, reported by isErrorShown.
     */
    private var errorStatus = false

    class ColorProvider(colorSet: ColorSet, activity: MainActivity) :
        ColorSetBase(colorSet, activity) {

        /**
         * The colour resolved from the field's colour set wins. Only PRIMARY and BACKGROUND have
         * local fallbacks; every other role goes to the base class.
         */
        override fun getColor(colorName: ColorRole): Int {
            val resolved = ColorManager.Resolver.resolveColor(
                colorSet(), colorName, hostActivity()
            )
            return resolved?.valueOrNull ?: when (colorName) {
                ColorRole.PRIMARY -> -11118761
                ColorRole.BACKGROUND -> -525831
                else -> super.getColor(colorName)
            }
        }
    }

    init {
        // Registers this view on the field before anything else runs.
        field.view = this

        applyLayout()
        photoLimit = getUploadLimit()
        val minLimitStr = getStringSetting("photo_minimum_limit")
        // When no minimum setting is found, or it is not a number, -1 is used, so isValid is
        // always true.
        minimumLimit = minLimitStr?.toIntOrNull() ?: -1

        // A blank title counts as missing, so it gets the localized default that names the limit,
        // e.g. a limit of 5 gives "Share up to 5 photos…".
        var titleText: CharSequence? = field.title
        if (titleText != null && titleText.isBlank()) {
            titleText = null
        }
        if (titleText == null) {
            titleText = localize("Share up to %s photos with the doctor", photoLimit)
                ?: ""
        }

        // The label is added when the text is the field's own non-empty title, or when the limit
        // is exactly 3. So the generated default is shown only for a limit of 3, and an empty
        // localized string is still shown then.
        val hasTitle = (titleText!!.isNotEmpty() && field.title == titleText) || photoLimit == 3
        if (hasTitle) {
            val label = FormTextLabelTextView(mainAct).apply {
                text = titleText
                applyStyle(BodyStyles.mediumTitleStyle)
                setTextColor(-11118761)
            }
            addView(label)
            titleLabel = label
        } else {
            titleLabel = null
        }

        // Example: a limit of 5 gives ceil(5/3.0) = 2 rows; the first row holds chips 1–3 and the
        // second holds chips 4–5.
        val rowCount = ceil(photoLimit / 3.0).toInt()
        val container = LinearLayout(mainAct).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            weightSum = rowCount.toFloat()
            clipChildren = false
            clipToPadding = false
        }
        addView(container)
        rowsContainer = container

        var remainingSlots = photoLimit
        for (row in 0 until rowCount) {
            val rowLayout = createRow()
            layoutRowsArray.add(rowLayout)
            rowsContainer.addView(rowLayout)

            // photosArray is still empty here, so every row after the first starts hidden until
            // refreshViews reveals it.
            if (row > 0) {
                if (photosArray.size < 3) {
                    rowLayout.visibility = GONE
                }
            }

            // Fills the row up to three chips until the limit's slots are used up, so only the
            // last row can be short.
            while (rowLayout.childCount < 3 && remainingSlots > 0) {
                val chipIndex = row * 3 + rowLayout.childCount
                val chip = createPhotoChip(rowLayout, chipIndex + 1)
                pickersArray.add(chip)
                // Tags and descriptions carry the zero-based slot index, while createPhotoChip
                // gets the one-based number.
                if (SdkCore.isPushEnabled) {
                    chip.setTag(LayoutIds.photoIndex, chipIndex)
                    chip.contentDescription =
                        "_Photo_" + chipIndex + "|" + AccessibilityHelper.describe(field)
                }
                remainingSlots--
            }
        }

        errorView = createErrorView()
        addView(errorView)

        // Runs last, because refreshViews needs the rows, chips and error view created above.
        loadPhotos()
    }

    private fun applyLayout() {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Field padding goes into the layout params through applyPadding, while the view's own
        // padding uses the form dimensions and the field's top margin.
        val padding = field.padding
        if (padding != null) {
            applyPadding(params, padding)
        }
        setLayoutParams(params)
        val side = context.resources.getDimensionPixelSize(DimenRes.formHorizontalPadding)
        val bottom = resources.getDimensionPixelSize(DimenRes.formBottomPadding)
        setPadding(side, field.topMargin, side, bottom)
        orientation = LinearLayout.VERTICAL
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Only a JSON array under "images" is used; any other shape leaves the list untouched and
     * skips refreshViews. Array entries that are not objects are dropped.
     */
    private fun loadPhotos() {
        val data = FieldHelpers.getFieldData(field, "images")
        val jsonArray: JSONArray? = when (data) {
            is JSONObject -> data.deserializeAs<JSONArray>(JSONArray::class) ?: (data as? JSONArray)
            is JSONArray -> data
            else -> null
        }
        jsonArray?.let { array ->
            val parsed = (0 until array.length())
                .mapNotNull { array.optJSONObject(it)?.parsePhoto() }
            photosArray.addAll(parsed)
            refreshViews()
        }
    }

    /**
     * Quietly does nothing when the field has no screen or the screen has no "edit_photo" dialog.
     */
    private fun showEditDialog(index: Int) {
        val screen = field.screen ?: return
        val dialog = DialogUtils.dialogByName(screen, "edit_photo") ?: return
        val dialogFields = dialog.fields

        // The remove action gets the slot index and this field's name, so the handler can find
        // this picker and call removePhoto.
        val removeField = FormField.getFieldByName(dialogFields, "remove")
        if (removeField != null) {
            putActionData(removeField, "index", index)
            putActionData(removeField, "photoPicker", field.name)
        }

        val editField = FormField.getFieldByName(dialogFields, "edit")
        if (editField != null) {
            // With TDFieldOptionDisableEdit, the edit entry is removed from the dialog's field
            // list, so the dialog is shown without it.
            val disableEdit = field.params?.contains("TDFieldOptionDisableEdit") == true
            if (disableEdit) {
                dialogFields.remove(editField)
            } else {
                putActionData(editField, "index", index)
            }
            putActionData(editField, "photoPicker", field.name)
        }

        mainAct.setScreenData(controller, dialog)
    }

    /**
     * Two passes. The first puts photo i into chip i and calls onLoadFailed on every chip past the
     * last photo. The second shows one more slot than there are photos and hides the rows after
     * those slots.
     */
    private fun refreshViews() {
        var maxWidth = 0
        for (i in pickersArray.indices) {
            val picker = pickersArray[i]
            if (i < photosArray.size) {
                val attachment = photosArray[pickersArray.indexOf(picker)]
                // Keeps the width of the most recent laid-out chip, so a preview from a uri gets
                // the largest size known so far, or 0 before layout.
                if (picker.width != 0) {
                    maxWidth = picker.width
                }

                // A cached bitmap is used first, then a url load, then a local uri preview.
                // parsePhoto stores "" for a missing url, so an empty url counts as none here.
                val image = attachment.image
                if (image != null) {
                    picker.imageView.setImageBitmap(image)
                } else {
                    val url = attachment.url
                    val noUrl = url == null || url.isEmpty()
                    if (noUrl) {
                        if (attachment.uri != null) {
                            AttachmentPicker.setPreviewIcon(
                                context,
                                maxWidth,
                                picker.imageView,
                                attachment.uri,
                                attachment.pathTo
                            )
                        }
                    } else {
                        // The loaded bitmap is stored on the attachment, so later refreshes use it
                        // without loading again.
                        picker.loadImage(attachment.url, false) { bitmap ->
                            attachment.setImage(bitmap as android.graphics.Bitmap?)
                        }
                    }
                }
            } else {
                picker.onLoadFailed()
            }
        }

        // Counts the photos plus one empty slot to add to. Example with a limit of 6 and 3 photos:
        // slots is 4. Row 0 is made visible, but its child loop is skipped because slots is not
        // below 4. Then slots becomes 1 and row 1 shows child 0, while children 1 and 2 are set
        // INVISIBLE so they keep their space.
        var slots = photosArray.size + 1
        var row = 0
        while (slots > 0 && row < layoutRowsArray.size) {
            val rowLayout = layoutRowsArray[row]
            rowLayout.visibility = VISIBLE
            // Takes slots modulo 3, so with exactly 3 slots left this is 0 and no child is set
            // VISIBLE on that pass.
            val slotsInRow = slots % 3
            if (rowLayout.childCount >= slotsInRow && slots < 4) {
                for (c in 0 until slotsInRow) {
                    rowLayout.getChildAt(c).visibility = VISIBLE
                }
            }
            if (row > 0 && layoutRowsArray[row].childCount == 3) {
                when (slots) {
                    1 -> {
                        layoutRowsArray[row].getChildAt(2).visibility = INVISIBLE
                        layoutRowsArray[row].getChildAt(1).visibility = INVISIBLE
                    }
                    2 -> layoutRowsArray[row].getChildAt(2).visibility = INVISIBLE
                    3 -> layoutRowsArray[row].getChildAt(2).visibility = VISIBLE
                }
            }
            slots -= 3
            row++
        }

        // Only clears the error once enough photos exist; it never sets an error, which is left to
        // setErrorStatus callers.
        if (photosArray.size >= minimumLimit) {
            setErrorStatus(false)
        }

        // Continues from the first row the slot loop did not reach and hides every remaining row.
        while (row < layoutRowsArray.size) {
            layoutRowsArray[row].visibility = GONE
            row++
        }
    }

    private fun getErrorMessageByMinLimit(): String {
        // The slot-specific messages apply only when the minimum is exactly 3. Example: 1 photo
        // leaves 2 missing, giving "Second and third images are required". Any other minimum gets
        // the generic "at least %s" text.
        return if (minimumLimit == 3) {
            getImageRequiredMessage(minimumLimit - photosArray.size)
        } else {
            localize("Provide at least %s images.", minimumLimit)
                ?: ""
        }
    }

    /**
     * Reads "modal_screen" from the screen data, and falls back to "ConsultationPhotoModal" when
     * there is no screen or no string value.
     */
    private fun getPhotoModalScreenName(): String {
        val screen = field.screen
        return screen?.let {
            val data = FieldHelpers.getScreenDataValue(it, "modal_screen")
            val name: String? = when (data) {
                is JSONObject -> data.deserializeAs<String>(String::class) ?: (data as? String)
                else -> data as? String
            }
            name
        } ?: "ConsultationPhotoModal"
    }

    private fun createPhotoChip(parentRow: LinearLayout, chipNumber: Int): PhotoPickerChip {
        // The third chip in a row is created when the row already has 2 children, so it is the
        // only one built with showX false, and only when the limit is at least 3.
        val showX = parentRow.childCount != 2 && photoLimit >= 3
        val chip = PhotoPickerChip(mainAct, showX, colorProvider, chipNumber, minimumLimit)
        chip.setOnClickListener(chipClickListener)

        // Elevation comes from the field layout in dp and is converted to pixels; when no
        // elevation is set, it is 0.
        val elevation = if (field.layout?.elevation != null) {
            field.layout!!.elevation!!.dpToPx()
        } else {
            0f
        }
        chip.elevation = elevation

        parentRow.addView(chip)
        return chip
    }

    /**
     * Finds the tapped chip either as a direct row child or inside a child group. The break leaves
     * only the inner loop, but the index found stays set, and it is -1 if no row holds the view.
     */
    private fun handleChipClick(view: View) {
        var index = -1
        val chip = view as PhotoPickerChip
        var layoutIdx = 0
        for (row in layoutRowsArray) {
            val childCount = row.childCount
            for (child in 0 until childCount) {
                val childView = row.getChildAt(child)
                if (childView == view || (childView is ViewGroup && childView.indexOfChild(view) != -1)) {
                    index = layoutIdx * 3 + child
                    break
                }
            }
            layoutIdx++
        }

        mainAct.hideKeyboard()

        // A chip with a preview image opens the edit dialog for that slot. An empty chip opens the
        // source picker, configured from two field options.
        if (chip.isPreviewImageSet) {
            showEditDialog(index)
        } else {
            val showFilePicker = field.params?.contains("TDFieldOptionShowFilePicker") == true
            val suppressOptions = field.params?.contains("TDFieldOptionSuppressPhotoOptions") == true
            photoSourceDialog.showRadioPicker(showFilePicker, suppressOptions)
        }
    }

    private fun createRow(): LinearLayout {
        val row = LinearLayout(mainAct)
        // Reads "items_width" from the field data. When it is missing or LayoutSize.parse rejects
        // it, the row fills its parent.
        val widthStr = FieldHelpers.getFieldData(field, "items_width")
            ?.let { json ->
                when (json) {
                    is JSONObject -> json.deserializeAs<String>(String::class) ?: (json as? String)
                    else -> json as? String
                }
            }

        val layoutSize = if (widthStr != null) LayoutSize.parse(widthStr) else null
        val size = layoutSize ?: LayoutSize(SizeType.PARENT, 0f)

        val params = when (size.type) {
            SizeType.DP -> {
                // A dp width fixes the row width in pixels and sets weightSum to the photo limit.
                row.weightSum = photoLimit.toFloat()
                val widthPx = size.value.dpToPx().toInt()
                LinearLayout.LayoutParams(widthPx, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            SizeType.PERCENT -> {
                val percent = size.value / 100f
                // Scales the weight sum so the chips take up the given share of the width.
                // Example: a limit of 3 at 50% gives 3 / 0.5 = 6.
                row.weightSum = photoLimit / percent
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            else -> {
                row.weightSum = 3f
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
        }

        params.topMargin = 10.dpToPxInt()
        row.layoutParams = params
        return row
    }

    private fun createErrorView(): TextView {
        // Starts hidden; setErrorStatus shows it only when an error is set and setErrorMessage has
        // given it text.
        val view = AppCompatTextView(context).apply {
            id = View.generateViewId()
            visibility = GONE
            compoundDrawablePadding = 8.dpToPxInt()
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = 4.dpToPxInt()
                topMargin = 8.dpToPxInt()
            }
            setTextColor(Color.BLACK)
            setCompoundDrawablesWithIntrinsicBounds(
                Drawables.errorIcon, 0, 0, 0
            )
        }
        view.tintDrawables(-3591910)
        return view
    }

    private fun getImageRequiredMessage(missing: Int): String {
        return when (missing) {
            1 -> localize("Third image is required") ?: ""
            2 -> localize("Second and third images are required") ?: ""
            else -> localize("Image upload is required") ?: ""
        }
    }

    /**
     * Runs on a background thread. On any failure it logs and leaves base64 and base64hashCode as
     * they were, so buildPhotoMap then sends no image_base64 for that photo.
     */
    private fun encodeBase64(photo: ImageAttachment) {
        try {
            val raw = ImageCompressor.compressedStream(mainAct, photo)
            if (raw == null) {
                LogUtils.logError(this, "failed of compression photo file")
                return
            }
            // The compressed stream is copied in 10 KB chunks through the encoder; flags 0 is
            // Base64.DEFAULT.
            val buffer = ByteArray(10240)
            val output = ByteArrayOutputStream()
            val base64Output = Base64OutputStream(output, 0)
            while (true) {
                val bytesRead = raw.read(buffer)
                if (bytesRead == -1) break
                base64Output.write(buffer, 0, bytesRead)
            }
            // close must come before toString, because it writes the encoder's final buffered
            // bytes and padding; without it the output would be cut short.
            base64Output.close()
            val encoded = output.toString()
            photo.base64 = encoded
            photo.base64hashCode = encoded.hashCode()
        } catch (e: Exception) {
            LogUtils.logError(this, "error encoding base64")
        }
    }

    /**
     * Field data is checked first; only when it has no string does it read the text of the
     * same-named hidden field. That lookup needs field.screen to be non-null.
     */
    private fun getStringSetting(fieldName: String): String? {
        val data = FieldHelpers.getFieldData(field, fieldName)
        return when (data) {
            is JSONObject -> data.deserializeAs<String>(String::class) ?: (data as? String)
            else -> data as? String
        } ?: FormField.getFieldByName(
            field.screen!!.hiddenFields,
            fieldName
        )?.text
    }

    private fun getUploadLimit(): Int {
        val data = FieldHelpers.getFieldData(field, "photo_upload_limit")
        var limitStr: String? = when (data) {
            is JSONObject -> data.deserializeAs<String>(String::class) ?: (data as? String)
            else -> data as? String
        }
        // Falls back to the hidden field only when the field has TDFieldOptionAllowMoreImages;
        // without that option the limit stays 3.
        if (limitStr == null) {
            val hiddenField = FormField.getFieldByName(
                field.screen!!.hiddenFields,
                "photo_upload_limit"
            )
            if (hiddenField != null) {
                val text = hiddenField.text
                if (text != null) {
                    val allowMore = field.params?.contains("TDFieldOptionAllowMoreImages") == true
                    if (allowMore) {
                        limitStr = text
                    }
                }
            }
        }
        return if (limitStr != null) {
            // A value that is not a number, such as "abc", also falls back to 3.
            limitStr.toIntOrNull() ?: 3
        } else {
            3
        }
    }

    private fun JSONObject.parsePhoto(): ImageAttachment {
        // optString returns "" for missing keys, so every parsed photo has a non-null url and may
        // have empty strings for description and uuid.
        val photo = ImageAttachment(null, optString("description"), optString("uuid"))
        photo.url = optString("url")
        return photo
    }

    private fun onPhotoSelected(photo: ImageAttachment) {
        openPhotoModal(photo)
    }

    private fun encodePhotoAsync(photo: ImageAttachment) {
        encodeBase64(photo)
    }

    /**
     * Does nothing when no screen has the modal name. Otherwise it hands the photo and this
     * listener to the screen through its data map.
     */
    private fun openPhotoModal(photo: ImageAttachment) {
        val screen = SdkCore.trackingHelper.getScreenByName(getPhotoModalScreenName()) ?: return
        screen.data["photo_data"] = photo
        screen.data["photo_modal_action_data"] = this

        val photoScreen = PhotoScreen().apply {
            this.screen = screen
            setPendingUuid(photo.uuid)
            // Uses field.params without a null check, unlike the lines below, so params must be
            // non-null here.
            setOverwrite(this@PhotoPickerField.field.params.contains("TDFieldOptionSendBase64"))
            val allowEdit = this@PhotoPickerField.field.params?.contains("TDFieldOptionShowFilePicker") == true
            setAllowEdit(allowEdit)
            val allowRotate = this@PhotoPickerField.field.params?.contains("TDFieldOptionSuppressPhotoOptions") == true
            setAllowRotate(allowRotate)
            this@PhotoPickerField.field.screen!!.barColor?.let { screen.barColor = it }
        }

        // Prefers the navigation controller of an open modal, so the photo screen stacks inside
        // it; otherwise the screen manager shows it as a new modal.
        val modalAware = mainAct.screenManager
        val modalController = modalAware.modalController
        if (modalController?.navigationController != null) {
            modalController.navigationController.showModalScreen(photoScreen, null)
        } else {
            modalAware.showModalScreen(photoScreen, null)
        }
    }

    /**
     * Encoding runs on a background thread that only buildPhotoMap waits for. So when needEncode
     * is true, the hash match below compares against photo.base64hashCode before this thread has
     * set it.
     */
    override fun onPhotoFinished(photo: ImageAttachment, needEncode: Boolean, path: String?) {
        // The thread is kept so buildPhotoMap can join it before reading base64.
        if (needEncode) {
            val thread = BackgroundRunner.createThread({ encodePhotoAsync(photo) }, "getBase64String")
            encodeThreads.add(thread)
            thread.start()
        }
        // A matching photo is replaced in place so it keeps its chip position. Any other photo is
        // appended at the end. An unset hash (0, not encoded) matches no other photo.
        val existing = photosArray.firstOrNull { existingPhoto ->
            if (needEncode) {
                existingPhoto === photo || (existingPhoto.base64hashCode != 0 && existingPhoto.base64hashCode == photo.base64hashCode)
            } else {
                existingPhoto.uuid == photo.uuid || (path != null && path == existingPhoto.uuid)
            }
        }
        // Replacing in place keeps the photo on its chip; photosArray.add puts a new photo on the
        // next free chip.
        if (existing != null) {
            val idx = photosArray.indexOf(existing)
            photosArray[idx] = photo
        } else {
            photosArray.add(photo)
        }
        refreshViews()
    }

    override fun getFieldErrorMessage(): String {
        // A non-empty "photo_minimum_error" setting overrides the built-in messages.
        val custom = getStringSetting("photo_minimum_error")
        return if (custom != null && custom.isNotEmpty()) custom else getErrorMessageByMinLimit()
    }

    /**
     * Each photo becomes a map of uuid and description, with the entry for a missing value set to
     * an empty string. The local path is added only on submit, and base64 only under
     * TDFieldOptionSendBase64, once the encodings still running have finished.
     */
    fun buildPhotoMap(isSubmit: Boolean): HashMap<String, Any?> {
        // Blocks the calling thread until every pending encoding finishes, then forgets those
        // threads so later calls do not wait on them again.
        encodeThreads.forEach { it.join() }
        encodeThreads.clear()
        val photoList = ArrayList<HashMap<String, Any?>>()
        for (photo in photosArray) {
            val entry = HashMap<String, Any?>()
            entry["uuid"] = photo.uuid ?: ""
            entry["description"] = photo.title ?: ""

            photo.uri?.let { entry["uri"] = it }

            if (photo.url != null && photo.url.isNotEmpty()) {
                entry["url"] = photo.url
            }
            if (isSubmit) {
                // pathTo is stored even when null, so on submit every entry has an "image" key.
                entry["image"] = photo.pathTo
            }
            if (field.params.contains("TDFieldOptionSendBase64")) {
                photo.base64?.let { entry["image_base64"] = it }
            }
            photoList.add(entry)
        }
        val result = HashMap<String, Any?>()
        // The list is keyed by the field name, which is the same shape setFieldValue reads back.
        result[field.name] = photoList
        return result
    }

    override fun getField(): FormField {
        return field
    }

    /**
     * Wraps the changes in a delayed transition so the title colour, error view and chips animate
     * together.
     */
    override fun setErrorStatus(error: Boolean) {
        this.errorStatus = error
        beginTransition()
        if (titleLabel != null) {
            titleLabel.setTextColor(if (error) -3591910 else -11118761)
        }
        errorView.visibility = if (error && !errorView.text.isNullOrEmpty()) VISIBLE else GONE
        // Only chips past the last photo, the empty slots, show the error state; filled chips are
        // left unchanged.
        for (i in pickersArray.indices) {
            val picker = pickersArray[i]
            if (i > photosArray.size - 1) {
                picker.setErrorStatus(error)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setFieldValue(value: Any) {
        // Quietly ignores anything that is not a map holding a list under this field's name.
        if (value !is HashMap<*, *>) return
        val fieldData = (value as HashMap<String, Any?>)[field.name]
        val entries = fieldData as? ArrayList<HashMap<String, Any?>> ?: return

        // Clears the chips before rebuilding the list, so slots whose photos are gone do not keep
        // old images.
        photosArray.clear()
        for (picker in pickersArray) {
            picker.onLoadFailed()
        }

        for (entry in entries) {
            // The map's "image" value becomes the attachment's first constructor argument,
            // matching what buildPhotoMap writes from pathTo on submit.
            val image = ImageAttachment(
                entry["image"] as String?,
                entry["description"] as String?,
                entry["uuid"] as String?
            )
            (entry["uri"] as? Uri)?.let { image.uri = it }
            (entry["url"] as? String)?.let { image.url = it }
            photosArray.add(image)
        }

        // refreshViews reads chip widths for uri previews, so it runs now only when the rows are
        // laid out. Otherwise it waits for the next layout pass; the listener removes itself and
        // runs once.
        if (ViewCompat.isLaidOut(rowsContainer) && !rowsContainer.isLayoutRequested) {
            refreshViews()
        } else {
            rowsContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    rowsContainer.removeOnLayoutChangeListener(this)
                    refreshViews()
                }
            })
        }
    }

    override fun isValid(): Boolean {
        return photosArray.size >= minimumLimit
    }

    override fun show() {}

    override fun update() {
        if (titleLabel != null) {
            titleLabel.applyStyle(BodyStyles.mediumTitleStyle)
        }
    }

    override fun getFieldValue(): Any {
        return buildPhotoMap(false)
    }

    override fun isErrorShown(): Boolean {
        return errorStatus
    }

    override fun getBottomMargin(): Int {
        return 0
    }

    override fun setErrorMessage(message: String?) {
        errorView.text = message
    }

    /**
     * removeAt throws for an index outside the list; the index normally comes from the edit
     * dialog's action data. The refresh then moves later photos into earlier chips.
     */
    fun removePhoto(index: Int) {
        photosArray.removeAt(index)
        (pickersArray.getOrNull(index))?.onLoadFailed()
        refreshViews()
    }

    fun getPhotosArray(): ArrayList<ImageAttachment> = photosArray

    /**
     * Reopens the modal with the existing attachment, so onPhotoFinished can match it by identity
     * or uuid and replace it in place.
     */
    fun openPhoto(index: Int) {
        openPhotoModal(photosArray[index])
    }

    private fun getSceneRootForTransition(): ViewGroup? {
        return sceneRoot
    }

    private fun beginTransition() {
        getSceneRootForTransition()?.let {
            TransitionManager.beginDelayedTransition(it)
        }
    }

    companion object {

        /**
         * Builds the picker and returns whatever FieldRenderer.addFieldView reports about adding
         * it to root at index.
         */
        fun create(context: MainActivity, root: ViewGroup, field: FormField,
                  index: Int, controller: FormController): Boolean {
            val picker = PhotoPickerField(context, controller, field)
            return FieldRenderer.addFieldView(context, root, index, picker, field)
        }
    }
}
