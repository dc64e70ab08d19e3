package messageinbox

import app.base.FieldController
import chat.message.TdMessage
import com.gardafen.members.sdk.data.Action
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.StoreLocation
import org.json.JSONObject

/**
 * One row of a list screen: its labels, the raw JSON it was made from, its look (chevron,
 * dividers, thumbnail) and the controller its taps go to.
 */
open class TableRowData(
    messageTitle: String?,
    messageSubtitle: CharSequence?,
    messageValue: CharSequence?,
    @JvmField var rawData: JSONObject?,
    @JvmField var hasAction: Boolean,
    @JvmField var onClickAction: FieldController?,
) {
    /** A row with a title and a subtitle. */
    constructor(title: String?, subtitle: CharSequence?, rawData: JSONObject?, controller: FieldController?) :
        this(title, subtitle, null, rawData, true, controller)

    /** A row made only from its JSON (a map marker's row). */
    constructor(rawData: JSONObject?, controller: FieldController?) :
        this(rawData?.optString("title"), rawData?.optString("subtitle"), null, rawData, true, controller)

    @JvmField var nameLabel: String? = messageTitle
    @JvmField var subLabel: CharSequence? = messageSubtitle
    @JvmField var subLabelLower: CharSequence? = messageValue
    @JvmField var rightLabel: String? = null
    @JvmField var graySubtitle: String? = null
    @JvmField var messageSenderLabel: String? = null

    @JvmField var showCarrot: Boolean = true
    @JvmField var enabled: Boolean = true
    @JvmField var expanded: Boolean = false
    @JvmField var viewed: Boolean = false
    @JvmField var hideBottomDivider: Boolean = false
    @JvmField var disableEllipsize: Boolean = false
    @JvmField var hideFromPrinting: Boolean = false
    @JvmField var doNotAddView: Boolean = false
    @JvmField var useHTMLBody: Boolean = false
    @JvmField var useMessageCell: Boolean = messageValue != null
    @JvmField var useMessageHeaderExtraCell: Boolean = false

    @JvmField var rowIndex: Int = 0
    @JvmField var thumbnail: String? = null
    @JvmField var profileImage: String? = null
    @JvmField var iconPath: String? = null
    @JvmField var storedImageID: Int = -1
    @JvmField var storedImageID2: Int = -1
    @JvmField var attachmentID: Int = 0
    @JvmField var memberID: Int = 0

    /** Pharmacy rows. */
    @JvmField var isMailOrder: Boolean = false
    @JvmField var is24hr: Boolean = false
    @JvmField var isBranded: Boolean = false
    @JvmField var brandColor: String? = null

    /** Message rows: a message cell's thread, read from its JSON. */
    @JvmField var tdMessage: TdMessage? = if (messageValue != null && rawData != null) TdMessage(rawData) else null
    @JvmField var cellAction: Action? = null
    @JvmField var messageActionFields: MutableList<FormField> = ArrayList()

    @JvmField var accessibilityLabel: String? = null

    fun getAccessibilityLabel(): String? = accessibilityLabel

    /** Reads the pharmacy's name and address for screen readers. */
    fun applyAccessibilityLabel(storeLocation: StoreLocation) {
        val address = storeLocation.addressForAccessibilityString.ifEmpty { storeLocation.addressStringRaw }
        accessibilityLabel = listOf(storeLocation.storeName, address).filter { it.isNotEmpty() }.joinToString(", ")
    }

    companion object {
        /** Keys of a row's JSON: its cell data and, in it, the accessibility data and label. */
        const val CELL_DATA_KEY = "cell_data"
        const val ACCESSIBILITY_DATA_KEY = "accessibility"
        const val ACCESSIBILITY_LABEL_KEY = "label"
    }
}

/** A provider row of a provider list (care team, doctors, behavioural health providers). */
open class ProviderRowData(title: String?, subtitle: CharSequence?, rawData: JSONObject?, controller: FieldController?) :
    TableRowData(title, subtitle, rawData, controller) {
    @JvmField var locationSubtitle: String? = null
    @JvmField var availableNow: String? = null
    @JvmField var vpcpLabel: String? = null
    @JvmField var vpcpTooltip: String? = null
    @JvmField var bhAcceptsVideo: Boolean = false
    @JvmField var bhCanPrescribe: Boolean = false
    @JvmField var bhIsPsychiatrist: Boolean = false
    @JvmField var bhNotAcceptingNewPatients: Boolean = false
}

/** The name header of a provider list. */
open class ProviderNameData(title: String?, subtitle: CharSequence?, rawData: JSONObject?, controller: FieldController?) :
    TableRowData(title, subtitle, rawData, controller)

/** A section of rows under a header. */
open class SectionData(headerTitle: String?, subtitle: CharSequence?, rawData: JSONObject?, controller: FieldController?) :
    TableRowData(headerTitle, subtitle, rawData, controller) {
    @JvmField var headerTitle: String? = headerTitle
    @JvmField var rowData: MutableList<TableRowData> = ArrayList()
}

/** A section whose rows open and close under its header. */
open class ExpandableHeaderData(headerTitle: String?, subtitle: CharSequence?, rawData: JSONObject?, controller: FieldController?) :
    SectionData(headerTitle, subtitle, rawData, controller)

/** A filter of a filter screen: its options and the titles chosen. */
open class FilterSection(headerTitle: String?, subtitle: CharSequence?, rawData: JSONObject?, controller: FieldController?) :
    SectionData(headerTitle, subtitle, rawData, controller) {
    @JvmField var selectedFilter: ArrayList<Any?> = ArrayList()
    @JvmField var filterRowView: app.filter.FilterExpandableRow? = null
}

/** A section title row of a sectioned list. */
open class SectionItem(title: String?, subtitle: CharSequence?, rawData: JSONObject?, controller: FieldController?) :
    TableRowData(title, subtitle, rawData, controller)

/** The row shown when a list has nothing in it. */
open class EmptyRowData(title: String?, controller: FieldController?) :
    TableRowData(title, null, null, controller) {
    init {
        enabled = false
        showCarrot = false
    }
}

/** A downloadable file of a files list. */
open class FileRowData(@JvmField val file: com.gardafen.members.sdk.data.Base64File, controller: FieldController?) :
    TableRowData(file.filename, file.extension, file.rawData, controller)
