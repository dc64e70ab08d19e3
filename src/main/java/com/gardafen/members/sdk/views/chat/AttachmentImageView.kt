/*
 * Renders a chat message's attachments as one large image and up to two small ones, with a
 * description line and accessibility text. The layout is inflated at construction. bindMessage
 * must run next: it stores the controller and message, looks up imagesGroup and descriptionView,
 * sizes the image slots by attachment count and binds each attachment. Document attachments are
 * drawn as an icon, and other types are loaded from their URL. setAccessibilityHeader reads the
 * lateinit message and images group, so calling it before bindMessage throws. A tap on the images
 * group passes the field's action to the form controller and then sends a click event.
 */
package com.gardafen.members.sdk.views.chat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.base.FormController
import colors.ColorManager
import app.theme.ColorRole
import app.format.ActionEventStatesKt.getActionEventStates
import app.format.setAttachmentIcon
import tracing.ClickTracer
import app.field2.FieldActionEvent
import images.ImageLoader
import app.support.ColorIds
import app.support.DimenRes
import app.support.SdkLayoutIds
import app.support.ViewIds
import app.format.DimensionUtils.getPixelSize as getPixelOffset
import app.ui.FontStyles
import chat.message.AttachmentData
import chat.message.ChatMessage
import com.gardafen.members.sdk.data.FontStyle
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.CardView
import messaging.ImageAdapter
import messaging.MessageItemView
import com.gardafen.members.sdk.views.chat.ChatMessageViewKt.describeMessage

@SuppressLint("ViewConstructor")
class AttachmentImageView     /**
 * Constructor.
 *
 * @param context The context.
 * @param attrs   The set of attributes.
 */(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), ChatItemView {

    // Set in bindMessage; loadImage uses it to reach the main activity.
    private lateinit var controller: FormController
    private lateinit var chatMessage: ChatMessage
    private lateinit var imagesGroup: LinearLayout
    private var descriptionView: TextView? = null

    /**
     * Creates the `ImageAdapter` instance.
     *
     * @param headerTitle  The message title to be spoken at the top.
     * @param headerDetail The message details to be spoken at the top.
     * @return `ImageAdapter` instance.
     */
    private fun createImageAdapter(
        headerTitle: String?,
        headerDetail: String?
    ): ImageAdapter {
        // Null attachment data becomes an empty array, so the adapter always receives an array.
        val attachments: Array<AttachmentData> =
            chatMessage.attachmentData ?: emptyArray<AttachmentData>()

        return ImageAdapter(imagesGroup, headerTitle, attachments, headerDetail)
    }

    /**
     * Loads the image from the attachment URL.
     *
     * @param imageView  The image view to load image on.
     * @param attachment The attachment.
     */
    private fun loadImage(imageView: ImageView, attachment: AttachmentData): Unit? {
        val attachmentUrl: String? = attachment.url
        var retVal: Unit? = null
        if (attachmentUrl != null) {
            ImageLoader.load(
                controller.mainAct,
                attachmentUrl, imageView, null, false
            )
            retVal = Unit
        }

        return retVal
    }

    /**
     * Binds image icon if attachment exists.
     *
     * @param imageView      The image view to load image on.
     * @param attachment     The attachment.
      */
    private fun bindImageView(imageView: ImageView, attachment: AttachmentData?): Any? {
        // Returns the image view for a document, the loadImage result for other types, and null
        // when there is no attachment. A document gets a fixed icon on the document background
        // with padding and FIT_CENTER scaling instead of a network load.
        if (attachment != null) {
            if (attachment.type == "document") {
                imageView.setAttachmentIcon(attachment)
                imageView.setBackgroundColor(
                    ContextCompat.getColor(
                        imageView.context,
                        ColorIds.document_background
                    )
                )
                val docPadding =
                    getPixelOffset(imageView.context, DimenRes.document_padding)
                imageView.setPadding(docPadding, docPadding, docPadding, docPadding)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                return imageView
            } else {
                return loadImage(imageView, attachment)
            }
        }

        return null
    }

    /**
     * Binds images from attachments.
     *
     * @param attachments The attachments data.
     */
    private fun bindImages(attachments: Array<AttachmentData>?): Any? {
        // With null attachments, all three image views stay as inflated.
        if (attachments == null) {
            return null
        }
        val layout1: ViewGroup = findViewById(ViewIds.llSmallImages)
        val imageView1 = findViewById<ImageView>(ViewIds.ivAttachmentImage)
        val imageView2 = findViewById<ImageView>(ViewIds.ivBottomSmall)
        val imageView3 = findViewById<ImageView>(ViewIds.ivTopSmall)

        // ivAttachmentImage is the large slot, and ivTopSmall and ivBottomSmall sit inside
        // llSmallImages. One attachment hides the whole small group, and two hide only the bottom
        // slot. Three or more widen the small group and bind only the first three. The return
        // value is that of the last bind.
        when (attachments.size) {
            1 -> {
                layout1.visibility = View.GONE

                return bindImageView(imageView1, attachments[0]);
            }
            2 -> {
                imageView2.visibility = View.GONE
                bindImageView(imageView1, attachments[0])
                return bindImageView(imageView3, attachments[1])
            }
            else -> {
                // change second group width
                val layoutParams = layout1.layoutParams
                // layoutParams is assigned back so the new width from small_images_width takes
                // effect.
                layoutParams.width = getPixelOffset(context, DimenRes.small_images_width)
                layout1.layoutParams = layoutParams
                bindImageView(imageView1, attachments[0])
                bindImageView(imageView3, attachments[1])
                return bindImageView(imageView2, attachments[2])
            }
        }
    }

    /**
     * Applies view layout.
     *
     * @param isUserMsg       True if it is user message; false otherwise.
     * @param backgroundColor The background color.
     */
    private fun applyLayout(isUserMsg: Boolean, backgroundColor: Int) {
        val attachmentView = findViewById<CardView>(ViewIds.cvAttachment)
        attachmentView?.setBackgroundColor(backgroundColor)

        findViewById<View>(ViewIds.vAttachmentContent).visibility = View.VISIBLE
        // For the user's own messages, bringChildToFront moves llSmallImages to the last child
        // position of imagesGroup, so it is laid out after the large image. The large image's
        // margin then moves from its start side to its end side.
        if (isUserMsg) {
            // Bring the small images group to the front
            imagesGroup.bringChildToFront(findViewById(ViewIds.llSmallImages))
            val imageView1 = findViewById<ImageView>(ViewIds.ivAttachmentImage)
            val params = imageView1.layoutParams as LinearLayout.LayoutParams
            params.marginStart = 0
            params.marginEnd = getPixelOffset(context, DimenRes.attachment_image_margin)
            imageView1.layoutParams = params
        }
    }

    /**
     * Applies text for image description.
     *
     * @param description The image description text.
     */
    private fun setImageDescription(description: String?) {
        // Does nothing when the layout has no description view.
        descriptionView?.let {
            FontStyle.setFont(it, FontStyles.regularFont())
            it.text = description
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun setAccessibilityHeader(headerTitle: String?, headerDetail: String?) {
        // The adapter is built from the stored message's attachments, so this relies on
        // bindMessage having set chatMessage and imagesGroup.
        ViewCompat.setAccessibilityDelegate(imagesGroup, createImageAdapter(headerTitle, headerDetail))

        var msgText: String? = chatMessage.data.field.text
        if (msgText != null) {
            val trimmedText = msgText.trim()
            val attachments = chatMessage.attachmentData
            // Example: message text " Sunset " and a first attachment description "Sunset" trim to
            // the same string, so msgText becomes null. The description view is then marked not
            // important for accessibility.
            val description = attachments?.firstOrNull()?.description?.trim()
            if (trimmedText == description) {
                msgText = null
            }
        }

        val detailView = descriptionView
        if (detailView != null) {
            // When text remains, the description view gets a MessageItemView delegate carrying
            // that text and the header values.
            if (!msgText.isNullOrEmpty()) {
                detailView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                ViewCompat.setAccessibilityDelegate(
                    detailView,
                    MessageItemView(detailView, msgText, headerTitle, headerDetail)
                )
            } else {
                detailView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun bindMessage(
        field: FormField,
        chatMessage: ChatMessage,
        isUserMsg: Boolean,
        controller: FormController,
        colorManager: ColorManager
    ) {
        this.controller = controller
        this.chatMessage = chatMessage
        val attachments = chatMessage.attachmentData
        // Must be looked up before applyLayout, which calls bringChildToFront on imagesGroup.
        imagesGroup = findViewById(ViewIds.llImagesGroup)
        descriptionView = findViewById(ViewIds.tvImageDescription)
        applyLayout(
            isUserMsg,
            colorManager.getColor(ColorRole.BACKGROUND)
        )
        bindImages(attachments)
        // The text shown comes from describeMessage on the message data, not directly from an
        // attachment's description.
        setImageDescription(describeMessage(this, chatMessage.data))
        descriptionView?.setTextColor(colorManager.getColor(ColorRole.TEXT))
        // The listener captures this call's controller and field, so a later bindMessage replaces
        // them with the new ones.
        imagesGroup.setOnClickListener { view ->
            onImageClicked(controller,field,view)
        }
    }

    init {
        // Inflating here means the child views exist before bindMessage looks them up.
        View.inflate(context, SdkLayoutIds.attachment_image_view, this)
    }

    companion object {
        /**
         * Handles clicks on the images group by passing the field action to the form controller.
         *
         * @param view The clicked view.
         */
        private fun onImageClicked(controller: FormController,field: FormField, view: View) {
            // exit sits in finally so the tracer is closed even when handling the action throws.
            ClickTracer.enter(view)
            try {
                onAttachmentClick(controller,field,view);
            } finally {
                ClickTracer.exit()
            }
        }

        private fun onAttachmentClick(controller: FormController,field: FormField, view: View) {
            // The field's action is handled before the click event is sent.
            controller.handleAction(field.action,field)
            controller.sendEvent(FieldActionEvent.ON_CLICK_EVENT, getActionEventStates(field))
        }
    }
}
