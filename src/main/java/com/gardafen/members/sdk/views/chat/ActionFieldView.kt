/*
 * Renders a chat message bubble that shows the field's text on a rounded, bordered background,
 * with an optional attachment placed above the text and one separator plus one action button for
 * each action in the message. onBindContent builds everything in a fixed order: it resets the
 * button list, binds the base view, styles the bubble and text, adds the action rows, inserts the
 * attachment and then sets up accessibility. Every button created is kept in actionButtonsList,
 * and the public methods change only the enabled state of those buttons. They can do so from a
 * flag in each action's data, from a list of allowed action types, for all buttons at once, or by
 * matching the buttons against a newer message. A button click first goes to the optional external
 * listener and then sends a click event to the controller.
 */
package com.gardafen.members.sdk.views.chat

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import app.base.FormController
import app.field2.FieldActionEvent
import app.format.ActionEventStatesKt.getActionEventStates
import app.format.getResourceId
import app.support.ColorIds
import app.support.DimenRes
import app.support.ViewIds
import app.ui.FontStyles
import chat.message.ChatActionData
import chat.message.ChatMessage
import app.theme.ColorRole
import colors.ColorManager
import colors.ColorSet
import colors.ColorSetBase
import com.gardafen.members.sdk.data.FontStyle
import com.gardafen.members.sdk.data.FormField
import display.DensityUtils
import messaging.MessageItemView

class ActionFieldView(
    context: Context,
    field: FormField,
    colorManager: ColorManager,
    controller: FormController
) : ChatMessageView(context, field, colorManager, controller) {
    /**
     * This stays null when the layout has no messageText view, which is why the later steps check
     * it before use.
     */
    private var textView: TextView? = null
    /**
     * Because this is lateinit, any enable or disable call made before onBindContent throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionButtonsList: MutableList<ChatActionView>
        private set
    /**
     * Clicks still reach the controller when this is null, because only the forward call is
     * skipped.
     */
    private var actionClick: ChatActionView.ActionListener? = null

    /**
     * The text is recomputed on every read; when the params contain the HTML flag it is parsed
     * with mode 0, so markup turns into styled spans instead of being shown as raw tags.
     */
    private val fieldText: CharSequence
        get() {
            return if (this.field.params.contains("TDFieldOptionHTML")) {
                HtmlCompat.fromHtml(this.field.text, 0)
            } else {
                this.field.text
            }
        }

    /**
     * Colors from the resolver take priority, and the colors passed in are used only when the
     * resolver returns null for that role.
     */
    class ActionColorSet(
        context: Context,
        colorSet: ColorSet,
        private val borderColor: Int,
        private val backgroundColor: Int,
        private val textColor: Int
    ) : ColorSetBase(colorSet, context) {
        override fun colorFor(colorName: ColorRole): Int {
            return ColorManager.ColorResolver.resolve(colorSet(), colorName, context()) ?: when (colorName) {
                ColorRole.BORDER -> this.borderColor
                ColorRole.BACKGROUND -> this.backgroundColor
                ColorRole.TEXT -> this.textColor
                // Separators share the border color, so a separator always matches the bubble
                // outline.
                ColorRole.SEPARATOR -> this.borderColor
                else -> super.colorFor(colorName)
            }
        }
    }

    override fun onBindContent() {
        // A fresh list means buttons from an earlier bind are no longer touched by the enable and
        // disable calls.
        actionButtonsList = ArrayList()

        super.onBindContent()

        val contentContainer = findViewById<ViewGroup>(ViewIds.bubbleContent)
        contentContainer.visibility = View.VISIBLE
        // The bubble gets an 8dp corner radius and a 1dp stroke in the BORDER color.
        val shape = GradientDrawable()
        shape.cornerRadius = DensityUtils.dp(8).toFloat()
        shape.setStroke(DensityUtils.dp(1), getColorManager().colorFor(ColorRole.BORDER))
        shape.setColor(getColorManager().colorFor(ColorRole.BACKGROUND))
        contentContainer.background = shape

        textView = findViewById(ViewIds.messageText)
        if (textView != null) {
            textView!!.text = fieldText
            textView!!.setTextColor(getColorManager().colorFor(ColorRole.TEXT))
        }

        FontStyle.setFont(textView, FontStyles.regularFont())

        // For auto-responses the details row is hidden and the avatar root's bottom margin is set
        // to zero. That root's layout params must be MarginLayoutParams, or the cast throws.
        if (field.params.contains("TDFieldOptionMessagingAutoResponse")) {
            getTvDetails()?.visibility = View.GONE
            val timestampContainer = findViewById<FrameLayout>(ViewIds.messagingBubbleAvatarRoot)
            val layoutParams = timestampContainer.layoutParams as MarginLayoutParams
            layoutParams.bottomMargin = 0
            timestampContainer.layoutParams = layoutParams
        }

        // Action rows are appended after the text in its parent. The attachment is then inserted
        // at index 0, which puts it above both. Accessibility comes last because it counts the
        // buttons that addActions has just created.
        addActions()
        addAttachment()
        configureAccessibility()
    }

    private fun addAttachment() {
        val attachmentDataList = chatMessage.attachmentData
        // Only the first attachment is shown, and types other than "preview" and "document"
        // produce no view.
        if (attachmentDataList != null && attachmentDataList.isNotEmpty()) {
            val data = attachmentDataList[0]

            val view = when (data.type) {
                "preview" -> AttachmentImageView(context, null)
                "document" -> AttachmentDocumentView(context, null)
                else -> null
            }

            if (view != null) {
                view.bindMessage(field, chatMessage, isRightAligned(), getController(), getColorManager())
                view.setAccessibilityHeader(getMessageParticipant()?.formattedName, getFormattedTimestamp())

                if (textView != null) {
                    val textViewParent = textView!!.parent
                    if (textViewParent is ViewGroup) {
                        textViewParent.addView(view, 0)
                    }
                }
            }
        }
    }

    private fun configureAccessibility() {
        textView?.let { tv ->
            tv.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            ViewCompat.setAccessibilityDelegate(tv, buildAccessibilityInfo())
        }
    }

    private fun buildAccessibilityInfo(): MessageItemView {
        val fieldLabel = fieldText.toString().trim()
        val senderName = getMessageParticipant()?.formattedName
        val details = getTvDetails()
        // The time is announced only while the details view is visible, so auto-responses, whose
        // details are GONE, get null here.
        val receivedTime = if (details != null && details.visibility == View.VISIBLE) {
            getFormattedTimestamp()
        } else {
            null
        }
        // filter non-enabled actions and this way we have the number of enabled actions
        val numberOfActions = actionButtonsList.filter { it.isActionEnabled }.size
        return MessageItemView(this, fieldLabel, senderName, numberOfActions, receivedTime)
    }

    /**
     * A null action list adds no rows.
     */
    private fun addActions() {
        val actions = chatMessage.data.actionsData
        if (actions != null) {
            for (action in actions) {
                addActionRow(action)
            }
        }
    }

    private fun addActionRow(action: ChatActionData) {
        val separator = createSeparator()
        val view = createActionButton(action)
        // The cast throws when textView is null, so adding actions requires a messageText view
        // inside a ViewGroup.
        val contentContainer = textView?.parent as ViewGroup
        // Each action adds a separator before its button, so n actions produce n separators, the
        // first one lying between the text and the first button.
        contentContainer.addView(separator)
        contentContainer.addView(view)
    }

    private fun createActionButton(action: ChatActionData): ChatActionView {
        // Each button gets its own color set, and the enabled colors stay null when the action
        // does not define them.
        val colorSet = ColorSet.create(context, field)
        val enabledActionTextColor = action.actionTextColor?.let { it.getResourceId(context) }
        val disabledButtonTextColor = ContextCompat.getColor(context, ColorIds.actionDisabledText)
        val enabledButtonTextColor = action.textColor?.let { it.getResourceId(context) }
        val actionColors = ChatActionView.ActionColorSet(
            context,
            colorSet,
            enabledActionTextColor,
            disabledButtonTextColor,
            enabledButtonTextColor
        )
        val actionListener: ChatActionView.ActionListener = object : ChatActionView.ActionListener {
            override fun onAction(chatActionData: ChatActionData) {
                // The external listener runs first, and the controller event carries the field's
                // action states.
                actionClick?.onAction(chatActionData)
                getController().sendEvent(FieldActionEvent.ON_CLICK_EVENT, getActionEventStates(field))
            }
        }
        val view = ChatActionView(context, action, actionColors, actionListener)

        // Recording the button here lets later enable and disable calls reach it.
        actionButtonsList.add(view)
        return view
    }

    private fun createSeparator(): View {
        val view = View(context, null)
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            view.resources.getDimensionPixelSize(DimenRes.separatorHeight)
        )
        view.setBackgroundColor(getColorManager().colorFor(ColorRole.SEPARATOR))
        return view
    }

    /**
     * On update the regular font is applied again to the message text and to both labels of every
     * button.
     */
    override fun update() {
        super.update()

        if (textView != null) {
            FontStyle.setFont(textView, FontStyles.regularFont())
        }

        for (actionButton in actionButtonsList) {
            FontStyle.setFont(actionButton.titleTextView, FontStyles.regularFont())
            FontStyle.setFont(actionButton.actionTextView, FontStyles.regularFont())
        }
    }

    /**
     * A button is disabled only when its action data holds true for "shouldDisableAction". A
     * missing action or missing data counts as false, and such a button keeps its current state.
     */
    fun disableFlaggedActions() {
        val disabledActionsList = ArrayList<ChatActionView>()
        for (actionButton in actionButtonsList) {
            val action = actionButton.chatActionData.action
            val shouldDisable = action?.data?.optBoolean("shouldDisableAction") ?: false
            if (shouldDisable) {
                disabledActionsList.add(actionButton)
            }
        }

        for (button in disabledActionsList) {
            button.isActionEnabled = false
        }
    }

    /**
     * Any button whose action type is not in the array is disabled, and a null type is never in
     * the array. For example, with ["reply"], a "link" button is disabled. This method never
     * re-enables a button.
     */
    fun disableUnsafeActions(safeActionTypes: Array<String>) {
        val disabledActionsList = ArrayList<ChatActionView>()
        for (actionButton in actionButtonsList) {
            val safeType = actionButton.chatActionData.action?.type
            if (!safeActionTypes.contains(safeType)) {
                disabledActionsList.add(actionButton)
            }
        }

        for (button in disabledActionsList) {
            button.isActionEnabled = false
        }
    }

    fun setActionClick(actionClick: ChatActionView.ActionListener) {
        this.actionClick = actionClick
    }

    fun updateActions(newMessage: ChatMessage) {
        val newData = newMessage.data.actionsData
        // When the new message has no actions, nothing changes.
        newData?.let { applyActionStates(it) }
    }

    /**
     * Each new action is checked against every button, so several buttons can match one action and
     * a later match overwrites an earlier state. A null isEnabled enables the button, and buttons
     * that match nothing keep their state.
     */
    private fun applyActionStates(actions: List<ChatActionData>) {
        for (newAction in actions) {
            for (button in actionButtonsList) {
                if (actionMatches(newAction, button)) {
                    button.isActionEnabled = newAction.isEnabled ?: true
                }
            }
        }
    }

    private fun actionMatches(newAction: ChatActionData, button: ChatActionView): Boolean {
        // a button matches when its label contains the action text and both action values agree
        val dataText = newAction.actionText?.takeUnless { it.isBlank() }
        if (dataText == null) {
            return false
        }
        // For example, action text "Pay" matches the label "Pay now", and the values "/pay" and
        // "pay" become equal once the slash is stripped. When both values are blank or absent they
        // are both null, which also counts as a match.
        val dataAction = newAction.action?.value?.takeUnless { it.isBlank() }?.let {
            stripLeadingSlash(it)
        }
        val viewText = button.actionTextView.text?.takeUnless { it.isBlank() }
        if (viewText == null) {
            return false
        }
        val viewAction = button.chatActionData.action?.value?.takeUnless { it.isBlank() }?.let {
            stripLeadingSlash(it)
        }
        return viewText.contains(dataText) &&
            viewAction == dataAction
    }

    /**
     * Only one leading slash is removed, so "//x" becomes "/x".
     */
    private fun stripLeadingSlash(input: String?): String? {
        return if (input != null && input.startsWith("/")) {
            input.substring(1)
        } else {
            input
        }
    }

    fun disableAllActions() {
        setAllActionsEnabled(false)
    }

    fun enableAllActions() {
        setAllActionsEnabled(true)
    }

    companion object

    /**
     * No list reset happens here, so this also depends on onBindContent having run.
     */
    private fun setAllActionsEnabled(enabled: Boolean) {
        for (actionButton in actionButtonsList) {
            actionButton.isActionEnabled = enabled
        }
    }
}
