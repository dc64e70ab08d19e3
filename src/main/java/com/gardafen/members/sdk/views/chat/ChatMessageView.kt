package com.gardafen.members.sdk.views.chat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.base.FormController
import colors.ColorManager
import app.theme.ColorRole
import app.format.ContextResourcesKt.getDrawableIdByName
import app.support.DimenRes
import app.support.SdkLayoutIds
import app.support.ViewIds
import app.ui.FieldRow
import app.ui.FontStyles
import app.ui.TimeUtils
import chat.message.ChatMessage
import chat.message.Participant
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.data.FontStyle
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.TdAvatarInitials
import com.gardafen.members.sdk.views.WebImageView
import com.gardafen.members.sdk.views.chat.ChatSubtitleKt.joinNonEmpty

/**
 * The context is cast to MainActivity, so building this view with any other context throws
 * ClassCastException.
 */
abstract class ChatMessageView(
    context: Context,
    field: FormField,
    colorManager: ColorManager,
    controller: FormController
) : FrameLayout(context as MainActivity), ChatMessageHost, FieldRow {

    /**
     * The chat message.
     */
    private val chatMessage: ChatMessage =
        ChatMessage.Factory.fromField(field)

    /**
     * The message participant.
     */
    private val messageParticipant =
        field.data.get("participant") as? Participant

    /**
     * The form field.
     */
    private val formField: FormField = field

    /**
     * The color manager.
     */
    private val colorManager: ColorManager = colorManager

    /**
     * The form controller.
     */
    private val controller: FormController = controller

    /**
     * Indicates if the message is using right alignment.
     */
    private var rightAligned = false

    /**
     * Text view that shows the message details.
     */
    private var detailsView: TextView? = null

    /**
     * The initials avatar view.
     */
    private lateinit var initialsAvatar: AvatarView

    /**
     * The avatar view that shows an image resource.
     */
    private lateinit var attachmentAvatar: WebImageView

    /**
     * Formatted message timestamp.
     */
    private val formattedTimestamp =
        TimeUtils.formatTimestamp(chatMessage.data.timestamp, "YYYY-MM-dd'T'HH:mm:ssZ")

    /**
     * Initializes necessary resources required by the constructor.
     */
    private fun initialize() {

        // inflate children from xml
        View.inflate(context, SdkLayoutIds.chat_message_view, this)

        // right alignment comes from the field options
        rightAligned = formField.params.contains("TDFieldOptionRight")

        // set the heading text
        setDetailsText(joinNonEmpty(this,
            messageParticipant?.formattedName,
            formattedTimestamp
        ))
        val messageBlock = findViewById<LinearLayout>(ViewIds.llMessageBlock)
        val layoutRow = findViewById<LinearLayout>(ViewIds.llMessageRow)
        initialsAvatar = findViewById(ViewIds.llMessagingBubbleAvatar)
        attachmentAvatar = findViewById(ViewIds.wivAttachmentAvatar)
        initialsAvatar.setColorManager(
            TdAvatarInitials.AvatarStyle.companion.create(context, messageParticipant, formField)
        )
        val params = messageBlock.layoutParams as ViewGroup.MarginLayoutParams
        val spacing =
            resources.getDimensionPixelSize(DimenRes.message_side_spacing)

        // align messages
        if (rightAligned) {
            layoutRow.gravity = Gravity.END
            messageBlock.gravity = Gravity.END
            attachmentAvatar.visibility = View.GONE
            params.marginStart = spacing
        } else {
            messageBlock.gravity = Gravity.START
            params.marginEnd = spacing
        }
        // Subclass hook runs during superclass construction, before subclass property
        // initializers, so overrides must not rely on the subclass's own fields.
        onBindContent()

        // associate this object with the Field object
        formField.view = this
    }

    /**
     * Sets the styles for the message details as `tvDetails`.
     *
     * @param text The text to be set for the details text view.
     */
    private fun setDetailsText(text: String?) {
        var detailsLabel: TextView? =
            findViewById(ViewIds.tvDetails)

        detailsLabel?.let {
            FontStyle.setFont(it, FontStyles.smallCaptionFont())
            it.text = text
            it.setTextColor(colorManager.getColor(ColorRole.TIMESTAMP))
        }

        // bind up the view
        detailsView = detailsLabel
    }

    /**
     * Re-applies the font of the details text view.
     */
    override fun update() {
        detailsView?.let {
            FontStyle.setFont(it, FontStyles.smallCaptionFont())
        }
    }

    /**
     * Sets the avatar image from participant data.
     *
     * @param participant The chat message participant.
     */
    override fun setAvatarImage(participant: Participant?) {
        // Right-aligned messages never show the initials avatar.
        if (!rightAligned) {
            initialsAvatar.setAvatarImage(participant)
        }
    }

    /**
     * Sets the avatar image from asset name.
     *
     * @param fileName The name of the asset image.
     */
    override fun setAvatarImage(fileName: String) {
        attachmentAvatar.setImageResourceAndHide(getDrawableIdByName(context, fileName))
    }

    /**
     * Called once the views are set up; does nothing by default.
     */
    open fun onBindContent() {}

    /**
     * Does nothing by default.
     */
    override fun show() {}

    /**
     * Gets the message color manager.
     *
     * @return The message color manager.
     */
    protected fun getColorManager(): ColorManager {
        return colorManager
    }

    /**
     * Gets the form controller.
     *
     * @return The form controller.
     */
    fun getController(): FormController {
        return controller
    }

    /**
     * Gets the field.
     */
    override fun getField(): FormField {
        return formField
    }

    /**
     * Indicates if the message is using right alignment.
     *
     * @return True if the message is using right alignment; false otherwise.
     */
    protected fun isRightAligned(): Boolean {
        return rightAligned
    }

    /**
     * Gets the field value.
     *
     * @return The field value.
     */
    override fun getFieldValue(): Any {
        //  By default we'll return the  value of the text field
        return formField.text
    }

    /**
     * Sets the field value.
     *
     * @param value The field value.
     */
    override fun setFieldValue(value: Any?) {
    }

    /**
     * Gets the view field.
     *
     * @return The form field.
     */
    override fun getViewField(): FormField {
        return formField
    }

    /**
     * Gets the message participant.
     *
     * @return The message participant.
     */
    protected fun getMessageParticipant(): Participant? {
        return messageParticipant
    }

    /**
     * Gets the final message timestamp.
     */
    protected fun getFormattedTimestamp(): String {
        return formattedTimestamp
    }

    /**
     * Gets the details text view.
     */
    protected fun getTvDetails(): TextView? {
        return detailsView
    }

    /**
     * Sets the details text view.
     */
    protected fun setTvDetails(tvDetails: TextView?) {
        detailsView = tvDetails
    }

    /**
     * Indicates if the user message is to be right aligned.
     */
    protected fun setUserMessage(rightAligned: Boolean) {
        this.rightAligned = rightAligned
    }

    /**
     * Gets the bottom margin.
     */
    override fun getBottomMargin(): Int {
        // Rows add no extra bottom margin.
        return 0
    }

    /**
     * Returns message entity. Implementation comes from [ChatMessageHost].
     */
    final override fun getChatMessage(): ChatMessage {
        return chatMessage
    }

    /**
     * initialize must run before configureAccessibility, which reads initialsAvatar; that lateinit
     * field is only set during initialize.
     */
    init {

        // inflate and set up the views
        initialize()

        // hide the details and the avatar from accessibility
        configureAccessibility()
    }

    private fun configureAccessibility() {
        detailsView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        initialsAvatar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
    }
}
