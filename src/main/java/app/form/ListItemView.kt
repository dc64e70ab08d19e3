/*
 * Builds a list row by inflating a fixed layout into this ConstraintLayout, then exposes setters
 * that change a title, subtitle, details text, icon and carrot image one property at a time. The
 * child views are looked up once, right after inflation, and kept in fields, so every setter works
 * on the same instances. The link setters on the three text views pass the constructor's
 * ScreenCallbacks along, so taps on those links go through that callback object.
 */
package app.form

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.format.setupLinks
import app.screens.ScreenCallbacks
import app.support.SdkLayoutIds
import app.support.ViewIds
import app.ui.DimenUtils.dpToPx
import app.ui.FontStyles.regularFont
import com.gardafen.members.sdk.data.FieldLink
import com.gardafen.members.sdk.data.FontStyle
import com.gardafen.members.sdk.views.TDTextView

/**
 * A custom view to render list items.
 */
class ListItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val controllerActions: ScreenCallbacks
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // This block must stay above the fields below, because Kotlin runs init blocks and
        // property initializers in textual order; moved after them, each findViewById would search
        // an empty view and fail.
        inflate(context, SdkLayoutIds.sdk_list_item_view, this)
    }

    private val titleView: TDTextView = findViewById(ViewIds.titleTdTextView)
    private val subtitleView: TDTextView = findViewById(ViewIds.subtitleTdTextView)
    private val detailsView: TDTextView = findViewById(ViewIds.detailsTdTextView)
    private val iconView: ImageView = findViewById(ViewIds.iconImageView)
    private val carrotImageView: ImageView = findViewById(ViewIds.carrotIconImageView)

    init {
        // Default fonts are applied only once the fields exist, and callers can replace them later
        // through the same setters.
        setTitleFont(regularFont().withMediumBodySize(context))
        setSubtitleFont(regularFont().withRegularBodySize(context))
        setDetailsFont(regularFont().withRegularBodySize(context))
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    val carrotIconView: View
        get() = carrotImageView

    fun flipCarrot() {
        // Toggles between two orientations: 0 becomes 180, and 180 becomes 0 since 360 % 360 is 0.
        // A rotation that is not a multiple of 180 keeps its offset, so 90 alternates with 270.
        carrotImageView.rotation = (carrotImageView.rotation + 180) % 360
    }

    fun setCarrotIconColorFilter(color: Int) {
        carrotImageView.setColorFilter(color)
    }

    fun setCarrotIconVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden carrot takes no space in the layout.
        carrotImageView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setDetails(value: String?) {
        detailsView.text = value
    }

    fun setDetailsFont(font: FontStyle) {
        FontStyle.setFont(detailsView, font)
    }

    fun setDetailsGravity(value: Int) {
        detailsView.gravity = value
    }

    fun setDetailsLinks(links: List<FieldLink?>) {
        detailsView.setupLinks(links, controllerActions = controllerActions)
    }

    fun setDetailsTextColor(value: Int) {
        detailsView.setTextColor(value)
    }

    fun setDetailsVisible(isVisible: Boolean) {
        detailsView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setIconColorFilter(color: Int) {
        iconView.setColorFilter(color)
    }

    fun setIconFromResourceName(resourceName: String) {
        // getIdentifier looks the drawable up by name in the app's own package and returns 0 when
        // there is no such drawable.
        val resourceId = resources.getIdentifier(
            resourceName, "drawable", context.packageName
        )
        // An unknown name leaves the current image in place rather than clearing it.
        if (resourceId != 0) {
            iconView.setImageResource(resourceId)
        }
    }

    fun setIconVisible(isVisible: Boolean) {
        iconView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setIconWidth(size: Int) {
        // The size is given in dp and converted to pixels. Only the width changes, and no layout
        // is requested here, so the new width shows on the next layout pass.
        iconView.layoutParams.width = dpToPx(context, size.toFloat())
    }

    fun setSubtitle(value: String?) {
        subtitleView.text = value
    }

    fun setSubtitleFont(font: FontStyle) {
        FontStyle.setFont(subtitleView, font)
    }

    fun setSubtitleGravity(value: Int) {
        subtitleView.gravity = value
    }

    fun setSubtitleLinks(links: List<FieldLink?>) {
        subtitleView.setupLinks(links, controllerActions = controllerActions)
    }

    fun setSubtitleRelativeWidth(value: Float) {
        // Assigning the params back, then invalidating and requesting a layout, makes the new relative width
        // take effect.
        subtitleView.layoutParams = (subtitleView.layoutParams as LayoutParams).apply {
            // A fraction of the parent's width, such as 0.5 for half, which ConstraintLayout uses
            // only when the view's width is a match-constraint dimension.
            matchConstraintPercentWidth = value
        }
        subtitleView.invalidate()
        subtitleView.requestLayout()
    }

    /**
     * Unlike setSubtitleRelativeWidth, this edits the existing params in place without reassigning
     * them or requesting a layout, so the margin shows on the next layout pass;
     * setTitleStartMargin works the same way.
     */
    fun setSubtitleStartMargin(value: Int) {
        (subtitleView.layoutParams as LayoutParams).marginStart = value
    }

    fun setSubtitleTextColor(value: Int) {
        subtitleView.setTextColor(value)
    }

    fun setSubtitleVisible(isVisible: Boolean) {
        subtitleView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTitle(value: String?) {
        titleView.text = value
    }

    fun setTitleFont(font: FontStyle) {
        FontStyle.setFont(titleView, font)
    }

    fun setTitleLinks(links: List<FieldLink?>) {
        titleView.setupLinks(links, controllerActions = controllerActions)
    }

    fun setTitleStartMargin(value: Int) {
        (titleView.layoutParams as LayoutParams).marginStart = value
    }

    fun setTitleVisible(isVisible: Boolean) {
        titleView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
