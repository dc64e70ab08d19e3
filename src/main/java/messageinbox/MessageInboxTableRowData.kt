package messageinbox

import android.text.SpannableStringBuilder
import app.base.FieldController
import chat.message.InboxRoom
import colors.ColorManager

/**
 * Wraps a [InboxRoom] as [TableRowData].
 */
data class MessageInboxTableRowData(
    val tdMessageV2: InboxRoom,
    val controller: FieldController?,
    val rowPosition: Int? = null,
    val colorManager: ColorManager
) : TableRowData(
    messageTitle = tdMessageV2.title,
    messageSubtitle = SpannableStringBuilder(tdMessageV2.subtitle),
    messageValue = null,
    rawData = tdMessageV2.rawData,
    hasAction = true,
    onClickAction = controller
) {
    init {
        // A room row is a message cell (MessageInboxTableRow) though it has no message value.
        useMessageCell = true
    }
}
