/*
 * Shows one participant's chat message as a bubble, reading the participant from the field data
 * and formatting the message timestamp for display and accessibility. Colors come from a manager
 * built in onSetup from the screen palette, and each color getter falls back to the base class
 * value when its role resolves to the unset value. The avatar is loaded from the participant's
 * URL, or else an initials view is created once and reused. The class also acts as a
 * ChatMessageHost by exposing the parsed message and the field. chatMessage and colorManager are
 * lateinit, so onSetup must run before they are read.
 */
package com.gardafen.members.sdk.views.chat

import android.widget.LinearLayout
import app.base.FormController
import app.format.ContextResourcesKt.getDrawableIdByName
import app.palette.PaletteExtensionsKt.paletteFromScreen
import app.ui.TimeUtils
import chat.message.ChatMessage
import chat.message.Participant
import app.theme.ColorRole
import colors.ColorManager
import app.colors.ColorManagerFactory
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.ChatBubbleView
import com.gardafen.members.sdk.views.TdAvatarInitials
import com.gardafen.members.sdk.views.chat.ChatSubtitleKt.joinNonEmpty
import display.DensityUtils
import images.ImageCallback

class ParticipantBubbleView(
    mainActivity: MainActivity,
    field: FormField, controller: FormController
) : ChatBubbleView(mainActivity, field, controller), ChatMessageHost {
    /**
     * This is assigned in onSetup from viewField, and reading it earlier throws.
     */
    private lateinit var chatMessage: ChatMessage

    override fun getChatMessage(): ChatMessage = chatMessage

    override fun getViewField(): FormField = this.field

    private lateinit var colorManager: ColorManager
    private val participant: Participant?
    private var initialsView: TdAvatarInitials? = null

    private val timestamp: String

    init {
        // The participant is null when the entry is missing or is not a Participant.
        participant = field.data["participant"] as? Participant

        timestamp = TimeUtils.format(chatMessage.data.timestamp, timestampPattern)

        accessibilityHelper.setSentAt(timestamp)
    }

    /**
     * The avatar is created once and stored in initialsView, so later calls reuse it. It is added
     * as a child using the icon's layout params.
     */
    private fun createInitialsAvatar(participant: Participant?): TdAvatarInitials {
        val avatar = TdAvatarInitials(context, null)
        initialsView = avatar
        avatar.layoutParams = iconLayoutParams
        avatar.setColorManager(TdAvatarInitials.AvatarStyle.companion.create(context, participant, field))
        this.addView(avatar)
        return avatar
    }

    private fun adjustAvatarMargin() {
        iconLayoutParams.bottomMargin = ChatBubbleView.getIconMargin()
        iconView.layoutParams = iconLayoutParams
    }

    private fun showInitials(participant: Participant?) {
        val initialsView = initialsView ?: createInitialsAvatar(participant)

        initialsView.setInitials(participant?.name)
        // INVISIBLE hides the icon while keeping its space in the layout.
        iconView.visibility = INVISIBLE
    }

    public override fun setAvatarImage(participant: Participant?) {
        val avatarUrl = participant?.avatarUrl
        // The literal string "null" is treated the same as a missing URL.
        if (avatarUrl != null && avatarUrl != "null") {
            setIconUrl(avatarUrl, object : ImageCallback {
                override fun onImageLoaded() {
                    showInitials(participant)
                }
            }, false)
        } else {
            showInitials(participant)
        }

        // The margin is adjusted on both paths, whether or not an image URL exists.
        adjustAvatarMargin()
    }

    public override fun setAvatarImage(fileName: String) {
        iconView.setImageResourceAndHide(getDrawableIdByName(context, fileName))
    }

    override fun onSetup() {
        chatMessage = ChatMessage.Factory.fromField(viewField)
        // With a null field the colors come only from the screen's palette.
        colorManager = ColorManagerFactory.create(
            context,
            field = null,
            palette = paletteFromScreen(viewField)
        )
    }

    override fun getTimestampKey(): String = "bubbleTimestamp"

    override fun getTimestampColorKey(): String = "timestampLabelColor"

    override fun getTimestampLabelMarginTop(): Int = DensityUtils.dp(16)

    override fun getTimestampLabelMarginBottom(): Int = 0

    override fun getTimestampLabelMargin(): Int = 0

    override fun getTimestampPattern(): String = "YYYY-MM-dd'T'HH:mm:ssZ"

    /**
     * The background falls back to the base bubble color when the manager returns the unset value.
     * The text and timestamp getters below follow the same rule.
     */
    override fun getBubbleColor(): Int {
        val colorForRole = colorManager.colorFor(ColorRole.BACKGROUND)
        return if (colorForRole == ColorManager.ColorResolver.unset()) super.getBubbleColor() else colorForRole
    }

    override fun getTextColor(): Int {
        val colorForRole = colorManager.colorFor(ColorRole.TEXT)
        return if (colorForRole == ColorManager.ColorResolver.unset()) super.getTextColor() else colorForRole
    }

    override fun getTimestampTextColor(): Int {
        val colorForRole = colorManager.colorFor(ColorRole.TIMESTAMP)
        return if (colorForRole == ColorManager.ColorResolver.unset()) super.getTimestampTextColor() else colorForRole
    }

    /**
     * The bottom is the label's top margin plus its measured height plus the icon margin, so 8 +
     * 40 + 4 gives 52. It is correct only after measurement.
     */
    override fun getBubbleFrameBottom(): Float {
        return (labelLayoutParams.topMargin + bubbleLabel.measuredHeight + ChatBubbleView.getIconMargin()).toFloat()
    }

    /**
     * The same value is used for the top and bottom margins, and the current layout params must be
     * LinearLayout.LayoutParams, or the cast throws.
     */
    fun setVerticalMargins(topMargin: Int) {
        val layoutParams = layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = topMargin
        layoutParams.bottomMargin = topMargin
        setLayoutParams(layoutParams)
    }

    fun updateNameLabel() {
        // The label combines the participant's formatted name with the formatted timestamp through
        // joinNonEmpty.
        timestampLabel.text = joinNonEmpty(this, participant?.formattedName, timestamp)
        timestampLabel.layoutParams = timestampLayoutParams
    }
}
