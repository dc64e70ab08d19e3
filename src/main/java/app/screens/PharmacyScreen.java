/*
 * Builds a form screen for one pharmacy. onScreenLoaded adds a view for each field not marked to
 * be ignored. When the screen data holds a StoreLocation under "pharmacy_data", it inflates a
 * pharmacy row, fills it and puts it at the top of the container. It also replaces the screen's
 * action with one that carries the store's raw data. The row's text views and tag label are kept
 * in fields, so applyFonts can only style them after a load that had pharmacy data.
 */
package app.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.base.FieldController;
import app.support.DimenRes;
import app.support.SdkLayoutIds;
import app.support.ViewIds;
import app.ui.FontStyles;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.StoreLocation;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.TagLabel;
import com.gardafen.members.sdk.views.rows.TableRow;

public final class PharmacyScreen extends FieldController {

    /**
     * Kept so applyFonts can restyle the row; each stays null when no pharmacy data was loaded or
     * the layout lacks that id.
     */
    private TextView storeNameView;
    private TextView addressView;
    private TextView distanceView;

    /**
     * Set only when the view registered as "selectButton" is a CtaButtonView; otherwise it keeps
     * whatever value it had.
     */
    public CtaButtonView selectButton;

    private TagLabel tagLabel;

    @Override
    public void onScreenLoaded(final Screen screen) {

        // Assigned before the loop because the loop reads this.screen.fields rather than the
        // parameter.
        this.screen = screen;

        LayoutInflater inflater;

        TextView tView;

        for (FormField field : this.screen.fields) {

            // Any field whose params contain this marker gets no view at all.
            if (field.params.contains("TDFieldOptionIgnore")) {
                // ignore the field
            } else {
                addFieldView(container, null, field);
            }
        }

        View v = views.get("selectButton");

        if (v != null && v instanceof CtaButtonView) {

            selectButton = (CtaButtonView) v;

        }

        Object dataObject = screen.data.get("pharmacy_data");

        if (dataObject != null) {

            // Any other object type under this key makes the cast throw ClassCastException.
            StoreLocation s = (StoreLocation) dataObject;
            // Any action the screen already had is dropped, so later actions send the store's raw
            // JSON as data.
            screen.action = new Action();
            screen.action.data = s.rawData;

            inflater = context.getLayoutInflater();

            View pharmacyCell = inflater.inflate(SdkLayoutIds.pharmacyRow, null);

            tView = (TextView) pharmacyCell.findViewById(ViewIds.storeName);
            storeNameView = tView;

            if (tView != null) {
                tView.setText(s.storeName);
            }

            tView = (TextView) pharmacyCell.findViewById(ViewIds.storeAddress);
            addressView = tView;

            if (tView != null) {
                tView.setText(s.addressString);
            }

            tView = (TextView) pharmacyCell.findViewById(ViewIds.storeDistance);
            distanceView = tView;

            // The distance is left unset when it is empty or the literal text "null", so the
            // layout's own text shows.
            if (tView != null && !s.distance.isEmpty() && !s.distance.equals("null")) {
                tView.setText(PharmacySearchListScreen.formatDistance(s.distance));
            }

            View row = pharmacyCell.findViewById(ViewIds.rowAccessory);

            if (row != null) {

                // INVISIBLE, unlike GONE, keeps the accessory's space, so the row keeps the same
                // layout as list rows.
                row.setVisibility(View.INVISIBLE);
            }

            boolean is24Hours;
            // optString yields an empty string for a missing key, so a missing flag counts as
            // false, just like "N".
            is24Hours = s.rawData.optString("twenty_four_hour_flg").equals("Y");

            boolean mailOrder;
            mailOrder = s.rawData.optString("mail_order_flg").equals("Y");

            tagLabel = TableRow.createTagLabel(pharmacyCell, is24Hours, screen.barColor, mailOrder);

            // Index 0 puts the pharmacy row above every field view added in the loop.
            container.addView(pharmacyCell, 0);
        }

        // The top padding is negative and scales with the font: a scale of 1.0 gives -5 px, and
        // 1.5 gives round(7.5) = 8, so -8 px.
        int negativePad = -Math.round(SdkCore.defaultFontScale * 5.0f);

        container.setPadding(0, negativePad, 0, context.getResources().getDimensionPixelSize(DimenRes.screenBottomPadding));
    }
    @Override
    public void applyFonts() {

        // The base styling runs first, so the row-specific fonts below override it for these
        // views.
        super.applyFonts();

        if (storeNameView != null) {

            FontStyle.setFont(storeNameView, FontStyles.listCellTitleFont());
        }

        if (addressView != null) {
            FontStyle.setFont(addressView, FontStyles.fieldBodyFont());
        }

        if (distanceView != null) {
            FontStyle.setFont(distanceView, FontStyles.listCellSubtitleFont());
        }

        if (tagLabel != null) {
            tagLabel.refresh();
        }
    }
}
