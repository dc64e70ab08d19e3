/*
 * Describes a bordered panel with nullable, mutable fields: border width and color, corner radius,
 * fill color, and a list of items. Each item may carry an icon, title, subtitle and details, and
 * the last three hold text, params and links. Every property defaults to null, so any subset can
 * be set.
 */
package com.gardafen.members.sdk.data

data class BorderedPanelData(
    var borderWidth: Int? = null,
    var borderColor: String? = null,
    var cornerRadius: Int? = null,
    var color: String? = null,
    var items: List<BorderedPanelItemData>? = null,
) {
    /**
     * type is a plain String rather than ItemType, so any value, including null, is accepted here.
     */
    data class BorderedPanelItemData(
        var type: String? = null,
        var isHeader: Boolean? = null,
        var width: Int? = null,
        var height: Int? = null,
        var padding: String? = null,
        var icon: Icon? = null,
        var title: Title? = null,
        var subtitle: Subtitle? = null,
        var details: Details? = null,
    ) {
        data class Icon(
            var name: String? = null,
            var color: String? = null,
            var width: String? = null
        )

        data class Title(
            var text: String? = null,
            var params: String? = null,
            var links: List<FieldLink>? = null
        )

        data class Subtitle(
            var text: String? = null,
            var params: String? = null,
            var textAlignment: String? = null,
            var textColor: String? = null,
            var relativeWidth: Double? = null,
            var links: List<FieldLink>? = null
        )

        data class Details(
            var text: String? = null,
            var params: String? = null,
            var textAlignment: String? = null,
            var textColor: String? = null,
            var links: List<FieldLink>? = null
        )
    }

    /**
     * Each constant keeps its lowercase string in value, matching the strings in the companion
     * object.
     */
    enum class ItemType(val value: String) {
        ITEM("item"),
        DIVIDER("divider")
    }

    private companion object {
        private const val ITEM_TYPE = "item"
        private const val DIVIDER_TYPE = "divider"
    }
}
