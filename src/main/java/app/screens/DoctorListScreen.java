/*
 * Extends DoctorsListScreen. Adding manually opens the DoctorNew screen as a ConfirmScreen that
 * shares this screen's form values. A row tap uses the parent's handling when a DoctorNew config
 * exists; otherwise it passes the row data to a RowSelectionListener delegate and pops. Reset
 * request params gain the raw data of the row tagged on contentView.
 */
package app.screens;

import app.support.ViewIds;
import app.ui.JsonUtils;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.rows.TableRow;

import api.RequestParams;
import messageinbox.TableRowData;

public final class DoctorListScreen extends DoctorsListScreen {

	@Override
	public void onAddManually() {
		// load the configured data for the doctor screen
		ConfirmScreen modal = (ConfirmScreen) Screen.loadScreenByName(context, "DoctorNew");
		// When loadScreenByName returns null, nothing is pushed. The cast requires DoctorNew to
		// load as a ConfirmScreen.
		if (modal != null) {
			modal.formValues = formValues;
			navigator.pushScreen(modal, true);
		}
	}

	@Override
	public void onRowClicked(TableRow row) {
		if (SdkCore.trackingHelper.getScreenConfig("DoctorNew") != null) {
			super.onRowClicked(row);
		} else if (screen.delegate != null && screen.delegate instanceof RowSelectionListener) {
			((RowSelectionListener) screen.delegate).onRowSelected((TableRowData) row.getTag(ViewIds.rowDataTag));
			// Pops only after the listener is called. With no config and no listener, the tap does
			// nothing.
			activity.navigator.popScreen();
		}
	}

	@Override
	public RequestParams resetTreatmentData() {
		RequestParams params = super.resetTreatmentData();
		if (contentView != null) {
			// Any failure, such as a missing tag or a failed conversion, is swallowed, and the
			// parent's params are returned without the row data.
			try {
				TableRowData tableRowData = (TableRowData) contentView.getTag(ViewIds.rowDataTag);
				params.values.putAll(JsonUtils.toMap(tableRowData.rawData));
			} catch (Exception ex) {
			}
		}
		return params;
	}

	/**
	 * Implemented by the delegate that receives a tapped row's data.
	 */
	public interface RowSelectionListener {
		void onRowSelected(TableRowData rowData);
	}
}
