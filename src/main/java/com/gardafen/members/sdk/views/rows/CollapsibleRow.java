/*
 * Builds an expandable inbox row that toggles between a short snippet view and a full view each
 * time it is tapped. The constructor inflates the layout, tags the row with its data and calls
 * bind, which fills the inherited label views, appends one call-to-action button per action field
 * and registers accessibility delegates. Tapping calls disable when isRowEnabled reports true and
 * enable otherwise. Both methods change the same body, snippet, hide-link, button and
 * "collapsible"-tagged views in opposite ways, then re-announce focus 250 ms later.
 * SdkCore.analyticsEnabled stays false between the toggle and that delayed callback.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.ViewBinder;

import java.util.ArrayList;
import java.util.Iterator;

import messageinbox.TableRowData;

import app.support.DimenRes;
import app.support.SdkLayoutIds;
import app.support.ViewIds;

import app.ui.FontStyles;

import messaging.RowAccessibilityDelegate;
import messaging.TextViewAccessibilityDelegate;

import app.screens.ListScreen;

import tracing.ClickTracer;

public final class CollapsibleRow extends TableRow {
	private int position;
	/**
	 * Holds this row so the delayed runnable in enable can send the focus event from it.
	 */
	private View self;
	private ListScreen listener;
	private MainActivity activity;
	private LinearLayout container;
	/**
	 * Holds the CtaButtonView instances added by addActionViews, so that applyFonts, enable and
	 * disable can restyle, hide or show them.
	 */
	ArrayList actionViews = new ArrayList();

	public CollapsibleRow(MainActivity activity, TableRowData rowData, ListScreen listener, LinearLayout container, int position) {
		super(activity);
		this.rowData = rowData;
		this.activity = activity;
		this.listener = listener;
		this.container = container;
		this.position = position;
		this.self = this;

		// Must run before bind, because the bind helpers and findViewById look up views inside the
		// inflated cell.
		inflateLayout();

		setTag(ViewIds.rowDataTag, this.rowData);
		bind();
	}

	private void attachTouchListeners(TableRowData rowData) {

		// Accessibility
		RowAccessibilityDelegate delegate = new RowAccessibilityDelegate(this, rowData);
		ViewCompat.setAccessibilityDelegate(this, delegate);

		if (nameView != null) {
			TextViewAccessibilityDelegate labelDelegate = new TextViewAccessibilityDelegate(nameView, this);
			ViewCompat.setAccessibilityDelegate(nameView, labelDelegate);
		}
		if (bodyView != null ) {
			TextViewAccessibilityDelegate bodyDelegate = new TextViewAccessibilityDelegate(bodyView, this);
			ViewCompat.setAccessibilityDelegate(bodyView, bodyDelegate);
		}
	}

	/**
	 * Chains each button below the previous one: the first goes under the last existing child of
	 * the row content, the next under the first button, and so on. It clears the list first, so a
	 * second call does not keep stale entries, although buttons already added to the layout are
	 * left in place.
	 */
	private void addActionViews(TableRowData rowData) {
		this.actionViews.clear();
		if (rowData.messageActionFields.size() > 0) {
			TableRow snippetView = (TableRow)this.findViewById(ViewIds.rowContent);
			// Reads the id of the last child, so the row content must already have at least one
			// child when this runs.
			int lastRowId = snippetView.getChildAt(snippetView.getChildCount() - 1).getId();
			FormField button = null;
			for (Object f : rowData.messageActionFields) {
				button = (FormField)f;
				// Each field gets its own binder, which passes the field's action and the field
				// itself to the list screen when the button is clicked.
				button.clickActionListener = new ViewBinder() {
					@Override
					public void bindField(FormField model) {
						listener.performAction(model.action, model);
					}
				};
				CtaButtonView ctaView = new CtaButtonView(listener.activity, button);
				snippetView.addView(ctaView);
				this.actionViews.add(ctaView);
				// The cast requires addView to have given the button RelativeLayout parameters;
				// the rule and margins are changed on that same object in place.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)ctaView.getLayoutParams();
				layoutParams.addRule(RelativeLayout.BELOW, lastRowId);
				layoutParams.setMargins(0, getResources().getDimensionPixelSize(DimenRes.actionButtonTopMargin), getResources().getDimensionPixelSize(DimenRes.actionButtonRightMargin), 0);
				lastRowId = ctaView.getId();
			}
		}
	}

	private void inflateLayout() {
		final LayoutInflater vi = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cellView = vi.inflate(SdkLayoutIds.collapsibleRow, null);
		cellView.setDuplicateParentStateEnabled(true);
		addView(cellView);
	}

	/**
	 * Applies the base fonts first, then overrides the date and name fonts and lets each action
	 * button refresh its own styling.
	 */
	@Override
	public void applyFonts() {
		super.applyFonts();

		if (rightLabelView != null) {
			FontStyle.setFont(rightLabelView, FontStyles.messageThreadDateFont());
		}
		if (nameView != null) {
			FontStyle.setFont(nameView, FontStyles.messageThreadNameFont());
		}
		Iterator iterator = this.actionViews.iterator();
		while(iterator.hasNext()) {
			CtaButtonView ctaView = (CtaButtonView)iterator.next();
			ctaView.update();
		}
		if (bodyView != null) {
			FontStyle.setFont(bodyView, FontStyles.messageBodyFont());
		}
	}

	protected void bind() {
		// Click action
		setClickAction(listener, rowData, this);

		// Carrot
		bindCarrot(rowData);

		// Right label (e.g. date, status, etc)
		bindRightLabel(rowData);

		// Links
		bindLinksV2(listener, rowData);

		// Main label
		bindNameLabel(rowData);

		// Preview image
		bindThumbnail(listener, rowData);

		// Sub label
		bindSubLabel(rowData);

		// Sub label Lower
		bindSubLabelLower(this.rowData, this.listener);

		// Background highlighting
		bindBackground(listener, rowData, this.position);

		// Add ellipses
		bindEllipsize(rowData);

		// Runs after the label bindings so the buttons go below the children already in the row
		// content, and before attachTouchListeners so the delegates are set on the finished row.
		addActionViews(rowData);

		addRow(listener, rowData, position, container);

		attachTouchListeners(rowData);
	}

	/**
	 * Collapses the row: it hides the body, buttons and tagged children, shows the hide link, and
	 * puts a tag-stripped copy of the lower sub-label in the snippet.
	 */
	@Override
	public void enable() {
		super.enable();
		SdkCore.analyticsEnabled = false;

		TableRow layout;
		TDTextView bodyLabel = (TDTextView)this.findViewById(ViewIds.bodyLabel);
		if (bodyLabel != null) {
			bodyLabel.setVisibility(View.GONE);
			bodyLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		TDTextView snippetLabel = (TDTextView)findViewById(ViewIds.snippetLabel);
		if (snippetLabel != null) {
			String snippet = this.rowData.subLabelLower.toString();
			// Removes each non-greedy "<...>" span, so "<b>Due</b> today" becomes "Due today".
			snippet = snippet.replaceAll("\\<.*?>","");
			snippetLabel.setText(snippet);
			snippetLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		TDTextView hideLink = (TDTextView)findViewById(ViewIds.hideLink);
		if (hideLink != null) {
			hideLink.setVisibility(View.VISIBLE);
			hideLink.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		if (this.actionViews.size() > 0) {
			Iterator it = this.actionViews.iterator();
			while ( it.hasNext() ) {
				CtaButtonView buttonView = (CtaButtonView)it.next();
				buttonView.setVisibility(View.GONE);
				buttonView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
		}
		layout = (TableRow)findViewById(ViewIds.rowContent);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View view = layout.getChildAt(i);
			// Any tag on these children must be a String, because it is cast before the contains
			// check.
			if (view.getTag() != null && ((String)view.getTag()).contains("collapsible")) {
				view.setVisibility(View.GONE);
				view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
		}

		// Restore the flag and announce the row after a short delay.
		this.listener.activity.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SdkCore.analyticsEnabled = true;
				setImportantForAccessibility(ViewGroup.IMPORTANT_FOR_ACCESSIBILITY_YES);
				// The focus event fires after 250 ms so the layout
				// changes settle before the announcement.
				self.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}
		}, 250L);

	}

	/**
	 * Expands the row and reverses what enable did. The row itself is made unimportant for
	 * accessibility so that focus lands on its children.
	 */
	@Override
	public void disable() {
		super.disable();
		SdkCore.analyticsEnabled = false;

		TDTextView bodyLabel = (TDTextView)this.findViewById(ViewIds.bodyLabel);
		if (bodyLabel != null) {
			bodyLabel.setVisibility(View.VISIBLE);
			// A 999-line limit with no ellipsis lets the full body show without truncation.
			bodyLabel.setMaxLines(999);
			bodyLabel.setEllipsize((TextUtils.TruncateAt) null);
			bodyLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		}
		TDTextView snippetLabel = (TDTextView)this.findViewById(ViewIds.snippetLabel);
		if (snippetLabel != null) {
			snippetLabel.setText(this.rowData.subLabel);
			snippetLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			// Screen readers read the name and then the sub-label, e.g. "Plan" and "Details" give
			// "Plan. Details".
			this.nameView.setContentDescription(this.rowData.nameLabel + ". " + this.rowData.subLabel);  // Label then contents
		}
		TDTextView hideLink = (TDTextView)findViewById(ViewIds.hideLink);
		if (hideLink != null) {
			hideLink.setVisibility(View.GONE);
			hideLink.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		if (this.actionViews.size() > 0) {
			Iterator it = actionViews.iterator();
			while ( it.hasNext() ) {
				CtaButtonView buttonView = (CtaButtonView)it.next();
				buttonView.setVisibility(View.VISIBLE);
				buttonView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			}
		}
		TableRow layout = (TableRow)findViewById(ViewIds.rowContent);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View view = layout.getChildAt(i);
			if (view.getTag() != null && ((String)view.getTag()).contains("collapsible")) {
				view.setVisibility(View.VISIBLE);
				view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			}
		}

		this.setImportantForAccessibility(ViewGroup.IMPORTANT_FOR_ACCESSIBILITY_NO);

		// Restore the flag and move focus to the name label after a short delay.
		this.listener.activity.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SdkCore.analyticsEnabled = true;
				nameView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}
		}, 250L);

	}

	/**
	 * Ignores its parameters and always installs the toggle listener on this row.
	 */
	@Override
	protected void setClickAction(ListScreen listener, TableRowData rowData, TableRow view) {
		// Collapsibles will toggle a state between enabled/disabled,  but don't have an actual action to perform.
		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracer.onClickStart(v);
				// The finally block closes the click trace even if enable or disable throws.
				try {
					if (isRowEnabled()) {
						disable();
					} else {
						enable();
					}
				} finally {
					ClickTracer.onClickEnd();
				}
			}
		});
	}

}
