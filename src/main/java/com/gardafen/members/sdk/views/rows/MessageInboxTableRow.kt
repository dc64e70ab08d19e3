/*
 * Builds one message inbox row in one of two modes: a placeholder when the row's tdMessageV2 is
 * empty, or a full message row. bind drives the work. It styles the name, sub and right labels. A
 * message row then gets clicks, avatar, new-message badge, background and badge, while a
 * placeholder only tints its ellipse icon. The row is then inserted into the list container and
 * the separator after it is resized. The avatar shows a web image or initials, colored through the
 * row data's colorManager. AvatarColorSet resolves those colors from a non-empty palette or from
 * fixed fallbacks.
 */
package com.gardafen.members.sdk.views.rows

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import app.accessibility.MessageAccessibilityDelegate
import colors.ColorSet
import colors.ColorSetBase
import images.ImageCallback
import app.palette.PaletteExtensionsKt.isNotEmptyPalette
import app.screens.ListScreen
import app.support.DimenRes
import app.support.Drawables
import app.support.SdkLayoutIds
import app.support.ViewIds
import app.theme.ColorRole
import app.ui.FontStyles
import app.ui.ThemeColors
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.data.FontStyle
import com.gardafen.members.sdk.views.TableRowSeparator
import com.gardafen.members.sdk.views.TdAvatarInitials
import com.gardafen.members.sdk.views.WebImageView
import messageinbox.MessageInboxTableRowData
import messageinbox.TableRowData

/**
 * The final argument passed to MessageRow is true when tdMessageV2 is empty, which is the case the
 * placeholder branches below are written for.
 */
class MessageInboxTableRow(
        context: MainActivity,
        tableRowData: MessageInboxTableRowData,
        listViewController: ListScreen,
        container: LinearLayout?,
        position: Int) : MessageRow(
        context,
        tableRowData,
        listViewController,
        container,
        position,
        tableRowData.tdMessageV2.isEmpty()) {
    /**
     * Kept with its concrete type; the inherited rowData is instead cast each time message fields
     * are needed.
     */
    val tableRowData: MessageInboxTableRowData = tableRowData

    override fun bindNameLabel(rowData: TableRowData?): TextView {
        // The base binding runs first so the mode-specific size, color and font below override it.
        val labelView = super.bindNameLabel(rowData)
        // Placeholder labels size to their text, turn black and use the bold header size; message
        // labels use bold at labelTextSize.
        if (showPlaceholder) {
            labelView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            labelView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            labelView.setTextColor(Color.BLACK)
            FontStyle.setFont(
                    labelView,
                    FontStyles.boldFont().withHeaderSize(context))
        }
        else {
            val font = FontStyles.boldFont().fontWithSize(context, DimenRes.labelTextSize)
            FontStyle.setFont(labelView, font)
        }
        return labelView
    }

    override fun inflateLayout() {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Placeholder and message rows inflate different layouts with no parent, and the result is
        // added to this row as its child.
        cellView = if (showPlaceholder) { inflater.inflate(SdkLayoutIds.messageInboxRowPlaceholder, null) }
        else {
            // Duplicating the parent state lets pressed or selected state on the row reach the
            // inflated layout's drawables.
            inflater.inflate(SdkLayoutIds.messageInboxRow, null)?.also { it.isDuplicateParentStateEnabled = true }
        }
        addView(cellView)
    }

    private fun fixSeparatorLayout(listener: ListScreen?) {
        val rowDataCast = rowData as MessageInboxTableRowData
        val listContainer = listener?.rowContainer
        listContainer?.let {
            // The separator is taken as the child right after the row's position, e.g. rowPosition
            // 3 gives child 4; with no position the second-to-last child is used, e.g. index 4
            // when the container holds 6 children.
            val separatorIndex = rowDataCast.rowPosition?.let { position -> position + 1} ?: listContainer.childCount - 2
            val separator = listContainer.getChildAt(separatorIndex)
            // getChildAt yields null for an out-of-range index, so the type check also skips a
            // missing child; only a TableRowSeparator is reset to full width and the configured
            // separator height.
            if (separator is TableRowSeparator) {
                separator.setLayoutParams(LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        context.resources.getDimensionPixelSize(
                                DimenRes.tableRowSeparatorHeight)))
            }
        }
    }

    private fun loadAvatar(rowData: MessageInboxTableRowData) {
        val avatar: WebImageView = findViewById(ViewIds.common_row_chat_image)
        val initialsView: TdAvatarInitials = findViewById(ViewIds.common_row_chat_image_initials)
        val imageUrl = rowData.tdMessageV2.avatarUrl
        // A blank URL or the literal text "null" counts as no avatar and goes straight to
        // initials.
        if (imageUrl.isBlank() || "null" == imageUrl) {
            bindInitials(avatar, initialsView, rowData, this)
        }
        else {
            // When the loader reports onLoaded, AvatarCallback runs bindInitials for this row.
            avatar.loadImageUrl(imageUrl, AvatarCallback(avatar, initialsView, rowData, this), false)
        }
    }

    private fun showNewMessageBadge(rowData: MessageInboxTableRowData) {
        val badgeView = findViewById<View>(ViewIds.new_message_badge) as ImageView
        badgeView.setImageResource(Drawables.newMessageBadge)
        // INVISIBLE rather than GONE keeps the badge's layout space on viewed rows.
        if (isViewed) {
            badgeView.visibility = View.INVISIBLE
        }
        else {
            // The tint role is resolved by the row's colorManager and converted to a color int
            // before being applied.
            val hexString = rowData.colorManager.colorString(ColorRole.NEW_MESSAGE)
            val color = ThemeColors.resolveColor(context, hexString)
            badgeView.setColorFilter(color)
            badgeView.visibility = View.VISIBLE
        }
    }

    // tint the ellipse icon with the primary color
    private fun tintImageIcon() {
        val ellipse = findViewById<ImageView>(ViewIds.ellipse_icon)
        val color = ThemeColors.getPrimaryColor(ellipse.context)
        ellipse.setColorFilter(color)
    }

    override fun bindSubLabel(rowData: TableRowData) {
        super.bindSubLabel(rowData)
        // Placeholder rows show the raw subLabel text in regular medium body size; message rows
        // keep the base sub label binding and only reset the name font.
        if (showPlaceholder) {
            subLabelView.text = rowData.subLabel
            subLabelView.visibility = View.VISIBLE
            val font = FontStyles.regularFont().withMediumBodySize(context)
            FontStyle.setFont(subLabelView, font)
        }
        else {
            // restore the default label font for messages
            val font = FontStyles.boldFont().fontWithSize(context, DimenRes.labelTextSize)
            FontStyle.setFont(nameView, font)
        }
    }

    override fun createAccessibilityDelegate(): AccessibilityDelegateCompat {
        // Assumes rowData is MessageInboxTableRowData; the delegate is given this row and its
        // tdMessageV2.
        val rowData = rowData as MessageInboxTableRowData
        val message = rowData.tdMessageV2
        return MessageAccessibilityDelegate(this, message)
    }

    override fun bind() {
        bindNameLabel(rowData)
        bindSubLabel(rowData)
        bindRightLabel(rowData)
        // Labels are bound in both modes; only message rows get clicks, avatar, new-message badge,
        // background and badge.
        if (!showPlaceholder) {
            setClickAction(listener, rowData, this)
            if (rowData is MessageInboxTableRowData) {
                loadAvatar(rowData as MessageInboxTableRowData)
                showNewMessageBadge(rowData as MessageInboxTableRowData)
            }
            bindBackground(listener, rowData, position)
            bindBadge(rowData)
        }
        else {
            tintImageIcon()
        }

        val container = container
        val listener = listener
        // addRow must run before fixSeparatorLayout, because the separator is then looked up among
        // the container's children by index.
        addRow(listener, rowData, position, container)
        fixSeparatorLayout(listener)
    }


    /**
     * Reads viewed from the row's message; like the other casts here it requires rowData to be
     * MessageInboxTableRowData.
     */
    private val isViewed: Boolean
        get() {
            val rowData = rowData as MessageInboxTableRowData
            val message = rowData.tdMessageV2
            return message.viewed
        }

    override fun addRow(listener: ListScreen?, rowData: TableRowData?, position: Int, container: LinearLayout?) {
        (rowData as MessageInboxTableRowData).rowPosition?.let {
            this.addRowView(listener, rowData, position, container, it, true)
        } ?: run {
            super.addRow(listener, rowData, position, container)
        }
    }

    /**
     * Nested rather than inner, so it holds the row explicitly and reaches the companion's
     * bindInitials.
     */
    private class AvatarCallback(val view: WebImageView, val initials: TdAvatarInitials, val rowData: MessageInboxTableRowData, val row: MessageInboxTableRow) : ImageCallback {
        override fun onLoaded() {
            bindInitials(view, initials, rowData, row)
        }
    }

    /**
     * Used for customizing avatar and new message colors for messages
     */
    class AvatarColorSet(
            colorSet: ColorSet,
            context: Context,
            private val newMessageColor: String?,
            private val avatarColor: String,
            private val avatarTextColor: String) : ColorSetBase(colorSet, context) {

        /**
         * For avatar background, avatar text and new-message roles a non-empty base palette wins;
         * otherwise the constructor values are returned, with a null newMessageColor becoming an
         * empty string. Every other role goes to ColorSetBase.
         */
        override fun colorString(colorName: ColorRole): String? {
            return when(colorName) {
                ColorRole.AVATAR_BACKGROUND -> when (isNotEmptyPalette(baseColorSet)) {
                    true -> baseColorSet.colorString(ColorRole.AVATAR_BACKGROUND)
                    false -> avatarColor
                }
                ColorRole.AVATAR_TEXT -> when (isNotEmptyPalette(baseColorSet)) {
                    true -> baseColorSet.colorString(ColorRole.AVATAR_TEXT)
                    false -> avatarTextColor
                }
                ColorRole.NEW_MESSAGE -> when(isNotEmptyPalette(baseColorSet)) {
                    true -> baseColorSet.colorString(ColorRole.NEW_MESSAGE)
                    false -> newMessageColor ?: ""
                }
                else -> super.colorString(colorName)
            }
        }
    }


    companion object {

        private fun bindInitials(view: WebImageView, initials: TdAvatarInitials,
                                 rowData: MessageInboxTableRowData, row: MessageInboxTableRow) {
            // INVISIBLE keeps the web image's layout space while the initials view is shown.
            view.visibility = View.INVISIBLE
            initials.visibility = View.VISIBLE
            val message = rowData.tdMessageV2
            val colorProvider = rowData.colorManager
            // Initials are drawn from the message's providerName, using the avatar background,
            // avatar text and border colors from the row's colorManager.
            initials.bind(message.providerName,
                    colorProvider.colorString(ColorRole.AVATAR_BACKGROUND),
                    colorProvider.colorString(ColorRole.AVATAR_TEXT),
                    colorProvider.colorString(ColorRole.BORDER))
            val font = FontStyles.regularFont().fontWithSize(
                            row.context,
                            DimenRes.initialsTextSize)
            FontStyle.setFont(initials, font)
        }
    }
}
