/*
 * Turns the invoices in the screen's data into list rows. getScreenListData pulls the invoice
 * array, and buildRowItems makes one row per usable invoice from its first line item, with a date
 * subtitle.
 */
package app.screens;

import app.ui.SdkHelpers;
import messageinbox.TableRowData;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InvoiceListScreen extends ListScreen {
    @Override
    public JSONArray getScreenListData() {
        if (screen.data.containsKey("screen_data")) {
            Object o = screen.data.get("screen_data");
            if (o instanceof JSONObject) {
                JSONObject screenData = (JSONObject) o;
                return screenData.optJSONArray("invoices");
            }
        }
        // A missing key, or a screen_data value that is not a JSON object, both give null.
        return null;
    }

    @Override
    public void buildRowItems() {
        if (listData == null) {
            // With no data, the existing rows stay in place and are not cleared.
            return;
        }
        rowItems.clear();

        for (int i = 0; i < listData.length(); i++) {
            JSONObject invoice = listData.optJSONObject(i);
            if (invoice == null) {
                continue;
            }

            JSONArray invoiceItems = invoice.optJSONArray("invoice_items");
            // Invoices with no items are skipped, so there can be fewer rows than invoices.
            if (invoiceItems == null || invoiceItems.length() == 0) {
                continue;
            }

            JSONObject item = invoiceItems.optJSONObject(0);
            if (item == null) {
                continue;
            }

            String title = item.optString("description");
            String source = item.optString("created_at");
            String timezone = getTimeZone();
            // When no time zone is set, the device's default zone ID is used.
            if (timezone == null) {
                GregorianCalendar calendar = new GregorianCalendar();
                TimeZone tz = calendar.getTimeZone();
                timezone = tz.getID();
            }
            String subtitle = SdkHelpers.formatDateTimeDefault(timezone, source);

            // The row holds the whole invoice, not just the first item.
            TableRowData row = new TableRowData(title, subtitle, invoice, this);
            rowItems.add(row);
        }
    }

    @Override
    public void onScreenShown() {
        super.onScreenShown();
        resetRowSpinners();
    }
}
