/*
 * Runs a chat room screen that shows message bubbles, adds new ones from action responses and from
 * a decrypted PubNub websocket listener, and loads older pages through a PaginationController. The
 * lists messageBubbles and participants are kept in step with the views in screenItemsContainer
 * and are the shared state. Most logic reads the newest bubble from these lists: the auto-response
 * disclaimer bubble, refresh parameters and accessibility announcements. The isFetchingMore flag
 * decides whether an action response is treated as a page of older messages or as a single new
 * message. Setup must run in this order: onScreenAttached loads participants, configuration and
 * the websocket listener; the first onActivityChanged collects the existing bubbles and adds the
 * scroll button and pagination; hiding the screen releases both, and a later activation resumes
 * them.
 */
package app.screens

import app.field2.FieldActionEvent
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.isGone
import androidx.core.view.iterator
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import api.ActionEvent
import api.ApiError
import api.RequestParams
import colors.ColorManager
import colors.ColorSet
import colors.ColorSetBase
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.Action
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.ImageAttachment
import com.gardafen.members.sdk.data.NavConfig
import com.gardafen.members.sdk.data.Screen
import com.gardafen.members.sdk.views.ChatInputView
import com.gardafen.members.sdk.views.FormStaticTextView
import com.gardafen.members.sdk.views.TDImageButton
import com.gardafen.members.sdk.views.UnreadMessageView
import com.gardafen.members.sdk.views.chat.ActionFieldView
import com.gardafen.members.sdk.views.chat.ChatActionView
import com.gardafen.members.sdk.views.chat.ChatTextLabelView
import com.gardafen.members.sdk.views.chat.ChatMessageHost
import com.gardafen.members.sdk.views.chat.SendButton
import com.gardafen.members.sdk.views.chat.ParticipantBubbleView
import app.navbar.ScreenEventType
import app.navbar.TransitionSource
import app.format.ViewAccessibilityKt.exposeToAccessibility
import extensions.findFocusableView
import app.format.ViewAccessibilityKt.findImportantView
import extensions.isPhotoScreen
import app.format.localize
import app.format.ViewAccessibilityKt.makeInaccessible
import extensions.mergeJson
import extensions.parseFields
import extensions.resetPhotoScreen
import app.format.ViewAccessibilityKt.setAccessibilityAction
import fieldstate.StateConsumer
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import fieldstate.StateViewUpdater
import chat.message.ChatActionData
import messaging.ChatInputConfig
import chat.message.ChatMessage
import chat.message.Participant
import org.json.JSONArray
import org.json.JSONObject
import pagination.ChatLayoutHelper
import pagination.PaginationController
import pagination.PaginationHost
import app.pubnub.BasePubNubListener
import pubnub.DecryptManager
import app.pubnub.DecryptingMessageListener
import app.pubnub.PubNubManager
import app.support.ColorIds
import app.support.DimenRes
import app.support.Drawables
import serialization.deserializeAs
import app.theme.ColorRole
import app.theme.Palette
import app.ui.AttachmentPicker
import app.ui.AttachmentSourceDialog
import app.base.FormController
import app.ui.ScreenLoader
import app.ui.ThemeColors
import app.ui.FieldHelpersKt.collectViews
import utils.fieldJson
import utils.getFieldDataValue
import utils.getScreenDataValue
import utils.hideKeyboard
import utils.isVisibleActivity
import app.ui.SdkLogger.logVerbose
import utils.readValue
import utils.toMap
import java.util.Stack

/**
 * Receives finished uploads through onImageUploaded and requests for older pages through
 * onLoadMore.
 */
open class MessageRoomScreen : SubtitleScreen(), AttachmentSourceDialog.ImageUploadListener, PaginationHost {
    /**
     * Non-null only while a listener is registered with PubNubManager; startWebsocketRefresh and
     * stopWebsocketRefresh use it as a guard, so at most one listener is registered at a time.
     */
    private var websocketRefreshSubscription: BasePubNubListener? = null
    /**
     * Set only when screen data "room_id" is an Int; while it stays null, isCurrentRoom rejects
     * every websocket message.
     */
    protected var roomId: Int? = null
    /**
     * Read only through addPagination, which subclasses can override to turn paging off.
     */
    private val paginationEnabled: Boolean = true
    private var paginationController: PaginationController? = null
    private var stickyHeader: View? = null
    /**
     * Assigned in onScreenAttached by createGlobalLayoutListener; onActivityChanged,
     * onViewDisappeared and onScreenHidden read it, so they must not run before attachment.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    /**
     * Created by addBackToLastButton and attached to footerItemsContainer, so the button's bottom
     * margin follows the footer height.
     */
    private var backToLastMessagePaddingListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Lists bubbles in display order; lastOrNull is treated as the newest message. A message id
     * appears here at most once, because configureChatMessageHost checks for it.
     */
    private var messageBubbles: MutableList<ChatMessageHost> = mutableListOf()
    /**
     * Filled from screen data "participants" and from the participant data of each inserted
     * message; insertMessage skips ids that are already present.
     */
    private var participants: MutableList<Participant> = mutableListOf()
    private var backToLastMessageButton: TDImageButton? = null
    /**
     * The disclaimer bubble currently shown, if any, so it can be removed before a new message is
     * added.
     */
    private var autoResponseField: FormField? = null
    private var autoResponseDisclaimer: String? = null
    /**
     * Comes from "is_follow_up"; when true, back navigation returns to the message list instead of
     * the default behaviour.
     */
    private var _isContactOnly: Boolean = false
    protected var initialized: Boolean = false
    /**
     * Makes sure the unread marker is added at most once for the lifetime of the screen.
     */
    private var isFirstUnreadMessageScrolled: Boolean = false
    private var inputConfig: ChatInputConfig? = null
    /**
     * One-shot value: the next sendMessageBody sends it as "message_type_cd" and then clears it.
     */
    private var requestedMessageCategory: String? = null
    /**
     * Set after a page request is sent and cleared when that page is inserted or the request
     * fails; while set, it blocks further page requests.
     */
    private var isFetchingMore: Boolean = false

    /**
     * Parses "sticky_header" from screen data and pins the resulting view to the top of rootView,
     * which is treated as a RelativeLayout.
     */
    private fun addStickyHeader() {
        val stickyHeaderJSON = screenData.getScreenDataValue("sticky_header").deserializeAs<JSONObject>()
        stickyHeaderJSON?.let {
            val stickyHeaderField = ScreenLoader.parseField(it, null, false, screen, null)
            addFieldView(rootView as ViewGroup, -1, stickyHeaderField)
            stickyHeader = stickyHeaderField.view
        }
        // Without sticky_header data no header is added and the scroll view keeps its padding.
        val stickyHeaderView = stickyHeader ?: return
        stickyHeaderView.updateLayoutParams<RelativeLayout.LayoutParams> {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_START)
            addRule(RelativeLayout.ALIGN_PARENT_END)
            topMargin = mainAct.resources.getDimensionPixelSize(DimenRes.stickyHeaderTopMargin)
        }
        // The scroll view starts below the sticky header once its height is known
        stickyHeaderView.doOnLayout { rootScrollView.updatePadding(top = it.height) }
        // Makes screen readers reach the header after the subtitle.
        setAccessibilityAction(stickyHeaderView) { _, info -> (info as AccessibilityNodeInfoCompat).setTraversalAfter(subtitleView) }
    }

    override fun onActivityChanged(activityType: ScreenEventType, attributes: HashMap<*, *>?) {
        super.onActivityChanged(activityType, attributes)
        // The first activation builds the bubble list, the button and pagination. Later
        // activations resume pagination and the websocket listener that hiding dropped.
        if (!initialized) {
            collectExistingMessages()
            addBackToLastButton()
            if (addPagination()) setupPagination()
            initialized = true
        } else {
            paginationController?.resume()
            startWebsocketRefresh()
        }
        // Removing before adding keeps repeated activations from registering the same listener
        // twice.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // Same remove-then-add rule for the footer listener; it is null until addBackToLastButton
        // has run.
        backToLastMessagePaddingListener?.also {
            footerItemsContainer.viewTreeObserver.removeOnGlobalLayoutListener(it)
            footerItemsContainer.viewTreeObserver.addOnGlobalLayoutListener(it)
        }
        // Arriving from a FormController transition triggers a new "fetch_action" request, so
        // messages created there are shown.
        if (attributes?.get(TransitionSource.FROM_CONTROLLER) is FormController) handleFetchAction()
    }

    /**
     * Detaches both layout listeners while the view is off screen and makes the progress bar
     * accessible again, undoing cleanupScreen.
     */
    override fun onViewDisappeared() {
        super.onViewDisappeared()
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        backToLastMessagePaddingListener?.let { footerItemsContainer.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        exposeToAccessibility(navigationController.progressBarLayout)
    }

    /**
     * Also releases pagination and drops the websocket listener; the else branch of
     * onActivityChanged restores both on the next activation.
     */
    override fun onScreenHidden() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        backToLastMessagePaddingListener?.let { footerItemsContainer.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        paginationController?.release()
        exposeToAccessibility(navigationController.progressBarLayout)
        stopWebsocketRefresh()
        super.onScreenHidden()
    }

    /**
     * Used when photo-screen data is present on this screen: clears that data and hides the root
     * and progress bar from accessibility services.
     */
    protected fun cleanupScreen() {
        screenData.resetPhotoScreen()
        makeInaccessible(rootView)
        makeInaccessible(navigationController.progressBarLayout)
    }

    /**
     * Routes a successful response to one of two paths: a page of older messages, or a single
     * message followed by configuration and disclaimer updates.
     */
    override fun onActionSuccess(actionEvent: ActionEvent?) {
        super.onActionSuccess(actionEvent)
        val json = actionEvent?.data ?: return
        logVerbose(this, "Action success ")
        // Starts a fresh RequestParams, so "body", "attachment_id" or "message_type_cd" from the
        // sent message are not carried into the next request.
        resetResponseHandler()
        // Only a response with a "messages" array that arrives while a page fetch is pending
        // counts as a page; any other response is read from its "message" object, or from the
        // whole JSON when that object is missing.
        if (isFetchingMore && json.optJSONArray("messages") != null) {
            insertFetchedMessages(json)
        } else {
            val messageJson = json.optJSONObject("message") ?: json
            // Only objects of type "messageRoomBubble" become bubbles; other responses only update
            // the configuration and the disclaimer.
            if (messageJson.optString("type") == "messageRoomBubble") {
                val message = ScreenLoader.parseField(messageJson, null, false, null, null)
                insertUniqueMessages(listOf(message))

                // The field JSON of the new message may carry enable or disable ids for earlier
                // action bubbles.
                message.fieldJson()?.let { handleMessageIdUpdates(it) }
            }
            updateInputConfiguration(json)
            handleAutoResponseDisclaimer(json)
        }
    }

    /**
     * In contact-only mode, gives the top bar a left button with the "backToMessageListAction"
     * selector. An existing left button gets that action only if it has none of its own.
     */
    override fun resetToScreen() {
        super.resetToScreen()
        if (_isContactOnly) {
            val backAction = Action().apply {
                type = "selector"
                value = "backToMessageListAction"
            }
            val leftButton = screenData.navConfig.topNavBar.leftButton
            if (leftButton == null) {
                val topNavBar = screenData.navConfig.topNavBar
                val newLeftButton = NavConfig.TopNavBar.NavBarButton().apply {
                    show = true
                    action = backAction
                }
                topNavBar.leftButton = newLeftButton
            } else if (leftButton.action == null) {
                leftButton.action = backAction
            }
        }
    }

    /**
     * The lambda rebuilds the view set on each call: action buttons of action bubbles, views of
     * the screen fields, rootView and the progress bar. filterIsInstance drops nulls and
     * non-views, and toSet removes duplicates.
     */
    override fun createStateProvider(): StateConsumer {
        return StateViewUpdater({
            val bubbleViews = mutableListOf<Any?>()
            messages.filterIsInstance<ActionFieldView>().forEach { bubbleViews.addAll(it.actionButtonsList) }

            val fieldViews = mutableListOf<Any?>()
            screenData.fields.forEach { fieldViews.addAll(collectViews(it)) }

            (bubbleViews + fieldViews + rootView + navigationController.progressBarLayout).filterIsInstance<View>().toSet()
        }, createDefaultStateHandlersProvider())
    }

    /**
     * Builds the send request: "body" first, then every entry of "create_message_params". A key
     * with the same name in those params replaces body.
     */
    override fun sendMessageBody(body: String?) {
        super.sendMessageBody(body)
        val params = urlRequest.params
        params["body"] = body
        val data = screen.getScreenDataValue("create_message_params")
        if (data is JSONObject) urlRequest.params.putAll(data.toMap())

        // The category is consumed here, so only the first message after
        // setRequestedMessageCategory carries it.
        requestedMessageCategory?.let {
            urlRequest.params["message_type_cd"] = it
            requestedMessageCategory = null
        }
    }

    override fun onViewStarted() {
        super.onViewStarted()
        // Drops the websocket listener when the view starts; onActivityChanged registers it again
        // on a later activation.
        stopWebsocketRefresh()
    }

    /**
     * The order matters: checkContactOnly loads participants before addFieldsWithParticipants
     * looks them up, and the sticky header, spacer and footer setup run after
     * super.onScreenAttached.
     */
    override fun onScreenAttached(screen: Screen) {
        // A screen without a bar color gets "black".
        if (screen.barColor.isNullOrEmpty()) screen.barColor = "black"
        ChatLayoutHelper.addChatMessageFieldTypes(screen)
        checkContactOnly()
        addFieldsWithParticipants(screen.fields)
        super.onScreenAttached(screen)
        addStickyHeader()
        // Adds a spacer only when the message container is still empty.
        ensureAutoResponseField()
        configureFooterLayout()

        initRefreshSubscription()
        loadConfiguration()

        ChatLayoutHelper.updateMarkersState(this, screenItemsContainer)
        registerFieldType("messageRoomBubble")

        rootScrollView.overScrollMode = View.OVER_SCROLL_NEVER
        // Hides the scroll button near the bottom. For example, content bottom 2000, height 800
        // and scrollY 1100 leave 100 ≤ 150, so updateScrollDown(true) moves the button out of
        // view. With the voice assistant on, no scroll listener is installed.
        if (!SdkCore.isVoiceAssistantEnabled()) {
            rootScrollView.viewTreeObserver.addOnScrollChangedListener {
                val scrollY = rootScrollView.scrollY
                val scrollViewHeight = rootScrollView.height
                val contentViewHeight = rootScrollView.getChildAt(0).bottom
                val differentValueErrorRange = 150
                updateScrollDown(contentViewHeight - scrollViewHeight - scrollY <= differentValueErrorRange)
            }
        }
        // Must run here so the lateinit listener exists before onActivityChanged uses it.
        createGlobalLayoutListener()
    }

    override fun onScreenResumed() {
        super.onScreenResumed()
        // Applies the container gravity and top padding again each time the screen is resumed.
        configureFooterLayout()
    }

    override fun onScreenDetached() {
        // Pagination is released before the superclass detaches the screen.
        paginationController?.release()
        super.onScreenDetached()
    }

    /**
     * Records whether the activity was visible when the listener was created; any later layout
     * pass that sees a change in either direction scrolls to the bottom and stores the new state.
     */
    private fun createGlobalLayoutListener() {
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private var isActivityVisible = activity.isVisibleActivity()
            override fun onGlobalLayout() {
                val isCurrentVisible = activity.isVisibleActivity()
                if (isCurrentVisible != isActivityVisible) {
                    scrollToBottom()
                    isActivityVisible = isCurrentVisible
                }
            }
        }
    }

    /**
     * Aligns the message container to the top and gives it a top padding from resources, with no
     * side or bottom padding.
     */
    private fun configureFooterLayout() {
        screenItemsContainer.apply {
            gravity = Gravity.TOP
            setPadding(0, mainAct.resources.getDimensionPixelSize(DimenRes.messageRoomTopPadding), 0, 0)
        }
    }

    /**
     * Puts the sticky header first among the views the base screen treats as scrollable.
     */
    override fun getScrollableViews() = super.getScrollableViews()?.apply { stickyHeader?.let { add(0, it) } }

    /**
     * While photo-screen data is present, leaving is blocked and that state is cleaned up instead.
     */
    override fun canLeave(): Boolean {
        return if (screenData.isPhotoScreen()) {
            cleanupScreen()
            false
        } else {
            true
        }
    }

    /**
     * While photo-screen data is present, the runnable is dropped instead of being run.
     */
    override fun runWhenReady(runExecutable: Runnable?) {
        if (screenData.isPhotoScreen()) {
            cleanupScreen()
        } else {
            super.runWhenReady(runExecutable)
        }
    }

    /**
     * Closes the modal and sends the upload as a message; with null data both the uuid and the
     * description are null.
     */
    override fun onImageUploaded(data: JSONObject?) {
        navigationController.hideModalWithDefaults()
        sendAttachment(data?.optString("uuid"), data?.optString("description"))
    }

    /**
     * Tells the pagination controller the page failed and clears the flag, so a later onLoadMore
     * can try again.
     */
    override fun onRequestFailed(error: ApiError?) {
        super.onRequestFailed(error)
        if (isFetchingMore) {
            paginationController?.onFetchFailed()
            isFetchingMore = false
        }
    }

    override fun onLinkClicked(link: String?) {
        super.onLinkClicked(link)
        // Handles the selector value that resetToScreen puts on the top-left button.
        if ("backToMessageListAction" == link) returnToMessageList()
    }

    /**
     * In contact-only mode, back always returns to the message list and reports that it was
     * handled.
     */
    override fun onBackPressed(): Boolean {
        if (_isContactOnly) {
            returnToMessageList()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Sends the "fetch_pagination_action" with the controller's params merged into its data,
     * without hiding the keyboard. If that action is missing, the flag stays false and nothing is
     * sent.
     */
    open fun fetchPagination(params: JSONObject?) {
        if (isFetchingMore) return
        val fetchPaginationAction = screenData.getScreenDataValue("fetch_pagination_action")
        if (fetchPaginationAction is JSONObject) {
            val footerAction = ScreenLoader.parseAction(fetchPaginationAction)
            footerAction.data.mergeJson(params)
            handleAction(footerAction, false)
            isFetchingMore = true
        }
    }

    override fun onLoadMore(data: Any?) {
        // The cast requires data to be a JSONObject or null; any other type throws
        // ClassCastException.
        fetchPagination(data as JSONObject?)
    }

    override fun shouldEnableScreenScroll(): Boolean = true

    override fun supportsBackNavigation() = true

    /**
     * When animated is true, the keyboard is hidden before the action is performed.
     */
    fun handleAction(action: Action, animated: Boolean = true) {
        if (animated) activity.hideKeyboard()
        super.performAction(action, null)
    }

    /**
     * Without an input config, the camera and photo library are allowed and no file-type filter is
     * passed.
     */
    private fun createAttachmentConfig(): AttachmentPicker.PickerOptions {
        logVerbose(this, "Create configuration ")
        val config = inputConfig
        return if (config != null) {
            AttachmentPicker.PickerOptions(config.isCameraAllowed, config.isPhotoLibraryAllowed, true, config.allowedFileTypes)
        } else {
            AttachmentPicker.PickerOptions(true, true, true, null)
        }
    }

    /**
     * buildRefreshParams is passed as a function reference, so every refresh reads the current
     * participants and newest message id.
     */
    private fun createWebsocketRefreshListener(action: Action): ResponseHandler =
        ResponseHandler(DecryptManager(action, urlRequest, ::buildRefreshParams))

    override fun configureInputView() {
        super.configureInputView()
        with(inputView) {
            val isInputHidden = screenData.getScreenDataValue("is_input_hidden").deserializeAs<Boolean>()
            // An "is_input_hidden" of true hides the input and false shows it; when the value is
            // absent, the current visibility is kept. For example, a null value with the view
            // already GONE evaluates to GONE.
            visibility = if (!(isInputHidden ?: (visibility == View.GONE))) View.VISIBLE else View.GONE
            setEditTextTextColor(inputColorManager.resolve(ColorRole.TEXT_INPUT))
            setEditTextStrokeColor(inputColorManager.resolve(ColorRole.TEXT_INPUT_OUTLINE))
            setEditTextBackgroundColor(inputColorManager.resolve(ColorRole.BACKGROUND))
            setSeparatorBackgroundColor(inputColorManager.resolve(ColorRole.SEPARATOR))

            val focusedColor = colorManager.resolve(ColorRole.ACTIVE)
            setEditTextStrokeFocusedColor(focusedColor)

            val customMediaIcon = ResourcesCompat.getDrawable(resources, Drawables.icAttachMedia, null)
            // The attachment icon is tinted with the ACTIVE color when enabled and the DISABLED
            // color when disabled.
            val customMediaIconStates = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
            val customMediaIconColors = intArrayOf(colorManager.resolve(ColorRole.ACTIVE), colorManager.resolve(ColorRole.DISABLED))
            customMediaIcon?.setTintList(ColorStateList(customMediaIconStates, customMediaIconColors))

            // The config lambda runs each time the picker opens, so it reflects the latest
            // inputConfig.
            setAttachmentButton({ openPhotoModal(it) }, { handleAttachmentError(it) }, customMediaIcon) { createAttachmentConfig() }

            setCustomSubmitButton(SendButton(mainAct, colorManager.resolve(ColorRole.ACTIVE), colorManager.resolve(ColorRole.DISABLED)))
        }
    }

    override fun sendTextMessage(text: String?) {
        // Empty, null or whitespace-only text is never sent.
        if (text.isNullOrBlank()) return
        super.sendTextMessage(text)
    }

    /**
     * Builds the controller only when "pagination" is a JSONObject; otherwise it stays null and
     * every paginationController?. call does nothing.
     */
    private fun setupPagination() {
        val paginationJSON = screenData.getScreenDataValue("pagination")
        if (paginationJSON is JSONObject) {
            paginationController = PaginationController(rootScrollView, this, screenItemsContainer, mainAct).also {
                it.setup(paginationJSON)
            }
        }
    }

    /**
     * Inserts the given messages, skipping those whose bubbles are already shown.
     */
    private fun insertUniqueMessages(messages: List<FormField>, isFetchedMessages: Boolean = false) {
        // A fetched page is inserted at positions 0, 1, 2 and onward, so it appears above the
        // current messages in its own order. Only live messages pass isLastBubble for the final
        // item.
        if (isFetchedMessages) {
            messages.forEachIndexed { index, message -> insertUniqueMessage(message, index) }
            showAutoResponseIfNeeded()
        } else {
            messages.forEachIndexed { index, message ->
                insertUniqueMessage(message, isLastBubble = index == messages.lastIndex)
            }
        }
        // Markers are refreshed after every batch, fetched or live.
        ChatLayoutHelper.updateMarkersState(this, screenItemsContainer)
    }

    protected open fun addPagination(): Boolean = paginationEnabled

    /**
     * Returns null when no participant has the bubble's participantId.
     */
    private fun findParticipant(bubble: ChatMessageHost) = participants.firstOrNull { it.id == bubble.chatMessage.participantId }

    private fun findSystemParticipant() = participants.firstOrNull { it.type == "SystemUser" }

    /**
     * Registers the bubbles that the initial fields already placed in the container. It then
     * checks for an auto response and scrolls to the unread marker, or to the bottom when there is
     * no marker.
     */
    private fun collectExistingMessages() {
        for (i in 0 until screenItemsContainer.childCount) {
            val view = screenItemsContainer.getChildAt(i)
            if (view is ChatMessageHost) {
                configureMessageBubble(view)
                configureChatMessageHost(view)
            }
        }
        showAutoResponseIfNeeded()
        if (!scrollToLastUnreadMessage()) scrollToBottom()
    }

    /**
     * Right-aligned bubbles only register their field type; all other bubbles get the avatar of
     * their participant, or null if none is found.
     */
    protected open fun configureMessageBubble(bubble: ChatMessageHost) {
        when {
            isRightAligned(bubble) -> registerBubbleType(bubble)
            else -> bubble.setAvatarImage(findParticipant(bubble))
        }
    }

    /**
     * Skips a bubble whose message id is already listed, so collecting and inserting the same
     * message twice does not wire it twice.
     */
    private fun configureChatMessageHost(bubble: ChatMessageHost, index: Int = -1) {
        if (messageBubbles.none { bubble.chatMessage.messageId == it.chatMessage.messageId }) {
            if (bubble is ParticipantBubbleView) setupTextBubble(bubble)
            if (bubble is ActionFieldView) {
                bubble.setActionClick(object : ChatActionView.ActionListener {
                    override fun onAction(actionData: ChatActionData) {
                        val action = actionData.action ?: return
                        onBubbleAction(action, bubble)
                        trackEvent(FieldActionEvent.ON_CLICK_EVENT, actionData.actionEventStates)
                    }
                })
            }
            // An index of -1 appends; any other index inserts at that position in the list.
            if (index != -1) messageBubbles.add(index, bubble) else messageBubbles.add(bubble)
        }
    }

    /**
     * Hook for subclasses; by default the action is performed with the keyboard hidden.
     */
    protected open fun onBubbleAction(action: Action, messagingBubbleText: ActionFieldView) {
        handleAction(action)
    }

    /**
     * Inserts a message unless a bubble with the same message id is already shown.
     */
    protected fun insertUniqueMessage(message: FormField, index: Int = -1, isLastBubble: Boolean = false) {
        // The message is converted once so its id can be compared with the listed bubbles.
        val protoMessage = ChatMessage.Factory.fromField(message)
        val existingBubble = messageBubbles.firstOrNull { it.chatMessage.messageId == protoMessage.messageId }
        if (existingBubble == null) {
            // The disclaimer bubble is removed before any new message; handleNewlyAddedBubble adds
            // it again at the end if the newest bubble still qualifies.
            removeAutoResponseField()
            // Measured before inserting, so it reflects where the user was before the new content
            // arrived.
            val isAtBottom = !rootScrollView.canScrollVertically(1)
            insertMessage(message, index)
            if (isLastBubble) handleNewlyAddedBubble(isAtBottom)
        } else {
            // A duplicate id only refreshes the actions of an action bubble; other bubble types
            // are left unchanged.
            updateBubble(existingBubble, protoMessage)
        }
        // Any message carrying the last-active-link option makes all such bubbles be checked
        // again.
        if (message.params?.contains("TDFieldOptionMessagingLastActiveLink") == true) markLastActiveLinks()
    }

    private fun getTintColor(): Int {
        val hexColor = screenData.getScreenDataValue("tint_color").deserializeAs<String>()
        // A missing "tint_color" falls back to a fixed integer color.
        return if (hexColor != null) ThemeColors.resolveColor(mainAct, hexColor) else 23701
    }

    override fun createPrimaryColors(palette: Palette): ColorManager =
        InputColorSet(ColorSet.create(activity, palette = palette), activity)

    override fun createSecondaryColors(palette: Palette): ColorManager =
        ArrowColorSet(ColorSet.create(activity, palette = palette), activity, getTintColor())

    /**
     * If the nav bar has no background color, the screen background color is written into the
     * screen data as hex before the colors are built.
     */
    override fun createNavColors(palette: Palette): ColorManager {
        if (screenData.navConfig.topNavBar.backgroundColor == null) {
            screenData.navConfig.topNavBar.backgroundColor = ThemeColors.instance.toHexString(backgroundColorManager.resolve(ColorRole.BACKGROUND))
        }
        return ActiveColorSet(ColorSet.create(activity, palette = palette), activity, getTintColor())
    }

    /**
     * True for right-aligned bubbles that lack the system option; null is never an auto-response
     * bubble.
     */
    protected open fun isAutoResponseBubble(bubble: ChatMessageHost?): Boolean {
        return bubble != null && isRightAligned(bubble) && !bubble.viewField.params.contains("TDFieldOptionMessagingSystem")
    }

    private fun isRightAligned(bubble: ChatMessageHost): Boolean {
        return bubble.viewField?.params?.contains("TDFieldOptionRight") == true
    }

    private fun loadConfiguration() {
        val cfgJSON = screenData.getScreenDataValue("configuration").deserializeAs<JSONObject>()
        // inputConfig stays null when "configuration" is missing or cannot be parsed, and it is
        // applied to the input view only when present.
        inputConfig = cfgJSON?.let { ChatInputConfig.Factory.fromJsonOrNull(it) }?.also { applyInputConfig(it) }
    }

    private fun parseFetchNumberAction(): Action? {
        // Returns null when the screen has no "fetch_action" object.
        val json = screen.getScreenDataValue("fetch_action").deserializeAs<JSONObject>() ?: return null
        return ScreenLoader.parseAction(json)
    }

    private fun createFetchMessagesRequest(data: JSONObject?): Action? {
        val action = parseFetchNumberAction() ?: return null
        if (data != null) {
            // Only the "requested_dates" and "message_id" arrays are copied from data into the
            // action.
            data.readValue<JSONArray>("requested_dates")?.let { action.data.put("requested_dates", it) }
            data.readValue<JSONArray>("message_id")?.let { action.data.put("message_id", it) }
        }
        return action
    }

    fun handleFetchAction(data: JSONObject? = null) {
        // Does nothing when the screen defines no fetch action.
        createFetchMessagesRequest(data)?.let { handleAction(it) }
    }

    /**
     * Scrolls down when a disclaimer is shown or the user was already at the bottom. It then
     * focuses the disclaimer, or announces a new incoming bubble that is not right-aligned.
     */
    private fun handleNewlyAddedBubble(wasAtBottom: Boolean) {
        val autoResponseShown = showAutoResponseIfNeeded()
        if (autoResponseShown || wasAtBottom) scrollToBottom()
        if (autoResponseShown) {
            focusLastMessage()
        } else {
            messageBubbles.lastOrNull()?.viewField
                ?.takeIf { it.type == "messageRoomBubble" && it.params?.contains("TDFieldOptionRight") != true }
                ?.let { announceNewMessage(it) }
        }
    }

    private fun addBackToLastButton() {
        // Runs only once; later activations reuse the existing button.
        if (backToLastMessageButton != null) return
        backToLastMessageButton = TDImageButton(mainAct).also { button ->
            button.setImageResource(Drawables.icScrollDown)
            button.setOnClickListener {
                scrollToBottom()
                focusLastMessage()
            }
            (rootView as? ViewGroup)?.addView(button)
            val fabSize = mainAct.getDimensionPx(DimenRes.scrollButtonSize)
            button.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, fabSize).also {
                it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                // Margin plus footer height, for example 16 + 120 = 136 px. The footer is 0 px
                // tall before its first layout, so the padding listener corrects this value later.
                it.bottomMargin = getBottomMarginPx()
                it.marginEnd = mainAct.getDimensionPx(DimenRes.scrollButtonMargin)
            }
            button.background = ContextCompat.getDrawable(mainAct, Drawables.scrollButtonBackground)
            button.backgroundTintList = ColorStateList.valueOf(colorManager.resolve(ColorRole.FAST_SCROLL))
            button.contentDescription = localize("Back to the last message")
            button.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // Screen readers reach the button after the first focusable view of the sticky header
            // or, without a header, after the right nav button.
            setAccessibilityAction(button) { _, info ->
                val traversalAfter = stickyHeader?.findFocusableView() ?: navigationController.rightNavButton
                (info as AccessibilityNodeInfoCompat).setTraversalAfter(traversalAfter)
            }
            if (!SdkCore.isVoiceAssistantEnabled()) {
                // Starts the button out of view once its height is known. With the voice assistant
                // on, it stays visible because no scroll listener would ever hide it again.
                button.doOnLayout { updateScrollDown(true, animated = false) }
            }
        }
        backToLastMessagePaddingListener = ViewTreeObserver.OnGlobalLayoutListener {
            backToLastMessageButton?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = getBottomMarginPx()
            }
        }
    }

    /**
     * Focuses the first important view inside the last child of the container, and does nothing
     * when there is none.
     */
    private fun focusLastMessage() {
        screenItemsContainer.children.lastOrNull()?.let {
            val viewToFocus = findImportantView(it, true) ?: return
            requestFocusOn(viewToFocus)
        }
    }

    private fun applyInputConfig(config: ChatInputConfig) {
        with(inputView) {
            isEnabled = config.isWritingAllowed
            // Writing not allowed both disables and hides the input; isInputHidden alone also
            // hides it.
            isGone = config.isInputHidden || !config.isWritingAllowed
        }
    }

    /**
     * Returns true whenever the newest bubble qualifies, even when the disclaimer is already shown
     * and showAutoResponse returns early.
     */
    private fun showAutoResponseIfNeeded(): Boolean {
        return if (isAutoResponseBubble(messageBubbles.lastOrNull())) {
            showAutoResponse()
            true
        } else false
    }

    /**
     * Shows the input and hides the "ask_question" field view, if there is one, so the user can
     * write in the chosen category.
     */
    fun setRequestedMessageCategory(categoryName: String) {
        requestedMessageCategory = categoryName
        inputView.visibility = View.VISIBLE
        (fields.entries.firstOrNull { it.key == "ask_question" }?.value as View?)?.visibility = View.GONE
    }

    /**
     * Participants with ids 3 and 7 and a newest bubble with id 42 give participants_ids=[3, 7]
     * and last_message_id=42; with no bubbles, only participants_ids is sent.
     */
    protected open fun buildRefreshParams(): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>("participants_ids" to participants.map { it.id })
        messageBubbles.lastOrNull()?.chatMessage?.messageId?.let { params["last_message_id"] = it.toInt() }
        return params
    }

    /**
     * Removes every footer child except the ChatInputView, then adds the new footer fields that
     * lack the ignore option.
     */
    private fun addFooterFields(messages: List<FormField>) {
        val footerIterator = footerItemsContainer.iterator()
        while (footerIterator.hasNext()) {
            if (footerIterator.next() !is ChatInputView) footerIterator.remove()
        }
        messages.filterNot { it.params?.contains("TDFieldOptionIgnore") == true }.forEach { addFieldView(footerItemsContainer, null, it) }
    }

    private fun getBottomMarginPx(): Int {
        val fabMargin = mainAct.getDimensionPx(DimenRes.scrollButtonMargin)
        val footerHeight = footerItemsContainer.height
        return fabMargin + footerHeight
    }

    private fun initRefreshSubscription() {
        // PubNub is configured only when the screen supplies settings; the listener is started
        // either way.
        PubNubManager.getPubNubSettingsFromScreen(screenData)?.let { PubNubManager.configure(it) }
        startWebsocketRefresh()
    }

    protected fun stopWebsocketRefresh() {
        websocketRefreshSubscription?.also { PubNubManager.removeListener(it) }
        websocketRefreshSubscription = null
    }

    /**
     * Does nothing when a listener is already registered or the screen has no
     * "websocket_refresh_action".
     */
    protected open fun startWebsocketRefresh() {
        if (websocketRefreshSubscription == null) {
            val action = PubNubManager.getScreenAction(screenData, "websocket_refresh_action") ?: return
            val listener = createWebsocketRefreshListener(action)
            PubNubManager.addListener(listener)
            websocketRefreshSubscription = listener
        }
    }

    private fun insertFetchedMessages(response: JSONObject) {
        paginationController?.onPageLoaded(response.optJSONObject("pagination"))
        val messagesArray = response.getJSONArray("messages")
        val messages = (0 until messagesArray.length()).map {
            ScreenLoader.parseField(messagesArray.getJSONObject(it), null, false, screenData, null)
        }
        // Distance from the scroll position to the content bottom. For example, height 3000 and
        // scrollY 400 give 2600; after 1000 px of older messages the new height is 4000, and
        // scrolling to 1400 keeps the same messages in view.
        val offset = screenItemsContainer.height - rootScrollView.scrollY
        insertUniqueMessages(messages, true)
        // Keeps the previously visible content in place after older messages are added above it
        screenItemsContainer.doOnNextLayout { rootScrollView.scrollTo(0, it.height - offset) }
        isFetchingMore = false
    }

    protected open fun insertMessage(message: FormField, index: Int) {
        // A participant found in the message data is added to the list unless its id is already
        // known; the field is then given the matching participant object.
        val participantJson = message.getFieldDataValue("participant").deserializeAs<JSONObject>()
        val participant = participantJson?.let { Participant.Factory.fromJsonOrNull(it) }
        if (participant != null && participants.none { participant.id == it.id }) participants.add(participant)
        augmentFieldWithParticipant(message)
        addFieldView(screenItemsContainer, index, message)
        (message.view as? ChatMessageHost)?.also { view ->
            configureMessageBubble(view)
            configureChatMessageHost(view, index)
        }
        // The title and subtitle in the message's field JSON, when present, replace the screen
        // header.
        applyHeader(message.fieldJson())
    }

    private fun removeAutoResponseField() {
        autoResponseField?.also {
            removeField(it.name)
            autoResponseField = null
        }
    }

    /**
     * Setting the same text again does nothing; a new text replaces any shown disclaimer and shows
     * it again only if the newest bubble qualifies.
     */
    private fun setAutoResponseDisclaimer(disclaimer: String) {
        if (autoResponseDisclaimer == disclaimer) return
        removeAutoResponseField()
        autoResponseDisclaimer = disclaimer
        if (isAutoResponseBubble(messageBubbles.lastOrNull())) showAutoResponse()
    }

    /**
     * Adds at most one disclaimer bubble, appended at the end of the container.
     */
    private fun showAutoResponse() {
        if (autoResponseField != null) return
        val field = createAutoResponseField()
        addFieldView(screenItemsContainer, -1, field)
        autoResponseField = field
        (field.view as? ChatMessageHost)?.run { setAvatarImage(findSystemParticipant(this)) }
    }

    /**
     * Returns the "SystemUser" participant only for bubbles that carry the auto-response option,
     * which createAutoResponseField always adds.
     */
    private fun findSystemParticipant(bubble: ChatMessageHost): Participant? {
        val systemParticipant = participants.firstOrNull { it.type == "SystemUser" }
        return systemParticipant.takeIf { it != null && bubble.viewField.params.contains("TDFieldOptionMessagingAutoResponse") }
    }

    private fun handleAutoResponseDisclaimer(response: JSONObject) {
        getPayloadData(response)?.let {
            val disclaimer = it.optString("auto_response_disclaimer")
            // An empty or missing "auto_response_disclaimer" leaves the current disclaimer
            // unchanged.
            if (!disclaimer.isNullOrEmpty()) setAutoResponseDisclaimer(disclaimer)
        }
    }

    /**
     * Enable is applied before disable, so if both name the same id, the bubble ends up disabled.
     */
    fun handleMessageIdUpdates(responseJSON: JSONObject) {
        responseJSON.readValue<Int>("enable_message_id")?.let { updateMessageBubble(it, true) }
        responseJSON.readValue<Int>("disable_message_id")?.let { updateMessageBubble(it, false) }
    }

    private fun updateMessageBubble(messageId: Int, state: Boolean) {
        // Ids that match no action bubble are ignored.
        val bubble = messageBubbles.filterIsInstance<ActionFieldView>().find { it.chatMessage.messageId == messageId } ?: return
        if (state) bubble.enableAllActions() else collapseBubble(bubble)
    }

    /**
     * Hook for subclasses; by default it disables all actions and leaves the view in place.
     */
    protected open fun collapseBubble(bubble: ActionFieldView) {
        bubble.disableAllActions()
    }

    companion object {
        /**
         * A missing key reads as 0, so only an explicit 1 returns true.
         */
        fun isFromMessageRoom(responseJSON: JSONObject): Boolean = responseJSON.optInt("from_message_room") == 1
    }

    private fun getPayloadData(response: JSONObject): JSONObject? {
        return response.optJSONObject("data")
    }

    private fun updateInputConfiguration(response: JSONObject) {
        val config = getPayloadData(response)?.optJSONObject("configuration")?.let { ChatInputConfig.Factory.fromJsonOrNull(it) }
        config?.let { applyInputConfig(it) }
        // A response without a parsable configuration sets inputConfig to null, so the picker
        // falls back to all sources; the input view keeps its last applied state.
        this.inputConfig = config
    }

    private fun updatePagination(response: JSONObject) {
        val pagination = getPayloadData(response)?.optJSONObject("pagination") ?: return
        // The pagination record id is updated only when "record_id" is present.
        if (pagination.has("record_id")) paginationController?.updateRecordId(pagination)
    }

    /**
     * Adds the unread marker above the first unread message and scrolls to it.
     *
     * @return true if the marker was added
     */
    private fun scrollToLastUnreadMessage(): Boolean {
        val firstUnreadBubble = messageBubbles.firstOrNull { it.chatMessage.data.isFirstUnread }
        if (firstUnreadBubble is View && !isFirstUnreadMessageScrolled) {
            var bubbleViewIndex = screenItemsContainer.indexOfChild(firstUnreadBubble)
            // If the first unread bubble is directly below a text label, the marker goes above
            // that label. At index 0, getChildAt(-1) returns null and the index is kept.
            if (screenItemsContainer.getChildAt(bubbleViewIndex - 1) is ChatTextLabelView) bubbleViewIndex--
            addFieldView(screenItemsContainer, bubbleViewIndex, UnreadMessageView.create())
            isFirstUnreadMessageScrolled = true
            // Posted so the marker has been laid out before its bottom edge is read; padding equal
            // to the sticky header height is subtracted and the result is clamped at 0.
            mainAct.handler.post {
                val unreadMessage = screenItemsContainer.getChildAt(bubbleViewIndex)
                rootScrollView.smoothScrollTo(
                    0,
                    (unreadMessage.bottom - rootScrollView.paddingTop).coerceAtLeast(0)
                )
            }
            return true
        }
        return false
    }

    private fun announceNewMessage(message: FormField) {
        val stringBuilder = StringBuilder().apply {
            // The announcement text is the title, a period and the subtitle when that is
            // non-empty.
            append(navigationController.titleView.text).append(". ")
            subtitleView?.text?.takeIf { it.isNotEmpty() }?.also { append(it) }
        }
        screenItemsContainer.announceForAccessibility(localize("You received new message now, for: %s", stringBuilder.toString()))
    }

    /**
     * Handles decrypted websocket payloads on behalf of the screen; the urlRequest reset happens
     * before the room check, so it applies to payloads for other rooms too.
     */
    private inner class ResponseHandler(decryptManager: DecryptManager) : DecryptingMessageListener(decryptManager) {
        override fun onDecryptedMessageReceived(response: JSONObject) {
            resetResponseHandler()
            // The order matters: pagination is updated before messages are inserted, and the input
            // configuration is updated before the footer fields are rebuilt.
            if (isCurrentRoom(response)) {
                updatePagination(response)
                addMessages(response)
                updateInputConfiguration(response)
                addFooterMessages(response)
                handleAutoResponseDisclaimer(response)
            }
        }

        private fun addFooterMessages(response: JSONObject) {
            getPayloadData(response)?.optJSONArray("footer_fields")?.let {
                val fields = it.parseFields(true, screenData)
                addFooterFields(fields ?: return)
            }
        }

        private fun addMessages(response: JSONObject) {
            // getJSONArray throws a JSONException when "messages" is missing from a payload for
            // this room.
            val messagesArray = response.getJSONArray("messages")
            val messages = (0 until messagesArray.length()).mapNotNull {
                ScreenLoader.parseField(messagesArray.optJSONObject(it), null, false, screenData, null)
            }
            insertUniqueMessages(messages, false)
        }

        private fun isCurrentRoom(response: JSONObject): Boolean {
            val messageRoomId = response.optInt("message_room_id", -1)
            // A missing "message_room_id" reads as -1 and is never treated as the current room.
            return if (messageRoomId != -1) roomId == messageRoomId else false
        }

        override fun onDecryptionError(error: ApiError) {
            resetResponseHandler()
            // Goes through the screen's onRequestFailed, which also clears a pending page fetch.
            this@MessageRoomScreen.onRequestFailed(error)
        }
    }

    /**
     * Returns the live list itself, so subclasses see and change the same bubbles that are shown.
     */
    protected val messages: MutableList<ChatMessageHost>
        get() = this.messageBubbles

    /**
     * Clears only the lists; bubble views already in the container stay.
     */
    protected fun clearMessages() {
        messageBubbles.clear()
        participants.clear()
    }

    protected fun resetResponseHandler() {
        // A fresh object, so the previous request's params are dropped.
        urlRequest = RequestParams()
    }

    private fun addFieldsWithParticipants(fields: List<FormField>) {
        fields.forEach { augmentFieldWithParticipant(it) }
    }

    /**
     * Sets "participant" on the field only when its participantId matches a known participant.
     */
    private fun augmentFieldWithParticipant(field: FormField, message: ChatMessage = ChatMessage.Factory.fromField(field)) {
        participants.firstOrNull { it.id == message.participantId }?.also { field.data["participant"] = it }
    }

    private fun ensureAutoResponseField() {
        // Adds a fixed-height spacer view at index 0 when the container has no children yet.
        if (screenItemsContainer.childCount == 0) {
            screenItemsContainer.addView(FormStaticTextView(activity).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mainAct.resources.getDimensionPixelSize(DimenRes.messagesSpacerHeight))
            }, 0)
        }
    }

    /**
     * With show true, the button slides down by its height plus the bottom margin and fades out,
     * for example 56 + 136 = 192 px; with false, it returns to 0 and full opacity.
     */
    private fun updateScrollDown(show: Boolean, animated: Boolean = true) {
        val duration = mainAct.resources.getInteger(android.R.integer.config_shortAnimTime)
        val button = backToLastMessageButton ?: return
        val translateInvisible = if (show) (button.height + getBottomMarginPx()).toFloat() else 0F
        val alphaInvisible = if (show) 0F else 1F
        // The button becomes focusable only when it is visible; when animated, this change waits
        // for the end of the animation, which starts after a 100 ms delay.
        val setButtonFocusable = Runnable { button.isFocusable = !show }
        if (animated) {
            button.animate()?.translationY(translateInvisible)?.alpha(alphaInvisible)?.setDuration(duration.toLong())?.setStartDelay(100L)?.withEndAction(setButtonFocusable)
        } else {
            button.alpha = alphaInvisible
            button.translationY = translateInvisible
            setButtonFocusable.run()
        }
    }

    /**
     * Builds the disclaimer bubble with the disclaimer text as title and text, the system message
     * palette, and the system participant or the factory fallback.
     */
    private fun createAutoResponseField() = FormField().apply {
        name = "autoResponseField"
        title = autoResponseDisclaimer
        text = autoResponseDisclaimer
        type = getMessageFieldType()
        params.add("TDFieldOptionMessagingAutoResponse")
        var field = fieldJson()
        if (field == null) {
            field = JSONObject()
            // Creates the field data object when the field has none yet, so the palette id can be
            // stored.
            data["field_data"] = field
        }
        field.put("paletteId", "systemMessage")
        data["participant"] = findSystemParticipant() ?: Participant.Factory.AUTO_RESPONSE_PARTICIPANT
    }

    private fun checkContactOnly() {
        val disclaimer = screen.getScreenDataValue("auto_response_disclaimer")
        if (disclaimer is String) autoResponseDisclaimer = disclaimer
        val isFollowUp = screen.getScreenDataValue("is_follow_up")
        if (isFollowUp is Boolean) _isContactOnly = isFollowUp
        // The cast expects a JSONArray or null; any other type for "participants" throws
        // ClassCastException.
        val participantsJSON = screen.getScreenDataValue("participants") as JSONArray?
        if (participantsJSON != null) {
            for (i in 0 until participantsJSON.length()) {
                participants.add(Participant.Factory.fromJson(participantsJSON.getJSONObject(i)))
            }
        }
        val roomIdValue = screen.getScreenDataValue("room_id")
        if (roomIdValue is Int) roomId = roomIdValue
    }

    private fun returnToMessageList() {
        // Does nothing without a parent navigation controller; otherwise it closes the modal, pops
        // to the root and refreshes the message lists.
        val parentController = navigationController.parentNavigationController ?: return
        parentController.hideModalWithDefaults()
        parentController.popToRoot(true, true, null)
        refreshMessageLists(parentController.controllers)
    }

    private fun refreshMessageLists(controllers: Stack<*>) {
        for (controller in controllers) {
            // Each MessageCenterScreen in the stack reloads from the server.
            if (controller is MessageCenterScreen) controller.refreshFromServer(false)
        }
    }

    private fun handleAttachmentError(error: AttachmentPicker.PickerErrorHandler.PickerError) {
        when (error) {
            // Only unsupported file types show a toast; other picker errors are ignored.
            AttachmentPicker.PickerErrorHandler.PickerError.UNSUPPORTED_FILE_TYPE -> localize("Unsupported file type")?.let { mainAct.showToast(it) }
            else -> Unit
        }
    }

    private fun openPhotoModal(photo: ImageAttachment?) {
        // Needs the "MessageRoomPhotoModal" screen definition; without it no modal opens.
        val photoScreen = SdkCore.screenStore.findScreen("MessageRoomPhotoModal") ?: return
        photoScreen.data["photo_data"] = photo
        // This screen is passed in the modal's data and as its content screen.
        photoScreen.data["photo_modal_action_data"] = this
        val photoModal = PhotoScreen()
        photoModal.screenData = photoScreen
        photoModal.setPendingUuid(photo?.uuid)
        photoModal.contentScreen = this
        val rootNavigationController = mainAct.screenManager
        val presentedNavigationController = rootNavigationController.modalController?.navigationController
        // Shown on top of an already presented modal when there is one, otherwise on the root
        // controller.
        if (presentedNavigationController != null) {
            presentedNavigationController.showModalScreen(photoModal, null)
        } else {
            rootNavigationController.showModalScreen(photoModal, null)
        }
    }

    private fun sendAttachment(attachmentId: String?, description: String?) {
        // The attachment id is set before sendMessageBody adds the description as body and the
        // request is submitted.
        urlRequest.params["attachment_id"] = attachmentId
        sendMessageBody(description)
        submitRequest()
    }

    private fun setupTextBubble(textChatBubble: ParticipantBubbleView) {
        textChatBubble.setVerticalMargins(mainAct.resources.getDimensionPixelSize(DimenRes.bubbleVerticalMargin))
        textChatBubble.updateNameLabel()
        // Posted so the entry animation starts after the bubble has been attached and laid out.
        mainAct.handler.post { textChatBubble.animateIn(null) }
    }

    // Only the newest bubble marked as last active link keeps its actions enabled
    private fun markLastActiveLinks() {
        // After reversing, the newest matching bubble has index 0 and keeps its actions; every
        // older one is disabled.
        messageBubbles.filterIsInstance<ActionFieldView>()
            .filter { it.viewField?.params?.contains("TDFieldOptionMessagingLastActiveLink") == true }
            .reversed()
            .forEachIndexed { index, bubble -> if (index > 0) bubble.disableAllActions() }
    }

    /**
     * Only action bubbles change; their actions are refreshed from the newer message.
     */
    private fun updateBubble(bubble: ChatMessageHost, message: ChatMessage) {
        (bubble as? ActionFieldView)?.updateActions(message)
    }

    private fun registerBubbleType(bubble: ChatMessageHost) {
        registerFieldType(bubble.viewField.type)
    }

    /**
     * Missing title or subtitle keys leave the current header text unchanged.
     */
    private fun applyHeader(json: JSONObject?) = json?.let {
        it.readValue<String>("title")?.let { title -> setTitle(title) }
        it.readValue<String>("subtitle")?.let { subtitle -> setSubtitle(subtitle) }
    }

    /**
     * Colors configured on the screen always come first; otherwise TEXT uses the text color
     * resource and ARROW uses the given tint.
     */
    private class ArrowColorSet(colorSet: ColorSet, context: Context, private val arrowColor: Int) : ColorSetBase(colorSet, context) {
        override fun getColorHex(colorName: ColorRole): String? {
            return ColorManager.configuredColorHex(colorName, colorSet()) ?: when (colorName) {
                ColorRole.TEXT -> "black"
                else -> super.getColorHex(colorName)
            }
        }

        override fun resolve(colorName: ColorRole): Int {
            return ColorManager.resolveConfiguredColor(context(), colorName, colorSet()) ?: when (colorName) {
                ColorRole.TEXT -> ContextCompat.getColor(context(), ColorIds.textColor)
                ColorRole.ARROW -> arrowColor
                else -> super.resolve(colorName)
            }
        }
    }

    /**
     * Unconfigured ACTIVE and FAST_SCROLL use the tint, DISABLED uses a color resource, and
     * BACKGROUND is white.
     */
    private class ActiveColorSet(colorSet: ColorSet, context: Context, private val activeColor: Int) : ColorSetBase(colorSet, context) {
        override fun resolve(colorName: ColorRole): Int {
            return ColorManager.resolveConfiguredColor(context(), colorName, colorSet()) ?: when (colorName) {
                ColorRole.ACTIVE -> activeColor
                ColorRole.DISABLED -> ContextCompat.getColor(context(), ColorIds.disabledColor)
                ColorRole.BACKGROUND -> Color.WHITE
                ColorRole.FAST_SCROLL -> activeColor
                else -> super.resolve(colorName)
            }
        }
    }

    /**
     * Unconfigured input text is black, the outline and separator share one fixed color, and the
     * input background is transparent.
     */
    private class InputColorSet(colorSet: ColorSet, context: Context) : ColorSetBase(colorSet, context) {
        override fun resolve(colorName: ColorRole): Int {
            return ColorManager.resolveConfiguredColor(context(), colorName, colorSet()) ?: when (colorName) {
                ColorRole.TEXT_INPUT -> Color.BLACK
                ColorRole.TEXT_INPUT_OUTLINE, ColorRole.SEPARATOR -> -6842473
                ColorRole.BACKGROUND -> Color.TRANSPARENT
                else -> super.resolve(colorName)
            }
        }
    }
}
