/*
 * Builds a bordered, optionally collapsible panel of rows from one form field. createAndAttach
 * constructs the view and adds it to a root; init parses field.data once, builds the rounded,
 * stroked background and turns each parsed item into a ListItemView row or a plain coloured
 * divider view. When the collapsible option is present, header rows are collected and given a
 * carrot and a click listener, and that listener animates the parent and calls
 * updateCollapsedVisibility to toggle every non-header row. The FieldRow value methods return
 * null, 0 or do nothing, so the panel carries no input value of its own.
 */
package app.form

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.transition.AutoTransition
import android.transition.ChangeTransform
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.annotation.GravityInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.format.ViewUtilsKt.applyPadding
import app.forms.FieldRenderer
import app.screens.ScreenCallbacks
import app.support.ColorIds
import app.support.DimenRes
import app.ui.DimenUtils
import app.ui.FieldRow
import app.ui.FontStyles
import app.ui.FormFieldParser
import app.ui.ThemeColors
import com.gardafen.members.sdk.data.BorderedPanelData
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.Padding as InnerPadding

class CollapsibleHost(context: Context, field: FormField, private val controllerActions: ScreenCallbacks) : LinearLayout(context), FieldRow {
    companion object {
        /**
         * Returns true on every path; field margins are applied only when the root is a
         * ConstraintLayout, and other roots keep the layout params set in init.
         */
        fun createAndAttach(context: Context, root: ViewGroup, field: FormField, index: Int, controllerActions: ScreenCallbacks): Boolean {
            val view = CollapsibleHost(context, field, controllerActions)
            FieldRenderer.helper.addViewWithId(view, root, index)

            if (root is ConstraintLayout) {
                FieldRenderer.helper.applyFieldMargins(context, field)
            }
            return true
        }
    }

    private val field: FormField
    override fun getField(): FormField = field
    /**
     * Header rows registered during init. They must all be added before the collapse call at the
     * end of init, because updateCollapsedVisibility skips exactly the children found in this
     * list.
     */
    private val headers = mutableListOf<View>()

    init {
        // Full width and wrap-content height, with equal start and end margins from
        // panelHorizontalMargin, a top margin from panelTopMargin and no bottom margin.
        val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val horizontalMargin = DimenUtils.getPixelOffset(context, DimenRes.panelHorizontalMargin)
        params.setMargins(
            horizontalMargin,
            DimenUtils.getPixelOffset(context, DimenRes.panelTopMargin),
            horizontalMargin,
            0
        )
        layoutParams = params

        orientation = VERTICAL
        this.field = field

        // Parsed once here; all background, item and divider styling below reads from this one
        // result.
        val bpd = FormFieldParser.INSTANCE.parseField(field.data)
        val bg = GradientDrawable()
        // Stroke width comes from borderWidth in dp converted to pixels (for example 2 becomes
        // dpToPx(2f)), otherwise from the panelBorderWidth dimension; stroke colour is the
        // resolved borderColor, or black when it is null.
        bg.setStroke(
            bpd.borderWidth?.let {
                DimenUtils.dpToPx(context, it.toFloat())
            } ?: DimenUtils.getPixelOffset(context, DimenRes.panelBorderWidth),
            bpd.borderColor?.let {
                ThemeColors.resolveColor(context, it)
            } ?: Color.BLACK
        )
        // Corner radius follows the same rule: cornerRadius in dp converted to pixels, otherwise
        // the panelCornerRadius dimension.
        bg.cornerRadius = bpd.cornerRadius?.let {
            DimenUtils.dpToPx(context, it.toFloat()).toFloat()
        } ?: DimenUtils.getPixelOffset(context, DimenRes.panelCornerRadius).toFloat()
        // A fill colour is set only when bpd.color is present; otherwise setColor is never called
        // on the drawable.
        bpd.color?.let {
            bg.setColor(ThemeColors.resolveColor(context, it))
        }
        background = bg

        val fieldParams = field.params
        val collapsible = fieldParams.contains("TDFieldOptionCollapsible")
        val notCollapsed = fieldParams.contains("TDFieldOptionNotCollapsed")

        bpd.items?.forEach { data ->
            val padding = data.padding?.let { InnerPadding(it) }
            // Only ITEM and DIVIDER entries produce views; an entry of any other type adds nothing
            // to the panel.
            if (data.type == BorderedPanelData.ItemType.ITEM.value) {
                val item = ListItemView(context, controllerActions = controllerActions)
                if (data.title != null) {
                    data.title?.let {
                        item.setTitle(it.text)
                        // A "bold" title gets the medium font at medium body size, while bold
                        // subtitle and details below get the medium font without the size change.
                        if (it.params?.contains("bold") == true) {
                            item.setTitleFont(FontStyles.mediumFont().withMediumBodySize(context))
                        }
                        if (it.links?.isNotEmpty() == true) {
                            item.setTitleLinks(it.links!!)
                        }
                    }
                } else {
                    item.setTitleVisible(false)
                }

                if (data.subtitle != null) {
                    data.subtitle?.let {
                        item.setSubtitle(it.text)
                        if (it.params?.contains("bold") == true) {
                            item.setSubtitleFont(FontStyles.mediumFont())
                        }
                        if (it.links?.isNotEmpty() == true) {
                            item.setSubtitleLinks(it.links!!)
                        }
                        // Blank alignment strings are skipped, so the row keeps its existing
                        // subtitle gravity.
                        data.subtitle!!.textAlignment?.takeIf { !it.isBlank() }?.let {
                            item.setSubtitleGravity(parseGravity(it))
                        }
                        // A text colour is always set: a non-blank textColor is resolved through
                        // ThemeColors, and a null or blank one falls back to the itemText colour.
                        item.setSubtitleTextColor(
                            data.subtitle!!.textColor?.takeIf { !it.isBlank() }
                                ?.let { ThemeColors.resolveColor(context, it) }
                                ?: ContextCompat.getColor(context, ColorIds.itemText)
                        )
                        data.subtitle!!.relativeWidth?.let {
                            item.setSubtitleRelativeWidth(it.toDouble().toFloat())
                        }
                    }
                } else {
                    item.setSubtitleVisible(false)
                }

                if (data.details != null) {
                    data.details?.let {
                        item.setDetails(it.text)
                        if (it.params?.contains("bold") == true) {
                            item.setDetailsFont(FontStyles.mediumFont())
                        }
                        data.details!!.textAlignment?.takeIf { !it.isBlank() }?.let {
                            item.setDetailsGravity(parseGravity(it))
                        }
                        item.setDetailsTextColor(
                            data.details!!.textColor?.takeIf { !it.isBlank() }
                                ?.let { ThemeColors.resolveColor(context, it) }
                                ?: ContextCompat.getColor(context, ColorIds.itemText)
                        )
                        if (it.links?.isNotEmpty() == true) {
                            item.setDetailsLinks(it.links!!)
                        }
                    }
                } else {
                    item.setDetailsVisible(false)
                }

                if (data.icon != null) {
                    data.icon?.let {
                        it.name?.let { name ->
                            item.setIconFromResourceName(name)
                        }

                        // The width string is parsed with toIntOrNull, so a non-numeric value such
                        // as "abc" leaves the icon width unchanged.
                        it.width?.let { value ->
                            value.toIntOrNull()?.let { width ->
                                item.setIconWidth(width)
                            }
                        }

                        it.color?.takeIf { !it.isBlank() }?.let { color ->
                            item.setIconColorFilter(ThemeColors.resolveColor(context, color))
                        }

                        // This start margin is applied only when the row has an icon; rows without
                        // one still receive the padding itself further down.
                        padding?.let {
                            val margin = DimenUtils.dpToPx(context, padding.left)
                            item.setTitleStartMargin(margin)
                            item.setSubtitleStartMargin(margin)
                        }
                    }
                } else {
                    item.setIconVisible(false)
                }

                padding?.let {
                    applyPadding(item, it)
                }
                // isHeader is ignored unless the collapsible option is present, so a
                // non-collapsible panel shows no carrots and no header is tappable.
                if (collapsible && data.isHeader == true) {
                    headers.add(item)
                    item.setCarrotIconVisible(true)
                    item.setCarrotIconColorFilter(ContextCompat.getColor(context, ColorIds.carrotIcon))
                    // Unless the not-collapsed option is set, the carrot starts flipped to match the
                    // collapsed start state applied at the end of init; taps then flip carrot and
                    // rows together.
                    if (!notCollapsed) {
                        item.flipCarrot()
                    }
                    // The parent cast needs the panel to be attached to a ViewGroup when tapped.
                    // beginDelayedTransition runs before the carrot flip and the visibility
                    // changes so that the transition captures both.
                    item.setOnClickListener { view: View? ->
                        val parent = this.getParent() as ViewGroup
                        val ts = TransitionSet()
                        // AutoTransition covers the whole parent for 200 ms, and ChangeTransform
                        // limits the accelerated 200 ms rotation to the carrot view.
                        ts.addTransition(AutoTransition().apply {
                            duration = 200
                        })
                        ts.addTransition(ChangeTransform().apply {
                            duration = 200
                            interpolator = AccelerateInterpolator()
                            addTarget(item.carrotIconView)
                        })
                        TransitionManager.beginDelayedTransition(parent, ts)
                        item.flipCarrot()
                        // Passing true makes each non-header row flip its own visibility rather
                        // than all rows being forced hidden.
                        updateCollapsedVisibility(true)
                    }
                }

                addView(item)
            } else if (data.type == BorderedPanelData.ItemType.DIVIDER.value) {
                val view = View(context)
                // Divider height is height in dp converted to pixels, otherwise the dividerHeight
                // dimension.
                val height = data.height?.let {
                    DimenUtils.dpToPx(context, it.toFloat())
                } ?: DimenUtils.getPixelOffset(context, DimenRes.dividerHeight)
                val params = MarginLayoutParams(LayoutParams.MATCH_PARENT, height)

                padding?.let {
                    params.setMargins(
                        DimenUtils.dpToPx(context, it.left),
                        DimenUtils.dpToPx(context, it.top),
                        DimenUtils.dpToPx(context, it.right),
                        DimenUtils.dpToPx(context, it.bottom)
                    )
                }

                view.layoutParams = params
                // Dividers use the panel's border colour. Unlike the stroke above, a blank colour
                // string here also falls back to black.
                val color = bpd.borderColor?.takeIf { !it.isBlank() }?.let {
                    ThemeColors.resolveColor(context, it)
                } ?: Color.BLACK
                view.setBackgroundColor(color)
                addView(view)
            }
        }

        // Collapsing at build time happens only when the panel is collapsible, the not-collapsed
        // option is absent and there is at least one header row; otherwise every row starts out
        // visible.
        if (collapsible && !notCollapsed && headers.isNotEmpty()) {
            // Passing false hides every non-header row, dividers included.
            updateCollapsedVisibility(false)
        }

        // The field is pointed at this view only after all child rows have been built.
        field.view = this
    }

    // Toggles every non-header row when expand is true, otherwise hides them all.
    private fun updateCollapsedVisibility(expand: Boolean) {
        // Every header shares this one pass, so tapping any header toggles all non-header rows in
        // the panel, not only those that follow it. Rows are flipped one by one, so a row's later
        // state depends on its own current visibility.
        for (child in children) {
            if (!headers.contains(child)) {
                child.visibility = when (expand) {
                    true -> if (child.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    false -> View.GONE
                }
            }
        }
    }

    /**
     * Both are no-ops; the panel's content is fixed once init finishes.
     */
    override fun show() {}
    override fun update() {}

    override fun getFieldValue(): Any? {
        return null
    }

    override fun setFieldValue(value: Any?) {
    }

    /**
     * Reports no bottom margin, which matches the zero bottom margin set in init.
     */
    override fun getBottomMargin(): Int {
        return 0
    }

    /**
     * The match is case-sensitive and any other value falls back to START; for example "right"
     * gives END, while "Right" or "justify" give START.
     */
    @GravityInt
    private fun parseGravity(align: String): Int = when (align) {
        "center" -> Gravity.CENTER
        "left" -> Gravity.START
        "right" -> Gravity.END
        else -> Gravity.START
    }
}
