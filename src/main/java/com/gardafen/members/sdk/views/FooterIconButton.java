/*
 * Renders a form field as a tappable row made of an optional icon followed by an optional bold
 * title label. The constructor reads the field's params, name, image, colors and title to build
 * the children and layout params, then registers itself as the field's view. Touches go through
 * onTouchEvent, which dims the icon while pressed and fires the click listener on release, and
 * that listener hands the field to its clickActionListener. setEnabled and setPressedState both
 * restore the label to textColorValue, so that value has to be resolved in the constructor before
 * either runs.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import app.forms.FieldRenderer;
import app.support.DimenRes;
import app.support.Drawables;

import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.ThemeColors;

import accessibility.FormFieldLabelAccessibility;

import tracing.ClickTracer;

public final class FooterIconButton extends LinearLayout implements FieldRow {

	public static String footerIconButtonType = "footerIconButton";

	private FormField field;

	private FormTextLabelTextView label;

	private ImageView icon;

	private Context context;

	private int textColorValue = 0xFF000000;

	protected LinearLayout.LayoutParams layoutParams;

	/**
	 * ClickTracer exit sits in finally so it still runs if bindField throws; with no
	 * clickActionListener the click does nothing beyond tracing.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			ClickTracer.onClickEnter(v);
			try {
				if (field.clickActionListener != null) {
					field.clickActionListener.bindField(field);
				}
			} finally {
				ClickTracer.onClickExit();
			}
		}
	};

	public FooterIconButton(Context context, FormField f) {
		super(context);

		this.context = context;
		this.field = f;

		// Gravity comes from the first matching option, checked in the order center, right, left;
		// with none of them the default gravity stays.
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (f.params.contains("TDFieldOptionCenter")) {
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		} else if (f.params.contains("TDFieldOptionRight")) {
			layoutParams.gravity = Gravity.RIGHT;
		} else if (f.params.contains("TDFieldOptionLeft")) {
			layoutParams.gravity = Gravity.LEFT;
		}
		// updateMargins returns early without applying anything when layoutParams is null, so it
		// must run after the params are built.
		updateMargins();
		setGravity(Gravity.CENTER_VERTICAL);

		// Activate and login buttons use fixed icons; other fields look up a drawable named after
		// the image, lowercased with hyphens turned to underscores, so "Arrow-Next" becomes
		// "arrow_next". getIdentifier gives 0 when nothing matches, and then no icon is added.
		if (f.name.equals("activateButton")) {
			setIcon(Drawables.activateButtonIcon);
		} else if (f.name.equals("loginButton")) {
			setIcon(Drawables.loginButtonIcon);
		} else {
			int resources = context.getResources()
					.getIdentifier(f.image.toLowerCase().replace("-", "_"), "drawable", context.getPackageName());

			if (resources != 0) {
				setIcon(resources);
			}
		}

		// An empty textColor keeps the default opaque black.
		if (!f.textColor.isEmpty()) {
			textColorValue = ThemeColors.resolveColor(context, f.textColor);
		}

		if (!f.title.isEmpty()) {
			label = new FormTextLabelTextView(context, f);
			label.setText(f.title);

			// The content description is only set when push is enabled in SdkCore.
			if (SdkCore.isPushEnabled) {
				label.setContentDescription("_FooterIconButton|" + f.title);
			}

			updateLabelFont();
			label.setPadding(getResources().getDimensionPixelSize(DimenRes.labelPaddingLeft), getResources().getDimensionPixelSize(DimenRes.labelPaddingTop), 0, 0);
			label.refreshLinks();
			label.setOnClickListener(null);
			this.addView(label);
			// The label spans the full row width and sits after the icon, which was added first.
			label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			label.setTextColor(textColorValue);
		}

		// Blocking descendant focus makes the whole row one focus target, which then speaks the
		// label's description when there is a label.
		setFocusable(true);
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		if (label != null) {
			setContentDescription(label.getContentDescription());
		}
		setOnClickListener(clickListener);
		setBackgroundResource(Drawables.footerButtonBackground);

		ViewCompat.setAccessibilityDelegate(this, new FormFieldLabelAccessibility(this, field, label));

		// Links the field back to this row.
		this.field.view = this;
	}

	/**
	 * applyIconTint reads the icon field, so icon has to be assigned before that call.
	 */
	private void setIcon(int resources) {
		icon = new ImageView(context);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.icon.setLayoutParams(layoutParams);
		this.icon.setImageResource(resources);
		this.icon.setImportantForAccessibility(ImageView.IMPORTANT_FOR_ACCESSIBILITY_NO);
		applyIconTint();
		this.addView(icon);

	}

	public ImageView getIcon() {
		return icon;
	}

	/**
	 * Horizontal margin is the base dimension, or zero for footer fields, plus padding scaled by
	 * the font scale. For example, a left padding of 10 at scale 1.5 adds round(15) = 15. The top
	 * adds field.topMargin, the bottom gets only scaled padding, and the chat style then replaces
	 * both side margins.
	 */
	private void updateMargins() {
		if (this.field == null || layoutParams == null) {
			return;
		}

		int margin = getResources().getDimensionPixelSize(DimenRes.fieldHorizontalMargin);

		if (this.field.isFooter()) {
			margin = 0;
		}

		layoutParams.setMargins(margin + Math.round(this.field.padding.left * SdkCore.defaultFontScale), this.field.topMargin
				+ Math.round(this.field.padding.top * SdkCore.defaultFontScale), margin + Math.round(this.field.padding.right
				* SdkCore.defaultFontScale), Math.round(this.field.padding.bottom * SdkCore.defaultFontScale));

		if (this.field.params.contains("TDFieldOptionStyleChat")) {
			layoutParams.leftMargin = ChatBubbleView.getIconMargin() * 2 + ChatBubbleView.getIconSize();
			layoutParams.rightMargin = ChatBubbleView.getMarginLabel() * 2;
		}
		setLayoutParams(layoutParams);
	}

	/**
	 * Returns whatever the helper reports for adding the row; field margins are applied afterwards
	 * only when the root is a ConstraintLayout.
	 */
	public static boolean create(Context context, ViewGroup root, FormField element, int position) {
		FooterIconButton newField = new FooterIconButton(context, element);

		FieldRenderer.FieldViewHelper helper = FieldRenderer.helper;

		boolean added = helper.addFieldView(context, root, position, newField, element);

		if (root instanceof ConstraintLayout) {
			helper.applyFieldMargins(context, element);
		}

		return added;
	}

	/**
	 * Fields that limit font scale cap the label at 1.2.
	 */
	private void updateLabelFont() {
		FontStyle style = FontStyles.fieldBodyFont().inBold();
		if (FontStyle.limitFontScale(field)) {
			FontStyle.setFont(label, style, 1.2f);
		} else {
			FontStyle.setFont(label, style);
		}
	}

	@Override
	public FormField getField() {
		return field;
	}

	/**
	 * Disabling greys the label and icon and stops label clicks; enabling clears the grey filter
	 * first and then re-tints from field.color.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			if (label != null) {
				label.setTextColor(textColorValue);
				label.setClickable(true);
			}
			if (icon != null) {
				icon.clearColorFilter();
				applyIconTint();
			}
		} else {
			if (label != null) {
				label.setTextColor(0xFFCCCCCC);
				label.setClickable(false);
			}
			if (icon != null) {
				icon.setColorFilter(0xFFCCCCCC);
			}
		}
	}

	@Override
	public void setFieldValue(Object val) {
		// do nothing
	}

	@Override
	public Object getFieldValue() {
		return null;
	}

	@Override
	public void show() {
		// do nothing
	}

	@Override
	public void update() {
		updateLabelFont();
		updateMargins();
	}

	/**
	 * With an empty field.color the icon keeps its drawable's own colors.
	 */
	public void applyIconTint() {
		if (!this.field.color.isEmpty()) {
			icon.setColorFilter(ThemeColors.resolveColor(context, this.field.color));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a click action, or while disabled, the default touch handling runs (a disabled
		// row fires no click) and the custom pressed state is never applied.
		if (field.clickActionListener == null || !isEnabled()) {
			return super.onTouchEvent(event);
		}

		// DOWN and MOVE keep the pressed look; UP, CANCEL and any other action clear it. Only UP
		// fires the click, and every event is consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			setPressedState(true);
		} else {
			setPressedState(false);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			callOnClick();
		}
		return true;
	}

	/**
	 * Pressing fades the icon to 0.55 alpha and shows the label in the opaque form of its color;
	 * releasing restores full alpha and textColorValue.
	 */
	private void setPressedState(boolean pressed) {
		if (pressed) {
			if (icon != null) {
				icon.setAlpha(0.55f);
			}
			if (label != null) {
				label.setTextColor(ThemeColors.toOpaque(textColorValue));
			}
		} else {
			if (icon != null) {
				icon.setAlpha(1.0f);
			}
			if (label != null) {
				label.setTextColor(textColorValue);
			}
		}
	}

	@Override
	public int getBottomMargin() {
		return 0;
	}
}
