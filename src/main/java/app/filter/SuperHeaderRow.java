/*
 * Builds a title row shown above a filter group. It inflates the super header layout and fills its
 * text view from the section's filter_super_header value. It then inserts itself, followed by a
 * separator unless the data hides it, either into the given layout or into the screen's content
 * container.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.rows.TableRow;

import messageinbox.FilterSection;
import messageinbox.TableRowData;

import app.support.SdkLayoutIds;
import app.support.ViewIds;

import app.ui.FontStyles;

import app.screens.ListScreen;
import app.screens.MessageThreadScreen;

public final class SuperHeaderRow
        extends TableRow {
    private TDTextView headerText;
    private MainActivity activity;
    private ListScreen section;
    private LinearLayout layout;
    private int position;

    public SuperHeaderRow(MainActivity activity, FilterSection filterSection, ListScreen section, LinearLayout layout, int position) {
        super(activity);
        this.rowData = filterSection;
        this.activity = activity;
        this.section = section;
        this.layout = layout;
        this.position = position;

        inflateLayout();
        bindHeader();
    }

    private void inflateLayout() {
        this.cellView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(SdkLayoutIds.superHeader, null);
        // The height is 55 times SdkCore.defaultFontScale in pixels, not density-scaled; a scale
        // of 1.0 gives 55 pixels.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(55.0F * SdkCore.defaultFontScale)));

        addView(this.cellView);
    }

    @Override
    protected void addRow(ListScreen screen, TableRowData data, int index, LinearLayout parentLayout) {
        // Without a parent layout, the row goes into the screen's contentContainer ahead of its
        // last three children, which stay at the end.
        if (parentLayout != null) {
            parentLayout.addView(this);
        } else {
            ViewGroup container = screen.contentContainer;
            container.addView(this, container.getChildCount() - 3);
        }
        addBottomDivider(screen, data, parentLayout);
    }

    @Override
    public void applyFonts() {
        super.applyFonts();
        // Reapplies the light font to the header text after the inherited fonts; this is skipped
        // if the layout has no header text view.
        if (this.headerText != null) { FontStyle.setFont(this.headerText, FontStyles.lightFont()); }
    }

    protected void addBottomDivider(ListScreen screen, TableRowData data, LinearLayout parentLayout) {
        // No separator is added when there is no data or the data hides it. Otherwise the screen
        // builds one, with its second flag true when the screen is a MessageThreadScreen.
        if ((data == null) || (data.hideBottomDivider)) {
            return;
        }
        View separator = screen.createSeparator(false, screen instanceof MessageThreadScreen);
        if (parentLayout != null) {
            parentLayout.addView(separator);
        } else {
            ViewGroup container = screen.contentContainer;
            container.addView(separator, container.getChildCount() - 3);
        }
    }

    protected void bindHeader() {
        // addRow runs even when the layout has no superHeaderText view, so the row is placed
        // either way.
        this.headerText = ((TDTextView) findViewById(ViewIds.superHeaderText));
        if (this.headerText != null) {
            // A missing key yields an empty string from optString, leaving the header blank.
            String text = this.rowData.rawData.optString("filter_super_header");
            this.headerText.setText(text);
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).addRule(12);
        }
        addRow(this.section, this.rowData, this.position, this.layout);
    }
}
