package app.screens;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import app.base.FieldController;

import app.palette.PaletteRegistry;

import app.pubnub.BasePubNubListener;
import pubnub.DecryptManager;
import app.pubnub.DecryptingMessageListener;
import app.pubnub.PubNubManager;

import app.support.ViewIds;

import app.ui.FontStyles;
import app.ui.SdkLogger;
import app.ui.MainActivityPoster;
import app.ui.ScreenLoader;
import app.ui.SdkHelpers;

import api.ActionEvent;
import api.ApiError;
import api.RequestParams;

import chat.message.BaseMessage;
import chat.message.TdMessage;
import chat.message.InboxRoom;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.SegmentedFieldView;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.rows.MessageInboxTableRow;
import com.gardafen.members.sdk.views.rows.TableRow;

import app.navbar.ScreenEventType;
import refresh.RefreshLayout;
import app.theme.Palette;
import kf.PubNubSettings;
import messageinbox.MessageInboxTableRowData;
import messageinbox.TableRowData;
import tracing.ClickTracer;
import colors.ColorSet;

import inbox.DefaultInboxPresenter;
import inbox.InboxPresenter;
import inbox.PageRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message center screen showing either message threads or the inbox of message rooms.
 */
public class MessageCenterScreen extends ListScreen implements PageRequester
{
    /**
     * Each time the screen is shown, pull-to-refresh is enabled, the badge count is recomputed and
     * the selected room is cleared, so new room updates count as unread again.
     */
    @Override
    public void onScreenEvent(ScreenEventType eventType, HashMap data)
    {
        super.onScreenEvent(eventType, data);

        if (refreshLayout != null)
        {
            refreshLayout.setRefreshEnabled(true);
            refreshLayout.setOnRefreshListener(() -> onRefresh());
        }
        refreshUnreadCount();
        selectedRoomId = "";
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopWebsocketRefresh();
    }

    /** Pull to refresh and the auto refresh on coming back ask the message center's refresh url. */
    @Override
    public void onRefresh(boolean userInitiated)
    {
        refreshFromServer(false);
    }

    @Override
    public void refreshFromServer(boolean reloadScreen)
    {
        Action a = new Action();
        a.type = "url";
        a.value = "/screens/message_center/refresh";
        performAction(a, null);
        if (reloadScreen)
            reload();
    }

    /**
     * Position of the first message row in the container, used as the insert point for the top of
     * the list. With no message rows it returns the last child index, and -1 when the container is
     * empty.
     */
    private int indexOfFirstRow()
    {
        for (int i = 0; i < container.getChildCount(); i++)
            if (container.getChildAt(i) instanceof MessageInboxTableRow)
                return i;
        return container.getChildCount()-1;
    }

    private final String consultationIdKey = "consultation_id";
    private final String myInboxKey        = "my_inbox";
    private final String threadsListKey    = "threads_list";
    private final String threadDetailsKey  = "thread_details";
    private SegmentedFieldView viewSelector;
    private final String inboxKey        = "my_inbox";
    private boolean          showingThreads = true;
    private boolean inboxMode = false;
    private boolean fetchingPage;

    @Override
    public JSONArray getScreenListData()
    {
        JSONArray dataArray = null;
        if (screen.data.get("screen_data") instanceof JSONObject)
        {
            JSONObject oScreenData = (JSONObject) screen.data.get("screen_data");
            if (isInboxMode())
                dataArray = oScreenData.optJSONArray(inboxKey);
            else if (showingThreads && oScreenData.has(threadsListKey))
                dataArray = oScreenData.optJSONArray(threadsListKey);
            else
                dataArray = oScreenData.optJSONArray(threadDetailsKey);
        }
        return dataArray;
    }

    public void onRefreshFinished()
    {
        refreshLayout.setRefreshing(false);
        publishPagination();
        bindInboxControls();
        buildRowItems();
        refreshRows();
    }

    private void bindInboxControls() {
        if (inboxMode) {
            bindViewSelector();
            bindHelpButton();
        }
    }

    private void bindHelpButton() {
        View helpButton = viewMap.get("messageCenterHelp");
        if (helpButton == null) return;
        MessageCenterScreen self = this;
        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dispatchHelpClick(self, view);
            }
        });
    }

    @Override
    public void requestPage(Object pagination) {
        requestNextPage((JSONObject) pagination);
    }

    /**
     * Falls back to listData when the key is missing or not an array, so callers never get null
     * from a screen with list data.
     */
    private JSONArray getScreenArray(String key) {
        Object value = SdkHelpers.getScreenDataValue(screen, key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        } else {
            return listData;
        }
    }

    @Override
    public boolean hasListData() {
        return false;
    }

    public void selectInbox()
    {
        if (!isInboxMode() && viewSelector != null)
        {
            viewSelector.selectByValue(inboxKey);
        }
    }

    /**
     * The "YOU HAVE NO MESSAGES" row is a placeholder: it is shown as read, cannot be tapped and
     * has no chevron or bottom divider.
     */
    private void addRowItem(messageinbox.TableRowData d, String subject)
    {
        rowItems.add(d);
        if (subject.equals("YOU HAVE NO MESSAGES"))
        {
            d.showCarrot        = false;
            d.viewed            = true;
            d.enabled           = false;
            d.hideBottomDivider = true;
            d.subLabelLower     = new SpannableString(" ");
        }
    }

    /**
     * The inbox and the message center each use their own help action from screen_data; nothing
     * happens if it is not a JSON object.
     */
    private void showHelpController(View view) {
        Object helpController;
        if (isInboxMode())
            helpController = SdkHelpers.getScreenDataValue(screen, "vpc_inbox_help_controller");
        else
            helpController = SdkHelpers.getScreenDataValue(screen, "message_center_help_controller");
        if (helpController instanceof JSONObject) {
            Action action = ScreenLoader.parseAction((JSONObject) helpController);
            performAction(action, null);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        stopWebsocketRefresh();
    }

    /**
     * The page size is raised so the base list loads every entry at once; paging for the inbox is
     * handled by the presenter instead.
     */
    @Override
    public void onScreenLoad(Screen screen)
    {
        //load the full list like usual
        pageSize = 9999;
        super.onScreenLoad(screen);
        // Must run before the rows are built, because it decides between inbox mode and thread
        // mode, which selects the data array.
        readScreenData();
        bindInboxControls();
        buildRowItems();
        refreshRows();
        subscribeRefresh();
        startPresenter();
    }

    private final HashSet unviewedItems = new HashSet();

    /**
     * unviewedItems is a set, so running this on every refresh adds each unviewed message only
     * once; the set size drives the unread count.
     */
    private void collectUnviewed(){
        for(Object item: threadItems){
            TdMessage m = (TdMessage) item;
            if(!m.getViewed()){
                unviewedItems.add(m);
            }
        }
        for(Object item: roomItems){
            InboxRoom m = (InboxRoom) item;
            if(!m.getViewed()){
                unviewedItems.add(m);
            }
        }
    }


    private InboxPresenter presenter = null;
    private BasePubNubListener websocketAction;

    /**
     * The presenter exists only when the screen sends pagination data, so its users check it for
     * null first.
     */
    private void startPresenter() {
        JSONObject pagination = getPagination();
        if (pagination != null) {
            presenter = new DefaultInboxPresenter(hostContext, this, container, activity);
            presenter.start(pagination);
        }
    }

    private void subscribeRefresh() {
        PubNubSettings settings = PubNubManager.getPubNubSettingsFromScreen(screen);
        if (settings == null) return;
        PubNubManager.configure(settings);
        startWebsocketRefresh();
    }

    private JSONObject getPagination() {
        Object paginationData = SdkHelpers.getScreenDataValue(screen, "pagination");
        if (paginationData instanceof JSONObject) return (JSONObject) paginationData;
        return null;
    }

    /**
     * Guarded by websocketAction so a second load never registers a second listener; nothing is
     * registered when the screen has no websocket_refresh_room_action.
     */
    private void startWebsocketRefresh() {
        if (websocketAction != null) return;
        Action refreshAction = PubNubManager.getScreenAction(screen, "websocket_refresh_room_action");
        if (refreshAction == null) return;
        websocketAction = createWebsocketAction(refreshAction);
        PubNubManager.addListener(websocketAction);
    }

    /**
     * The listener object is kept, so a later start finds websocketAction set and does not add it
     * again.
     */
    private void stopWebsocketRefresh() {
        if (websocketAction != null) PubNubManager.removeListener(websocketAction);
    }

    private BasePubNubListener createWebsocketAction(Action action) {
        return new ThreadCallbacks(new DecryptManager(action, formValues));
    }

    /**
     * Turns each decrypted websocket payload into a room and feeds it to onRoomUpdated; decryption
     * failures go through the screen's normal error path.
     */
    private class ThreadCallbacks extends DecryptingMessageListener {
        public ThreadCallbacks(DecryptManager context) {
            super(context);
        }
        @Override
        public void onDecryptedMessageReceived(JSONObject thread) {
            InboxRoom room = new InboxRoom(thread);
            MessageCenterScreen.this.onRoomUpdated(room);
        }
        @Override
        public void onDecryptionError(ApiError error) {
            MessageCenterScreen.this.onError(error);
        }
    }

    /**
     * Moves an updated room to the top of the list: any existing row for it is dropped, then a
     * fresh row goes in where the first message row was, so the same room never shows twice.
     */
    private void onRoomUpdated(InboxRoom room) {
        removeEmptyPlaceholder();
        // Taken before the empty placeholder or the old row are gone, so the new row lands at the
        // top of the rows; with no message row present it falls back to the last child index.
        int where = indexOfFirstRow();
        if(roomItems.contains(room)){
            roomItems.remove(room);
            removeRowFor(room);
        }
        markRoomUnread(room);
        addRoomRow(room, where);
        saveRoom(room);
        refreshUnreadCount();
    }

    /**
     * A room that arrives over the websocket counts as unread unless it is the room the user has
     * just opened (selectedRoomId); the raw "read" flag is kept in step so the stored inbox agrees
     * with the badge.
     */
    private void markRoomUnread(InboxRoom room) {
        if (room != null && !selectedRoomId.equals(room.getId())) {
            room.setViewed(false);
            try { room.getRawData().put("read", false); } catch (JSONException ex) { SdkLogger.logError(this, ex.getMessage()); }
        }
    }

    private void removeEmptyPlaceholder() {
        // A lone room that reports itself empty stands for the "no messages" placeholder and must
        // go before a real room is added.
        if (roomItems.size() == 1 && ((InboxRoom) roomItems.get(0)).isEmpty()) {
            InboxRoom emptyRoom = (InboxRoom) roomItems.get(0);
            roomItems.remove(emptyRoom);
            removeRowFor(emptyRoom);
        }
    }

    private void addRoomRow(InboxRoom room, int where) {
        MessageInboxTableRowData row = buildRow(room, where);
        roomItems.add(room);
        addRow(null, where, row);
    }

    private void removeRowFor(InboxRoom room) {
        for(int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof MessageInboxTableRow) {
                MessageInboxTableRow rowView = (MessageInboxTableRow) container.getChildAt(i);
                MessageInboxTableRowData row = rowView.getTableRowData();
                rowItems.remove(row);
                if(row.getTdMessageV2().getMessageRoomId() == room.getMessageRoomId()) {
                    // the row view is followed by its divider
                    container.removeViewAt(container.indexOfChild(rowView) + 1);
                    container.removeView(rowView);
                    return;
                }
            }
        }
    }

    /**
     * Drops only the first entry that matches the room or is empty, then stops, because removing
     * while walking would skip the following entry.
     */
    private void removeFromInbox(InboxRoom room) {
        JSONArray inbox = getScreenArray(myInboxKey);
        for (int i = 0; i < inbox.length(); i++) {
            JSONObject object = inbox.optJSONObject(i);
            InboxRoom row = new InboxRoom(object);
            if (row.equals(room) || row.isEmpty()) {
                inbox.remove(i);
                break;
            }
        }
    }

    /**
     * Builds a new array rather than inserting at index 0, because JSONArray has no insert; for
     * example [A, B] with room C gives [C, A, B].
     */
    private JSONArray prependRoomToInbox(InboxRoom room) {
        JSONArray inbox = getScreenArray(myInboxKey);
        JSONArray newInbox = new JSONArray();
        newInbox.put(room.getRawData());
        for (int i = 0; i < inbox.length(); i++) {
            JSONObject object = inbox.optJSONObject(i);
            newInbox.put(object);
        }
        return newInbox;
    }

    /**
     * An empty room replaces the whole stored inbox with just itself; any other room is taken out
     * of its old place and put first, so the newest update leads the list.
     */
    private void saveRoom(InboxRoom room) {
        JSONArray inbox;
        if (room.isEmpty()) {
            inbox = new JSONArray();
            inbox.put(room.getRawData());
        } else {
            removeFromInbox(room);
            inbox = prependRoomToInbox(room);
        }
        storeInbox(inbox);
    }

    /**
     * Writes the inbox back into screen_data and re-reads the screen from session storage, so
     * later reads of my_inbox see the change.
     */
    private void storeInbox(JSONArray inbox) {
        Object screenData = screen.data.get("screen_data");
        if (screenData instanceof JSONObject) {
            JSONObject root = (JSONObject) screenData;
            try {
                root.put(myInboxKey, inbox);
            } catch (JSONException ex) {
                SdkLogger.logError(this, ex.getMessage());
            }
        }
        screen = SdkCore.sessionStorage.refreshScreen(screen);
    }

    private MessageInboxTableRowData buildRow(InboxRoom room, Integer where) {
        JSONObject rowData = room.getRawData();
        String paletteId = rowData.optString("paletteId");
        Palette palette  = PaletteRegistry.findPalette(paletteId);
        MessageInboxTableRow.AvatarColorSet config = new MessageInboxTableRow.AvatarColorSet(
                ColorSet.Resolver.resolve(context, null, palette),
                context,  getTintColor(), rowData.optString("avatar_color"), rowData.optString("avatar_text_color"));
        MessageInboxTableRowData row = new MessageInboxTableRowData(room, this, where, config);
        row.rightLabel = room.getUpdatedAt();
        row.rowIndex   = row.getRowPosition() != null ? row.getRowPosition() : rowItems.size();
        addRowItem(row, room.getTitle());
        return row;
    }

    private String getTintColor() {
        Object color = SdkHelpers.getScreenDataValue(screen, "tint_color");
        return color instanceof String ? color.toString() : null;
    }

    /**
     * fetchingPage blocks a second request until the page arrives or fails; nothing is sent when
     * the screen has no fetch_action.
     */
    public void requestNextPage(final JSONObject paging)
    {
        if (!fetchingPage) {
            Object fetchAction = SdkHelpers.getScreenDataValue(screen, "fetch_action");
            if (fetchAction instanceof JSONObject)
            {
                Action a = ScreenLoader.parseAction((JSONObject) fetchAction);
                a.data = paging;
                performAction(a, null);
                fetchingPage = true;
            }
        }
    }

    /**
     * Appends fetched rooms at the last child index and clears fetchingPage even when some entries
     * fail to parse, so paging can continue.
     */
    private void addRooms(JSONArray rooms) {
        if (rooms == null) { return; }
        for (int i = 0; i < rooms.length(); i++)
            try {
                InboxRoom room = new InboxRoom((JSONObject) rooms.get(i));
                addRoomRow(room, container.getChildCount() - 1);
            } catch (JSONException ex) {
                SdkLogger.logError(this, ex.getMessage());
            }
        fetchingPage = false;
    }


    /**
     * Whether the screen holds an inbox and the view selector, if any, shows the inbox.
     */
    private boolean isInboxMode() {
        // With no view selector, inbox mode alone decides; with one, the selected value must also
        // equal my_inbox.
        return inboxMode && (viewSelector == null || (viewSelector.getFieldValue() != null && viewSelector.getFieldValue().equals(inboxKey)));
    }

    /**
     * rowItems is rebuilt from scratch each time; room or thread items are refilled from the
     * chosen array and each gets one row in order.
     */
    @Override
    public void buildRowItems()
    {
        JSONArray dataArray = null;
        if (screen.data.containsKey("screen_data"))
            dataArray = getScreenListData();
        if (dataArray == null)
            dataArray = listData;
        
        rowItems.clear();
        if (isInboxMode()) {
            fillRooms(dataArray, roomItems);
            for (InboxRoom room : (ArrayList<InboxRoom>) roomItems) {
                buildRow(room, null);
            }
        } else {
            fillThreads(dataArray, threadItems);
            for(TdMessage message: (ArrayList<TdMessage>) threadItems)
            {
                // the row label uses the thread title when present, else the subject
                message.subject = message.getRawData().optString("thread_title", message.getRawData().optString("subject"));
                messageinbox.TableRowData d = new messageinbox.TableRowData(message.subject, new SpannableString(message.updatedAtCleanStr), new SpannableString(message.latestMessage), message.getRawData(), true, this);
                d.rowIndex          = rowItems.size();
                addRowItem(d, message.subject);
            }
        }
        if(!threadItems.isEmpty() || !roomItems.isEmpty())
            refreshUnreadCount();
    }


    @Override
    public void onRowClicked(TableRow row)
    {
        if (SdkCore.analyticsEnabled) {
            SdkCore.analyticsEnabled = false;
            messageinbox.TableRowData d = (messageinbox.TableRowData) row.getTag(ViewIds.rowDataTag);
            if (d.rawData != null)
            {
                selectedRow = row;
                hideRowBadge(row);
                if (isInboxMode() && d instanceof MessageInboxTableRowData) {
                    selectedThread = ((MessageInboxTableRowData) d).getTdMessageV2();
                    selectedRoomId = selectedThread.getId();
                } else {
                    selectedThread = (BaseMessage) threadItems.get(d.rowIndex);
                }
            }
            super.onRowClicked(row);
        }
    }

    TableRow selectedRow;
    private BaseMessage selectedThread;
    private String selectedRoomId        = "";

    private void hideRowBadge(TableRow row)
    {
        ListScreen.showRowSpinner(row);
        rowRefreshing = true;
        View badge = row.findViewById(ViewIds.unreadIndicator);
        if (badge != null)
            badge.setVisibility(View.INVISIBLE);
    }

    private void markArrayRead(JSONArray array, String flagName)
    {
        markFlagInArray(flagName, array);
        markFlagInArray(flagName, listData);
        refreshUnreadCount();
    }

    /**
     * Matches entries by equality with the selected thread's raw data and removes that thread from
     * the unread set.
     */
    private void markFlagInArray(String flagName, JSONArray array) {
        if (array != null)
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject o = array.optJSONObject(i);
                if (o != null)
                    if (o.equals(selectedThread.getRawData()))
                    {
                        try
                        {
                            o.put(flagName, true);
                        }
                        catch (JSONException e)
                        {
                            SdkLogger.logError(this, e.getMessage());
                        }
                        unviewedItems.remove(selectedThread);
                    }
            }
    }

    /**
     * Stops the row spinner; on failure the unread badge comes back only if the selected thread is
     * still unviewed.
     */
    private void setRowBadge(TableRow row, boolean isSuccess)
    {
        ListScreen.hideRowSpinner(row);
        rowRefreshing = false;
        if (!isSuccess)
        {
            View badge = row.findViewById(ViewIds.unreadIndicator);
            if (badge != null)
                if (selectedThread != null && !selectedThread.getViewed())
                    badge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a row is opened, its badge is hidden, thread fonts are reset and the matching entry is
     * flagged in both the thread list (viewed) and the inbox (read), then the screen is saved back
     * to storage.
     */
    private void resetRowState(TableRow row)
    {
        if (row != null && selectedThread != null && screen != null)
        {
            View badge = row.findViewById(ViewIds.unreadIndicator);
            badge.setVisibility(View.INVISIBLE);

            if (!isInboxMode()) {
                TDTextView name = (TDTextView) row.findViewById(ViewIds.titleLabel);
                if (name != null)
                    FontStyle.setFont(name, FontStyles.messageThreadNameFont());
                TDTextView date = (TDTextView) row.findViewById(ViewIds.subtitleLabel);
                if (date != null)
                    FontStyle.setFont(date, FontStyles.messageThreadSublabelFont());
            }

            JSONArray threadArr = getScreenArray(threadsListKey);
            JSONArray inboxArr  = getScreenArray(myInboxKey);

            markArrayRead(threadArr, "viewed");
            markArrayRead(inboxArr, "read");

            screen = SdkCore.sessionStorage.refreshScreen(screen);
        }
    }

    private void refreshUnreadCount(){
        collectUnviewed();
        MainActivityPoster poster = activity.presenter;
        if(poster != null){
            poster.refreshAt(unviewedItems.size());
        }

    }

    private boolean rowRefreshing = false;

    /**
     * A failed page fetch is cancelled in the presenter and fetchingPage cleared, so the next page
     * can be requested.
     */
    @Override
    public void onError(ApiError error)
    {
        refreshLayout.setRefreshing(false);
        if (selectedRow != null)
            setRowBadge(selectedRow, false);
        super.onError(error);
        if (fetchingPage) {
            presenter.cancelFetch();
            fetchingPage = false;
        }
    }


    /**
     * Keeps the newest MessageCenter screen from the response before deciding whether this was a
     * pull-to-refresh or a normal reply.
     */
    @Override
    public void onResponse(ActionEvent event)
    {
        java.util.Iterator<Screen> screenIterator = event.screens.iterator();

        while (screenIterator.hasNext())
        {
            Screen result = screenIterator.next();
            if (result.name.equals("MessageCenter"))
            {
                screen     = result;
            }
        }

        if (refreshLayout != null && refreshLayout.isRefreshing())
        {
            onRefreshFinished();
        }
        else
            super.onResponse(event);

        if (selectedRow != null)
        {
            setRowBadge(selectedRow, true);
            resetRowState(selectedRow);
        }
    }


    /**
     * While a page is being fetched the response carries pagination and message_rooms; otherwise
     * it is the reply to opening a row, which is then marked viewed.
     */
    @Override
    public void onDataLoaded(ActionEvent event, FieldController.ResponseHandler handler) {
        super.onDataLoaded(event, handler);
        if (fetchingPage) {
            JSONObject response = event.response;
            presenter.onPageLoaded(response.optJSONObject("pagination"));
            addRooms(response.optJSONArray("message_rooms"));
        } else {
            if (selectedRow != null)
            {
                messageinbox.TableRowData tData = (messageinbox.TableRowData) selectedRow.getTag(ViewIds.rowDataTag);
                setRowBadge(selectedRow, true);
                if (tData.rawData != null)
                {
                    tData.viewed = true;
                    if (selectedThread != null)
                        selectedThread.setViewed(true);
                }
            }
        }
    }


    private void publishPagination() {
        JSONObject pagination = getPagination();
        if (presenter != null && pagination != null) {
            presenter.setPagination(pagination);
        }
    }

    public static void fillThreads(JSONArray results, ArrayList items)
    {
        items.clear();
        if (results != null)
        {
            for (int i = 0; i < results.length(); i++)
            {
                JSONObject result = results.optJSONObject(i);
                if (result != null)
                    items.add(new TdMessage(result));
            }
        }
    }

    public static void fillRooms(JSONArray rooms, ArrayList items)
    {
        items.clear();
        if (rooms != null)
        {
            for (int i = 0; i < rooms.length(); i++)
            {
                JSONObject room = rooms.optJSONObject(i);
                if (room != null)
                    items.add(new InboxRoom(room));
            }
        }
    }

    /**
     * thread_details takes precedence and turns thread mode off. Otherwise inbox mode is on only
     * when screen_data holds a my_inbox array; getJSONArray throws when it is missing or not an
     * array.
     */
    private void readScreenData() {
        if (screen != null && screen.data.containsKey("screen_data")) {
            Object sd = screen.data.get("screen_data");
            if (sd instanceof JSONObject && ((JSONObject) sd).has(threadDetailsKey))
            {
                showingThreads = false;
            } else if (sd instanceof JSONObject) {
                try {
                    ((JSONObject) sd).getJSONArray(myInboxKey);
                    inboxMode = true;
                } catch (JSONException ex) {
                    SdkLogger.logError(this, ex.getMessage());
                    inboxMode = false;
                }
            }
        }
    }

    private final ArrayList threadItems = new ArrayList();
    private final ArrayList roomItems   = new ArrayList();

    /**
     * The click is traced from begin to end even if showing the help controller throws.
     */
    private static void dispatchHelpClick(MessageCenterScreen self, View view) {
        ClickTracer.begin(view);
        try {
            self.showHelpController(view);
        } finally {
            ClickTracer.end();
        }
    }

    private void bindViewSelector() {
        View view = viewMap.get("viewSelector");
        if (!(view instanceof SegmentedFieldView)) { return; }
        final MessageCenterScreen self = this;
        viewSelector = (SegmentedFieldView) view;
        viewSelector.setOnSelectionChangeListener(() -> self.onSelectionChanged());
    }

    /**
     * Switching to the inbox reloads the presenter's pages; switching away only refreshes its
     * pagination. The list is rebuilt from the matching array either way.
     */
    private void onSelectionChanged() {
        if (viewSelector == null) { return; }
        if (isInboxMode()) {
            if (presenter != null) { presenter.reload(); }
        } else {
            publishPagination();
        }
        setListData(getScreenListData());
    }

    @Override
    public void prepareRequest(RequestParams params) {
        super.prepareRequest(params);
        if (screenExtras.containsKey(consultationIdKey)) {
            params.params.put(consultationIdKey, screenExtras.get(consultationIdKey));
        }
    }

    /**
     * In inbox mode, opening a room sends the room's url_request_data fields as parameters; page
     * fetches and thread mode use the normal parameters.
     */
    @Override
    public RequestParams buildRequestParams() {
        if (!isInboxMode() || fetchingPage) { return super.buildRequestParams(); }

        try {
            JSONObject roomData = selectedThread.getRawData().getJSONObject("url_request_data");
            Iterator<String> keys = roomData.keys();
            RequestParams params = new RequestParams();
            HashMap map = new HashMap();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = roomData.get(key);
                map.put(key, value);
            }
            params.params.putAll(map);
            return params;
        } catch (Exception ex) {
            SdkLogger.logError(this, ex.getMessage());
            return super.buildRequestParams();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.stop();
    }

}
