/*
 * Shows one message thread. Header action rows come from the "messageHeaderView" field, followed
 * by one non-clickable row per message with sender, formatted timestamp and body. A header view
 * for the same field is inserted at the top of contentView on load and after a pull-to-refresh
 * response; its header text is kept so it can receive accessibility focus. Tapping a row that
 * carries a cell action runs that action, and a spinner is shown for external actions. The spinner
 * on selectedRow is hidden on load, error, pause, stop and when a cell action finishes. The
 * "printData" action renders contentView into a one-page PDF and opens it.
 */
package app.screens;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.text.SpannableString;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.filter.FormDetailsRow;
import app.navbar.ScreenEventType;
import app.support.ViewIds;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import api.ActionEvent;
import api.ApiError;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FieldData;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.rows.TableRow;

import refresh.RefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import messageinbox.TableRowData;

import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageThreadScreen extends MessageCenterScreen {
    /**
     * headerText of the most recently added header row. It is null until addHeaderView finds the
     * field, and onLoad sends the focus event to it.
     */
    private TDTextView bodyView;

    private TableRowData addMessageRow(JSONObject data) {
        String senderName = data.optString("sender_name");
        String body = data.optString("body");
        // An empty body, or the literal text "null", becomes a single space so the body row is
        // never blank.
        String body2 = !body.isEmpty() && !body.equals("null") ? body : " ";
        String messageDate = data.optString("updated_at", "");
        // updated_at feeds two labels: the long form becomes the subtitle here, and the short date
        // becomes the right label below.
        TableRowData tableRowData = new TableRowData(senderName, new SpannableString(formatUpdatedAt(messageDate)), new SpannableString(body2), data, true, this);
        tableRowData.showCarrot = false;
        tableRowData.enabled = false;
        tableRowData.viewed = true;
        tableRowData.disableEllipsize = true;
        tableRowData.rightLabel = formatShortDate(messageDate);
        // Missing "html" defaults to plain-text rendering.
        tableRowData.useHTMLBody = data.optBoolean("html", false);
        this.rowItems.add(tableRowData);
        return tableRowData;
    }

    /**
     * Each consultation action in the header field's field_data becomes a tappable row.
     * buildRowItems calls this before adding messages, so these rows come first, and they are
     * tagged to be left out of the printout.
     */
    private void addHeaderActions() {
        FormField fieldByName = FormField.getFieldByName(this.screen.fields, "messageHeaderView");
        if (fieldByName != null) {
            Object fieldDataObj = fieldByName.data.get("field_data");
            if (fieldDataObj != null && fieldDataObj instanceof JSONObject) {
                FieldData fieldData = new FieldData((JSONObject) fieldDataObj, fieldByName);
                ArrayList<FieldData.ConsultationAction> dataActions = fieldData.actions;
                if (dataActions != null && dataActions.size() > 0) {
                    for (FieldData.ConsultationAction action : fieldData.actions) {
                        String title = action.getTitle();
                        TableRowData tableRowData = new TableRowData(title, "", action.getJsonObject(), this);
                        tableRowData.showCarrot = true;
                        tableRowData.enabled = true;
                        tableRowData.useMessageHeaderExtraCell = true;
                        tableRowData.hideFromPrinting = true;
                        if (action.getLeftImage() != null && !action.getLeftImage().isEmpty()) {
                            // The image name is lowercased and "-" is turned into "_" to match
                            // drawable resource naming, e.g. "chat-icon" becomes "chat_icon".
                            // getIdentifier returns 0 when no such drawable exists.
                            tableRowData.storedImageID = this.context.getResources().getIdentifier(action.getLeftImage().toLowerCase().replace("-", "_"), "drawable", this.context.getPackageName());
                        }
                        tableRowData.cellAction = action.getAction();
                        this.rowItems.add(tableRowData);
                    }
                }
            }
        }
    }

    /**
     * Writes consult_details.pdf into the shared directory, deleting any earlier copy, on US
     * Letter in colour at 600 dpi with 5-mil minimum margins. The finished file is then opened.
     */
    private void printThread() {
        FileOutputStream fileOutputStream = null;
        try {
            File sharedDir = SdkHelpers.getSharedDir(this.context);
            File file = new File(sharedDir, "consult_details.pdf");
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            PrintAttributes.Builder minMargins = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(new PrintAttributes.Margins(5, 5, 5, 5));
            PrintAttributes.Resolution res = new PrintAttributes.Resolution("blank", "blank", 600, 600);
            PrintAttributes printAttrs = minMargins.setResolution(res).build();
            int childCount = this.contentView.getChildCount();
            PrintedPdfDocument printedPdfDocument = new PrintedPdfDocument(this.activity, printAttrs);
            ArrayList<View> output = new ArrayList<>();
            // The collected list holds the visible views tagged as hidden from printing; they are
            // made invisible while the contentView is drawn below, then shown again.
            for (int i = 0; i < childCount; i++) {
                View view = this.contentView.getChildAt(i);
                Object hideFromPrinting = view.getTag(ViewIds.hideFromPrintingTag);
                boolean hidden = false;
                if (hideFromPrinting != null && ((Boolean) hideFromPrinting).booleanValue()) {
                    hidden = true;
                }
                if (hidden && view.getVisibility() == View.VISIBLE) {
                    output.add(view);
                }
            }
            // Only page 0 is created, so the whole content view is scaled onto that single page.
            PdfDocument.Page p = printedPdfDocument.startPage(0);
            p.getCanvas().setDensity(p.getCanvas().getDensity() * 4);
            int width = p.getCanvas().getWidth();
            int height = p.getCanvas().getHeight();
            float scaleSize;
            View toScaleView = this.contentView;
            float viewHeight = toScaleView.getHeight();
            // The smaller of the two ratios is used so the whole view fits with its aspect ratio
            // kept. For example, a 612x792 page and a 1080x2400 view give scaleY 0.33 and scaleX
            // 0.57, so 0.33 is used.
            float scaleY = height / viewHeight;
            float viewWidth = toScaleView.getWidth();
            float scaleX = width / viewWidth;
            if (scaleY <= scaleX) {
                scaleSize = scaleY;
            } else {
                scaleSize = scaleX;
            }
            Canvas c = p.getCanvas();
            c.scale(scaleSize, scaleSize);
            for (View hiddenView : output) {
                hiddenView.setVisibility(View.INVISIBLE);
            }
            // The finally block shows the hidden views again even when draw throws.
            try {
                toScaleView.draw(c);
            } finally {
                for (View hiddenView : output) {
                    hiddenView.setVisibility(View.VISIBLE);
                }
            }
            printedPdfDocument.finishPage(p);
            printedPdfDocument.writeTo(fileOutputStream);
            printedPdfDocument.close();
            SdkHelpers.openFile(this.activity, file, "application/pdf", null);
        } catch (Exception exception) {
            SdkLogger.logError(this, "Error creating message PDF");
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Each view is inserted at index 0, so the final order from the top is: separator with a top
     * margin of 4 × defaultFontScale, then the header row, then a second separator.
     */
    private void addHeaderView(Screen screen) {
        FormField fieldByName = FormField.getFieldByName(screen.fields, "messageHeaderView");
        if (fieldByName != null) {
            FormDetailsRow formDetailsRow = new FormDetailsRow(this.activity, fieldByName, this);

            contentView.addView(createSeparator(false, true), 0);
            contentView.addView(formDetailsRow, 0);
            View createSeparator = createSeparator(false, true);
            ((LinearLayout.LayoutParams) createSeparator.getLayoutParams()).topMargin = Math.round(SdkCore.defaultFontScale * 4.0f);
            contentView.addView(createSeparator, 0);
            this.bodyView = formDetailsRow.headerText;
        }
    }

    private static String formatShortDate(String inFormat) {
        // Null or empty input gives "" without trying to parse.
        return (inFormat == null || inFormat.isEmpty() ? "" : formatDate(inFormat, true));
    }

    private static String formatUpdatedAt(String updatedDateString) {
        return (updatedDateString == null || updatedDateString.isEmpty() ? "" : formatDate(updatedDateString, false));
    }

    /**
     * Parses the timestamp as UTC. The short form is the short date. The long form is the short
     * time, the default zone's name key at that instant, the localized "on", and the medium date.
     * On a parse failure it logs and returns the input unchanged.
     */
    private static String formatDate(String updatedDateString, boolean isShortFormat) {
        String formattedString = updatedDateString;
        try {
            BaseDateTime utcDateTime = DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ssZ").withZoneUTC().parseDateTime(updatedDateString);
            if (isShortFormat) {
                formattedString = DateTimeFormat.shortDate().print(utcDateTime);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(DateTimeFormat.shortTime().print(utcDateTime));
                sb.append(' ');
                sb.append(DateTimeZone.getDefault().getNameKey(utcDateTime.getMillis()));
                sb.append(' ');
                sb.append(SdkCore.appCallbacks.localize("on"));
                sb.append(' ');
                sb.append(DateTimeFormat.mediumDate().print(utcDateTime));
                formattedString = sb.toString();
            }
        } catch (Exception exception) {
            SdkLogger.logError(MessageThreadScreen.class, "Failed to parse MCV2 date.");
        }
        return formattedString;
    }

    @Override
    public void onLoad(ScreenEventType screenEventType, HashMap hashMap) {
        super.onLoad(screenEventType, hashMap);
        // Pull-to-refresh is re-enabled and any leftover row spinner is cleared each time the
        // screen loads.
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnabled(true);
        }
        TableRow tableRow = this.selectedRow;
        if (tableRow != null) {
            ListScreen.hideRowSpinner(tableRow);
        }
        // Focus moves to the header text only when push is off and the voice assistant is on.
        if (!SdkCore.isPushEnabled && SdkCore.isVoiceAssistantEnabled()) {
            View view = this.bodyView;
            if (view != null) {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
    }

    @Override
    public void onRefresh(boolean userInitiated) {
        // The refresh requests the thread-details URL. While refreshLayout is refreshing,
        // onResponse handles the reply instead of the base class.
        Action action = new Action();
        action.type = "url";
        action.value = "/screens/message_center/thread_details_for_consult";

        performAction(action, null);
        // When userInitiated is true the screen is popped right after the refresh request is made.
        if (userInitiated) {
            popScreen();
        }
    }

    @Override
    public void onResponse(@Nullable ActionEvent actionEvent) {
        RefreshLayout refreshLayout = this.refreshLayout;
        // Outside a refresh, the base class handles the response.
        if (refreshLayout == null || !refreshLayout.isRefreshing()) {
            super.onResponse(actionEvent);
            return;
        }
        // The last screen named "MessageCenterDetail" in the response replaces this.screen before
        // the refresh ends and the header is added again.
        for (Screen screen : (ArrayList<Screen>) actionEvent.screens) {
            if (screen.name.equals("MessageCenterDetail")) {
                this.screen = screen;
            }
        }
        onRefreshFinished();
        addHeaderView(this.screen);
    }

    @Override
    public void onRowClicked(TableRow tableRow) {
        // Taps are handled only while SdkCore.analyticsEnabled is true. An external action sets
        // that flag to false and shows a spinner before running. Rows without rawData are ignored,
        // and rows without a cell action get the base handling.
        if (SdkCore.analyticsEnabled) {
            resetRowSpinners();

            this.selectedRow = tableRow;
            TableRowData tableRowData = (TableRowData) tableRow.getTag(ViewIds.rowDataTag);
            if (tableRowData.rawData != null) {
                Action cellAction = tableRowData.cellAction;
                if (cellAction != null) {
                    if (ListScreen.isExternalAction(cellAction)) {
                        SdkCore.analyticsEnabled = false;

                        ListScreen.showRowSpinner(tableRow);
                    }
                    performAction(tableRowData.cellAction, null);
                } else {
                    super.onRowClicked(tableRow);
                }
            }
        }
    }

    @Override
    public void buildRowItems() {
        // Rows are rebuilt from scratch: header actions first, then the messages in array order.
        this.rowItems.clear();
        JSONArray screenListData = getScreenListData();
        addHeaderActions();
        if (screenListData != null) {
            int length = screenListData.length();
            for (int i = 0; i < length; i++) {
                addMessageRow(screenListData.optJSONObject(i));
            }
        }
    }

    @Override
    public void onScreenLoaded(Screen screen) {
        // pageSize is set before the base load runs, so that load already uses it.
        this.pageSize = 9999;
        super.onScreenLoaded(screen);

        addHeaderView(screen);

        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnabled(true);
        }
    }

    @Override
    public void onError(ApiError apiError) {
        // The spinner is hidden before the base error handling runs.
        TableRow tableRow = this.selectedRow;
        if (tableRow != null) {
            ListScreen.hideRowSpinner(tableRow);
        }
        super.onError(apiError);
    }

    @Override
    public void onPause() {
        TableRow tableRow = this.selectedRow;
        if (tableRow != null) {
            ListScreen.hideRowSpinner(tableRow);
        }
        super.onPause();
    }

    @Override
    public void onCellAction(Action action, FormField formField, Runnable runnable) {
        // The base handler gets a completion that hides the selected row's spinner, in place of
        // the runnable passed in.
        super.onCellAction(action, formField, new Runnable() {
            @Override
            public void run() {
                TableRow tableRow = MessageThreadScreen.this.selectedRow;
                if (tableRow != null) {
                    ListScreen.hideRowSpinner(tableRow);
                }
            }
        });
    }

    @Override
    public void onStop() {
        TableRow tableRow = this.selectedRow;
        if (tableRow != null) {
            ListScreen.hideRowSpinner(tableRow);
        }
        super.onStop();
    }

    @Override
    public void onAction(@NonNull String action) {
        // Only "printData" is handled here; every other action goes to the base class.
        if (action.equals("printData")) {
            printThread();
        } else {
            super.onAction(action);
        }
    }
}
