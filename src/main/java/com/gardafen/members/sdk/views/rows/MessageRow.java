/*
 * Builds one inbox message row, or a centred placeholder row when the list has no messages. The
 * constructor inflates the message layout and adds a chevron only for unviewed items. It then tags
 * the row with its data and runs bind, which fills the inherited views, applies the stored image
 * and ellipsizing, and adds the row to its container. The accessibility delegate is attached last,
 * through an overridable factory method.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FontStyle;

import messageinbox.TableRowData;

import app.support.SdkLayoutIds;
import app.support.ViewIds;

import app.ui.FontStyles;

import app.screens.ListScreen;

import accessibility.RowAccessibilityDelegate;

public class MessageRow extends TableRow {
	protected int position;
	protected ListScreen listener;
	protected MainActivity activity;
	protected boolean showPlaceholder;
	protected LinearLayout container;

	public MessageRow(MainActivity activity, TableRowData rowData, ListScreen listener, LinearLayout container, int position, boolean showPlaceholder) {
		super(activity);
		this.rowData = rowData;
		this.activity = activity;
		this.listener = listener;
		this.container = container;
		this.position = position;
		this.showPlaceholder = showPlaceholder;

		inflateLayout();

		// Runs before bind, so the chevron is present before the row is added to its container.
		if (!rowData.viewed) {
			bindChevron(listener);
		}

		setTag(ViewIds.rowDataTag, this.rowData);
		bind();

		// Attached after bind, so the delegate is created once the labels and data are in place.
		ViewCompat.setAccessibilityDelegate(this, createAccessibilityDelegate());
	}

	/**
	 * Sets the same sub-label font on the sender, body, badge and sub-label views, skipping any
	 * that are null.
	 */
	@Override
	public void applyFonts() {
		if (senderView != null) {
			FontStyle.setFont(senderView, FontStyles.messageThreadSublabelFont());
		}
		if (bodyView != null) {
			FontStyle.setFont(bodyView, FontStyles.messageThreadSublabelFont());
		}
		if (badgeView != null) {
			FontStyle.setFont(badgeView, FontStyles.messageThreadSublabelFont());
		}
		if (subLabelView != null) {
			FontStyle.setFont(subLabelView, FontStyles.messageThreadSublabelFont());
		}
	}

	protected void inflateLayout() {
		LayoutInflater vi = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cellView = vi.inflate(SdkLayoutIds.messageRow, null);
		cellView.setDuplicateParentStateEnabled(true);
		addView(cellView);
	}

	protected void bind() {

		// Click action
		setClickAction(listener, rowData, this);

		// Right label (e.g. date, status, etc)
		bindRightLabel(rowData);

		// Main label
		bindNameLabel(rowData);

		// Sender label
		bindSenderLabel(rowData);

		// Sub label
		bindSubLabel(rowData);

		// Badge
		bindBadge(rowData);

		// Sub label Lower
		bindSubLabelLower(rowData, listener);

		// Background highlighting
		bindBackground(listener, rowData, this.position);
		bindStoredImage(listener, rowData);

		// Add ellipses
		bindEllipsize(rowData);

		addRow(listener, rowData, position, container);
	}

	/**
	 * Keeps the base binding and then restyles the label as a placeholder. This happens when
	 * showPlaceholder is set or when the name exactly matches the empty-inbox text.
	 */
	@Override
	protected TextView bindNameLabel(TableRowData item) {
		TextView nameLabelView = super.bindNameLabel(item);
		// Special handle for no item
		if (showPlaceholder || item.nameLabel.equals("YOU HAVE NO MESSAGES")) {
			// Center it and fill the row
			FontStyle.setFont(nameLabelView, FontStyles.regularFont());
			// Opaque mid-grey: alpha 0xFF, with 0x88 (136) in each colour channel.
			nameLabelView.setTextColor (0xFF888888);
			nameLabelView.setGravity(Gravity.CENTER);
			// Changes the returned view's existing layout parameters in place, so the label fills
			// the row in both directions.
			nameLabelView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			nameLabelView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		return nameLabelView;
	}

	/**
	 * Protected so that subclasses can supply a different delegate; the constructor calls it once.
	 */
	protected AccessibilityDelegateCompat createAccessibilityDelegate() {
		return new RowAccessibilityDelegate(this, rowData);
	}
}
