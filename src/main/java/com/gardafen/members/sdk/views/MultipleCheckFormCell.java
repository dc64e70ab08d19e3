/*
 * Implements a check-style form cell that, once checked, shows a vertical list of free-text
 * response rows. An "Add new" button sits beneath the rows, and each row gets a "Remove" button
 * once more than one row exists. Rows are children of a ConstraintLayout container and are also
 * kept, in order, in fieldViews; each row is chained below the previous one, so adding or removing
 * a row must keep both in step and relink constraints. With TDFieldOptionIsFamilyHistory, every
 * row gets a relationship dropdown beside it, kept on the row as a view tag. Answers are read from
 * field.text when the cell is built and written back by getFieldValue as a pipe-separated string
 * with an optional "/relationship" suffix per row.
 */
package com.gardafen.members.sdk.views;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import accessibility.DropdownAccessibilityDelegate;
import accessibility.RemoveButtonAccessibilityDelegate;

import app.accessibility.SwipeableCheckBoxView;
import app.base.FormController;
import app.format.ViewAccessibilityKt;
import app.forms.FieldRenderer;
import app.support.ColorIds;
import app.support.DimenRes;
import app.support.Drawables;
import app.support.ViewIds;
import app.ui.FieldErrorHolder;
import app.ui.ValidatableField;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import field.FieldValidator;

import forms.fields.ActionButton;

import display.DensityUtils;

import common.ResourceHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MultipleCheckFormCell
        extends CheckCellView
        implements ValidatableField {
    public static String cellType = "cellWithCheckMultiple";

    /**
     * Holds the response rows and their relationship dropdowns; its generated id is what the add
     * button is positioned below.
     */
    private final ConstraintLayout fieldContainer;
    private ActionButton addButton;

    /**
     * Passed to every response row that addField creates; this class does not otherwise call it.
     */
    private FormController fieldListener;
    /**
     * Divider under the add button; only fields marked TDFieldOptionIsLast toggle it, and only
     * while rows exist.
     */
    private View divider2;
    /**
     * Response rows in top-to-bottom order, without the relationship dropdowns; the row at index 0
     * is the one pinned to the container top.
     */
    private List fieldViews = new ArrayList();
    /**
     * Pixel margin used on both sides of the container and to the right of the add button.
     */
    private int sideMargin;
    /**
     * Pixel gap between a relationship dropdown and the row to its right.
     */
    private int innerMargin;
    /**
     * Backs the three ValidatableField error-state methods below.
     */
    private final FieldErrorHolder errorDelegate;

    public MultipleCheckFormCell(MainActivity activity, FormController listener, FormField field) {
        super(activity, field);
        fieldListener = listener;
        sideMargin = activity.getDimensionPx(DimenRes.sideMargin);
        innerMargin = activity.getDimensionPx(DimenRes.innerMargin);

        this.errorDelegate = new FieldErrorHolder(field);
        final String buttonText = SdkCore.appCallbacks.getLocalizedString("Add new");
        final FormField addButtonField = new FormField();
        addButtonField.params.add("TDFieldOptionBold");
        addButtonField.params.add("TDFieldOptionAdjustIcon");
        addButtonField.name = "addNewResponse";
        addButtonField.title = buttonText;
        // The label reads the button text, then the cell title, joined by one space.
        addButtonField.accessibilityLabel = joinLabel(buttonText, field.title);
        addButtonField.type = "text";
        if (SdkHelpers.isBrandedApp(SdkCore.getAppContext())) {
            addButtonField.color = "purple";
            addButtonField.textColor = "purple";
        } else {
            addButtonField.color = "green";
        }
        addButtonField.image = "icn-add-white";

        // The tap goes through addNewField, so a new row is added only when every existing row
        // validates.
        addButtonField.clickActionListener = new ButtonClickListener() {
            @Override
            public void onClick(FormField field) {
                addNewField();
            }
        };

        //Field container
        fieldContainer = new ConstraintLayout(getContext());
        // The container needs an id before layoutAddButton runs, because the button is placed
        // BELOW it by that id.
        fieldContainer.setId(View.generateViewId());
        addView(fieldContainer);
        // layoutFieldContainer casts getLayoutParams, which is only filled in once addView has
        // run, so it must come after addView.
        layoutFieldContainer();

        //Add New button
        addButton = new ActionButton(activity, addButtonField);
        // Stays hidden until the first row exists; updateAddButtonVisibility reveals it.
        addButton.setVisibility(GONE);
        addButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        addButton.setFocusable(true);

        addView(addButton);
        layoutAddButton();

        // createDivider gives the add button its fixed id, which the divider's BELOW rule needs,
        // so it must run after the button exists.
        createDivider();

        // Rebuilds the rows from the stored pipe-separated answer; field.text is then emptied, and
        // from here on getFieldValue rebuilds the answer from the rows.
        setUpResponseFields(field.text);
        field.text = "";
        updateTitle();

        // The cell is the single accessibility node: icon and label are hidden from the tree, and
        // the SwipeableCheckBoxView delegate speaks for them.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        iconView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        labelView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        SwipeableCheckBoxView accessibilityAction = new SwipeableCheckBoxView(this, field, labelView, iconView);
        ViewCompat.setAccessibilityDelegate(this, accessibilityAction);

        // With push enabled, the cell gets a fixed content description built from its title, e.g.
        // "_FormCellWithCheckMultiple_Allergies".
        if (SdkCore.isPushEnabled) {
            setContentDescription("_FormCellWithCheckMultiple_" + field.title);
        }
    }

    /**
     * Walks the view tree depth-first and calls update on each FieldRow it finds; it descends into
     * other ViewGroups but never into a FieldRow.
     */
    private void notifyFormChildren(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof FieldRow) {
                ((FieldRow) child).update();
            } else if (child instanceof ViewGroup) {
                notifyFormChildren((ViewGroup)child);
            }
        }
    }

    /**
     * Builds the cell, inserts it into container at position through the shared FieldRenderer
     * helper, and applies field margins only when the container is a ConstraintLayout; it returns
     * true in every case.
     */
    public static boolean createAndAttach(MainActivity activity, ViewGroup container, FormField field, int position, FormController listener) {
        MultipleCheckFormCell cell = new MultipleCheckFormCell(activity, listener, field);
        FieldRenderer.FieldViewHelper helper = FieldRenderer.helper;
        helper.addViewWithId(cell, container, position);
        if (container instanceof ConstraintLayout) {
            helper.applyFieldMargins(activity, field);
        }
        return true;
    }

    /**
     * Joins two labels with one space, e.g. "Remove" and "abc" give "Remove abc".
     */
    private String joinLabel(String preLabel, String postLabel) {
        return String.format("%s %s", preLabel, postLabel);
    }

    /**
     * Builds the relationship dropdown for one row. Options copy this cell's options in order,
     * with localized text for display and raw option text as value, so dropdown index i matches
     * this.field.options index i.
     */
    private FormFieldView createFamilyHistoryField(String preValue, int index) {
        FormField field = new FormField();
        field.name = "additionalRelationship";
        field.type = "formTextField";
        field.title = SdkCore.appCallbacks.getLocalizedString("Relationship *");
        field.accessibilityLabel = SdkCore.appCallbacks.getLocalizedString("Relationship Required");
        for (int i = 0; i < this.field.options.size(); i++) {
            FieldOption opt = new FieldOption();
            opt.text = SdkCore.appCallbacks.getLocalizedString(this.field.options.get(i).text);
            opt.value = this.field.options.get(i).text;
            field.options.add(opt);
        }

        FormFieldView fiv = FormFieldView.createFromField(activity, field, null);

        // Title and helper text are added to the accessibility tree only when the row has a title
        // view.
        if (fiv.getTitleView() != null) {
            setRegularFontLocked(fiv.getTitleView());
            fiv.getTitleView().setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

            View helper = fiv.getHelperTextView();
            if (helper != null) {
                helper.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }

        // modify drop down to align
        if (fiv.getDownArrow() != null && fiv.getDropDown() != null && fiv.getErrorView() != null) {
            // Alignment: the down arrow's left margin l is dropped, and the same amount is taken
            // off the error view's left margin (floored at 0) and off the status container's
            // width. For example, l = 16 with an error margin of 10 gives 0. The dropdown then
            // gets 8dp left padding. This runs only when the arrow, dropdown and error view all
            // exist.
            ViewGroup.LayoutParams lp = fiv.getDownArrow().getLayoutParams();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)lp;
            int l = params.leftMargin;
            params.leftMargin = 0;

            ViewGroup.LayoutParams lp2 = fiv.getErrorView().getLayoutParams();
            LinearLayout.LayoutParams errParams = (LinearLayout.LayoutParams)lp2;
            errParams.leftMargin = Math.max(0, errParams.leftMargin - l);

            ViewGroup.LayoutParams lp3 = fiv.getStatusContainer().getLayoutParams();
            LinearLayout.LayoutParams sc = (LinearLayout.LayoutParams) lp3;
            sc.width -= l;

            fiv.getDropDown().setPadding(DensityUtils.dpToPx(8), 0, 0, 0);
        }

        // Matches preValue against the raw option text, which is what each copied option holds as
        // value; with no match, no selection is set here.
        for (int i = 0; i < this.field.options.size(); i++) {
            if (this.field.options.get(i).text.equals(preValue)) {
                fiv.setDropdownSelection(i);
                break;
            }
        }

        AccessibilityDelegateCompat delegate = ViewCompat.getAccessibilityDelegate(fiv);

        if (delegate instanceof DropdownAccessibilityDelegate) {
            DropdownAccessibilityDelegate del = (DropdownAccessibilityDelegate)delegate;
            // The first row gets no number prefix; index 1 gives prefix "2", index 2 gives "3".
            if (index > 0) {
                del.setPrefix(String.valueOf(index + 1));
            }
        }

        return fiv;
    }

    /**
     * With no rows the add button is hidden; with any row it is shown. For a last field the
     * divider is toggled too, using INVISIBLE rather than GONE so its height stays reserved.
     */
    private void updateAddButtonVisibility() {
        if (fieldViews.size() == 0) {
            addButton.setVisibility(View.GONE);
            if (field.params.contains("TDFieldOptionIsLast")) {
                divider2.setVisibility(View.INVISIBLE);
            }
        } else {
            addButton.setVisibility(View.VISIBLE);
            if (field.params.contains("TDFieldOptionIsLast")) {
                divider2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the add button at the parent's end, below the container, with vertical spacing above
     * and below; the cast relies on addView having already given it RelativeLayout params.
     */
    private void layoutAddButton() {
        int vSpace = activity.getDimensionPx(DimenRes.verticalSpacing);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)addButton.getLayoutParams();
        params.rightMargin = sideMargin;
        params.bottomMargin = vSpace;
        params.topMargin = vSpace;
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.BELOW, fieldContainer.getId());
    }

    /**
     * The container spans the parent below the check icon, inset by sideMargin on both sides.
     */
    private void layoutFieldContainer() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fieldContainer.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.BELOW, iconView.getId());
        params.leftMargin = params.rightMargin = sideMargin;
    }

    /**
     * Drops every row and dropdown and hides the add button, after hiding the keyboard and
     * clearing focus. It does not touch the check icon or the divider; callers handle the icon
     * themselves.
     */
    private void clearFields() {
        SdkHelpers.hideKeyboardAndClearFocus(activity);
        fieldContainer.removeAllViews();
        fieldViews.clear();
        addButton.setVisibility(GONE);
    }

    private void addRemoveButton(FormFieldView fieldView) {
        // A row that already has a remove button, found through its removeButton tag, just has it
        // shown again, as after removeField hid it on a lone remaining row.
        if (fieldView.getTag(ViewIds.removeButton) != null) {
            ((View)fieldView.getTag(ViewIds.removeButton)).setVisibility(View.VISIBLE);
            return;
        }

        final String buttonText = SdkCore.appCallbacks.getLocalizedString("Remove");
        final FormField field = new FormField();
        field.params.add("TDFieldOptionBold");
        field.params.add("TDFieldOptionAdjustIcon");
        field.name = "remove_field";
        field.title = buttonText;
        // The label pairs "Remove" with the row's text as it is when the button is created.
        field.accessibilityLabel = joinLabel(buttonText, fieldView.getText());
        field.type = "text";
        field.color = "red";
        field.image = "icn-close-white";

        // The listener captures fieldView, so each button removes only its own row.
        field.clickActionListener = new ButtonClickListener() {
            @Override
            public void onClick(FormField field) {
                removeField(fieldView);
            }
        };

        ActionButton removeButton = new ActionButton(activity, field);
        attachRemoveAction(removeButton, fieldView, buttonText, field);
        removeButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        removeButton.setFocusable(true);

        FontStyle.setFont(removeButton.getLabel(), FontStyles.boldFontLarge());
        removeButton.getLabel().setLetterSpacing(.01f);

        // The button sits right-aligned in a full-width RelativeLayout that becomes the row's
        // first child, so it appears above the row's input.
        RelativeLayout buttonContainer = new RelativeLayout(activity);
        buttonContainer.setId(ViewIds.removeButtonContainer);
        buttonContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        removeButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        removeButton.setFocusable(true);
        removeButton.setLayoutParams(params);
        buttonContainer.addView(removeButton);
        fieldView.addView(buttonContainer, 0);
        // This tag lets later calls find the button: addRemoveButton shows it again, and
        // removeField hides it.
        fieldView.setTag(ViewIds.removeButton, removeButton);
        // Orders screen-reader traversal so the button is visited after its row.
        ViewAccessibilityKt.setAccessibilityAction(removeButton, (view, info) -> {
                    ((AccessibilityNodeInfoCompat) info).setTraversalAfter(fieldView);
                    return ResourceHolder.INSTANCE;
            });

        // When the row has a title, its helper text is hidden and the title is moved into the
        // button container, putting title and Remove on one line.
        if (fieldView.getTitleView() != null) {
            View helperTextView = fieldView.getHelperTextView();

            if (helperTextView != null) {
                helperTextView.setVisibility(View.GONE);
            }

            fieldView.removeView(fieldView.getTitleView());
            buttonContainer.addView(fieldView.getTitleView());
        }
    }

    /**
     * Removes the row's relationship dropdown, if the row has one and it is still in the
     * container.
     */
    private void removeFamilyHistoryView(FormFieldView fieldView) {
        Object relationshipTag = fieldView.getTag(ViewIds.relationshipField);

        if (null != relationshipTag && relationshipTag instanceof FormFieldView) {
            FormFieldView fv = (FormFieldView) relationshipTag;
            int index = fieldContainer.indexOfChild(fv);

            if (index != -1) {
                fieldContainer.removeView(fv);
            }
        }
    }

    /**
     * Hides the keyboard, detaches the row and its dropdown, and moves focus to the add button.
     */
    private void removeField(FormFieldView fieldView) {
        SdkHelpers.hideKeyboardAndClearFocus(activity);
        int fieldIndex = fieldContainer.indexOfChild(fieldView);

        if (fieldIndex != -1) {
            fieldContainer.removeView(fieldView);
            removeFamilyHistoryView(fieldView);
            addButton.requestFocus();
        }

        int index = fieldViews.indexOf(fieldView);

        if (index != -1) {
            fieldViews.remove(index);

            // Relinks the row that moved into the freed slot. With rows A, B, C and B removed, C
            // is now at index 1 and is constrained below A. If A had been removed, B would become
            // index 0 and be pinned to the container top. A dropdown follows its row because it is
            // constrained topToTop of that row.
            if (index < fieldViews.size()) {
                View adjustedView = (View)fieldViews.get(index);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)adjustedView.getLayoutParams();

                if (index == 0) {
                    params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    View previousView = (View)fieldViews.get(index - 1);
                    params.topToBottom = previousView.getId();
                }

                adjustedView.setLayoutParams(params);
            }
        }

        // A lone remaining row has its remove button hidden, not deleted, so addRemoveButton can
        // show it again once a second row is added.
        if (fieldViews.size() == 1) {
            FormFieldView oneView = (FormFieldView)fieldViews.get(0);
            ActionButton oneButton = (ActionButton)oneView.getTag(ViewIds.removeButton);

            if (null != oneButton) {
                oneButton.setVisibility(View.GONE);
            }
        }
    }

    private void attachRemoveAction(ActionButton button, FormFieldView fieldView, String removeText, FormField field) {
        // Replaces the button's accessibility delegate with a RemoveButtonAccessibilityDelegate
        // built for this row and label.
        ViewCompat.setAccessibilityDelegate(button, createRemoveAction(button, fieldView, removeText, field));
    }

    /**
     * Strips a trailing asterisk from a row title such as "Relationship *" before building the
     * missing-field message.
     */
    private String getTitleErrorMessage(String title) {
        String fieldName = SdkHelpers.stripTrailingAsterisk(title);

        return formatMissingMessage(fieldName);
    }

    /**
     * Applies the regular large font, 0.01 letter spacing and a single line; used on every row and
     * dropdown title.
     */
    static void setRegularFontLocked(TextView fieldTitleView) {
        FontStyle.setFont(fieldTitleView, FontStyles.regularFontLarge());
        fieldTitleView.setLetterSpacing(.01f);
        fieldTitleView.setLines(1);
    }

    @Override
    public boolean isErrorShown() {
        // The error-state methods forward to errorDelegate, which was built from this cell's
        // field.
        return errorDelegate.isErrorShown();
    }

    @Override
    public void setErrorMessage(String s) {
        errorDelegate.setErrorMessage(s);
    }

    @Override
    public void setErrorStatus(boolean errorStatus) {
        errorDelegate.setErrorStatus(errorStatus);
    }

    private void setUpResponseFields(String preResponse) {
        // An empty answer builds no rows and leaves the icon unchanged; otherwise the cell is
        // marked checked before the rows are built.
        if (preResponse.isEmpty()) {
            return;
        }

        this.iconView.setSelected(true);
        iconView.setImageResource(Drawables.checkedIcon);
        setAccessibilityState("checked");
        // Splits on a literal "|", escaped because split takes a regex. Java drops trailing empty
        // pieces, so "a||" gives one row, while "a||b" gives three with an empty middle one.
        String[] responses = preResponse.split("\\|");

        for (int i = 0; i < responses.length; i++) {
            addField(responses[i], i);
        }

        updateAddButtonVisibility();

        // addField already gave every row after the first a remove button; the first row gets one
        // here only when there are two or more rows.
        if (fieldViews.size() > 1) {
            FormFieldView view = (FormFieldView)fieldViews.get(0);
            addRemoveButton(view);
        }
    }

    private void createDivider() {
        // The button's fixed id is set first because the divider, a full-width line of
        // dividerHeight, is placed BELOW it.
        addButton.setId(ViewIds.addButton);
        divider2 = new View(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(DimenRes.dividerHeight));
        lp.addRule(RelativeLayout.BELOW, addButton.getId());
        divider2.setLayoutParams(lp);
        divider2.setBackgroundColor(getResources().getColor(ColorIds.dividerColor));
        divider2.setVisibility(View.INVISIBLE);
        addView(divider2);
    }

    @Override
    public void update() {
        // After the base update, the refresh is pushed down to every nested FieldRow.
        super.update();
        notifyFormChildren(this);
    }

    @Override
    public String getFieldErrorMessage() {
        // Uses the cell's own title, stripped of a trailing asterisk, as the subject of the
        // missing-field message.
        String fieldName = SdkHelpers.stripTrailingAsterisk(getField().title);
        return formatMissingMessage(fieldName);
    }

    @Override
    public boolean isValid() {
        iconView.isSelected();
        // Checks every row and its dropdown without stopping early, so each failing view shows its
        // own error. The message comes from FieldValidator, or falls back to "<title> field is
        // missing". With no rows the result is true.
        boolean valid = true;
        Iterator iter = fieldViews.iterator();

        while(iter.hasNext()) {
            FormFieldView fieldView = (FormFieldView)iter.next();
            if (!fieldView.isValid()) {
                String validationMessage = FieldValidator.getValidationError(fieldView);
                if (validationMessage == null) {
                    validationMessage = getTitleErrorMessage(fieldView.getTitle());
                }

                fieldView.setFormStatus(new FormFieldView.FormStatus.Error(validationMessage));
                valid = false;
            }

            Object tag = fieldView.getTag(ViewIds.relationshipField);
            if (tag != null && tag instanceof FormFieldView) {
                FormFieldView child = (FormFieldView) tag;
                if (!child.isValid()) {
                    String validationMessage = FieldValidator.getValidationError(child);
                    if (validationMessage == null) {
                        validationMessage = getTitleErrorMessage(child.getTitle());
                    }

                    child.setFormStatus(new FormFieldView.FormStatus.Error(validationMessage));
                    valid = false;
                }
            }
        }

        return valid;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While the voice assistant is on and this cell has accessibility focus, touches are
        // intercepted so they reach the cell and not its rows.
        if (SdkCore.isVoiceAssistantEnabled() && isAccessibilityFocused()) {
            return true;
        } else {
            return super.onInterceptTouchEvent(e);
        }
    }

    private void addNewField() {
        // When any row fails, those rows show errors and no row is added.
        if (isValid()) {
            // The only existing row gets a remove button now, since it is about to have a sibling.
            if (fieldViews.size() == 1) {
                FormFieldView view = (FormFieldView)fieldViews.get(0);
                addRemoveButton(view);
            }

            // The current row count is the new row's index, so its dropdown is numbered like restored rows.
            View editText = addField("", fieldViews.size()).getEditText();
            // Focuses the new row's input and asks for the soft keyboard.
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }

            updateAddButtonVisibility();
        }
    }

    /**
     * Builds one row for position index. It is appended to fieldViews only at the end, so
     * fieldViews.size() inside this method counts only the earlier rows.
     */
    private FormFieldView addField(String response, int index) {
        FormFieldView row;
        String familyRelationship = "";
        boolean isFamilyMember = field.params.contains("TDFieldOptionIsFamilyHistory");

        // a stored response may carry the relationship after a slash
        if (isFamilyMember && !response.isEmpty()) {
            // Splits at the last slash: "a/b/X" gives text "a/b" and relationship "X", while "X"
            // with no slash becomes the relationship with empty text.
            int slash = response.lastIndexOf('/');

            if (slash >= 0) {
                familyRelationship = response.substring(slash + 1);
                response = response.substring(0, slash);
            } else {
                familyRelationship = response;
                response = "";
            }
        }

        row = FormFieldView.create(activity, response, field.placeholder, fieldListener);

        if (row.getTitleView() != null) {
            setRegularFontLocked(row.getTitleView());
            row.getTitleView().setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

            View helperTextView = row.getHelperTextView();
            if (helperTextView != null) {
                helperTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }

        if (SdkCore.isPushEnabled) {
            // The description uses the container's child count before this row is added, and in
            // family mode the dropdowns count too, so the second family row gets suffix 2.
            row.getEditText().setContentDescription(field.name + "_addedField_" + fieldContainer.getChildCount());
        }
        row.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        fieldContainer.addView(row);
        // MATCH_CONSTRAINT width lets the start and end constraints set below size the row.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = activity.getDimensionPx(DimenRes.verticalSpacing);

        FormFieldView familyMemberRow = null;
        // adding the family member row
        if (field.params.contains("TDFieldOptionIsFamilyHistory")) {
            // The dropdown is top-aligned with the row, sits at the container start and takes a
            // third of its width. It is kept in the row's relationshipField tag, which removal,
            // validation and getFieldValue read.
            familyMemberRow = createFamilyHistoryField(familyRelationship, index);
            familyMemberRow.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            fieldContainer.addView((View) familyMemberRow);
            ConstraintLayout.LayoutParams familyParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
            familyParams.topToTop = row.getId();
            familyParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            familyParams.matchConstraintPercentWidth = 0.33333334F;
            familyMemberRow.setLayoutParams(familyParams);
            row.setTag(ViewIds.relationshipField, familyMemberRow);
        }

        // Chains the row below the last existing row, or pins it to the container top when it is
        // the first.
        if (fieldViews.size() > 0) {
            params.topToBottom = ((View) fieldViews.get(fieldViews.size() - 1)).getId();
        } else {
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        }

        // With a dropdown, the row starts innerMargin after it and fills the space to the parent
        // end.
        if (familyMemberRow != null) {
            params.setMarginStart(innerMargin);
            params.startToEnd = familyMemberRow.getId();
        } else {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        }

        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        row.setLayoutParams(params);

        // Rows after the first get a remove button at once; the first row gets one from
        // setUpResponseFields or addNewField once a second row exists.
        if (fieldViews.size() != 0) {
            addRemoveButton(row);
        }

        if (row.getEditText() != null) {
            row.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        fieldViews.add(row);
        return row;
    }

    @Override
    public HashMap<String, Object> getFieldValue() {
        // When unchecked, every empty-text option is marked selected. When checked, the first
        // option with text is marked selected and the loop stops. No flag is cleared here.
        for (FieldOption opt : field.options) {
            if (opt.text.isEmpty()) {
                if (!iconView.isSelected()) {
                    opt.selected = true;
                }

                continue;
            }
            if (iconView.isSelected()) {
                opt.selected = true;
                break;
            }
        }
        // This local map shadows the member field, so this.field refers to the cell's form field
        // from here on.
        HashMap<String, Object> field = super.getFieldValue();
        StringBuilder builder = new StringBuilder();

        // Writes each row as text[/relationship] and joins rows with "|": rows "x" with "A" and
        // "y" with "B" give "x/A|y/B", which addField splits back.
        for (int i = 0; i < fieldViews.size(); i++) {
            String relationship = "";
            FormFieldView fieldView = (FormFieldView)fieldViews.get(i);

            if (i != 0) {
                builder.append("|");
            }

            if (this.field.params.contains("TDFieldOptionIsFamilyHistory")) {
                Object relationshipTag = fieldView.getTag(ViewIds.relationshipField);

                if (relationshipTag != null && relationshipTag instanceof FormFieldView) {
                    FormFieldView relationshipView = (FormFieldView) relationshipTag;
                    relationship = "/" + relationshipView.getFieldValue();
                }
            }

            builder.append(fieldView.getFieldValue());
            builder.append(relationship);
        }

        // The key comes from the field name with "_ids" replaced by "s", e.g. "item_ids" becomes
        // "items"; names without "_ids" are unchanged.
        field.put(this.field.name.replace("_ids", "s"), builder.toString());
        return field;
    }

    @Override
    protected void toggleCheck() {
        // After the base toggle, a cell with no rows gets its first row through addNewField
        // (isValid passes on an empty list), and a cell with rows is cleared.
        super.toggleCheck();
        if (fieldViews.size() == 0) {
            addNewField();
        } else {
            clearFields();
        }
    }

    @Override
    protected void onCellTap() {
        // A tap with no rows acts as a toggle; with rows, it clears them and resets the icon to
        // unchecked directly, without the base toggle.
        if (fieldViews.size() == 0) {
            toggleCheck();
        } else {
            clearFields();
            this.iconView.setImageResource(android.R.color.transparent);
            this.iconView.setSelected(false);
        }
    }

    private AccessibilityDelegateCompat createRemoveAction(ActionButton button, FormFieldView fieldView, String removeText, FormField field) {
        return new RemoveButtonAccessibilityDelegate(button, fieldView, removeText, field);
    }

    private String formatMissingMessage(String title) {
        // Fills the title into the localized "%s field is missing" template.
        return SdkCore.appCallbacks.getLocalizedString("%s field is missing", title);
    }
}
