/*
 * Builds a horizontal row of tappable rating icons for a survey form field, with one icon per
 * entry in the field's answers array, or five when there is no array. A tap passes through click
 * tracing and stores a 1-based selection. The view then notifies the listener, announces the
 * choice for accessibility and fills every icon up to the tapped one. getFieldValue then returns
 * the chosen answer string, or the selection number when there are no answers.
 */
package com.gardafen.members.sdk.views

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import app.ui.FieldRow
import app.ui.ThemeColors
import app.forms.FieldRenderer
import org.json.JSONArray
import org.json.JSONObject
import app.support.Drawables
import tracing.ClickTracer

class SurveyRatingView(context: Context, field: FormField) : LinearLayout(context), FieldRow {

    var listener: ((Int) -> Unit)? = null
    private var selectedIndex = 0
    private val field = field
    override fun getField() = field
    private var answers: JSONArray? = null

    init {
        field.view = this
        this.apply {
            orientation = HORIZONTAL
            // The row is 100dp high, with a 16dp bottom margin and 16dp of padding on every side.
            val defaultPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics).toInt()
            val marginPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, defaultPadding).apply {
                setMargins(0, 0, 0, marginPadding)
            }
            setPadding(marginPadding, marginPadding, marginPadding, marginPadding)
        }

        //on star click
        val onStarClick = View.OnClickListener { view ->
            handleStarClick(view)
        }

        // field_data is cast to a JSON object, so the field data must contain one; answers is null
        // when that object has no answers array.
        answers = (field.data["field_data"] as JSONObject)
            .optJSONArray("answers")

        // One item per answer, or 5 when there are no answers
        repeat(answers?.length() ?: 5) {
            // add view
            addView(ImageView(context).apply {
                setImageResource(Drawables.ratingIconUnselected)
                setColorFilter(ThemeColors.resolveColor(context, "purple"))
                setOnClickListener(onStarClick)
                // Zero width with weight 1 shares the row width equally among the icons.
                layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f) // Equal weight to stretch evenly
                // The description uses the 1-based position, so the first icon is described as 1.
                contentDescription = SdkCore.appCallbacks.getLocalizedString("survey_rating_icon", it + 1)
                isClickable = true
            })
        }
    }

    private fun onStarClicked(view: View) {
        val clickedIndex = indexOfChild(view)
        // Tapping the third icon stores 3, so the loop below shows icons 0 to 2 as selected and
        // the rest as unselected.
        selectedIndex = clickedIndex + 1  // Save clicked position (1-based)
        listener?.invoke(selectedIndex)
        announceSelection(selectedIndex)
        for (i in 0 until childCount) {
            val star = getChildAt(i) as ImageView
            if (i < selectedIndex) {
                star.setImageResource(Drawables.ratingIconSelected)
            } else {
                star.setImageResource(Drawables.ratingIconUnselected)
            }
        }
    }

    private fun announceSelection(selectedIndex: Int) {
        // Nothing is announced unless the voice assistant is enabled.
        if(!SdkCore.isVoiceAssistantEnabled())return
        val describedBy = SdkCore.appCallbacks.getLocalizedString("survey_rating_icon", selectedIndex)
        this.announceForAccessibility(SdkCore.appCallbacks.getLocalizedString("%s selected.", describedBy))
    }

    fun setRatingListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * With answers present and selection 2, this returns answers[1]. Before any tap, or when there
     * are no answers, it returns the number, so "0" means nothing is selected.
     */
    override fun getFieldValue(): String = answers?.takeIf { selectedIndex > 0 }?.let { it[selectedIndex - 1] as String } ?:selectedIndex.toString()

    override fun setFieldValue(value: Any?) {}

    override fun update() {}

    override fun show() {}

    override fun getBottomMargin(): Int = 0

    companion object {
        private var surveyTag = "formSurvey"
        fun getSurveyTag() = surveyTag

        fun render(
            context: ActivityBase,
            root: ViewGroup,
            field: FormField,
            marginOffset: Int
        ): Boolean {
            // add a view
            SurveyRatingView(context, field).let { ratingView ->
                FieldRenderer.helper.addViewWithId(ratingView, root, marginOffset)
                // Margins are applied only inside a ConstraintLayout, and render returns true in
                // every case.
                if (root is ConstraintLayout) {
                    FieldRenderer.helper.applyFieldMargins(context, field)
                }
            }
            return true
        }

    }

    private fun handleStarClick(view: View) {
        // exitClick sits in finally, so the trace is closed even when the click handler throws.
        ClickTracer.enterClick(view);
        try {
        onStarClicked(view);
        } finally {
            ClickTracer.exitClick();
        }
    }
}
