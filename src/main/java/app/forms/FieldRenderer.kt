/*
 * Turns form field descriptions into Android views and inserts them into a screen's view tree.
 * canInsertField picks a view class by field.type, then finishes the resulting field.view:
 * background, composed content description, registration in the controller's field map, click
 * listeners, tags, accessibility and visibility. The companion's addFieldView decides whether a
 * view joins a shared fractional row, joins a single-line RelativeLayout pair, or goes straight
 * into the parent. renderContainer inserts a container's child fields first and only then writes
 * ConstraintSet rules between them, because those rules refer to the view ids that insertion
 * assigns. reset puts top-level rows back into the order given by the screen's main layout
 * section.
 */
package app.forms

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import field.AccessibilityHelper
import app.base.FormController
import forms.fields.ActionButton
import app.forms.HorizontalAlignment as AlignX
import app.forms.VerticalAlignment as AlignY
import app.forms.HorizontalDirection as AnchorXAlign
import app.forms.VerticalPlacement as AnchorYAlign
import app.field2.FieldActionEvent
import app.form.CollapsibleHost
import app.format.ActionEventStatesKt.getActionEventStates
import app.format.ActionEventStatesKt.getActionEventStatesTags
import app.format.ActionEventStatesKt.hasOnClickEvent
import app.format.ViewAccessibilityKt.hideDescendantsFromAccessibility
import app.format.ViewUtilsKt.setTags
import app.json.JsonDeserializer
import app.json.JsonDeserializerRegistry
import app.messages.MessageRoomBubbleView
import app.screens.ScreenCallbacks
import app.support.DimenRes
import app.support.Drawables
import app.support.ProviderFieldView
import app.support.ViewIds
import app.timepicker.TimePickerView
import tracing.ClickTracer
import app.ui.FieldRow
import app.ui.SdkLogger
import app.ui.SdkHelpers
import app.ui.ThemeColors
import app.ui.FormViewUtils
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.ScreenLayoutSection
import com.gardafen.members.sdk.data.ViewLayout
import com.gardafen.members.sdk.views.ActionWebView
import com.gardafen.members.sdk.views.BulletRowView
import com.gardafen.members.sdk.views.ButtonFieldView
import com.gardafen.members.sdk.views.CallToActionButton
import com.gardafen.members.sdk.views.CameraPreviewHolder
import com.gardafen.members.sdk.views.CarouselFieldView
import com.gardafen.members.sdk.views.OptionCarouselFieldView
import com.gardafen.members.sdk.views.ChatBubbleView
import com.gardafen.members.sdk.views.ChatTextView
import com.gardafen.members.sdk.views.CheckBoxFieldContainer
import com.gardafen.members.sdk.views.CheckCellView
import com.gardafen.members.sdk.views.ChipFieldView
import com.gardafen.members.sdk.views.CtaButtonView
import com.gardafen.members.sdk.views.DateTimeFieldView
import com.gardafen.members.sdk.views.DividerView
import com.gardafen.members.sdk.views.DotsLoaderView
import com.gardafen.members.sdk.views.FabView
import com.gardafen.members.sdk.views.FieldFlowView
import com.gardafen.members.sdk.views.FieldItemView
import com.gardafen.members.sdk.views.FieldSpinner
import com.gardafen.members.sdk.views.FooterIconButton
import com.gardafen.members.sdk.views.FormFieldView
import com.gardafen.members.sdk.views.FormLabelView
import com.gardafen.members.sdk.views.FormTextFieldView
import com.gardafen.members.sdk.views.HtmlTextView
import com.gardafen.members.sdk.views.IconButtonView
import com.gardafen.members.sdk.views.FormImageFieldView
import com.gardafen.members.sdk.views.PeopleLoveView as LovePromptView
import com.gardafen.members.sdk.views.MapFieldView
import com.gardafen.members.sdk.views.MenuFieldView
import com.gardafen.members.sdk.views.MultipleCheckFormCell
import com.gardafen.members.sdk.views.OptionListView
import com.gardafen.members.sdk.views.PhotoFieldView
import com.gardafen.members.sdk.views.PhotoPickerField
import com.gardafen.members.sdk.views.PhotoTakerFieldView
import com.gardafen.members.sdk.views.RadioFieldView
import com.gardafen.members.sdk.views.SegmentedFieldView
import com.gardafen.members.sdk.views.SelectableFieldView
import com.gardafen.members.sdk.views.SignatureFieldView
import com.gardafen.members.sdk.views.SleepTrackerView
import com.gardafen.members.sdk.views.SliderFieldView
import com.gardafen.members.sdk.views.SubtitleCellView
import com.gardafen.members.sdk.views.SurveyRatingView
import com.gardafen.members.sdk.views.SwitchFieldView
import com.gardafen.members.sdk.views.TabBarView
import com.gardafen.members.sdk.views.UnreadMessageView
import com.gardafen.members.sdk.views.VideoPlayerView
import com.gardafen.members.sdk.views.WebFieldView
import com.gardafen.members.sdk.views.WebImageView
import com.gardafen.members.sdk.views.calendar.CalendarFieldView
import com.gardafen.members.sdk.views.calendar.CalendarPickerField
import com.gardafen.members.sdk.views.chat.ChatTextLabelView
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Implements FieldInsertion for one screen. activity supplies the context and resources for each
 * view, and viewController receives rendered fields, events and actions. The class holds no state
 * beyond these two references.
 */
class FieldRenderer(
    private val activity: MainActivity,
    private val viewController: FormController
) : FieldInsertion {

    /**
     * The same object as viewController, typed as ScreenCallbacks for the view classes whose
     * factory signatures take that interface.
     */
    private val formController: ScreenCallbacks = viewController

    /**
     * Holds the placement helpers that the view classes and this renderer share. Apart from
     * SdkCore.defaultFontScale and resources, they read and write only the views and fields they
     * are given.
     */
    companion object FieldViewHelper {

        /** The helper as its callers name it. */
        @JvmField
        val helper: FieldViewHelper = this

        /**
         * Places view into viewGroup at index i, where -1 appends. Returns true only when the
         * view, or a new row holding it, became a direct child at that position, and also stores
         * that result in field.addedToRoot. Fractional fields share FieldRowLayout rows,
         * single-line fields get a RelativeLayout wrapper that the next field may join, and all
         * other fields are added directly.
         */
        fun addFieldView(context: Context, viewGroup: ViewGroup, i: Int, view: View, field: FormField): Boolean {
            // A real id is needed before a RIGHT_OF rule or a ConstraintSet entry can refer to
            // this view.
            if (view.id == View.NO_ID) {
                view.id = View.generateViewId()
            }

            var result = false

            if (FieldLayoutUtils.isFractionalField(field)) {
                // The row to try is the child just before the insertion point. With i = -1 and 5
                // children that is index 4; with i = 3 it is index 2.
                val index = if (i == -1) {
                    viewGroup.childCount - 1
                } else {
                    i - 1
                }
                // checkFitsInRow returns the candidate row, which is nullable, and whether the
                // field still fits in it.
                val previousRow = FieldLayoutUtils.checkFitsInRow(viewGroup, index, field)
                val row = previousRow.first
                val fitsLastRow = previousRow.second
                // Joining an existing row leaves result false, because the root gains no new
                // child.
                if (fitsLastRow) {
                    row?.addFieldView(view, field)
                } else {
                    // A field that does not fit starts a fresh row at position i, and that row
                    // counts as added to the root.
                    val newRow = FieldRowLayout(context)
                    newRow.addFieldAtIndex(viewGroup, i, i, view, field)
                    result = true
                }
            } else {
                // A single-line field opens a RelativeLayout wrapper tagged with
                // ViewIds.singleLineRow. The else-branch below lets the next field sit to the
                // right of it inside the same wrapper.
                if (field.params.contains("TDFieldOptionSingleLine")) {
                    val relativeLayout = RelativeLayout(context)
                    relativeLayout.gravity = Gravity.BOTTOM
                    relativeLayout.setTag(ViewIds.singleLineRow, 1100)
                    // Footer fields get a wrapper with no layout params set here, so applyPadding
                    // returns without changing anything for them.
                    if (!field.isFooter()) {
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        val xMargin = context.resources.getDimensionPixelSize(DimenRes.fieldMargin)
                        layoutParams.rightMargin = xMargin
                        layoutParams.leftMargin = xMargin
                        // The gap above the wrapper copies the bottom margin of viewGroup's
                        // current last child.
                        layoutParams.topMargin = FormViewUtils.bottomMarginOfLast(viewGroup)
                        relativeLayout.layoutParams = layoutParams
                    }
                    applyPadding(relativeLayout, field)
                    viewGroup.addView(relativeLayout, i)
                    // Keeps any RelativeLayout params the view already has; otherwise it uses
                    // fresh wrap-content params and discards the old ones.
                    val rlpf = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    val lp = view.layoutParams

                    val newLp: RelativeLayout.LayoutParams = if (lp is RelativeLayout.LayoutParams) {
                        lp
                    } else {
                        rlpf
                    }
                    // Gap to the view's right in the wrapper, scaled by font scale. A scale of 1.3
                    // gives round(13.0) = 13 px.
                    newLp.rightMargin = Math.round(SdkCore.defaultFontScale * 10f)

                    view.layoutParams = (newLp)
                    // result stays false on this path, even though the wrapper itself was added to
                    // viewGroup.
                    relativeLayout.addView(view)
                } else if (viewGroup.childCount - 1 != -1) {
                    val last = viewGroup.getChildAt(viewGroup.childCount - 1)
                    val tag = last.getTag(ViewIds.singleLineRow)
                    if (tag != null && viewGroup.getChildAt(viewGroup.childCount - 1) is RelativeLayout) {
                        val rl = viewGroup.getChildAt(viewGroup.childCount - 1) as RelativeLayout
                        // A wrapper takes at most two views. A third field goes straight into
                        // viewGroup at i.
                        if (rl.childCount < 2) {
                            // The second view is laid out to the right of the first, which
                            // receives the fixed id ViewIds.singleLineAnchor. With
                            // TDFieldOptionRight, or when the wrapper is still empty, the view
                            // keeps its own layout params.
                            if (rl.childCount != 0 && !field.params.contains("TDFieldOptionRight")) {
                                val layoutSingle = rl.getChildAt(0)
                                layoutSingle.id = ViewIds.singleLineAnchor
                                val rlpf = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                                rlpf.addRule(RelativeLayout.RIGHT_OF, ViewIds.singleLineAnchor)
                                view.layoutParams = rlpf

                            }
                            rl.addView(view)
                        } else {
                            viewGroup.addView(view, i)
                            result = true
                        }
                    } else {
                        viewGroup.addView(view, i)
                        result = true
                    }
                } else {
                    viewGroup.addView(view, i)
                    result = true
                }
            }
            field.addedToRoot = result
            return result
        }

        /**
         * Adds the field's padding, scaled by SdkCore.defaultFontScale, on top of the view's
         * existing margins, plus field.topMargin on the top side. Example: leftMargin 16,
         * padding.left 8 and scale 1.5 give 16 + 12 = 28. Views whose params are not
         * MarginLayoutParams, including views with no params, are left as they are.
         */
        private fun applyPadding(view: View, field: FormField) {
            val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                ?: return

            val left = layoutParams.leftMargin + (field.padding.left * SdkCore.defaultFontScale).roundToInt()
            val top = layoutParams.topMargin + (field.padding.top * SdkCore.defaultFontScale).roundToInt() + field.topMargin
            val right = layoutParams.rightMargin + (field.padding.right * SdkCore.defaultFontScale).roundToInt()
            val bottom = layoutParams.bottomMargin + (field.padding.bottom * SdkCore.defaultFontScale).roundToInt()
            layoutParams.setMargins(left, top, right, bottom)
        }

        /**
         * Direct insertion without any row or single-line logic, used here for bar fields. It
         * assigns an id first, as addFieldView does.
         */
        fun addViewWithId(fieldView: View, viewGroup: ViewGroup, i: Int) {
            if (fieldView.id == View.NO_ID) {
                fieldView.id = View.generateViewId()
            }
            viewGroup.addView(fieldView, i)
        }

        /**
         * Sets field.view's margins from padding scaled by screen density, unlike applyPadding,
         * which uses font scale. It replaces the existing margins rather than adding to them. The
         * horizontal sides also get DimenRes.fieldMargin unless the field is a footer, is
         * edge-to-edge, or has ConstraintLayout params. Example: density 2, padding.top 4 and
         * topMargin 12 give a top margin of 20; the bottom margin is padding.bottom alone.
         */
        fun applyFieldMargins(context: Context, field: FormField) {
            val layoutParams = field.view.layoutParams as? ViewGroup.MarginLayoutParams
                ?: return

            val hasEdgeToEdge = field.params.contains("TDFieldOptionEdgeToEdge")
            // Children with ConstraintLayout params skip the default side margin. renderContainer
            // later copies whatever margins remain into the container's ConstraintSet.
            val useDefvalue = !field.isFooter() && !hasEdgeToEdge && layoutParams !is ConstraintLayout.LayoutParams
            val left = if (useDefvalue) {
                context.resources.getDimensionPixelSize(DimenRes.fieldMargin)
            } else 0

            val density = context.resources.displayMetrics.density
            val top = (field.padding.top * density).roundToInt() + field.topMargin
            val right = if (useDefvalue) {
                context.resources.getDimensionPixelSize(DimenRes.fieldMargin)
            } else 0

            val bottom = (field.padding.bottom * density).roundToInt()

            layoutParams.setMargins((field.padding.left * density).roundToInt() + left, top, right + (field.padding.right * density).roundToInt(), bottom)
            // Reassigning the params makes the view request a new layout with the changed margins.
            field.view.layoutParams = (layoutParams)
        }
    }

    /**
     * Puts top-level rows back into the order of the "main" section of the screen layout whose
     * minWidth is 0, for example after a width change. Nothing happens when the screen has
     * TDScreenOptionIgnoreScreenLayout or when no such section exists.
     */
    override fun reset() {
        if (viewController.screenData.params.contains("TDScreenOptionIgnoreScreenLayout")) {
            return
        }
        val viewGroup = viewController.rootView
        val section = findMainSection()

        if (section != null) {
            val views = collectChildFields(viewGroup)

            // Compares the current row names with the section's order, restricted to names present
            // on screen. Example: rows [b, a] and section [a, b, c] give [a, b] != [b, a], so the
            // rows are rearranged. Rows [a, b] would match, and nothing moves.
            val shouldRearrange = views.map { it.first }.toMutableList() != section.fields.filter { fieldOrder ->
                views.map { it.first }.toMutableList().contains(fieldOrder)
            }

            SdkLogger.logInfo(this, "shouldRearrange on width(${viewController.screenWidth}) change: $shouldRearrange, section fields: ${section.fields}")

            if (shouldRearrange) {
                // Every child is removed, but only FieldRow children that have a field were
                // collected, so only those are added back. Section names with no matching row are
                // skipped.
                viewGroup.removeAllViews()
                for (fieldName in section.fields) {
                    // If two rows share a name, firstOrNull adds back only the first of them.
                    views.firstOrNull { fieldName == it.first }?.let { (_, view) ->
                        try {
                            // An exception from addView is swallowed, and the loop continues with
                            // the next name.
                            viewGroup.addView(view)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders one field into root at index i, where null becomes -1 (append). Returns whatever the
     * type's factory returns, or false for an unknown type. Margins are settled before the factory
     * runs. Everything after the dispatch works on field.view and runs only when that view is set,
     * except the keyboard dismissal at the end.
     */
    override fun canInsertField(root: ViewGroup, i: Int?, field: FormField): Boolean {
        var index = i
        if (index == null) {
            index = -1
        }
        var inserted: Boolean
        // Conditional dropdown fields lose their vertical padding. The padding object is changed
        // in place, so the change stays on the field.
        if (field.params.contains("DropdownConditional") || field.params.contains("DropdownConditionalSwitch")) {
            val padding = field.padding
            padding.top = 0f
            padding.bottom = 0f
            field.topMargin = 0
        }
        // This assignment replaces the topMargin zeroed above. It is 0 only with
        // TDFieldOptionSkipVerticalPadding; otherwise it is the bottom margin of root's last
        // child.
        if (field.params.contains("TDFieldOptionSkipVerticalPadding")) {
            field.topMargin = 0
        } else {
            field.topMargin = FormViewUtils.bottomMarginOfLast(root)
        }

        // Each branch hands activity, root, field and index to the matching view class; some
        // branches also pass the controller or this renderer. "FAB" and "systemServiceMessage" are
        // called without the index. A type matching no branch yields false, and no view is created
        // here.
        when (field.type) {
            "callToActionButton" -> inserted = CtaButtonView.renderInto(activity, root, field, index)
            "formTextField" -> inserted = FormFieldView.factory.create(activity, root, field, index, viewController)
            "text" -> inserted = renderTextField(field, root, index)
            FormLabelView.TAG -> inserted = FormLabelView.create(activity, root, field, index, formController)
            CheckBoxFieldContainer.containerTag -> inserted = CheckBoxFieldContainer.bind(activity, root, field, index, formController)
            RadioFieldView.getContainerTag() -> inserted = RadioFieldView.createAndAttach(activity, root, field, index, formController)
            FooterIconButton.footerIconButtonType -> inserted = FooterIconButton.create(activity, root, field, index)
            BulletRowView.bulletType -> inserted = BulletRowView.create(activity, root, field, index)
            "photoPicker" -> inserted = PhotoPickerField.create(activity, root, field, index, viewController)
            FormTextFieldView.formTextViewName -> inserted = FormTextFieldView.create(activity, root, field, index)
            "formImage" -> inserted = PhotoFieldView.Companion.attach(activity, root, field, index)
            SurveyRatingView.getSurveyTag() -> inserted = SurveyRatingView.render(activity, root, field, index)
            ProviderFieldView.typeName -> inserted = ProviderFieldView.create(activity, root, field, index, formController)
            SubtitleCellView.cellType -> inserted = SubtitleCellView.attach(activity, root, field, index)
            SwitchFieldView.getCellType() -> inserted = SwitchFieldView.createAndAttach(activity, root, field, index)
            CheckCellView.TYPE_NAME -> inserted = CheckCellView.create(activity, root, field, index)
            MultipleCheckFormCell.cellType -> inserted = MultipleCheckFormCell.createAndAttach(activity, root, field, index, viewController)
            "bar" -> inserted = renderBarField(field, root, index)
            ButtonFieldView.typeName -> inserted = ButtonFieldView.attach(activity, root, field, index)
            OptionCarouselFieldView.getTypeName() -> inserted = OptionCarouselFieldView.factory.create(activity, root, field, index)
            "webImage" -> inserted = WebImageView.attachTo(activity, root, field, index)
            "image" -> inserted = FormImageFieldView.FACTORY.create(activity, root, field, index, viewController)
            LovePromptView.loveTag -> inserted = LovePromptView.attach(activity, root, field, index)
            CallToActionButton.SETTINGS_BUTTON_TYPE -> inserted = CallToActionButton.create(activity, root, field, index)
            HtmlTextView.FIELD_NAME -> inserted = HtmlTextView.createAndAttach(activity, root, field, index)
            "mapViewField" -> inserted = (MapFieldView.Companion as MapFieldView.Companion).attachIfSupported(activity, root, field, index)
            ActionWebView.FIELD_NAME -> inserted = ActionWebView.createAndAttach(activity, root, field, index, viewController)
            "authenticatedWebView" -> inserted = (WebFieldView.Companion as WebFieldView.Companion).show(activity, root, field, index, viewController)
            SliderFieldView.sliderType -> inserted = SliderFieldView.create(activity, root, field, index)
            "segmentControlField" -> inserted = SegmentedFieldView.createAndAttach(activity, root, field, index)
            DateTimeFieldView.getFactory().getTag() -> inserted = DateTimeFieldView.getFactory().createAndAttach(activity, root, field, index, viewController)
            PhotoTakerFieldView.typeName -> inserted = PhotoTakerFieldView.attach(activity, root, field, index)
            SignatureFieldView.TYPE_NAME -> inserted = SignatureFieldView.create(activity, root, field, index, viewController)
            TabBarView.typeName -> inserted = TabBarView.create(activity, root, field, index, formController)
            DividerView.DIVIDER_TYPE -> inserted = DividerView.create(activity, root, field, index)
            MenuFieldView.MENU_BUTTON_TAG -> inserted = MenuFieldView.create(activity, root, field, index)
            OptionListView.TYPE_NAME -> inserted = OptionListView.createAndAttach(activity, root, field, index, formController)
            IconButtonView.iconButtonType -> inserted = IconButtonView.create(activity, root, field, index)
            ChatBubbleView.CHAT_BUBBLE_TYPE -> inserted = ChatBubbleView.render(activity, root, field, index, formController)
            "messageRoomBubble" -> inserted = MessageRoomBubbleView.create(activity, root, field, index, viewController)
            "suggestionChips" -> inserted = ChipFieldView.attachTo(activity, root, field, index, formController)
            CalendarPickerField.formName -> inserted = CalendarPickerField.create(activity, root, field, index, formController)
            CalendarFieldView.getSlotsKey() -> inserted = CalendarFieldView.attachTo(activity, root, field, index, formController)
            FieldSpinner.spinnerName -> inserted = FieldSpinner.attachTo(activity, root, field, index, formController)
            "dateDelimiter" -> inserted = (ChatTextLabelView.Companion as ChatTextLabelView.Companion).attachTo(activity, root, field, index, formController)
            "unread_message" -> inserted = UnreadMessageView.create(activity, root, field, index)
            "personThumbnail" -> inserted = FieldItemView.factory.createAndAttach(activity, root, field, index)
            "borderedPanel" -> inserted = CollapsibleHost.createAndAttach(activity, root, field, index, formController)
            "container" -> inserted = LayoutContainer.create(activity, root, field, index, this)
            "containerSpacer" -> inserted = SelectableFieldView.FACTORY.create(activity, root, field, index)
            (CarouselFieldView.Companion as CarouselFieldView.Companion).getCarouselTag() -> inserted = (CarouselFieldView.Companion as CarouselFieldView.Companion).attachCarousel(activity, root, field, index, this)
            "systemServiceMessage" -> inserted = ChatTextView.factory.createAndAttach(activity, root, field)
            VideoPlayerView.viewTag -> inserted = VideoPlayerView.attach(activity, root, field, index)
            "sleep_tracker_progress_bar" -> inserted = SleepTrackerView.create(activity, root, field, index)
            "FAB" -> inserted = FabView.create(activity, root, field, formController)
            "decoratorView" -> inserted = DotsLoaderView.render(activity, root, field, index)
            "cameraPreview" -> inserted = CameraPreviewHolder.factory.createAndAttach(activity, root, field, index)
            "flow" -> inserted = FieldFlowView.create(activity, root, field, index, this)
            "timePicker" -> inserted = TimePickerView.FACTORY.create(activity, root, field, index)
            else -> inserted = false
        }

        // The steps below read field.view only after the factory has run.
        val view = field.view
        if (view != null) {
            // Ensures an id even if the factory assigned none, because ConstraintSet rules in
            // renderContainer refer to views by id.
            if (view.id == View.NO_ID) {
                view.id = View.generateViewId()
            }

            val layout = field.layout
            if (layout != null) {
                // Text layout is applied only to TextView and CtaButtonView instances.
                if (isTextLike(view)) {
                    TextLayoutApplier.applyTextLayout(view, layout)
                }

                val cornerRadius = layout.cornerRadius
                // A flat background color is set only when no corner radius is requested (null or
                // 0) and the type is neither the settings button nor "container". Every other case
                // gets no background from this step.
                if (layout.backgroundColor != null && (cornerRadius == null || cornerRadius == 0f) &&
                    field.type != CallToActionButton.SETTINGS_BUTTON_TYPE &&
                    field.type != "container") {
                    view.setBackgroundColor(ThemeColors.resolveColor(activity, field.layout?.backgroundColor))
                }
            }

            // The controller is told about the field after styling, and before listeners and tags
            // are attached.
            viewController.onFieldRendered(field)

            // With push enabled, named fields get a composed content description. Example: type
            // "text", name "email" and title "Your Email" give "_Text_email_You_" followed by the
            // accessibility description; the title loses all whitespace and keeps its first three
            // characters. Types shorter than two characters, call-to-action and settings buttons,
            // footer icon buttons, and formTextField types with options are left out.
            if (SdkCore.isPushEnabled && field.name != null) {
                val fieldType = field.type
                if (fieldType != null && fieldType.length >= 2 && field.type != "callToActionButton") {
                    if (!fieldType.contains("settingsButton") &&
                        !fieldType.contains("footerIconButton") &&
                        (!fieldType.contains("formTextField") || field.options.size <= 0)) {
                        val transform = fieldType.substring(0, 1).uppercase() + fieldType.substring(1)
                        val title = field.title ?: ""
                        view.setContentDescription("_" + transform + "_" + field.name + "_" + title.replace(Regex("\\s"), "").take(3) + "_" + AccessibilityHelper.accessibilityDescription(field))
                    }
                }
            }
            // Only fields rendered outside LayoutContainer and CarouselFieldView roots are
            // registered by name in the controller's fields map. A later field with the same name
            // replaces the earlier entry.
            if (root !is LayoutContainer && root !is CarouselFieldView) {
                viewController.fields[field.name] = field.view
            }

            // Listeners are chosen by first match: the field's own action with a non-empty type,
            // then the screen action for a callToActionButton, then a plain click event when the
            // field has action event states. Otherwise no listener is set.
            if (field.action?.type?.isNotEmpty() == true) {
                field.setOnActionListener { onFieldActionClick(field, it) }
            } else {
                val screenAction = viewController.screenData.action
                if (field.type == "callToActionButton" && screenAction != null) {
                    SdkLogger.logInfo(this, " setting screen action, type: ${screenAction.type} : ${screenAction.value} for button: ${field.name}")
                    field.setOnActionListener { onScreenActionClick(field, it) }
                } else if (getActionEventStates(field) != null) {
                    field.setOnActionListener { onFieldEventClick(field, it) }
                }
            }

            val actionEventStates = getActionEventStatesTags(field)
            if (actionEventStates != null) {
                setTags(view, actionEventStates)
            }
            // The templated type may arrive as a JSONObject or as a String; whichever way it
            // arrives, a non-null result is stored as a view tag.
            val templatedFieldType = SdkHelpers.getData(field, "templated_field_type")
            var fieldType: String? = null
            if (templatedFieldType is JSONObject) {
                // Deserializes the templated type through the registered String deserializer
                val lookup = runCatching {
                    // When no String deserializer is registered, the lookup throws the
                    // IllegalStateException below. runCatching turns that into a failed result
                    // instead of letting it escape canInsertField.
                    JsonDeserializerRegistry.jsonDeserializableMap[String::class] as JsonDeserializer<String>?
                        ?: throw IllegalStateException(
                            "No [" + JsonDeserializer::class.simpleName + "] found for class " + String::class +
                                ". It should be added manually to " + JsonDeserializerRegistry::class.qualifiedName +
                                ".jsonDeserializableMap"
                        )
                }
                // A failed lookup is logged under the registry instance and then yields null.
                lookup.exceptionOrNull()?.let { SdkLogger.logError(JsonDeserializerRegistry.INSTANCE, it.message) }
                // When the lookup fails or fromJsonOrNull returns null, the fallback cast of a
                // JSONObject to String gives null, so no tag is set.
                fieldType = lookup.getOrNull()?.fromJsonOrNull(templatedFieldType) ?: (templatedFieldType as? String)
            } else {
                fieldType = templatedFieldType as? String
            }
            if (fieldType != null) {
                view.setTag(ViewIds.templatedFieldType, fieldType)
            }
            // The hidden and not-accessible options are applied last, so they act on the finished
            // view.
            if (field.params.contains("TDFieldOptionIsNotAccessible")) {
                hideDescendantsFromAccessibility(view)
            }
            if (field.params.contains("TDFieldOptionHidden")) {
                view.visibility = View.GONE
            }
        }

        // Runs whether or not a view was produced.
        if (field.params.contains("TDFieldOptionDismissKeyboard")) {
            SdkHelpers.hideKeyboardAndClearFocus(activity)
        }
        return inserted
    }

    /**
     * Pixels per dp of the activity's display, read again on each access. It converts DP sizes in
     * the ConstraintSet rules.
     */
    private val displayDensity: Float
        get() = activity.resources.displayMetrics.density

    private fun isTextLike(view: View): Boolean {
        return view is TextView || view is CtaButtonView
    }

    /**
     * Renders a "text" field as an ActionButton when it has an image, otherwise as a
     * FormTextLabelTextView, and places it through addFieldView. An empty title becomes a single
     * space before either view is built. The top and side margins are set only when addFieldView
     * returns true; a view that joined a row or a single-line wrapper keeps its margins.
     */
    private fun renderTextField(field: FormField, group: ViewGroup, i: Int): Boolean {
        var fieldAdded: Boolean
        if (field.title.isEmpty()) {
            field.title = " "
        }

        if (!field.image.isEmpty()) {
            val actionButton = ActionButton(activity, field)
            fieldAdded = FieldViewHelper.addFieldView(activity, group, i, actionButton, field)
        } else {
            val textLabel = FormTextLabelTextView(activity, field, formController)
            fieldAdded = FieldViewHelper.addFieldView(activity, group, i, textLabel, field)
        }

        if (fieldAdded) {
            val hasTitle = viewController.screenData.title.isNotEmpty()
            // The field counts as the only child when it is not a footer and the root view has
            // exactly one child after insertion.
            val isTheOnlyChild = !field.isFooter() && viewController.rootView?.childCount == 1

            val hasSkipPadding = field.params?.contains("TDFieldOptionSkipVerticalPadding") == true ||
                group is LayoutContainer ||
                !hasTitle && isTheOnlyChild
            // No top margin inside a LayoutContainer, with TDFieldOptionSkipVerticalPadding, or
            // for the sole non-footer child of a screen without a title. Otherwise the margin is
            // 12 scaled by font scale; a scale of 1.25 gives 15.
            val topMarginVal = if (hasSkipPadding) 0 else (SdkCore.defaultFontScale * 12f).roundToInt()

            field.topMargin = topMarginVal
            // applyFieldMargins reads the topMargin just set, so these two steps must stay in this
            // order.
            FieldViewHelper.applyFieldMargins(activity, field)
        }
        return fieldAdded
    }

    /**
     * Sets the default state for every container child before its layout rules run: wrap-content
     * default size (1 is MATCH_CONSTRAINT_WRAP), with left (1) and top (3) pinned to the parent
     * (0). A field without a layout therefore sits at the top-left corner.
     */
    private fun resetConstraints(i: Int, cVar: ConstraintSet) {
        cVar.constrainDefaultWidth(i, 1)
        cVar.constrainDefaultHeight(i, 1)
        cVar.connect(i, 1, 0, 1)
        cVar.connect(i, 3, 0, 3)
    }

    /**
     * Reports an ON_CLICK_EVENT with the field's action event states, then performs the field's
     * own action.
     */
    private fun onFieldActionClick(field: FormField, p: FormField) {
        viewController.sendEvent(FieldActionEvent.ON_CLICK_EVENT, getActionEventStates(field))
        viewController.performAction(field.action, field)
    }

    /**
     * Reports the same click event, then performs the screen-level action. It is attached to
     * callToActionButton fields that have no action of their own.
     */
    private fun onScreenActionClick(field: FormField, p: FormField) {
        viewController.sendEvent(FieldActionEvent.ON_CLICK_EVENT, getActionEventStates(field))
        viewController.performAction(viewController.screenData.action, field)
    }

    /**
     * Only reports the click event; no action is performed.
     */
    private fun onFieldEventClick(field: FormField, p: FormField) {
        viewController.sendEvent(FieldActionEvent.ON_CLICK_EVENT, getActionEventStates(field))
    }

    /**
     * Builds a horizontal bar and always returns true. With an image, a wrap-content horizontal
     * LinearLayout holds the tinted icon followed by a divider with no vertical margins; when
     * createIconView returns null, that container stays empty. Without an image, the divider alone
     * is used, with its margins widened by the font-scaled padding and its bottom margin set to 0.
     */
    private fun renderBarField(field: FormField, group: ViewGroup, i: Int): Boolean {
        val divider: View
        if (!field.image.isEmpty()) {
            val barContainer = LinearLayout(activity)
            divider = barContainer
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            barContainer.layoutParams = params
            barContainer.gravity = Gravity.CENTER_VERTICAL

            val iconView = FormViewUtils.createIconView(activity, field)
            if (iconView != null) {
                // The cast requires createIconView to give the icon LinearLayout params; any other
                // type throws.
                val iconLayoutParams = iconView.layoutParams as LinearLayout.LayoutParams
                iconLayoutParams.leftMargin = activity.resources.getDimensionPixelSize(DimenRes.barMargin)
                iconView.setColorFilter(ThemeColors.resolveColor(activity, field.color))
                barContainer.addView(iconView)
                val dividerView = createDivider(field)
                val dividerLayoutParams = dividerView.layoutParams as LinearLayout.LayoutParams
                dividerLayoutParams.bottomMargin = 0
                dividerLayoutParams.topMargin = 0
                barContainer.addView(dividerView)
            }
        } else {
            divider = createDivider(field)
            val layoutParams = divider.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin + Math.round(field.padding.left * SdkCore.defaultFontScale),
                layoutParams.topMargin + Math.round(field.padding.top * SdkCore.defaultFontScale),
                layoutParams.rightMargin + Math.round(field.padding.right * SdkCore.defaultFontScale),
                0
            )
        }
        // The bar is added directly at i, so it never joins a fractional row or a single-line
        // wrapper.
        FieldViewHelper.addViewWithId(divider, group, i)
        return true
    }

    /**
     * Builds a full-width line, barHeight tall, with barMargin on both sides and field.topMargin
     * above it, so the caller must have set topMargin already. The line gets field.color as its
     * background only when that color string is non-empty.
     */
    private fun createDivider(field: FormField): View {
        val divider = View(activity)
        val dividerParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            activity.resources.getDimensionPixelSize(DimenRes.barHeight)
        )
        val margin = activity.resources.getDimensionPixelSize(DimenRes.barMargin)
        dividerParams.setMargins(margin, field.topMargin, margin, 0)
        divider.layoutParams = dividerParams
        if (field.color.isNotEmpty()) {
            divider.setBackgroundColor(ThemeColors.resolveColor(activity, field.color))
        }
        return divider
    }

    /**
     * Wraps the overlay click in a ClickTracer trace. The finally block ends the trace even when
     * the handler throws.
     */
    private fun onClickWithTrace(field: FormField, touchView: View) {
        ClickTracer.startTrace(touchView)
        try {
            onOverlayClicked(field, touchView)
        } finally {
            ClickTracer.endTrace()
        }
    }

    /**
     * Passes the field to its clickActionListener if one is set; otherwise nothing happens.
     */
    private fun onOverlayClicked(field: FormField, touchView: View) {
        field.clickActionListener?.bindField(field)
    }

    /**
     * Covers a container with an overlay view when the field has an action, an onClick event state
     * or a non-blank accessibility label. The overlay is added after the child fields, so it is
     * the later child and is drawn over them. Without any of these,
     * TDFieldOptionDisableClickThrough instead makes the container itself clickable and not
     * important for accessibility (2 is IMPORTANT_FOR_ACCESSIBILITY_NO).
     */
    private fun addTouchOverlay(field: FormField, container: LayoutContainer) {
        val hasOnClick = field.action != null || hasOnClickEvent(field)

        if (hasOnClick || !field.accessibilityLabel.isNullOrBlank()) {
            val overlayId = View.generateViewId()
            val touchView = View(activity).apply {
                id = overlayId
                container.addView(this)
                setBackgroundResource(Drawables.touchOverlayBackground)
                setTag(ViewIds.touchOverlay, true)
            }

            // Zero width and height, with left (1), right (2), top (3) and bottom (4) all pinned
            // to the parent (0), make the overlay match the container's bounds.
            with(container.constraintSet) {
                constrainWidth(overlayId, 0)
                constrainHeight(overlayId, 0)
                connect(overlayId, 1, 0, 1)
                connect(overlayId, 2, 0, 2)
                connect(overlayId, 3, 0, 3)
                connect(overlayId, 4, 0, 4)
            }

            // An overlay that has only an accessibility label gets no click listener, but it still
            // gets the accessibility delegate below.
            if (hasOnClick) {
                touchView.setOnClickListener {
                    onClickWithTrace(field, it)
                }
            }

            ViewCompat.setAccessibilityDelegate(touchView, FieldAccessibilityHelper(touchView, field, null, container))
        } else if (field.params.contains("TDFieldOptionDisableClickThrough")) {
            container.isClickable = true
            container.importantForAccessibility = 2
        }
    }

    /**
     * Sets the vertical size of view id i from x. PARENT fills the parent from top to bottom,
     * PERCENT takes a fraction of the parent height (50 gives 0.5), and DP converts to pixels (40
     * dp at density 2.75 gives 110 px). Other size types change nothing. renderContainer passes
     * layout.height here.
     */
    private fun applyWidthConstraints(x: LayoutSize, i: Int, c: ConstraintSet) {
        when (x.type) {
            SizeType.PARENT -> {
                c.constrainDefaultHeight(i, -1)
                // Height 0 is MATCH_CONSTRAINT, so the top and bottom connections to the parent
                // decide the view's extent.
                c.constrainHeight(i, 0)
                c.connect(i, 3, 0, 3)
                c.connect(i, 4, 0, 4)
            }
            SizeType.PERCENT -> {
                c.constrainDefaultHeight(i, 0)
                c.constrainHeight(i, 0)
                c.constrainPercentHeight(i, x.value / 100f)
            }
            SizeType.DP -> {
                c.constrainDefaultHeight(i, -1)
                c.constrainHeight(i, (displayDensity * x.value).roundToInt())
            }
            else -> {
            }
        }
    }

    /**
     * Sets the width of view id i from x. PARENT stretches the view between the parent's left (1)
     * and right (2), PERCENT takes a fraction of the parent width, and DP converts to pixels with
     * displayDensity. renderContainer passes layout.width here.
     */
    private fun applyHeightConstraints(x: LayoutSize, i: Int, c: ConstraintSet) {
        when (x.type) {
            SizeType.PARENT -> {
                c.constrainDefaultWidth(i, -1)
                c.constrainWidth(i, 0)
                c.connect(i, 1, 0, 1)
                c.connect(i, 2, 0, 2)
            }
            SizeType.PERCENT -> {
                c.constrainDefaultWidth(i, 0)
                c.constrainWidth(i, 0)
                c.constrainPercentWidth(i, x.value / 100f)
            }
            SizeType.DP -> {
                c.constrainDefaultWidth(i, -1)
                c.constrainWidth(i, (displayDensity * x.value).roundToInt())
            }
            else -> {
            }
        }
    }

    /**
     * Applies a field's layout rules in a fixed order: alignment to the parent, alignment to a
     * named sibling, explicit edge anchors, then placement below several siblings. A later connect
     * on the same side replaces an earlier one, so explicit anchors win over both kinds of
     * alignment. lookup resolves a field name to a field in the same container.
     */
    private fun applyLayoutConstraints(w: ViewLayout, view: View, c: ConstraintSet, lookup: (String?) -> FormField?) {
        applyAlignXParent(w, view.id, c)
        applyAlignYParent(w, view.id, c)
        applyXAlignment(w, view.id, c, lookup)
        applyYAlignment(w, view.id, c, lookup)
        applyHorizontalAnchors(w, view.id, c, lookup)
        applyVerticalAnchors(w, view, c, lookup)
        applyBelowMultiple(w, view.id, c, lookup)
    }

    /**
     * Handles horizontal alignment to the parent and is ignored when the width is PARENT, since
     * the view already spans both sides. LEFT and RIGHT clear the opposite side so the view hugs
     * one edge; CENTER connects both sides, which centres it.
     */
    private fun applyAlignXParent(w: ViewLayout, i: Int, c: ConstraintSet) {
        val alignXParent = w.alignXParent
        if (alignXParent != null) {
            val width = w.width
            if (width == null || width.type != SizeType.PARENT) {
                when (alignXParent) {
                    AlignX.LEFT -> {
                        c.connect(i, 1, 0, 1)
                        c.clear(i, 2)
                    }
                    AlignX.CENTER -> {
                        c.connect(i, 1, 0, 1)
                        c.connect(i, 2, 0, 2)
                    }
                    AlignX.RIGHT -> {
                        c.clear(i, 1)
                        c.connect(i, 2, 0, 2)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The vertical counterpart, using top (3) and bottom (4). It is ignored when the height is
     * PARENT.
     */
    private fun applyAlignYParent(w: ViewLayout, i: Int, c: ConstraintSet) {
        val alignYParent = w.alignYParent
        if (alignYParent != null) {
            val height = w.height
            if (height == null || height.type != SizeType.PARENT) {
                when (alignYParent) {
                    AlignY.TOP -> {
                        c.connect(i, 3, 0, 3)
                        c.clear(i, 4)
                    }
                    AlignY.CENTER -> {
                        c.connect(i, 3, 0, 3)
                        c.connect(i, 4, 0, 4)
                    }
                    AlignY.BOTTOM -> {
                        c.clear(i, 3)
                        c.connect(i, 4, 0, 4)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Applies explicit horizontal anchors. Only leftToLeft and rightToRight accept "parent"; for
     * leftToRight and rightToLeft, every name, "parent" included, is looked up as a field. A name
     * that resolves to no field leaves that side unchanged, except for rightToRight, which still
     * switches the width to match-constraint.
     */
    private fun applyHorizontalAnchors(w: ViewLayout, i: Int, c: ConstraintSet, lookup: (String?) -> FormField?) {
        val anchorLeftToLeft = w.anchorLeftToLeft
        if (anchorLeftToLeft != null) {
            if (anchorLeftToLeft == "parent") {
                prepareHorizontalAnchor(c, i)
                c.connect(i, 1, 0, 1)
            } else {
                val target = lookup(anchorLeftToLeft)
                if (target != null) {
                    prepareHorizontalAnchor(c, i)
                    c.connect(i, 1, target.view.id, 1)
                }
            }
        }
        val anchorLeftToRight = w.anchorLeftToRight
        if (anchorLeftToRight != null) {
            val target = lookup(anchorLeftToRight)
            if (target != null) {
                prepareHorizontalAnchor(c, i)
                c.connect(i, 1, target.view.id, 2)
            }
        }
        val anchorRightToRight = w.anchorRightToRight
        if (anchorRightToRight != null) {
            if (anchorRightToRight == "parent") {
                prepareHorizontalAnchor(c, i)
                c.connect(i, 2, 0, 2)
            } else {
                prepareHorizontalAnchor(c, i)
                val target = lookup(anchorRightToRight)
                if (target != null) {
                    c.connect(i, 2, target.view.id, 2)
                }
            }
        }
        val anchorRightToLeft = w.anchorRightToLeft
        if (anchorRightToLeft != null) {
            val target = lookup(anchorRightToLeft)
            if (target != null) {
                prepareHorizontalAnchor(c, i)
                c.connect(i, 2, target.view.id, 1)
            }
        }
    }

    /**
     * Width 0 with the spread default makes the view stretch between whatever left and right
     * anchors it ends up with.
     */
    private fun prepareHorizontalAnchor(c: ConstraintSet, i: Int) {
        c.constrainDefaultWidth(i, 0)
        c.constrainWidth(i, 0)
    }

    /**
     * The vertical counterpart, using top (3) and bottom (4). Both topToTop and bottomToBottom
     * switch the height mode before the lookup, so the mode changes even when the named field is
     * missing.
     */
    private fun applyVerticalAnchors(w: ViewLayout, view: View, c: ConstraintSet, lookup: (String?) -> FormField?) {
        val id = view.id
        val anchorTopToTop = w.anchorTopToTop
        if (anchorTopToTop != null) {
            if (anchorTopToTop == "parent") {
                prepareVerticalAnchor(c, id, view)
                c.connect(id, 3, 0, 3)
            } else {
                prepareVerticalAnchor(c, id, view)
                val target = lookup(anchorTopToTop)
                if (target != null) {
                    c.connect(id, 3, target.view.id, 3)
                }
            }
        }
        val anchorTopToBottom = w.anchorTopToBottom
        if (anchorTopToBottom != null) {
            val target = lookup(anchorTopToBottom)
            if (target != null) {
                prepareVerticalAnchor(c, id, view)
                c.connect(id, 3, target.view.id, 4)
            }
        }
        val anchorBottomToBottom = w.anchorBottomToBottom
        if (anchorBottomToBottom != null) {
            if (anchorBottomToBottom == "parent") {
                prepareVerticalAnchor(c, id, view)
                c.connect(id, 4, 0, 4)
            } else {
                prepareVerticalAnchor(c, id, view)
                val target = lookup(anchorBottomToBottom)
                if (target != null) {
                    c.connect(id, 4, target.view.id, 4)
                }
            }
        }
        val anchorBottomToTop = w.anchorBottomToTop
        if (anchorBottomToTop != null) {
            val target = lookup(anchorBottomToTop)
            if (target != null) {
                prepareVerticalAnchor(c, id, view)
                c.connect(id, 4, target.view.id, 3)
            }
        }
    }

    /**
     * A SelectableFieldView, which renders "containerSpacer" fields, gets height 0 so it stretches
     * between its anchors. Every other view stays wrap-content (-2), and the anchors only position
     * it.
     */
    private fun prepareVerticalAnchor(c: ConstraintSet, i: Int, view: View) {
        c.constrainDefaultHeight(i, -1)
        c.constrainHeight(i, if (view is SelectableFieldView) 0 else -2)
    }

    /**
     * Aligns the view against the field named by anchorXTo, after clearing both horizontal sides.
     * RIGHTWARD puts the view's left edge at the target's right, placing it beside the target;
     * LEFTWARD puts its right edge at the target's left; LEFT, RIGHT and CENTER line up the
     * matching edges. This step is skipped when the width is PARENT or the target is not found.
     */
    private fun applyXAlignment(w: ViewLayout, i: Int, c: ConstraintSet, lookup: (String?) -> FormField?) {
        val anchorXAlign = w.anchorXAlign
        if (anchorXAlign != null) {
            val width = w.width
            if (width == null || width.type != SizeType.PARENT) {
                val target = lookup(w.anchorXTo)
                if (target != null) {
                    val id = target.view.id
                    c.clear(i, 1)
                    c.clear(i, 2)
                    when (anchorXAlign) {
                        AnchorXAlign.RIGHTWARD -> c.connect(i, 1, id, 2)
                        AnchorXAlign.RIGHT -> c.connect(i, 2, id, 2)
                        AnchorXAlign.CENTER -> {
                            c.connect(i, 1, id, 1)
                            c.connect(i, 2, id, 2)
                        }
                        AnchorXAlign.LEFT -> c.connect(i, 1, id, 1)
                        AnchorXAlign.LEFTWARD -> c.connect(i, 2, id, 1)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * The vertical version. ABOVE and BELOW stack the view against the target's top or bottom;
     * TOP, BOTTOM and CENTER match edges; BASELINE ties the text baselines (side 5). Both vertical
     * sides are cleared first, so this replaces any parent alignment set earlier.
     */
    private fun applyYAlignment(w: ViewLayout, i: Int, c: ConstraintSet, lookup: (String?) -> FormField?) {
        val anchorYAlign = w.anchorYAlign
        if (anchorYAlign != null) {
            val height = w.height
            if (height == null || height.type != SizeType.PARENT) {
                val target = lookup(w.anchorYTo)
                if (target != null) {
                    val id = target.view.id
                    c.clear(i, 3)
                    c.clear(i, 4)
                    when (anchorYAlign) {
                        AnchorYAlign.ABOVE -> c.connect(i, 4, id, 3)
                        AnchorYAlign.TOP -> c.connect(i, 3, id, 3)
                        AnchorYAlign.CENTER -> {
                            c.connect(i, 3, id, 3)
                            c.connect(i, 4, id, 4)
                        }
                        AnchorYAlign.BASELINE -> c.connect(i, 5, id, 5)
                        AnchorYAlign.BOTTOM -> c.connect(i, 4, id, 4)
                        AnchorYAlign.BELOW -> c.connect(i, 3, id, 4)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the view below every named sibling, whichever of them reaches lowest. Names that
     * resolve to no field are dropped before the barrier is built.
     */
    private fun applyBelowMultiple(w: ViewLayout, i: Int, c: ConstraintSet, lookup: (String?) -> FormField?) {
        val belowMultiple = w.belowMultiple ?: return
        val ids = ArrayList<Int>()
        for (name in belowMultiple) {
            val target = lookup(name)
            if (target != null) {
                ids.add(target.view.id)
            }
        }
        // Barrier below all referenced views; the view is then anchored under it
        val barrierId = View.generateViewId()
        val referenced = ids.toIntArray()
        // Direction 3 is Barrier.BOTTOM with no margin, so the barrier follows the lowest bottom
        // edge among the referenced views.
        c.createBarrier(barrierId, 3, 0, *referenced)
        c.connect(i, 3, barrierId, 4)
    }

    /**
     * applyTo writes the set's margins into each child's layout params, so nonzero margins already
     * on a view are copied into the set here to keep them. Zero margins are not copied, which
     * leaves whatever margin the set already holds for that side.
     */
    private fun applyMargins(view: View, c: ConstraintSet, field: FormField) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            ?: return
        if (params.leftMargin != 0) {
            c.setMargin(view.id, 1, params.leftMargin)
        }
        if (params.rightMargin != 0) {
            c.setMargin(view.id, 2, params.rightMargin)
        }
        if (params.topMargin != 0) {
            c.setMargin(view.id, 3, params.topMargin)
        }
        if (params.bottomMargin != 0) {
            c.setMargin(view.id, 4, params.bottomMargin)
        }
    }

    /**
     * The default layout is the one with minWidth 0, and its section named "main" gives the field
     * order. Returns null when either one is missing.
     */
    private fun findMainSection(): ScreenLayoutSection? {
        val screenLayouts = viewController.screenData.screenLayouts
        val defaultLayout = screenLayouts.find { it.minWidth == 0 }
        return if (defaultLayout != null) {
            defaultLayout.sections.find { it.name == "main" }
        } else null
    }

    /**
     * Lists direct FieldRow children with their field names, in their current order. Other
     * children, and rows without a field, are left out.
     */
    private fun collectChildFields(group: ViewGroup): MutableList<Pair<String, View>> {

        val views = mutableListOf<Pair<String, View>>()
        for (index in 0 until group.childCount) {
            val childAt = group.getChildAt(index)
            if (childAt is FieldRow) {
                childAt.field?.let { field ->
                    views.add(Pair(field.name, childAt))
                }
            }
        }
        return views
    }

    /**
     * Inserts each child field through canInsertField with the container as root, so none of them
     * enter the controller's fields map. Only after every child is inserted and has an id does it
     * add the touch overlay and write the constraints, since any rule may name any sibling. The
     * constraints take effect with the single applyTo at the end.
     */
    fun renderContainer(container: LayoutContainer, field: FormField, containerFields: List<FormField>) {
        container.id = View.generateViewId()

        containerFields.forEach { item ->
            canInsertField(container, null, item)
        }
        addTouchOverlay(field, container)
        // With TDFieldOptionFocusForWrapperOnly, hideDescendantsFromAccessibility is applied to
        // each child view.
        val wrapping = field.params?.contains("TDFieldOptionFocusForWrapperOnly") == true
        containerFields.forEach forEach1@{ item ->
            val view: View = item.view ?: return@forEach1
            // The reset runs first, so every child starts at the top-left with wrap-content size,
            // and the rules below override only what they set.
            resetConstraints(view.id, container.constraintSet)
            if (wrapping) {
                hideDescendantsFromAccessibility(view)
            }
            // Sizing, placement, margins and visibility all come from item.layout. A field without
            // a layout keeps the reset defaults and its own visibility.
            item.layout?.let { layout ->
                layout.width?.let { width ->
                    applyHeightConstraints(width, view.id, container.constraintSet)
                }
                // layout.height goes to applyWidthConstraints, which sets the vertical size;
                // layout.width above goes to applyHeightConstraints, which sets the horizontal
                // size.
                layout.height?.let { height ->
                    applyWidthConstraints(height, view.id, container.constraintSet)
                }
                // Names resolve only among this container's fields, so anchors cannot point
                // outside the container except through "parent".
                applyLayoutConstraints(layout, view, container.constraintSet) { name ->
                    FormField.getFieldByName(containerFields, name)
                }
                applyMargins(view, container.constraintSet, item)
                // A layout marked not visible keeps its space (INVISIBLE, 4), and
                // TDFieldOptionHidden then overrides it with GONE (8), which gives up the space.
                // Both the view and the set are updated, because applyTo sets each child's
                // visibility from the set.
                if (!layout.visible) {
                    view.visibility = View.INVISIBLE
                    container.constraintSet.setVisibility(view.id, 4)
                }
                if (item.params?.contains("TDFieldOptionHidden") == true) {
                    view.visibility = View.GONE
                    container.constraintSet.setVisibility(view.id, 8)
                }
            }
        }
        // Applied once, after every child and the overlay have been configured.
        container.constraintSet.applyTo(container)
    }
}
