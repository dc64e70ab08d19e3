/*
 * Shows a server-supplied list as rows in a vertical container. bindScreen, setListData or
 * onJsonReceived reads the "list_data" array under screen.data's "screen_data", and buildRowItems
 * turns each entry's "cell_data" into a TableRowData. rebuildRows then lays out at most pageSize
 * of these, with addRow choosing each row class. The show-more row grows pageSize and rebuilds in
 * paginate mode: new rows are built in a hidden section that the Slide* listeners animate and then
 * merge into the container. A tapped row's raw data becomes selectedValues for the screen action,
 * and lastClickedRow lets the request callbacks hide that row's spinner.
 */
package app.screens;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import app.base.FieldController;

import app.filter.ExpandableHeaderRow;
import app.filter.FilterCellRow;
import app.filter.FilterExpandableRow;
import app.filter.ProviderAvatarRow;
import app.filter.ProviderDetailRow;
import app.filter.ProviderNameRow;
import app.filter.SuperHeaderRow;

import app.support.ColorIds;
import app.support.DimenRes;
import app.support.ViewIds;

import tracing.ClickTracer;

import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.JsonHandler;
import app.ui.SdkLogger;
import app.ui.ScreenLoader;

import api.ActionEvent;
import api.ApiError;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.FooterIconButton;
import com.gardafen.members.sdk.views.TableRowSeparator;
import com.gardafen.members.sdk.views.ViewBinder;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;
import com.gardafen.members.sdk.views.rows.CollapsibleRow;
import com.gardafen.members.sdk.views.rows.MessageInboxTableRow;
import com.gardafen.members.sdk.views.rows.MessageRow;
import com.gardafen.members.sdk.views.rows.PharmacyRow;
import com.gardafen.members.sdk.views.rows.TableRow;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import messageinbox.ExpandableHeaderData;
import messageinbox.FilterSection;
import messageinbox.MessageInboxTableRowData;
import messageinbox.ProviderNameData;
import messageinbox.ProviderRowData;
import messageinbox.TableRowData;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses adjust behaviour through overridable hooks such as hasListData, prepareRows,
 * getHeaderText, getAddButtonTitle, onAddManually and hasLeadingSeparator. addRow also branches on
 * whether the instance is a CareTeamRecentsScreen, MessageThreadScreen or MessageCenterScreen.
 */
public class ListScreen extends app.base.FieldController implements JsonHandler {

    /**
     * Cap on visibleRowCount. Each show-more tap adds 20 (20, 40, 60), and setListData does not
     * reset it.
     */
    int pageSize = 20;
    public int placeholderColor = 0xFFCCCCCC; // background of a row thumbnail that shows text
    JSONArray listData;
    /**
     * Counted instead of listData when hasListData() is false or listData is null; removeRows sets
     * it back to null.
     */
    JSONArray fallbackData;

    public void onScreenData(JSONObject json) {
        // Override in subclass
    }

    public boolean hasListData() {
        return true;
    }

    /** Loads the list again from the server (the screen's own action); reloadScreen also lays it out again. */
    public void refreshFromServer(boolean reloadScreen) {
        onRefresh(false);
        if (reloadScreen) {
            refreshLayout();
        }
    }

    /**
     * Gives the empty-state title from screen.data only when isEmpty is true and that entry is a
     * String; in every other case it returns screen.title.
     */
    public String getEmptyTitle(boolean isEmpty) {
        Object title = screen.data.get("emtpy_state_screen_title");
        if (isEmpty && title instanceof String) {
            return (String) title;
        }

        return screen.title;
    }

    /**
     * Picks the row class by testing rowData in a fixed order: ExpandableHeaderData,
     * FilterSection, ProviderRowData, the message-cell flag, the header-extra flag or a non-empty
     * lower sub label, ProviderNameData, and finally PharmacyRow. A row that matches several tests
     * gets the earliest branch. The container argument is the hidden animation section when
     * paginating and null otherwise.
     */
    protected void addRow(LinearLayout container, int index, TableRowData rowData) {
        TableRow row = null;
        if (rowData != null) {
            if (rowData instanceof ExpandableHeaderData) {
                row = new ExpandableHeaderRow(context, (ExpandableHeaderData) rowData, this, container, index);
                setRowExpanded(row, rowData);

            } else if (rowData instanceof FilterSection) {
                FilterSection section = (FilterSection) rowData;
                row = new FilterExpandableRow(context, section, this, container, index);
                // Links the section to its row and records it in filterRows. rebuildRows clears
                // that list before adding rows, so it holds only the sections from the latest
                // pass.
                section.filterRowView = (FilterExpandableRow) row;
                filterRows.add(section);
                if (((FilterExpandableRow) row).hasSuperHeader) {
                    new SuperHeaderRow(context, section, this, container, index);
                }
            } else if (rowData instanceof ProviderRowData) {
                if (this instanceof CareTeamRecentsScreen) {
                    row = new ProviderAvatarRow(context, (ProviderRowData) rowData, this, container, index);
                } else {
                    row = new ProviderDetailRow(context, rowData, this, container, index);
                }

            } else if (rowData.useMessageCell) {
                if (this instanceof MessageThreadScreen) {
                    row = new CollapsibleRow(context, rowData, this, container, index);
                    setRowExpanded(row, rowData);

                } else if (this instanceof MessageCenterScreen) {
                    if (rowData instanceof MessageInboxTableRowData) {
                        if (index == 0 && !((MessageInboxTableRowData) rowData).getTdMessageV2().isEmpty()) {
                            // For a first inbox row with a non-empty V2 message, a full-width
                            // separator with a top margin goes into this.container (the field, not
                            // the container parameter), just before its last child.
                            View sep = createSeparator(true, true);
                            this.container.addView(sep, this.container.getChildCount() - 1);
                        }

                        row = new MessageInboxTableRow(context, (MessageInboxTableRowData) rowData, this, container, index);
                    } else {
                        // The two index-0 tests split on the message id. The literal string "null"
                        // makes firstRow true and adds no separator. An id such as "42" adds a
                        // full-width separator and leaves firstRow false. A Java null id does
                        // neither.
                        boolean firstRow = (index == 0) && ("null".equals(rowData.tdMessage.messageID));
                        if (index == 0 && rowData.tdMessage.messageID != null && !rowData.tdMessage.messageID.equals("null")) {
                            View sep2 = createSeparator(true, true);
                            this.container.addView(sep2, this.container.getChildCount() - 1);
                        }

                        row = new MessageRow(context, rowData, this, container, index, firstRow);
                    }
                }

            } else if (rowData.useMessageHeaderExtraCell || (rowData.subLabelLower != null && !rowData.subLabelLower.toString().isEmpty())) {
                // Looks at the next item so FilterCellRow knows whether a spacer is needed. For
                // the last item, get(index + 1) throws; the exception is swallowed and nextRow
                // stays null, which needsSpacer treats as false.
                TableRowData nextRow = null;
                try {
                    nextRow = (TableRowData) this.rowItems.get(index + 1);
                } catch (IndexOutOfBoundsException exception) {
                }

                row = new FilterCellRow(context, rowData, this, container, index, needsSpacer(nextRow));
                setRowExpanded(row, rowData);

            } else if (rowData instanceof ProviderNameData) {
                row = new ProviderNameRow(context, rowData, this, container, index);

            } else {
                row = new PharmacyRow(context, rowData, this, container, index);
                setRowExpanded(row, rowData);
            }

        } else {
            // A null rowData still gets a PharmacyRow, but it is not assigned to row, so the log
            // line below is skipped.
            new PharmacyRow(context, rowData, this, container, index);
        }

        if (row != null) {
            SdkLogger.logInfo(this, "Adding row of type: " + row.getClass().getSimpleName());
        }
    }

    /**
     * Hook run by rebuildRows after the old rows are cleared and before visibleRowCount and the
     * empty-message check read rowItems, so a subclass can reshape rowItems here.
     */
    public void prepareRows() {
        // Override in subclass
    }

    private boolean isMarkedSeparator(View view) {
        return view.getTag(ViewIds.showMoreRow) != null;
    }

    /**
     * Removes every TableRow and TableRowSeparator child, including separators from
     * createSeparator and the show-more row; views of other types stay.
     */
    public void removeRows() {
        for (int index = 0; index < container.getChildCount(); ) {
            View child = container.getChildAt(index);
            if (child instanceof TableRow || child instanceof TableRowSeparator) {
                container.removeView(child);
                // After a removal the next child shifts into this index, so stepping back keeps
                // the loop from skipping it.
                index--;
            }
            index++;
        }
        fallbackData = null;
    }

    private void hideSpinnerThen(Runnable onComplete) {
        spinner.setVisibility(View.GONE);
        if (onComplete != null) {
            context.getUiHandler().post(onComplete);
        }
    }

    /**
     * A full rebuild (isPaginate false) clears all rows and adds items 0 to visibleRowCount - 1.
     * Paginate mode keeps the rows already shown and adds only the rest, in a hidden section that
     * slides in. In every branch a non-null onComplete is posted to the UI handler.
     */
    private void rebuildRows(boolean isPaginate, Runnable onComplete) {
        LinearLayout animationContainer = null;
        // True when the spinner was GONE on entry, meaning this call is the one showing it. Only
        // then is it hidden again at the end; if it was already visible, this call leaves it
        // showing.
        boolean spinnerAlreadyVisible = spinner.getVisibility() == View.GONE;
        spinner.setVisibility(View.VISIBLE);
        int startIndex = 0;
        if (!isPaginate) {
            this.removeRows();
        } else {
            // startIndex is the number of rows already on screen, not counting the show-more row.
            // Example: after a first page of 20, a tap raises pageSize to 40, startIndex becomes
            // 20, and only items 20 to 39 are added.
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof TableRow && !this.isMarkedSeparator(container.getChildAt(i))) {
                    startIndex++;
                }
            }

            animationContainer = new LinearLayout(activity);
            animationContainer.setOrientation(LinearLayout.VERTICAL);
            animationContainer.setVisibility(View.INVISIBLE);

            // The old show-more row is dropped; a new one is added after the new rows if more
            // remain.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child.getTag(ViewIds.showMoreRow) != null) {
                    container.removeView(child);
                }
            }
        }
        if (container.getChildCount() == 0) {
            if (spinnerAlreadyVisible) {
                hideSpinnerThen(onComplete);
            } else if (onComplete != null) {
                context.getUiHandler().post(onComplete);
            }
        } else {
            prepareRows();
            updateEmptyListMessage();
            // visibleRowCount is min(rowItems.size(), pageSize). With 45 items, pageSize 20 gives
            // 20, and after two taps pageSize 60 gives 45.
            visibleRowCount = rowItems.size();
            if (visibleRowCount > pageSize) {
                visibleRowCount = pageSize;
            }
            if (visibleRowCount > 0) {
                // A leading separator is added only on a full rebuild. The first row must be
                // neither a message cell nor a message-header-extra cell, and
                // hasLeadingSeparator() must allow it. In paginate mode the separator from the
                // first pass is kept.
                boolean addLeadingSep = !((TableRowData) rowItems.get(0)).useMessageCell &&
                        !((TableRowData) rowItems.get(0)).useMessageHeaderExtraCell &&
                        hasLeadingSeparator();

                if (addLeadingSep && !isPaginate) {
                    View separator = createSeparator(true, false);
                    container.addView(separator, container.getChildCount() - 1);
                }
            }
            // Emptied here because addRow re-adds each FilterSection it builds.
            filterRows.clear();
            if (visibleRowCount == 0) {
                if (spinnerAlreadyVisible) {
                    hideSpinnerThen(onComplete);
                } else if (onComplete != null) {
                    context.getUiHandler().post(onComplete);
                }
            } else {
                for (int index = startIndex; index < visibleRowCount; index++) {
                    addRow(animationContainer, index, (TableRowData) rowItems.get(index));
                }
                if (animationContainer != null) {
                    addAnimatedSection(animationContainer);
                }
                if (hasMoreRows()) {
                    container.addView(createShowMoreRow(), container.getChildCount() - 1);
                }
                // One-shot listener: on the content view's next layout change it requests one more
                // layout and then removes itself.
                contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        contentView.requestLayout();
                        contentView.removeOnLayoutChangeListener(this);
                    }
                });
                if (spinnerAlreadyVisible) {
                    context.getUiHandler().post(() -> hideSpinnerThen(onComplete));
                } else if (onComplete != null) {
                    context.getUiHandler().post(onComplete);
                }
            }
        }
    }

    private void addAnimatedSection(LinearLayout layout) {
        container.addView(layout, container.getChildCount() - 1);
        layout.addOnLayoutChangeListener(new SlideInLayoutListener(this, layout));
    }

    private View createShowMoreRow() {
        TableRow row = new TableRow(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        int margin = context.getResources().getDimensionPixelSize(DimenRes.horizontalMargin);
        layoutParams.setMargins(margin, 0, margin, 0);
        row.setLayoutParams(layoutParams);
        // This tag is how isMarkedSeparator and the paginate pass of rebuildRows find this row.
        row.setTag(ViewIds.showMoreRow, Integer.valueOf(0));
        row.setPadding(0, Math.round(20.0f * SdkCore.defaultFontScale), 0, 0);
        FormField field = new FormField();
        field.title = SdkCore.appCallbacks.localize("Show more results");
        field.color = screen.barColor;
        field.image = "icn-show-more";
        field.clickActionListener = new ViewBinder() {
            @Override
            public void bindField(FormField field) {
                // Each tap widens the page by 20 and rebuilds in paginate mode, so rows already
                // shown are kept and only new ones are added.
                pageSize += 20;
                rebuildRowsQuiet(true);
            }
        };
        row.addView(new CtaButtonView(context, field));
        return row;
    }

    @Override
    public void bindScreen(Screen screen) {
        // screen must be set before getScreenListData, which reads screen.data, and before
        // super.bindScreen. The empty title then depends on whether getListCount() is zero.
        this.screen = screen;
        listData = this.getScreenListData();
        super.bindScreen(screen);
        if (emptyTitleView != null) {
            if (this.getListCount() == 0) {
                emptyTitleView.setText(this.getEmptyTitle(true));
            } else {
                emptyTitleView.setText(this.getEmptyTitle(false));
            }
        }
        if (headerView != null) {
            container.addView(headerView, 0);
            container.addView(createSeparator(false, false), 1);
        }
        container.addView(this.getOrBuildDetailsView());
        buildRowItems();
        refreshRows();
    }

    /**
     * True only for a non-null row that is not a FilterSection, ProviderRowData or message cell
     * and has the header-extra flag or a non-empty lower sub label. A null row, as passed for the
     * last item, gives false.
     */
    public boolean needsSpacer(TableRowData rowData) {
        return rowData != null && !(rowData instanceof FilterSection) && !(rowData instanceof ProviderRowData) &&
                (rowData.useMessageHeaderExtraCell || (rowData.subLabelLower != null && !rowData.subLabelLower.toString().isEmpty())) &&
                !rowData.useMessageCell;
    }

    public void onRowClicked(TableRow row) {
        // Hides every row spinner and remembers the row so onApiError, onActionEvent and
        // onRequestFinished can hide its spinner. It then copies the row's raw JSON into
        // selectedValues key by key; an exception during the copy is swallowed and may leave
        // selectedValues partly filled.
        resetRowSpinners();
        lastClickedRow = row;
        TableRowData rowData = (TableRowData) row.getTag(ViewIds.rowDataTag);
        SdkLogger.logInfo(this, "row clicked: " + rowData.rawData);
        if (rowData.rawData != null) {
            try {
                selectedValues.clear();
                Iterator<String> keys = rowData.rawData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    selectedValues.put(key, rowData.rawData.get(key));
                }
            } catch (Exception exception) {
            }
        }
        Action action = screen.action;
        // A "runAction" object in the row data replaces screen.action with the action ScreenLoader
        // parses from it; any other value keeps screen.action.
        Object runAction = selectedValues.get("runAction");
        if (runAction instanceof JSONObject) {
            action = ScreenLoader.parseAction((JSONObject) runAction);
        }
        if (selectedValues.size() > 0) {
            try {
                (action.data = new JSONObject()).put("selectedData", rowData.rawData);
                if (isExternalAction(action)) {
                    showRowSpinner(row);
                }
            } catch (Exception exception) {
            }
            performAction(action, null);
        } else {
            activity.showAlert(SdkCore.appCallbacks.localize("Error"), null,
                    SdkCore.appCallbacks.localize("Something went wrong, please try again or reload this screen."),
                    activity.getString(android.R.string.ok), null, false, null);
        }
    }

    public String getAddButtonTitle() {
        return "";
    }

    public void onAddManually() {
        // Override in subclass
    }

    public String getHeaderText() {
        return "";
    }

    public boolean hasLeadingSeparator() {
        return true;
    }

    public void setRowExpanded(TableRow tableRow, TableRowData rowData) {
        if (rowData == null || !rowData.expanded) {
            tableRow.enable();
        } else {
            tableRow.disable();
        }
    }

    /**
     * Swaps the check mark for the row's spinner. Both lookups are null-checked because a row may
     * lack either view, and hideRowSpinner reverses the swap.
     */
    public static void showRowSpinner(TableRow row) {
        View checkMarkView = row.findViewById(ViewIds.checkMark);
        if (checkMarkView != null) {
            checkMarkView.setVisibility(View.INVISIBLE);
        }

        ProgressSpinner spinner = row.findViewById(ViewIds.rowSpinner);
        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
            spinner.announceForAccessibility(SdkCore.appCallbacks.localize("Loading"));
        }
    }

    public static void hideRowSpinner(TableRow row) {
        View checkMarkView = row.findViewById(ViewIds.checkMark);
        if (checkMarkView != null) {
            checkMarkView.setVisibility(View.VISIBLE);
        }

        ProgressSpinner spinner = row.findViewById(ViewIds.rowSpinner);
        if (spinner != null) {
            spinner.setVisibility(View.INVISIBLE);
        }
    }

    public View createSeparator(boolean addTopMargin, boolean fullWidth) {
        View separator = new TableRowSeparator(context);

        // The separator is transparent while no rows are counted, such as on the first bindScreen
        // before any rebuild sets visibleRowCount.
        if (visibleRowCount == 0) {
            separator.setBackgroundColor(Color.TRANSPARENT);
        } else {
            separator.setBackgroundColor(context.getResources().getColor(ColorIds.separator));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(DimenRes.separatorHeight)
        );

        int side = context.getResources().getDimensionPixelSize(DimenRes.horizontalMargin);
        // With addTopMargin the top gap is 25 times the font scale, so a scale of 1.2 gives 30 px.
        // fullWidth sets the side margins to 0.
        int top = addTopMargin ? Math.round(25.0f * SdkCore.defaultFontScale) : 0;
        if (fullWidth) side = 0;

        params.setMargins(side, top, side, 0);
        separator.setLayoutParams(params);
        separator.setTag(ViewIds.separatorTag, true);
        return separator;
    }

    public int getListCount() {
        if (this.hasListData() && listData != null) {
            return listData.length();
        }
        if (fallbackData != null) {
            return fallbackData.length();
        }
        return 0;
    }

    public boolean hasMoreRows() {
        int count = 0;
        if (this.hasListData() && listData != null) {
            count = listData.length();
        } else if (fallbackData != null) {
            count = fallbackData.length();
        }
        // Both the raw entry count and the built rowItems must exceed visibleRowCount, since
        // entries without cell_data produce no row. Example: 45 entries, 45 rows and 20 visible
        // give true; after two taps, 45 visible give false.
        return count > visibleRowCount && rowItems.size() > visibleRowCount;
    }

    @Override
    public void onApiError(ApiError error) {
        // Each request outcome (error, action event, finish) hides the last clicked row's spinner.
        if (lastClickedRow != null) {
            hideRowSpinner(lastClickedRow);
        }
        super.onApiError(error);
    }

    @Override
    public void onActionEvent(ActionEvent action) {
        if (lastClickedRow != null) {
            hideRowSpinner(lastClickedRow);
        }
        super.onActionEvent(action);
    }

    static boolean isExternalAction(Action action) {
        return action.type.equals("url") || action.type.equals("document");
    }

    @Override
    public void refreshStyles() {
        super.refreshStyles();
        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            if (child instanceof TableRow) {
                ((TableRow) child).applyFonts();
            }
        }
        if (detailsLayout != null) {
            for (int i = 0; i < detailsLayout.getChildCount(); i++) {
                View child = detailsLayout.getChildAt(i);
                if (child instanceof FieldRow) {
                    ((FieldRow) child).update();
                }
            }
        }
    }

    @Override
    public void onRequestFinished() {
        if (lastClickedRow != null) {
            hideRowSpinner(lastClickedRow);
        }
    }

    ArrayList rowItems = new ArrayList();

    public void buildRowItems() {
        // Returns before clearing when listData is null, so the earlier rowItems are kept. Entries
        // that are not objects or that lack cell_data are skipped, so rowItems indices can differ
        // from listData indices. A missing title or subtitle becomes an empty string.
        if (listData == null) {
            return;
        }
        rowItems.clear();

        for (int index = 0; index < listData.length(); index++) {
            JSONObject item = listData.optJSONObject(index);
            if (item != null) {
                JSONObject cellData = item.optJSONObject("cell_data");
                if (cellData != null) {
                    TableRowData rowData = new TableRowData(cellData.optString("title"), cellData.optString("subtitle"), item, this);
                    rowItems.add(rowData);
                }
            }
        }
    }

    public void refreshRows() {
        rebuildRows(false, null);
    }

    public void refreshRowsThen(Runnable onComplete) {
        rebuildRows(false, onComplete);
    }

    private void rebuildRowsQuiet(boolean isPaginate) {
        rebuildRows(isPaginate, null);
    }

    /**
     * Updates the empty title, rebuilds rowItems and does a full rebuild. pageSize is kept, so a
     * grown page carries over to the new data.
     */
    public void setListData(JSONArray data) {
        listData = data;
        if (emptyTitleView != null) {
            if (getListCount() == 0) {
                emptyTitleView.setText(getEmptyTitle(true));
            } else {
                emptyTitleView.setText(getEmptyTitle(false));
            }
        }

        buildRowItems();
        refreshRows();
    }

    public JSONArray getScreenListData() {
        Object screenData = screen.data.get("screen_data");
        if (screenData != null && screenData instanceof JSONObject) {
            return ((JSONObject) screenData).optJSONArray("list_data");
        }
        return null;
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        // A null response is ignored. Otherwise it replaces screen_data, and the list is read
        // again from it and rebuilt.
        if (json == null) {
            return;
        }
        screen.data.put("screen_data", json);
        setListData(getScreenListData());
    }

    public void resetRowSpinners() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TableRow) {
                hideRowSpinner((TableRow) child);
            }
        }
    }

    public ArrayList filterRows = new ArrayList();

    /**
     * Click handler for the header text label. It runs onAddManually between ClickTracer enter and
     * exit, with the exit in finally so it happens even if onAddManually throws.
     */
    private View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracer.onClickEnter(view);
            try {
                onAddManually();
            } finally {
                ClickTracer.onClickExit();
            }
        }
    };

    int visibleRowCount;
    TableRow lastClickedRow;
    View headerView;
    private LinearLayout detailsLayout;
    View cachedDetailsView;

    /**
     * A cached view is detached from its current parent before it is returned, since an Android
     * view can have only one parent and addView would otherwise fail. A fresh build adds the
     * header label and the add button only when their texts are non-empty.
     */
    private View getOrBuildDetailsView() {
        if (cachedDetailsView != null) {
            ViewParent parent = cachedDetailsView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(cachedDetailsView);
            }
            return cachedDetailsView;
        }
        detailsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // A "MessageCenterDetail" screen gets a top margin of 5 times the font scale and no side
        // padding. Other screens get 20 times the font scale and the horizontal-margin padding.
        if (this.screen != null && this.screen.name != null && !this.screen.name.isEmpty() && this.screen.name.equals("MessageCenterDetail")) {
            layoutParams.setMargins(0, Math.round(5.0f * SdkCore.defaultFontScale), 0, 0);
        } else {
            layoutParams.setMargins(0, Math.round(20.0f * SdkCore.defaultFontScale), 0, 0);
        }
        detailsLayout.setLayoutParams(layoutParams);
        detailsLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(DimenRes.horizontalMargin);
        if (this.screen != null && "MessageCenterDetail".equals(this.screen.name)) {
            padding = 0;
        }
        detailsLayout.setPadding(padding, 0, padding, 0);
        if (!getHeaderText().isEmpty()) {
            FormTextLabelTextView textView = new FormTextLabelTextView(context);
            textView.setText(getHeaderText());
            FontStyle.setFont(textView, FontStyles.fieldBodyFont());
            textView.refreshLinks();
            textView.setOnClickListener(rowClickListener);
            detailsLayout.addView(textView);
        }
        if (!getAddButtonTitle().isEmpty()) {
            FormField buttonField = new FormField();
            buttonField.title = getAddButtonTitle();
            buttonField.color = "purple";
            buttonField.textColor = "black";
            buttonField.image = "cta-add-manually";
            buttonField.clickActionListener = new ViewBinder() {
                @Override
                public void bindField(FormField field) {
                    onAddManually();
                }
            };
            FooterIconButton addButton = new FooterIconButton(context, buttonField);
            detailsLayout.addView(addButton);
        }
        cachedDetailsView = detailsLayout;
        return cachedDetailsView;
    }

    /**
     * Shows the "empty_list_message" field only when rowItems is empty, and does nothing if the
     * screen has no such field. When rows exist, "TDFieldOptionIgnore" is added once (the contains
     * check prevents duplicates); it is removed when the list is empty. This happens before
     * addFieldView first builds the view.
     */
    private void updateEmptyListMessage() {
        FormField emptyMessageField = FormField.getFieldByName(screen.fields, "empty_list_message");
        if (emptyMessageField == null) {
            return;
        } else {
            boolean hasItems = rowItems.size() > 0;
            if (hasItems) {
                if (!emptyMessageField.params.contains("TDFieldOptionIgnore")) {
                    emptyMessageField.params.add("TDFieldOptionIgnore");
                }
            } else {
                if (emptyMessageField.params.contains("TDFieldOptionIgnore")) {
                    emptyMessageField.params.remove("TDFieldOptionIgnore");
                }
            }
            if (emptyMessageField.view == null) {
                this.addFieldView(container, null, emptyMessageField);
            }
            if (hasItems) {
                emptyMessageField.view.setVisibility(View.GONE);
            } else {
                emptyMessageField.view.setVisibility(View.VISIBLE);
            }
        }
    }
}
