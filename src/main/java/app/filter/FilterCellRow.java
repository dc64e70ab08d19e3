/*
 * Builds one filter list row by inflating the filter cell layout into itself, tagging itself with
 * its row data and running the inherited bind steps. The last of these steps is addRow. It also
 * changes how accessibility events are spoken for the row, and it passes every color it resolves
 * through an alpha adjustment.
 */
package app.filter;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.views.rows.TableRow;

import messageinbox.TableRowData;

import app.support.SdkLayoutIds;
import app.support.ViewIds;

import app.screens.ListScreen;

import app.ui.ColorUtils;

public final class FilterCellRow
        extends TableRow {
    private MainActivity activity;
    private ListScreen section;
    private LinearLayout layout;
    private int position;
    public boolean highlighted;

    public FilterCellRow(MainActivity activity, TableRowData data, ListScreen outerSection, LinearLayout layout, int position, boolean highlighted) {
        super(activity);
        this.rowData = data;
        this.activity = activity;
        this.section = outerSection;
        this.layout = layout;
        this.position = position;
        this.highlighted = highlighted;

        // Order matters: inflateView sets cellView, and the tag is set before binding. bindRow
        // ends with addRow, so the row is fully built before it is added.
        inflateView();
        setTag(ViewIds.rowDataTag, this.rowData);
        bindRow();
    }

    private void inflateView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        this.cellView = inflater.inflate(SdkLayoutIds.filterCell, null);
        // Lets the inflated cell draw its pressed and selected states from this row's state.
        this.cellView.setDuplicateParentStateEnabled(true);

        addView(this.cellView);
    }

    protected void bindRow() {
        setClickAction(this.section, this.rowData, this);
        bindCarrot(this.rowData);
        bindRemoteImage(this.section, this.rowData);
        bindRightLabel(this.rowData);
        bindLinks(this.section, this.rowData);
        bindNameLabel(this.rowData);
        bindSubLabel(this.rowData);
        bindSubLabelLower(this.rowData, this.section);
        bindBackground(this.section, this.rowData, this.position);
        bindStoredImage(this.section, this.rowData);
        bindEllipsize(this.rowData);
        // addRow runs after every bind call, so the row is complete when it is placed at position.
        addRow(this.section, this.rowData, this.position, this.layout);
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        // Default event dispatch applies when the voice assistant is off or isPushEnabled is set.
        // Otherwise the row announces its own text.
        if ((!SdkCore.isVoiceAssistantEnabled()) || (SdkCore.isPushEnabled)) {
            super.sendAccessibilityEvent(eventType);

            return;
        }

        if (this.rowData.cellAction != null) {
            // Example: a name label of Unread with a cellAction set is announced as "Unread.
            // Double tap to activate.". Without an action, only Unread is spoken.
            announceForAccessibility(this.rowData.nameLabel + ". " + "Double tap to activate.");
        } else {
            announceForAccessibility(this.rowData.nameLabel);
        }
    }

    @Override
    protected int resolveColor(int color) {
        // Each color resolved for this row goes through ColorUtils.withAlpha with 0.8.
        return ColorUtils.withAlpha(color, 0.8F);
    }
}
