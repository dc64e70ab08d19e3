/*
 * Renders a field as a cell: an uppercase title with optional subtitle text, an icon on the right
 * and dividers above and below. The cell holds a yes/no state in active, read at start from any
 * option whose value is "N" and is selected. Tapping opens a dialog with two radio buttons.
 * Choosing one updates active, the label alpha, the icon, the selected flags of the options named
 * "Y" and "N", and the accessibility text. In voice-assistant mode the choice is confirmed with a
 * Done button; otherwise a tap on a radio button applies it at once. getFieldValue returns the
 * action data for treatment fields, and otherwise the selected option's value.
 */
package com.gardafen.members.sdk.views;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import app.accessibility.ButtonAccessibleView;
import app.forms.FieldRenderer;
import app.support.ColorIds;
import app.support.DimenRes;
import app.support.Drawables;
import app.support.ViewIds;
import tracing.ClickTracer;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.StyledTypefaceSpan;
import field.AccessibilityHelper;

/**
 * A view which is formatted to look like a cell.
 */

public final class SubtitleCellView extends BaseFormFieldView {
    public static String cellType = "cellWithSubtitle";

    /**
     * Yes/no state; true until a selected "N" option or a No choice clears it.
     */
    private boolean active = true;

    private final ButtonAccessibleView optionController;
    private ImageView iconView2;

    public SubtitleCellView(MainActivity activity, FormField field) {
        super(activity, field);

        for (FieldOption option : field.options) {
            // This runs before optionController is assigned, so setActive's null check skips the
            // hint update here.
            if (option.value.equals("N") && option.selected) {
                setActive(false);
            }
        }

        applyMargins();

        addDefaultLabel();
        updateTitle();

        iconView2 = new ImageView(activity);
        int iconDimension = getResources().getDimensionPixelSize(DimenRes.ICON_SIZE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconDimension, iconDimension);
        // The icon sits vertically centered at the right, inset by one icon width.
        params.rightMargin = iconDimension;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconView2.setLayoutParams(params);
        addView(iconView2);

        updateIcon();

        addTopDivider();
        addBottomDivider();

        // ClickTracer.end sits in finally, so tracing is closed even when the handler throws.
        setOnClickListener(v -> {
            ClickTracer.begin(v);
            try {
                onRootClick(v);
            }
            finally {
                ClickTracer.end();
            }
        });

        // The accessibility controller starts with the current editability and the selected
        // option's text.
        optionController = new ButtonAccessibleView(this, field, labelView, canEdit());
        optionController.setExtraText(getCurrentSelectedOption());

        // With push enabled, a prefixed content description is used instead of the accessibility
        // delegate.
        if (!SdkCore.isPushEnabled) {
            ViewCompat.setAccessibilityDelegate(this, optionController);
        } else {
            setContentDescription("_FormWithSubtitle_" + field.name + "|" + AccessibilityHelper.describe(field));
        }

    }

    private void onRootClick(View v) {
        // Inactive medicine cells ignore taps; see canEdit.
        if (!canEdit()) {
            return;
        }

        showEditDialog();
    }

    private void onYesClicked(View v) {
        selectYes();
    }

    private void selectYes() {
        active = true;
        updateTitle();
        updateIcon();
        activity.dismissDialog();
        // Only options named "Y" and "N" change; any others keep their flag.
        for (FieldOption option : field.options) {
            if (option.name.equals("Y")) {
                option.selected = true;
            }

            if (option.name.equals("N")) {
                option.selected = false;
            }
        }

        optionController.setExtraText(getCurrentSelectedOption());
    }

    private void onNoClicked(View v) {
        selectNo();
    }

    private void selectNo() {
        setActive(false);
        updateTitle();
        updateIcon();
        activity.dismissDialog();
        for (FieldOption option : field.options) {
            if (option.name.equals("Y")) {
                option.selected = false;
            }

            if (option.name.equals("N")) {
                option.selected = true;
            }
        }

        optionController.setExtraText(getCurrentSelectedOption());
    }

    private void updateIcon() {
        // The icon shows only when the cell is active and has a title; otherwise a transparent
        // image keeps its space.
        if (active && !field.title.isEmpty()) {
            iconView2.setImageResource(Drawables.ICON_ACTIVE);
        } else {
            iconView2.setImageResource(android.R.color.transparent);
        }
    }

    private void updateTitle() {
        if (labelView == null) {
            return;
        }

        SpannableStringBuilder span = new SpannableStringBuilder(field.title.toUpperCase());
        span.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().getTypeface()), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The subtitle goes on a new line after the title, in its own font span.
        if (!field.text.isEmpty()) {
            int start = span.length();
            String title = "\n" + field.text;
            // With an empty title the newline is dropped, so the subtitle starts at 0. Title
            // "ASPIRIN" and text "2, daily" give a subtitle span from 7 to 16.
            if (start == 0) {
                title = title.replace("\n", "");
            }
            span.append(title);
            int end = title.length();
            span.setSpan(new StyledTypefaceSpan(FontStyles.formCellSubtitleFont().getTypeface()), start, start + end,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Requires params already set on this view, and of LinearLayout type, or the cast
            // fails.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            if (field.title.isEmpty()) {
                // A subtitle-only cell gets a fixed 40 dp height.
                params.height = Math.round(density * 40);
            } else {
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        }

        // The label is dimmed when the cell is inactive or has no title.
        if (active && !field.title.isEmpty()) {
            labelView.setAlpha(1);
        } else {
            labelView.setAlpha(0.5f);
        }

        FontStyle.setFont(labelView, FontStyles.formCellSubtitleFont());
        labelView.setText(span);
    }

    private String getCurrentSelectedOption() {
        // Falls back to a localized "Unknown status"; if several options are selected, the last
        // one wins.
        String selected = SdkCore.appCallbacks.localize("Unknown status");
        for (FieldOption option : field.options) {
            if (option.selected) {
                selected = option.text;
            }
        }

        return selected;
    }

    @Override
    public void show() {
    }

    @Override
    public void setFieldValue(Object value) {

    }

    public static boolean attach(MainActivity activity, ViewGroup root, FormField field, int index) {
        SubtitleCellView viewWithSubtitle = new SubtitleCellView(activity, field);
        FieldRenderer.helper.addViewWithId(viewWithSubtitle, root, index);
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(activity, field);
        }
        return true;
    }

    private void showEditDialog() {
        // Cells without a title open no dialog.
        if (field.title.isEmpty()) {
            return;
        }

        String option1 = "";
        String option2 = "";
        // The "Y" option feeds option1, and every other name overwrites option2, so the last
        // non-"Y" option wins. Both texts must be non-empty for the dialog to open.
        for (FieldOption option : field.options) {
            if (option.name.equals("Y")) {
                option1 = option.text;
            } else {
                option2 = option.text;
            }
        }

        if (option1.isEmpty() || option2.isEmpty()) {
            return;
        }

        Dialog dialog = activity.createLoadingDialog();
        dialog.show();

        TextView message = dialog.findViewById(ViewIds.DIALOG_MESSAGE);
        // message, close and the radio group are used without null checks; only the action view is
        // checked.
        message.setText(getDialogMessage());

        TextView action = dialog.findViewById(ViewIds.DIALOG_ACTION);
        String actionText = getDialogActionTitle();
        if (action != null && actionText != null) {
            action.setVisibility(View.VISIBLE);
            action.setText(actionText);
            ViewCompat.setAccessibilityDelegate(action, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Marks the action text as a heading for accessibility services.
                    info.setHeading(true);
                }
            });
        }

        TextView close = dialog.findViewById(ViewIds.DIALOG_CLOSE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.begin(v);
                try {
                    activity.dismissDialog();
                }
                finally {
                    ClickTracer.end();
                }
            }
        });

        RadioGroup radioGroup = dialog.findViewById(ViewIds.DIALOG_OPTIONS);
        // The first radio button shows the non-"Y" text and means No; the second shows the "Y"
        // text and means Yes.
        RadioButton option1View = SdkHelpers.createRadioButton(activity);
        option1View.setText(option2);
        option1View.setTextColor(getResources().getColor(ColorIds.OPTION_TEXT));
        radioGroup.addView(option1View);

        RadioButton option2View = SdkHelpers.createRadioButton(activity);
        option2View.setText(option1);
        radioGroup.addView(option2View);

        // In voice-assistant mode nothing is applied on tap. Checking a radio button reveals Done,
        // and Done applies the choice.
        if (SdkCore.isVoiceAssistantEnabled()) {
            TextView done = dialog.findViewById(ViewIds.DIALOG_DONE);

            radioGroup.setOnCheckedChangeListener((group, checkedId) -> updateDoneVisibility(done, group, checkedId));

            done.setOnClickListener(v -> {
                ClickTracer.begin(v);
                try {
                    onOptionChecked(option1View, v);
                }
                finally {
                    ClickTracer.end();
                }
            });
        } else {
            option1View.setOnClickListener(v -> {
                ClickTracer.begin(v);
                try {
                    onNoClicked(v);
                }
                finally {
                    ClickTracer.end();
                }
            });

            option2View.setOnClickListener(v -> {
                ClickTracer.begin(v);
                try {
                    onYesClicked(v);
                }
                finally {
                    ClickTracer.end();
                }
            });
        }

        // Pre-checks the current state. In voice mode this fires the checked-change listener and
        // shows Done. In tap mode setChecked triggers no click, so nothing is applied.
        if (active) {
            option2View.setChecked(true);
        } else {
            option1View.setChecked(true);
        }
    }

    /**
     * A checked first button means No, otherwise Yes; selectNo and selectYes already dismiss the
     * dialog before this call.
     */
    private void onOptionChecked(RadioButton checkedView, View view) {
        if (checkedView.isChecked()) {
            selectNo();
        } else {
            selectYes();
        }
        activity.dismissDialog();
    }

    private static void updateDoneVisibility(TextView button, RadioGroup group, int checked) {
        // NO_ID means the selection was cleared, so Done is hidden again.
        if (checked != View.NO_ID) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    private String getDialogActionTitle() {
        // Allergy is checked before medicine, so a field with both gets the allergy title.
        if (field.params.contains("TDFieldOptionIsAllergy")) {
            return SdkCore.appCallbacks.localize("Update Allergy");
        }

        if (field.params.contains("TDFieldOptionIsMedicine")) {
            return SdkCore.appCallbacks.localize("Update Medication");
        }

        return null;
    }

    private String getDialogMessage() {
        String message = "";
        if (field.params.contains("TDFieldOptionIsAllergy")) {
            message = field.title + "\n" + SdkCore.appCallbacks.localize("Reaction") + ": " + field.text;
        } else {
            // Non-allergy text needs at least two ", "-separated pieces. "2 tablets, daily" gives
            // Quantity "2 tablets" and Frequency "daily", extra pieces are ignored, and fewer
            // leave the message empty.
            String[] pieces = field.text.split(", ");
            if (pieces.length > 1) {
                message = field.title + "\n" + SdkCore.appCallbacks.localize("Quantity") + ": " + pieces[0] + "\n" + SdkCore.appCallbacks.localize("Frequency") + ": " + pieces[1];
            }
        }

        return message;
    }

    private boolean canEdit() {
        // Editing is blocked only for an inactive medicine cell.
        return active || !field.params.contains("TDFieldOptionIsMedicine");
    }

    private void setActive(boolean active) {
        this.active = active;
        if (optionController != null) {
            // Keeps the accessibility hint in step with whether a tap can open the dialog.
            optionController.setShowHint(canEdit());
        }
    }

    @Override
    public Object getFieldValue() {
        // Treatment fields with an action report its data. Otherwise the first selected option's
        // value is returned, or "Y" when none is selected.
        if (field.params.contains("TDFieldOptionIsTreatment") && field.action != null) {
            return field.action.data;
        } else {
            for (FieldOption opt : field.options) {
                if (opt.selected) {
                    return opt.value;
                }
            }

            return "Y";
        }
    }
}
