/*
 * Builds a simple list row that shows one provider name label. The constructor inflates the row
 * layout, sets the text and font, and then binds the click action and carrot before adding the row
 * to the list screen. It finally tags the row with its data and stores that data in rowData.
 */
package app.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.views.rows.TableRow;

import app.screens.ListScreen;
import app.support.SdkLayoutIds;
import app.support.ViewIds;
import app.ui.FontStyles;
import messageinbox.TableRowData;

public final class ProviderNameRow extends TableRow {
    public ProviderNameRow(MainActivity context, TableRowData rowData, ListScreen listViewController, LinearLayout layout, int position) {
        super(context);
        //create the cell view
        View childRowView = View.inflate(context, SdkLayoutIds.providerNameRow, null);
        cellView = childRowView;
        addView(childRowView);

        //set label text and bind actions and data
        TextView labelView = findViewById(ViewIds.nameLabel);
        labelView.setText(rowData.nameLabel);
        FontStyle.setFont(labelView, FontStyles.tagLabelFont().withRegularBodySize(context));

        // Click and carrot binding happen before addRow, so the row is fully set up when it is
        // added to the layout.
        setClickAction(listViewController, rowData, this);
        bindCarrot(rowData);
        addRow(listViewController, rowData, position, layout);
        setTag(ViewIds.rowDataTag, rowData);
        this.rowData = rowData;
    }
}
