/*
 * Shows fixed text as a heading row inside a form, in a dark text color and the field header font,
 * with equal horizontal margins from a dimension. Its accessibility delegate marks it as a
 * heading. It carries no field or value, so getField and getFieldValue return null and
 * setFieldValue ignores its input. update reapplies the font and margins.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import app.support.DimenRes;

import app.ui.FieldRow;
import app.ui.FontStyles;

public final class FormStaticTextView extends AppCompatTextView implements FieldRow {

	private LinearLayout.LayoutParams layoutParams;

	public FormStaticTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setTextColor(0xFF181919);
		applyFont();
		// applyMargins writes into these params, so they must exist before it runs.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		applyMargins();
		ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
				super.onInitializeAccessibilityNodeInfo(host, info);

				// Marks the node as a heading on every accessibility pass.
				info.setHeading(true);
			}
		});
	}

	@Override
	public void setFieldValue(Object text) {
		// Do nothing
	}

	@Override
	public String getFieldValue() {
		return null;
	}

	@Override
	public FormField getField() {
		return null;
	}

	@Override
	public void show() {
		// Do nothing
	}

	@Override
	public int getBottomMargin() {
		// Unlike the footer button's zero, the spacing below comes from a dimension resource.
		return getResources().getDimensionPixelSize(DimenRes.staticTextBottomMargin);
	}

	private void applyFont() {
		FontStyle.setFont(this, FontStyles.fieldHeaderFont());
	}

	@Override
	public void update() {
		applyFont();
		applyMargins();
	}

	/**
	 * Margins are the same on both sides and zero top and bottom; setting the params again lets
	 * layout pick up a changed dimension.
	 */
	private void applyMargins() {
		int margin = getResources().getDimensionPixelSize(DimenRes.fieldHorizontalMargin);
		layoutParams.setMargins(margin, 0, margin, 0);
		setLayoutParams(layoutParams);
	}
}
