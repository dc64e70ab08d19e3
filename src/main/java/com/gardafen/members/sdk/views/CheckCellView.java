/*
 * Renders one form field as a row with a title label and a right-hand check icon, separated by a
 * short vertical divider, and keeps the field's options in step with the icon. The icon's selected
 * flag is the shared state that the tap handlers, setFieldValue and getFieldValue read and write,
 * together with field.text and each option's selected flag. Plain fields toggle between the option
 * named "Y" and the rest. Fields flagged as family history or includes-options open a radio-button
 * picker when unchecked, and clear their choice when checked. getFieldValue reports the first
 * selected option under the field name and under a second key derived from that name.
 */
package com.gardafen.members.sdk.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import field.AccessibilityHelper;

import app.accessibility.CheckBoxAccessibleView;
import app.forms.FieldRenderer;
import app.support.ColorIds;
import app.support.DimenRes;
import app.support.Drawables;
import app.support.ViewIds;
import app.ui.FieldHelpersKt;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.StyledTypefaceSpan;

import tracing.ClickTracer;

public class CheckCellView extends BaseFormFieldView {
	public static String TYPE_NAME = "cellWithCheck";

	/**
	 * Both flags are set in the constructor from field.params. Either flag routes icon taps to
	 * onCellTap and adds a detail line under the title.
	 */
	private boolean includesOptions = false;
	private boolean isFamilyHistory;
	/**
	 * A short vertical bar aligned to the icon's left edge and to the label's top and bottom.
	 * setHighlighted recolors it.
	 */
	private View divider;

	public CheckCellView(MainActivity activity, FormField field) {
		super(activity, field);
		// The two checks are independent, so a field may carry both flags. In that case
		// updateTitle and showPicker give family history precedence.
		if (field.params.contains("TDFieldOptionIsFamilyHistory")) {
			isFamilyHistory = true;
		} if (field.params.contains("TDFieldOptionIncludesOptions")) {
			includesOptions = true;
		}
		applyMargins();

		iconView = new CheckboxImageView(activity);
		iconView.setId(ViewIds.checkIcon);
		addDefaultLabel();
		if (!field.title.isEmpty()) {
			updateTitle();
		}
		// The icon is a square of checkIconSize pixels pinned to the right edge. When a label
		// exists, it is also stretched to the label's vertical span.
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(DimenRes.checkIconSize), getResources().getDimensionPixelSize(DimenRes.checkIconSize));

		iconView.setBackgroundResource(Drawables.checkBackground);

		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		if (labelView != null) {
			iconParams.addRule(RelativeLayout.ALIGN_TOP, labelView.getId());
			iconParams.addRule(RelativeLayout.ALIGN_BOTTOM, labelView.getId());

			// Outside push mode, the icon is described by the label text. In push mode, the end of
			// the constructor sets tagged descriptions instead.
			if (!SdkCore.isPushEnabled) {
				iconView.setContentDescription(labelView.getText());
			}
		}

		iconView.setLayoutParams(iconParams);
		iconView.setColorFilter(Color.BLACK);
		iconView.setScaleType(ImageView.ScaleType.CENTER);
		addView(iconView);

		divider = new View(activity);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(DimenRes.dividerWidth), activity.getDimensionPx(DimenRes.checkIconSize));

		dividerParams.addRule(RelativeLayout.ALIGN_LEFT, iconView.getId());
		if (labelView != null) {
			dividerParams.addRule(RelativeLayout.ALIGN_TOP, labelView.getId());
			dividerParams.addRule(RelativeLayout.ALIGN_BOTTOM, labelView.getId());
		}

		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(this.getResources().getColor(ColorIds.dividerColor));

		addView(divider);
		addTopDivider();
		addBottomDivider();

		// The check state comes from the option whose text equals field.text and whose name is
		// "Y". The loop stops at that option, so a later option cannot overwrite the "checked"
		// state with "not_checked".
		for (FieldOption fieldOption : field.options) {
			if (fieldOption.text.equals(field.text) && fieldOption.name.equals("Y")) {
				iconView.setImageResource(Drawables.checkMark);
				iconView.setSelected(true);
				setAccessibilityState("checked");
				break;

			} else {
				// Each non-matching option met before the match writes "not_checked". With an
				// empty option list, neither branch runs and no state is written.
				setAccessibilityState("not_checked");

			}
		}

		//fields with options open the picker through onCellTap, plain fields just toggle the check
		if (isFamilyHistory || includesOptions) {
			iconView.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					ClickTracer.onClickStart(view);
					try {
						onCellTap();
					} finally {
						ClickTracer.onClickEnd();
					}
				}
			});

		} else {
			iconView.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					ClickTracer.onClickStart(view);
					try {
						toggleCheck();
					} finally {
						ClickTracer.onClickEnd();
					}
				}
			});

		}

		//set the simplified accessibility properties
		//remove importance from all children so the cell view gets only one accessibility stop
		iconView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		labelView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

		//make sure that the check icon gets read as a child of the parent
		iconView.setLabelFor(this.getId());

		//make the components of the cell non focusable
		iconView.setFocusable(false);
		labelView.setFocusable(false);

		//the field row needs to have the whole field tappable
		this.setOnClickListener(view -> {
			ClickTracer.onClickStart(view);
			try {
				// Row taps are forwarded to the icon only while a voice assistant runs. Otherwise,
				// tapping the row outside the icon does nothing.
				onCheckClick(view);
			} finally {
				ClickTracer.onClickEnd();
			}
		});

		//set the custom accessibility handler
		ViewCompat.setAccessibilityDelegate(this, new CheckBoxAccessibleView(this, field, labelView, iconView));

		// In push mode, the row and icon get descriptions built from a fixed prefix, the title, a
		// bar and the field's test tag. For example, title "Asthma" gives "_Check_Asthma|"
		// followed by the tag.
		if (SdkCore.isPushEnabled) {
			this.setContentDescription("_FormCellWithCheck_" + field.title + "|" + AccessibilityHelper.testTag(field));
			iconView.setContentDescription("_Check_" + field.title + "|" + AccessibilityHelper.testTag(field));
		}
	}

	/**
	 * Builds the row and inserts it into parent at position through the shared helper. Field
	 * margins are applied only for a ConstraintLayout parent. Always returns true.
	 */
	public static boolean create(MainActivity activity, ViewGroup parent, FormField field, int position) {
		CheckCellView fieldRow = new CheckCellView(activity, field);
		FieldRenderer.FieldViewHelper helper = FieldRenderer.helper;
		helper.addViewWithId(fieldRow, parent, position);
		if (parent instanceof ConstraintLayout) {
			helper.applyFieldMargins(activity, field);
		}
		return true;
	}

	@Override
	public void show() {

	}

	/**
	 * Takes effect only in push mode, where the icon's description and tag both become the state
	 * string. Otherwise, the description set elsewhere stays.
	 */
	protected void setAccessibilityState(String state) {
		if (SdkCore.isPushEnabled) {
			iconView.setContentDescription(state);
			iconView.setTag(state);

		}
	}

	/**
	 * Shows the loading dialog as a picker: it sets the title, wires Done to dismiss, and adds one
	 * radio button per option with non-empty text. Picking a button copies that option's text into
	 * field.text, redraws the title, selects only that option, checks the icon and dismisses.
	 */
	protected void showPicker() {
		Dialog pickerDialog = activity.createLoadingDialog();
		pickerDialog.show();
		TextView titleView = (TextView) pickerDialog.findViewById(ViewIds.pickerTitle);

		if (isFamilyHistory) {
			titleView.setText(SdkCore.strings.localize("Who has %s history in your family?", this.field.title));

		} else if (includesOptions) {
			if (field.placeholder != null && !field.placeholder.isEmpty()) {
				String phStr = field.placeholder;
				// The placeholder's %@ is replaced by the title lowercased in a fixed locale. For
				// example, "Select %@ type" with title "Diet" becomes "Select diet type". An empty
				// placeholder leaves the dialog title as it was.
				if(phStr.contains("%@")) {
					phStr = phStr.replace("%@", field.title.toLowerCase(Locale.ENGLISH));
				}
				titleView.setText(phStr);
			}
		}

		TextView doneBtn = (TextView) pickerDialog.findViewById(ViewIds.pickerDoneButton);
		doneBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				ClickTracer.onClickStart(view);
				try {
					activity.dismissDialog();
				} finally {
					ClickTracer.onClickEnd();
				}
			}
		});

		ViewGroup optionsLayout = (RadioGroup) pickerDialog.findViewById(ViewIds.pickerOptions);
		for (final FieldOption option: field.options) {
			// Empty-text options are what onCellTap selects when clearing, so they are never
			// offered as a choice.
			if (option.text.equals("")) {
				continue;
			}

			final RadioButton radioButton = SdkHelpers.createRadioButton(activity);
			radioButton.setText(SdkCore.strings.localize(option.text));
			radioButton.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					ClickTracer.onClickStart(view);
					try {
						field.text = option.text;
						updateTitle();

						radioButton.setChecked(true);

						iconView.setImageResource(Drawables.checkMark);
						iconView.setSelected(true);
						// All options are cleared before the chosen one is marked, so exactly one
						// option is selected afterwards.
						for (FieldOption curOption: field.options) {
							curOption.selected = false;
						}

						option.selected = true;
						activity.dismissDialog();
					} finally {
						ClickTracer.onClickEnd();
					}
				}
			});

			optionsLayout.addView(radioButton);
			// Pre-checks the option selected earlier, so reopening the picker shows the previous
			// choice.
			if (option.selected) {
				radioButton.setChecked(true);
			}
		}

		pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (SdkCore.isPushEnabled) {
                    return;
                }

                // With a voice assistant running, the icon description is reset to the label and
                // focus events are sent so the reader returns to the row.
                if (SdkCore.isVoiceAssistantEnabled()) {
                    iconView.setContentDescription(labelView.getText());
                    iconView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    iconView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                }

            }
        });
	}

	/**
	 * Flips the icon and mirrors the change in the options: checking selects only options named
	 * "Y", and clearing selects every other option. field.text is not changed. Either way, the new
	 * state is announced using the field's accessibility label or title.
	 */
	protected void toggleCheck() {
		if (!iconView.isSelected()) {
			iconView.setImageResource(Drawables.checkMark);
			iconView.setSelected(true);
			for(FieldOption option : this.field.options) {
				if (option.name.equals("Y")) {
					option.selected = true;

				} else {
					option.selected = false;
				}

			}

			announceForAccessibility(SdkCore.strings.localize("%s checked", FieldHelpersKt.getAccessibilityLabelOrTitle(field)));
			setAccessibilityState("checked");
		} else {
			iconView.setImageResource(android.R.color.transparent);
			iconView.setSelected(false);
			for(FieldOption option : this.field.options) {
				if (option.name.equals("Y")) {
					option.selected = false;

				} else {
					option.selected = true;
				}

			}

			announceForAccessibility(SdkCore.strings.localize("%s not checked", FieldHelpersKt.getAccessibilityLabelOrTitle(field)));
			setAccessibilityState("not_checked");
		}

	}

	/**
	 * When unchecked, this only opens the picker, and the state changes only if an option is
	 * picked. When checked, it clears field.text and the icon, selects the empty-text options, and
	 * redraws the title without its detail line.
	 */
	protected void onCellTap() {
		if (!iconView.isSelected()) {
			showPicker();

		} else {
			this.field.text = "";

			iconView.setImageResource(android.R.color.transparent);
			iconView.setSelected(false);
			for (FieldOption option : this.field.options) {
				if(option.text.equals("")) {
					option.selected = true;

				} else {
					option.selected = false;
				}

			}

			updateTitle();
		}
	}

	/**
	 * Turns the map entry under field.name into a string to match against option values. A String
	 * is used as is; an ArrayList is rebuilt in bracket form, e.g. ["3","7"] gives "[3,7]". A
	 * non-map value, a missing key or any other type leaves the cell unchanged.
	 */
	@Override
	public void setFieldValue(Object value) {
		if (!(value instanceof HashMap)) {
			return;
		}

		HashMap<String, Object> map = (HashMap<String, Object>) value;

		Object val = map.get(field.name);
		if (val == null) {
			return;
		}

		StringBuilder valueString;
		if (val instanceof ArrayList) {
			valueString = new StringBuilder();
			valueString.append("[");
			ArrayList arrayValues = (ArrayList)val;
			for (int i = 0; i < arrayValues.size(); i++) {
				Object arrayValue = arrayValues.get(i);
				// Only String items are appended. Whether a comma follows is decided by the item's
				// index, so a comma follows every string item except the final element.
				if (arrayValue instanceof String) {
					valueString.append((String)arrayValue);

					if (i != arrayValues.size() - 1) {
						valueString.append(",");
					}

				}
			}
			valueString.append("]");

		} else if (val instanceof String) {
			valueString = new StringBuilder((String) val);

		} else {
			return;
		}

		// Only the first option whose value matches is applied. For flagged fields, field.text
		// becomes that option's text. For plain fields, field.text keeps whatever it already held,
		// and the check follows that text.
		for (FieldOption option : this.field.options) {
			if (option.value.equals(valueString.toString())) {
				if (this.field.params.contains("TDFieldOptionIncludesOptions") || this.field.params.contains("TDFieldOptionIsFamilyHistory")) {
					this.field.text = option.text;
					if (this.field.params.contains("TDFieldOptionIsFamilyHistory")) {
						updateTitle();

					} else if (this.field.params.contains("TDFieldOptionIncludesOptions")) {
						updateTitle();

					}

				}

				// Non-empty text checks the icon and empty text clears it. Afterwards, every
				// option whose text equals field.text is selected, which may be several options or
				// none.
				boolean hasText = this.field.text.length() > 0;
				iconView.setSelected(hasText);
				if (hasText) {
					iconView.setImageResource(Drawables.checkMark);
					iconView.setSelected(true);

				} else {
					iconView.setImageResource(android.R.color.transparent);
					iconView.setSelected(false);
				}

				setAccessibilityState(hasText? "checked" : "not_checked");
				for (FieldOption curOption: this.field.options) {
					curOption.selected = this.field.text.equals(curOption.text);
				}

				break;
			}

		}
	}

	@Override
	protected void setHighlighted(boolean highlighted) {
		super.setHighlighted(highlighted);
		int color = resolveDividerColor(highlighted);
		divider.setBackgroundColor(color);
	}

	/**
	 * Builds the label as the uppercased title in the body font. When field.text is non-empty, a
	 * light-weight second line follows. For family history, title "Asthma" and text "Mother" give
	 * "ASTHMA", then "Relationship: Mother" (localized). For includes-options, the second line is
	 * the raw text.
	 */
	protected void updateTitle() {
		if (labelView == null) {
			return;
		}

		SpannableStringBuilder titleText = new SpannableStringBuilder(field.title.toUpperCase());
		titleText.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().getTypeface()), 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (!field.text.isEmpty() && isFamilyHistory) {
			// offset marks where the detail starts, so the light span covers only the appended
			// line, including its newline.
			int offset = titleText.length();

			String detailText = '\n' + SdkCore.strings.localize("Relationship") + ": " + SdkCore.strings.localize(field.text);
			titleText.append(detailText);
			titleText.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().inLight().getTypeface()), offset, offset + detailText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		} else if (!field.text.isEmpty() && includesOptions) {
			int offset = titleText.length();

			String detailText = '\n' + field.text;
			titleText.append(detailText);
			titleText.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().inLight().getTypeface()), offset, offset + detailText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		FontStyle.setFont(labelView, FontStyles.formCellSubtitleFont());
		labelView.setText(titleText);
	}

	/**
	 * Only the first selected option is used; with none selected, the map is empty. The value goes
	 * under field.name and also under a key made by replacing "_ids" with "s", e.g. "relative_ids"
	 * becomes "relatives". If the name has no "_ids", both keys are equal and the later put wins,
	 * which for plain fields is the option's text.
	 */
	@Override
	public HashMap<String, Object> getFieldValue() {
		HashMap<String, Object> map = new HashMap<String, Object>();

		for (FieldOption option : this.field.options) {
			if (!option.selected) {
				continue;
			}

			String pluralized = field.name.replace("_ids", "s");
			map.put(field.name, option.value);
			// Bracketed values are split at each comma into items, e.g. "[3,7]" gives
			// ["3","7"].
			if (option.value.contains("[")) {
				//if it is an array then we want to split the string and put it in the array
				map.put(field.name, splitBracketed(option.value));
			}

			if (this.field.params.contains("TDFieldOptionIncludesOptions")) {
				map.put(pluralized, option.value);
				if (option.value.contains("[")) {
					// if it is an array then we want to split the string and put it in the array
					map.put(pluralized, splitBracketed(option.value));
				}
			} else {
				map.put(pluralized, option.text);
			}
			break;
		}

		return map;
	}

	/** A new list of the items between the brackets, e.g. "[3,7]" gives ["3","7"]. */
	private static ArrayList<String> splitBracketed(String value) {
		ArrayList<String> values = new ArrayList<String>();
		// The first and last characters are taken to be the brackets. "[]" yields a list holding
		// one empty string, because splitting an empty string returns one element.
		for (String item : value.substring(1, value.length() - 1).split(",")) {
			values.add(item);
		}
		return values;
	}

	private void onCheckClick(View view) {
		if (SdkCore.isVoiceAssistantEnabled()) {
			// callOnClick runs the icon's listener, so a row tap takes the same toggle or picker
			// path as tapping the icon.
			iconView.callOnClick();
		}
	}

}
