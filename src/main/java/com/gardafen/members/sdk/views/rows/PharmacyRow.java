/*
 * Builds one pharmacy list row and supplies its spoken description on demand. The constructor
 * inflates the pharmacy layout, tags the row with the item stored in this class's own field, and
 * runs bind. Bind sets selectability, click action, badges, tag label, images, labels and
 * background, then adds the row to its container. When accessibility focus arrives,
 * sendAccessibilityEvent fills in a missing content description before passing the event on.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;

import messageinbox.TableRowData;

import org.json.JSONException;

import app.support.SdkLayoutIds;
import app.support.ViewIds;

import app.screens.ListScreen;

public final class PharmacyRow extends TableRow {
	private int position;
	private ListScreen listener;
	private MainActivity activity;
	/**
	 * Bind and the accessibility code read the data from this field.
	 */
	private TableRowData item;
	private LinearLayout container;

	public PharmacyRow(MainActivity activity, TableRowData item, ListScreen listener, LinearLayout container, int position) {
		super(activity);
		this.item = item;
		this.activity = activity;
		this.listener = listener;
		this.container = container;
		this.position = position;

		inflateLayout();

		setTag(ViewIds.rowDataTag, this.item);
		bind();
	}

	private void inflateLayout() {
		LayoutInflater vi = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cellView = vi.inflate(SdkLayoutIds.pharmacyRow, null);
		cellView.setDuplicateParentStateEnabled(true);
		addView(cellView);
	}

	protected void bind() {
		setSelectableStatus(item);

		// Click action
		setClickAction(listener, item, this);

		// Carrot
		bindCarrot(item);

		// Brand badge
		bindBrandBadge(item);

		// Tags
		tagLabel = TableRow.createTagLabel(this, item.is24hr, item.brandColor, item.isMailOrder);

		// Remote image
		bindRemoteImage(listener, item);

		// Right label (e.g. date, status, etc)
		bindRightLabel(item);

		// Links
		bindLinks(listener, item);

		// Main label
		bindNameLabel(item);

		// Sub label
		bindSubLabel(item);

		// Background highlighting
		bindBackground(listener, item, this.position);
		bindStoredImage(listener, item);
		
		addRow(listener, item, position, container);
	}

	/**
	 * Builds a description only when the event is accessibility focus, a voice assistant is on,
	 * push is off, no description is set yet and item is present. Because the result is stored,
	 * later focus events reuse it. The item's accessibility label is tried first; if it is empty,
	 * text is built from the raw JSON when that JSON has a pharmacy id.
	 */
	@Override
	public void sendAccessibilityEvent(int eventType) {
		CharSequence description = getContentDescription();

		if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && SdkCore.isVoiceAssistantEnabled()) {
			if (!SdkCore.isPushEnabled) {
				if (description == null && item != null) {
					if (item.getAccessibilityLabel() != null && !item.getAccessibilityLabel().isEmpty()) {
						description = item.accessibilityLabel;
					} else if (item.rawData != null && item.rawData.has("pharmacy_id")) {
						StringBuilder buffer = new StringBuilder();
						try {
							// getString throws if the store name is missing. The catch then leaves
							// the description unchanged and throws away the partly built buffer.
							String storeName = item.rawData.getString("StoreName");
							String addressLine1 = item.rawData.optString("Address|AddressLine1", "");
							String addressLine2 = item.rawData.optString("Address|AddressLine2", "");
							// optString with no default returns an empty string for a missing key,
							// so the emptiness checks below are enough.
							String city = item.rawData.optString("Address|City");
							String state = item.rawData.optString("Address|State");
							String zip = item.rawData.optString("Address|ZipCode");

							buffer.append(storeName).append("\n");

							if (!addressLine1.isEmpty()) {
								buffer.append(addressLine1).append(" ").append(addressLine2).append("\n");
							}
							if (!city.isEmpty()) {
								buffer.append(city).append(", ");
							}
							if (!state.isEmpty()) {
								buffer.append(state).append(" ");
							}
							if (!zip.isEmpty()) {
								buffer.append(zip);
							}

							if (item.is24hr) {
								// Appended straight after the zip, with no separator between them.
								buffer.append(SdkCore.appCallbacks.localize("24 hour location."));
							}

							description = buffer.toString();
						} catch (JSONException exception) {
						}
					}
				}
			}
		}

		// Runs for every event type; when nothing was built, this sets the description it already
		// had.
		setContentDescription(description);
		super.sendAccessibilityEvent(eventType);
	}
}
