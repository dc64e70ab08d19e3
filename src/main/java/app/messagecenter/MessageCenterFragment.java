package app.messagecenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.messagecenter.FoldersMessageCount;
import com.zalderen.bsca.cem.data.model.response.messagecenter.Message;
import com.zalderen.bsca.cem.data.model.response.messagecenter.Messages;
import com.zalderen.bsca.cem.data.model.response.messagecenter.MessagesPlanMember;
import com.zalderen.bsca.cem.data.model.response.messagecenter.MessagesReadResponse;
import com.zalderen.bsca.cem.ui.mvp.home.messagecenter.MessagesFilterActivity;
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.google.android.material.navigation.NavigationView;

import app.adapter.MessageCenterAdapter;
import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

import resources.DrawableLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tracing.ClickTracer;
import app.errors.ErrorMessageResolver;

public class MessageCenterFragment extends ToolbarFragment implements ActivityCallbacks, NavigationView.OnNavigationItemSelectedListener {

    private static final String LOG_TAG = "e0";

    private RecyclerView messageList;
    private ConstraintLayout noMessageLayout;
    private CustomFontTextView noMessageText;
    private LinearLayout filterButton;
    private MessageCenterAdapter adapter;
    private LinearLayout archiveButton;
    private LinearLayout trashButton;
    private LinearLayout unreadButton;
    private LinearLayout readButton;
    private List messages;
    private List filteredMessages;
    private List folderNames;
    private Set selectedMessages;
    private String updateAction;
    public MessageCenterHandler presenter;
    private String currentFolder;
    private boolean showDetails;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TextView trashBanner;
    private Parcelable listState;

    /**
     * If the cache already holds a response it is bound directly. Otherwise a network fetch
     * starts. Note that initViews removes "messages_response" from the cache before this check
     * runs.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_message_center_list, viewGroup, false);
        messages = new ArrayList();
        filteredMessages = new ArrayList();
        folderNames = new ArrayList();
        readArguments();
        initViews(view);
        setupToolbar();
        presenter = new MessageCenterHandler(this);
        if (CacheManager.getInstance().get("messages_response") != null) {
            populateMessages();
        } else {
            fetchMessagesIfNeeded();
        }
        DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: Message Center");
        return view;
    }

    private void initViews(View view) {
        setupDrawer(view);
        // The cached response is dropped here, during view setup, so the check in onCreateView
        // that follows always finds the cache empty.
        CacheManager.getInstance().remove("messages_response");
        messageList = view.findViewById(R.id.message_center_list);
        messageList.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        noMessageLayout = view.findViewById(R.id.message_center_no_message);
        noMessageText = view.findViewById(R.id.message_center_no_message_txtview);
        filterButton = view.findViewById(R.id.message_center_filter_btn);
        ImageButton filterButton1 = view.findViewById(R.id.filter_button);
        trashBanner = view.findViewById(R.id.message_center_trash_banner);
        archiveButton = view.findViewById(R.id.message_center_archive_btn);
        unreadButton = view.findViewById(R.id.read_unread_btn_unread);
        readButton = view.findViewById(R.id.read_unread_btn_read);
        trashButton = view.findViewById(R.id.message_center_trash_btn_message);
        filterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                traceFilterButtonClick(MessageCenterFragment.this, view);
            }
        });
        filterButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                traceFilterIconClick(MessageCenterFragment.this, view);
            }
        });
        archiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                traceArchiveButtonClick(MessageCenterFragment.this, view);
            }
        });
        trashButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                traceTrashButtonClick(MessageCenterFragment.this, view);
            }
        });
        unreadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                traceUnreadButtonClick(MessageCenterFragment.this, view);
            }
        });
        readButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                traceReadButtonClick(MessageCenterFragment.this, view);
            }
        });
    }

    private void setupDrawer(View view) {
        addFolderNames();
        navigationView = (NavigationView) view.findViewById(R.id.nav_view);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionbartoggle = new ActionBarDrawerToggle(requireActivity(), drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionbartoggle);
        actionbartoggle.syncState();
        // The indexOf check keeps the menu lookup in range. Folders that are not in folderNames
        // fall back to the first drawer item.
        if (folderNames.contains(currentFolder) && folderNames.indexOf(currentFolder) < folderNames.size()) {
            navigationView.getMenu().getItem(folderNames.indexOf(currentFolder)).setChecked(true);
        } else {
            navigationView.getMenu().getItem(0).setChecked(true);
        }
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
    }

    /**
     * Sets which bulk-action buttons are visible from the current selection, and sets
     * updateAction, which the read and unread handlers send to the presenter. It must run after
     * every change to selectedMessages, or the buttons and updateAction fall out of step with the
     * selection.
     */
    private void updateActionButtons() {
        // With nothing selected, every action button is hidden. INVISIBLE keeps their layout
        // space, so the bar does not shift when a selection starts.
        if (selectedMessages.size() == 0) {
            unreadButton.setVisibility(View.INVISIBLE);
            readButton.setVisibility(View.INVISIBLE);
            archiveButton.setVisibility(View.INVISIBLE);
            trashButton.setVisibility(View.INVISIBLE);
            return;
        }
        archiveButton.setVisibility(View.VISIBLE);
        trashButton.setVisibility(View.VISIBLE);
        unreadButton.setVisibility(View.VISIBLE);
        readButton.setVisibility(View.INVISIBLE);
        updateAction = "MESSAGE_UPDATE_UNREAD";
        Iterator iterator = selectedMessages.iterator();
        boolean flag;
        boolean flag1;
        do {
            if (!iterator.hasNext()) {
                flag = false;
                break;
            }
            Message message = (Message) iterator.next();
            if (message == null || !"Y".equalsIgnoreCase(message.getUnreadIndicator())) {
                flag1 = false;
            } else {
                flag1 = true;
            }

            flag = flag1;}
        while (!flag1);
        // If any selected message is unread, the action becomes "mark read": the Read button is
        // shown in place of the Unread button. Otherwise the "mark unread" defaults set above stay
        // in place.
        if (flag) {
            updateAction = "MESSAGE_UPDATE_READ";
            readButton.setVisibility(View.VISIBLE);
            unreadButton.setVisibility(View.INVISIBLE);
        }
        // The Archive button is hidden first and shown again only if at least one selected message
        // still has archive indicator "N". A selection made up only of archived messages therefore
        // offers no archive action.
        archiveButton.setVisibility(View.GONE);
        iterator = selectedMessages.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }

            Message message = (Message) iterator.next();
            if (message != null && "N".equalsIgnoreCase(message.getArchiveIndicator())) {
                archiveButton.setVisibility(View.VISIBLE);
                break;
            }
        } while (true);
        // The Trash button works the same way as Archive: it stays hidden unless at least one
        // selected message has trash indicator "N".
        trashButton.setVisibility(View.GONE);
        Iterator iterator1 = selectedMessages.iterator();
        do {
            if (!iterator1.hasNext()) {
                break;
            }

            Message message = (Message) iterator1.next();
            if (message != null && "N".equalsIgnoreCase(message.getTrashIndicator())) {
                trashButton.setVisibility(View.VISIBLE);
                break;
            }
        } while (true);
    }

    private void clearCheckedFlags() {
        Iterator iterator = messages.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }

            Message message = (Message) iterator.next();
            if (message != null) {
                message.setChecked(false);
            }
        } while (true);
    }

    private List selectedMessagesList() {
        ArrayList arraylist = new ArrayList();
        Iterator iterator = selectedMessages.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            Message message = (Message) iterator.next();
            if (message != null) {
                arraylist.add(message);
            }
        } while (true);
        return arraylist;
    }

    /**
     * Replaces the selection with just the opened message and marks it read on the server if its
     * unread indicator is "Y". The message and its position are passed to the detail fragment.
     */
    private void openMessageDetail(int i) {
        selectedMessages = new HashSet();
        selectedMessages.add(messages.get(i));
        if ("Y".equalsIgnoreCase(((Message) messages.get(i)).getUnreadIndicator())) {
            presenter.markMessageRead((Message) messages.get(i));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("MESSAGE", (Parcelable) messages.get(i));
        bundle.putInt("position", i);
        MessageDetailFragment messagedetailfragment = new MessageDetailFragment();
        AppUtil.pushFragment(messagedetailfragment, requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * The folder defaults to the Inbox label. The arguments can override it, and an active filter
     * overrides both with the filter's folder name.
     */
    private void readArguments() {
        currentFolder = getString(R.string.message_center_nav_inbox);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentFolder = bundle.getString("FOLDER_TYPE", getString(R.string.message_center_nav_inbox));
            showDetails = bundle.getBoolean("MESSAGE_DETAILS", false);
        }
        if (isFilterActive()) {
            currentFolder = MessageFilterDefaults.searchText;
        }
    }

    private void setupToolbar() {
        showToolbar(currentFolder, true, true, false, false);
        setMoreClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                traceDrawerButtonClick(MessageCenterFragment.this, view);
            }
        });
        setMoreIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.more_icon));
        rotateMoreIcon(90f);
    }

    /**
     * The range is inclusive at both ends: a message stamped exactly at from or at to passes. A
     * message with a blank or unparseable time never matches.
     */
    private boolean isMessageInDateRange(Message message, Date date, Date date1) {
        Date date2 = AppUtil.parseDate(message.getMessageTime(), "yyyyMMdd hh:mm:ss");
        return !AppUtil.isNullOrBlank(message.getMessageTime()) && date2 != null && !date.after(date2) && !date1.before(date2);
    }

    /**
     * Inbox matches messages that are neither archived nor trashed. Archive and Trash match on
     * their indicator flags. Any other name is compared, ignoring case, with the message's own
     * folder name.
     */
    private boolean matchesFolder(Message message) {
        boolean flag = getString(R.string.message_center_nav_inbox).equalsIgnoreCase(MessageFilterDefaults.searchText) && !"Y".equalsIgnoreCase(message.getArchiveIndicator()) && !"Y".equalsIgnoreCase(message.getTrashIndicator());
        boolean flag1 = getString(R.string.message_center_archive).equalsIgnoreCase(MessageFilterDefaults.searchText) && "Y".equalsIgnoreCase(message.getArchiveIndicator());
        boolean flag2 = getString(R.string.message_center_trash).equalsIgnoreCase(MessageFilterDefaults.searchText) && "Y".equalsIgnoreCase(message.getTrashIndicator());
        return flag || flag1 || flag2 || MessageFilterDefaults.searchText.equalsIgnoreCase(message.getFolderName());
    }

    /**
     * Rebuilds the visible list from the presenter's cached messages, using the folder name in
     * MessageFilterDefaults.searchText and the from/to date labels. The result replaces messages,
     * so positions reported by the adapter callbacks index into the filtered list from then on.
     */
    private void applyFilter() {
        filteredMessages = new ArrayList();
        // loadRawMessages appends to filteredMessages, so filteredMessages has to be reset just
        // before this call.
        loadRawMessages();
        Date from = AppUtil.parseLongDate(MessageFilterDefaults.fromDateLabel);
        Date to = AppUtil.parseLongDate(MessageFilterDefaults.toDateLabel);
        // A date filter counts only when both bounds parse. With a single bound, the date filter
        // is ignored completely.
        boolean dateFilterSet = from != null && to != null;
        boolean nameFilterSet = MessageFilterDefaults.searchText != null && MessageFilterDefaults.searchText.length() > 0;

        List filtered = new ArrayList();
        List archivedOrTrashed = new ArrayList();

        for (Object o : filteredMessages) {
            Message message = (Message) o;
            if (message != null) {
                message.setChecked(false);

                // The three branches require the folder match, the date range, or both, depending
                // on which filters are set. A message is never checked against a filter that is
                // not set. When neither is set, nothing is added and the list ends up empty.
                if (nameFilterSet && matchesFolder(message) && !dateFilterSet) {
                    filtered.add(message);
                } else if (dateFilterSet && isMessageInDateRange(message, from, to) && !nameFilterSet) {
                    filtered.add(message);
                } else if (nameFilterSet && matchesFolder(message) && dateFilterSet && isMessageInDateRange(message, from, to)) {
                    filtered.add(message);
                }

                // When the chosen folder is neither Archive nor Trash, archived or trashed
                // messages are collected here and removed after the loop. This keeps them out of
                // the other folder views even when their folder name matches.
                if (!getString(R.string.message_center_archive).equalsIgnoreCase(MessageFilterDefaults.searchText) && !getString(R.string.message_center_trash).equalsIgnoreCase(MessageFilterDefaults.searchText) && ("Y".equalsIgnoreCase(message.getArchiveIndicator()) || "Y".equalsIgnoreCase(message.getTrashIndicator()))) {
                    archivedOrTrashed.add(message);
                }
            }
        }

        // Final list after filtering
        filteredMessages = filtered;
        // Removal happens after the loop so the collect pass and the filter pass stay independent.
        // removeAll drops every occurrence that is equal to a collected message.
        filteredMessages.removeAll(archivedOrTrashed);

        archiveButton.setVisibility(View.INVISIBLE);
        unreadButton.setVisibility(View.INVISIBLE);
        readButton.setVisibility(View.INVISIBLE);
        trashButton.setVisibility(View.INVISIBLE);

        // If no messages found after filtering, show empty state
        if (filteredMessages.size() == 0) {
            showEmptyState();
        }
        // If we have filtered messages, update the RecyclerView
        else if (adapter != null) {
            noMessageLayout.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
            adapter.setMessages(filteredMessages);
            adapter.notifyDataSetChanged();
            messageList.setAdapter(adapter);
            filterButton.setVisibility(View.VISIBLE);
        }

        // Update toolbar based on filter type
        if (MessageFilterDefaults.unreadOnly) {
            showToolbar(getString(R.string.filter_results), true, true, false, false);
        } else {
            showToolbar(MessageFilterDefaults.searchText, true, true, false, false);
        }

        // Update the main messages list with filtered results
        messages = filteredMessages;

        // Update navigation drawer selection
        if (nameFilterSet && folderNames.indexOf(MessageFilterDefaults.searchText) >= 0) {
            navigationView.getMenu().getItem(folderNames.indexOf(MessageFilterDefaults.searchText)).setChecked(true);
        }

        updateTrashBanner();
    }

    public void onMessagesLoaded(MessagesReadResponse messagesReadResponse) {
        hideLoading();
        if (messagesReadResponse != null) {
            populateMessages();
            return;
        } else {
            showErrorState(false);
            return;
        }
    }

    /**
     * Reads the cached "messages_response", keeps only the messages that belong to currentFolder,
     * and binds them to the list. A cached object that is not a MessagesReadResponse is shown as a
     * generic error.
     */
    private void populateMessages() {
        Object cached = CacheManager.getInstance().get("messages_response");
        if (cached != null) {
            if (cached instanceof MessagesReadResponse) {
                MessagesReadResponse response = (MessagesReadResponse) cached;
                if (response.getResponseBody() != null) {
                    MessagesPlanMember planMember = response.getResponseBody().getPlanMember();
                    if (planMember != null) {
                        Messages messages = planMember.getMessages();
                        if (messages != null) {
                            Message[] messageList = messages.getMessage();
                            this.messages = new ArrayList<Message>();

                            Message targetMessage = null;
                            // The stored message id is searched first, before folder filtering. If
                            // that message is archived, currentFolder switches to Archive, so the
                            // folder pass below keeps it and the detail can be opened.
                            String decryptedMessageId = AppController.getInstance().getSessionStore().getTransientValue("DECRYPTED_MESSAGE_ID");

                            if (!AppUtil.isNullOrBlank(decryptedMessageId)) {
                                for (Message msg : messageList) {
                                    if (msg != null && decryptedMessageId.equalsIgnoreCase(msg.getMessageId())) {
                                        targetMessage = msg;
                                        if ("Y".equalsIgnoreCase(msg.getArchiveIndicator())) {
                                            currentFolder = getString(R.string.message_center_archive);
                                        }
                                        break;
                                    }
                                }
                            }

                            // A message goes into the list if it fits currentFolder: Inbox takes
                            // messages that are not archived and not trashed, Archive and Trash
                            // use their flags, and any other folder needs a matching folder name
                            // and no archive or trash flag. Null entries are skipped.
                            for (Message m : messageList) {
                                if (m == null) continue;

                                if (getString(R.string.message_center_nav_inbox).equalsIgnoreCase(currentFolder)
                                        && !"Y".equalsIgnoreCase(m.getArchiveIndicator())
                                        && !"Y".equalsIgnoreCase(m.getTrashIndicator())) {
                                    this.messages.add(m);
                                } else if (getString(R.string.message_center_archive).equalsIgnoreCase(currentFolder)
                                        && "Y".equalsIgnoreCase(m.getArchiveIndicator())) {
                                    this.messages.add(m);
                                } else if (getString(R.string.message_center_trash).equalsIgnoreCase(currentFolder)
                                        && "Y".equalsIgnoreCase(m.getTrashIndicator())) {
                                    this.messages.add(m);
                                } else if (currentFolder.equalsIgnoreCase(m.getFolderName())
                                        && !"Y".equalsIgnoreCase(m.getArchiveIndicator())
                                        && !"Y".equalsIgnoreCase(m.getTrashIndicator())) {
                                    this.messages.add(m);
                                }
                            }

                            // Open the message whose id was stored under DECRYPTED_MESSAGE_ID, if it is in this folder
                            if (targetMessage != null && getArguments() != null && getArguments().getBoolean("MESSAGE_DETAILS", false)) {
                                int index = -1;
                                for (int i = 0; i < this.messages.size(); i++) {
                                    if (this.messages.get(i) != null &&
                                            ((Message) this.messages.get(i)).getMessageId() != null &&
                                            ((Message) this.messages.get(i)).getMessageId().equalsIgnoreCase(targetMessage.getMessageId())) {
                                        index = i;
                                        break;
                                    }
                                }
                                if (index > -1) {
                                    AppController.getInstance().getSessionStore().removeTransientValue("DECRYPTED_MESSAGE_ID");
                                    openMessageDetail(index);
                                }
                            }
                        }
                    }

                    // Any active filter is applied after the folder pass, and it replaces messages
                    // with the filtered result.
                    if (isFilterActive()) {
                        applyFilter();
                    }
                    updateFolderBadges();
                }

                // The adapter is created only once and then reused. On later loads the saved
                // scroll position is restored before new data is bound, so the list does not jump
                // to the top after an archive, trash or read action.
                if (adapter == null) {
                    adapter = new MessageCenterAdapter(
                            getActivity(),
                            messages,
                            new MessageCenterAdapter.OnMessageCheckListener() {
                                public void onMessageChecked(Integer selectedPos) {
                                    // selectedPos is an index into messages as it is now. This
                                    // stays correct only while the adapter shows that same list.
                                    selectedMessages.add((Message) messages.get(selectedPos));
                                    updateActionButtons();
                                }

                                public void onMessageUnchecked(Integer selectedPos) {
                                    selectedMessages.remove(messages.get(selectedPos));
                                    updateActionButtons();
                                }
                            },
                            this
                    );
                } else {
                    if (messageList.getLayoutManager() != null && listState != null) {
                        messageList.getLayoutManager().onRestoreInstanceState(listState);
                    }
                    adapter.setMessages(messages);
                    adapter.notifyDataSetChanged();
                }

                messageList.setAdapter(adapter);

                if (messages.isEmpty()) {
                    showEmptyState();
                } else {
                    filterButton.setVisibility(View.VISIBLE);
                    noMessageLayout.setVisibility(View.GONE);
                    messageList.setVisibility(View.VISIBLE);
                }

                // Checked flags are cleared on every load, so that stale checkbox state from
                // earlier model objects does not show up as selected.
                clearCheckedFlags();

            } else {
                noMessageLayout.setVisibility(View.VISIBLE);
                messageList.setVisibility(View.GONE);
                noMessageText.setText(getString(R.string.something_went_wrong_content));
            }

            // Any selection is dropped from the UI on every load, so all action buttons are hidden
            // again.
            trashButton.setVisibility(View.INVISIBLE);
            unreadButton.setVisibility(View.INVISIBLE);
            readButton.setVisibility(View.INVISIBLE);
            archiveButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches only when nothing is cached. Without a network connection, the connection error text
     * is shown and no request is made.
     */
    private void fetchMessagesIfNeeded() {
        if (CacheManager.getInstance().get("messages_response") == null) {
            if (AppUtil.isNetworkAvailable()) {
                showWaitingDialog();
                presenter.loadMessages("MESSAGE_ALL_READ");
            } else {
                showErrorState(true);
            }
        }
    }

    /**
     * An error string equal to code "100" is treated as a connectivity failure. Any other error
     * string shows the generic message.
     */
    public void onMessagesError(String errorResponse) {
        hideLoading();
        boolean isNetwork = ErrorMessageResolver.getErrorMessage("100").equalsIgnoreCase(errorResponse);
        showErrorState(isNetwork);
    }

    /**
     * Returns early when the fragment is detached, because a late response would otherwise touch
     * views and resources without an activity.
     */
    void showErrorState(boolean isNetwork) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        noMessageLayout.setVisibility(View.VISIBLE);
        messageList.setVisibility(View.GONE);
        if (isNetwork) {
            noMessageText.setText(getString(R.string.internet_connection_error_content));
        } else {
            noMessageText.setText(getString(R.string.something_went_wrong_content));
        }
    }

    /**
     * The filters are reset before searchText is set, so the folder choice begins from a clean
     * state. archivedOnly is set after applyFilter, so isFilterActive is true on later resumes and
     * loads, and those re-apply this folder.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.getTitle() != null) {
            MessageFilterDefaults.resetFilters();
            MessageFilterDefaults.searchText = menuItem.getTitle().toString();
            selectedMessages.clear();
            applyFilter();
            MessageFilterDefaults.archivedOnly = true;
            drawerLayout.closeDrawer(8388613);
            AnalyticsTracker.getInstance().trackScreenEvent(getString(R.string.message_center), getString(R.string.mail_folders), menuItem.getTitle().toString(), "Dashboard: Message Center");
        }
        return true;
    }

    /**
     * The selection is created fresh on each start, so no selection carries over when the fragment
     * becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        selectedMessages = new HashSet();
    }

    /**
     * The filter is re-applied on resume so that changes made in MessagesFilterActivity show up
     * when returning to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFilterActive()) {
            applyFilter();
        }
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "memberapp: Profile: Message Center", "memberapp", "Profile", "Profile: Message Center");
    }

    /**
     * The order here must match the drawer menu item order, because menu items are looked up by
     * the index of a folder name.
     */
    private void addFolderNames() {
        folderNames.add(getString(R.string.message_center_nav_inbox));
        folderNames.add(getString(R.string.message_center_nav_benefits));
        folderNames.add(getString(R.string.billing));
        folderNames.add(getString(R.string.nav_claims));
        folderNames.add(getString(R.string.message_center_nav_health_awareness));
        folderNames.add(getString(R.string.message_center_archive));
        folderNames.add(getString(R.string.message_center_trash));
    }

    /**
     * Updates the unread badges in the drawer from the cached response counts. The menu positions
     * 0 to 6 follow the order in addFolderNames: Inbox, Benefits, Billing, Claims, Health
     * Awareness, Archive, Trash.
     */
    private void updateFolderBadges() {
        if (getActivity() == null) {
            return;
        }
        Menu menu = navigationView.getMenu();
        MessagesReadResponse response = (MessagesReadResponse) CacheManager.getInstance().get("messages_response");
        if (response != null && response.getResponseBody() != null && response.getResponseBody().getPlanMember() != null && response.getResponseBody().getPlanMember().getFoldersMessageCount() != null) {
            for (FoldersMessageCount foldersCount : response.getResponseBody().getPlanMember().getFoldersMessageCount()) {
                if (foldersCount != null && !AppUtil.isNullOrBlank(foldersCount.getMessageUnreadCount())) {
                    String folderName = foldersCount.getFolderName();
                    if (getString(R.string.message_center_archive).equalsIgnoreCase(currentFolder)) {
                        menu.getItem(5).setChecked(true);
                        setupToolbar();
                    }
                    if (getString(R.string.message_center_nav_benefits).equalsIgnoreCase(folderName)) {
                        LinearLayout benefitsIcon = (LinearLayout) menu.getItem(1).getActionView();
                        // The badge shows only for a count that is not blank and not "0".
                        // Otherwise the action view is hidden.
                        if (!AppUtil.isNullOrBlank(foldersCount.getMessageUnreadUnarchiveUntrashCount()) && !"0".equalsIgnoreCase(foldersCount.getMessageUnreadUnarchiveUntrashCount())) {
                            benefitsIcon.setVisibility(View.VISIBLE);
                            TextView badge = (TextView) benefitsIcon.findViewById(R.id.textview_unread_messages);
                            badge.setBackground(DrawableLoader.getDrawable(requireActivity(), R.drawable.benefits_folder_unread));
                            badge.setText(foldersCount.getMessageUnreadUnarchiveUntrashCount());
                        } else if (benefitsIcon != null) {
                            benefitsIcon.setVisibility(View.GONE);
                        }
                    } else if (getString(R.string.billing).equalsIgnoreCase(folderName)) {
                        LinearLayout billingIcon = (LinearLayout) menu.getItem(2).getActionView();
                        if (!AppUtil.isNullOrBlank(foldersCount.getMessageUnreadUnarchiveUntrashCount()) && !"0".equalsIgnoreCase(foldersCount.getMessageUnreadUnarchiveUntrashCount())) {
                            billingIcon.setVisibility(View.VISIBLE);
                            TextView badge = (TextView) billingIcon.findViewById(R.id.textview_unread_messages);
                            badge.setBackground(DrawableLoader.getDrawable(requireActivity(), R.drawable.billing_folder_unread));
                            badge.setText(foldersCount.getMessageUnreadUnarchiveUntrashCount());
                        } else if (billingIcon != null) {
                            billingIcon.setVisibility(View.GONE);
                        }
                    } else if (getString(R.string.nav_claims).equalsIgnoreCase(folderName)) {
                        LinearLayout claimsIcon = (LinearLayout) menu.getItem(3).getActionView();
                        if (!AppUtil.isNullOrBlank(foldersCount.getMessageUnreadUnarchiveUntrashCount()) && !"0".equalsIgnoreCase(foldersCount.getMessageUnreadUnarchiveUntrashCount())) {
                            claimsIcon.setVisibility(View.VISIBLE);
                            TextView badge = (TextView) claimsIcon.findViewById(R.id.textview_unread_messages);
                            badge.setBackground(DrawableLoader.getDrawable(requireActivity(), R.drawable.claims_folder_unread));
                            badge.setText(foldersCount.getMessageUnreadUnarchiveUntrashCount());
                        } else if (claimsIcon != null) {
                            claimsIcon.setVisibility(View.GONE);
                        }
                    } else if (getString(R.string.message_center_nav_health_awareness).equalsIgnoreCase(folderName)) {
                        LinearLayout healthIcon = (LinearLayout) menu.getItem(4).getActionView();
                        if (!AppUtil.isNullOrBlank(foldersCount.getMessageUnreadUnarchiveUntrashCount()) && !"0".equalsIgnoreCase(foldersCount.getMessageUnreadUnarchiveUntrashCount())) {
                            healthIcon.setVisibility(View.VISIBLE);
                            TextView badge = (TextView) healthIcon.findViewById(R.id.textview_unread_messages);
                            badge.setBackground(DrawableLoader.getDrawable(requireActivity(), R.drawable.health_folder_unread));
                            badge.setText(foldersCount.getMessageUnreadUnarchiveUntrashCount());
                        } else if (healthIcon != null) {
                            healthIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
            if (!AppUtil.isNullOrBlank(response.getResponseBody().getPlanMember().getMessageUnreadUnarchiveUntrashCount())) {
                int inboxCount = 0;
                // A count that does not parse is logged, and inboxCount stays 0, so the inbox
                // badge is hidden. Only a count that parses is copied into MemberInfo.
                try {
                    inboxCount = Integer.parseInt(response.getResponseBody().getPlanMember().getMessageUnreadUnarchiveUntrashCount());
                    MemberInfo.getInstance().setUnreadMessageCount(inboxCount);
                } catch (Exception exception) {
                    LoggerProvider.logger.e(LOG_TAG, exception);
                }
                if (inboxCount > 0) {
                    LinearLayout inboxIcon = (LinearLayout) menu.getItem(0).getActionView();
                    inboxIcon.setVisibility(View.VISIBLE);
                    TextView badge = (TextView) inboxIcon.findViewById(R.id.textview_unread_messages);
                    badge.setBackground(DrawableLoader.getDrawable(requireActivity(), R.drawable.inbox_folder_unread));
                    badge.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
                    badge.setText(String.valueOf(inboxCount));
                } else {
                    LinearLayout inboxIcon = (LinearLayout) menu.getItem(0).getActionView();
                    if (inboxIcon != null) {
                        inboxIcon.setVisibility(View.GONE);
                    }
                    MemberInfo.getInstance().setUnreadMessageCount(0);
                }
            }
            if (!AppUtil.isNullOrBlank(response.getResponseBody().getPlanMember().getMessageArchiveUnreadCount()) && !"0".equalsIgnoreCase(response.getResponseBody().getPlanMember().getMessageArchiveUnreadCount())) {
                LinearLayout archiveIcon = (LinearLayout) menu.getItem(5).getActionView();
                archiveIcon.setVisibility(View.VISIBLE);
                TextView badge = (TextView) archiveIcon.findViewById(R.id.textview_unread_messages);
                badge.setBackground(DrawableLoader.getDrawable(requireActivity(), R.drawable.archive_folder_unread));
                badge.setText(response.getResponseBody().getPlanMember().getMessageArchiveUnreadCount());
                badge.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_darkgray));
            } else {
                LinearLayout archiveIcon = (LinearLayout) menu.getItem(5).getActionView();
                if (archiveIcon != null) {
                    archiveIcon.setVisibility(View.GONE);
                }
            }
            if (!AppUtil.isNullOrBlank(response.getResponseBody().getPlanMember().getMessageUnreadTrashCount()) && !"0".equalsIgnoreCase(response.getResponseBody().getPlanMember().getMessageUnreadTrashCount())) {
                LinearLayout trashIcon = (LinearLayout) menu.getItem(6).getActionView();
                trashIcon.setVisibility(View.VISIBLE);
                TextView badge = (TextView) trashIcon.findViewById(R.id.textview_unread_messages);
                badge.setBackground(DrawableLoader.getDrawable(requireActivity(), R.drawable.trash_folder_unread));
                badge.setText(response.getResponseBody().getPlanMember().getMessageUnreadTrashCount());
                badge.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_darkgray));
            } else {
                LinearLayout trashIcon = (LinearLayout) menu.getItem(6).getActionView();
                if (trashIcon != null) {
                    trashIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        rotateMoreIcon(0f);
        MessageFilterDefaults.resetFilters();
    }

    /**
     * Badges are refreshed before the list is rebuilt. The selection is cleared at the end, after
     * populateMessages has already hidden the action buttons.
     */
    void refreshMessages() {
        hideLoading();
        updateFolderBadges();
        populateMessages();
        selectedMessages.clear();
    }

    private void onFilterIconClick(View view) {
        openFilter();
    }

    private void onFilterButtonClick(View view) {
        openFilter();
    }

    private void openFilter() {
        Intent intent = new Intent(getActivity(), MessagesFilterActivity.class);
        intent.putExtra("FOLDER_TYPE", currentFolder);
        startActivity(intent);
    }

    /**
     * The scroll position is saved before the confirmation dialog, so the reload that follows the
     * action can restore it.
     */
    private void onArchiveButtonClick(View v) {
        saveListState();
        if (selectedMessages.size() > 0) {
            confirmArchive();
        }
    }

    private void onTrashButtonClick(View v) {
        saveListState();
        if (selectedMessages.size() > 0) {
            confirmTrash();
        }
    }

    /**
     * Sends updateAction, which updateActionButtons sets to either the read or the unread action,
     * depending on the current selection.
     */
    private void onUnreadButtonClick(View v) {
        if (selectedMessages.size() > 0) {
            showWaitingDialog();
            saveListState();
            presenter.updateMessages(selectedMessagesList(), updateAction);
        }
    }

    private void onReadButtonClick(View v) {
        if (selectedMessages.size() > 0) {
            showWaitingDialog();
            saveListState();
            presenter.updateMessages(selectedMessagesList(), updateAction);
        }
    }

    private void onDrawerToggleClick(View view) {
        if (drawerLayout.isDrawerOpen(8388613)) {
            drawerLayout.closeDrawer(8388613);
        } else {
            drawerLayout.openDrawer(8388613);
        }
    }

    private void confirmArchive() {
        DialogManager.getInstance().showDialogWithButtonLabels(getContext(), getString(R.string.message_center_u_want_to_archive), "", getString(R.string.cancel), getString(R.string.message_center_archive), new View.OnClickListener() {
            public void onClick(View view) {
                traceArchiveCancelClick(view);
            }
        }, new View.OnClickListener() {
            public void onClick(View view) {
                traceArchiveConfirmClick(MessageCenterFragment.this, view);
            }
        });
    }

    /**
     * The dialog is dismissed first, so a network error that follows is not shown over it.
     */
    private void onArchiveConfirmed(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        if (AppUtil.isNetworkAvailable()) {
            archiveSelected();
        } else {
            presenter.showNetworkError(true);
        }
    }

    private void confirmTrash() {
        DialogManager.getInstance().showDialogWithButtonLabels(getContext(), getString(R.string.message_center_u_want_to_trash), "", getString(R.string.cancel), getString(R.string.message_center_trash), new View.OnClickListener() {
            public void onClick(View view) {
                traceTrashCancelClick(view);
            }
        }, new View.OnClickListener() {
            public void onClick(View view) {
                traceTrashConfirmClick(MessageCenterFragment.this, view);
            }
        });
    }

    private void onTrashConfirmed(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        if (AppUtil.isNetworkAvailable()) {
            trashSelected();
        } else {
            presenter.showNetworkError(true);
        }
    }

    private void archiveSelected() {
        AnalyticsTracker.getInstance().trackScreenEvent("Profile", "Message Center: Archive", "Message Center: Archive", "Dashboard: Message Center");
        showWaitingDialog();
        presenter.updateMessages(selectedMessagesList(), "MESSAGE_UPDATE_ARCHIVE");
    }

    private void trashSelected() {
        AnalyticsTracker.getInstance().trackScreenEvent("Profile", "Message Center: Trash", "Message Center: Trash", "Dashboard: Message Center");
        showWaitingDialog();
        presenter.updateMessages(selectedMessagesList(), "MESSAGE_UPDATE_TRASH");
    }

    /**
     * Errors while saving the scroll position are only logged. The list state stays as it was last
     * saved.
     */
    public void saveListState() {
        try {
            RecyclerView recyclerView = messageList;
            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                listState = messageList.getLayoutManager().onSaveInstanceState();
            }
        } catch (Exception exception) {
            LoggerProvider.logger.e(LOG_TAG, exception);
        }
    }

    /**
     * An unread-only filter has its own empty text. Otherwise, the folder name is lowercased and
     * put into the configurable template, and the HTML apostrophe entity is turned back into a
     * plain quote.
     */
    private void showEmptyState() {
        noMessageLayout.setVisibility(View.VISIBLE);
        messageList.setVisibility(View.GONE);
        if (MessageFilterDefaults.unreadOnly) {
            noMessageText.setText(getString(R.string.no_messege_filter_applied));
        } else {
            String folderLabel = MessageFilterDefaults.searchText.toLowerCase();
            String replaced = AppUtil.getToolTipOrDefault("messageCenterEmpty", "You don't have any $folderType$ messages right now.").replace("$folderType$", folderLabel).replace("&#39;",
                    "'");
            noMessageText.setText(replaced);
        }
        if (isFilterActive()) {
            filterButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any action other than trash shows the archive success text.
     */
    private void showSuccessDialog(String actionReference) {
        String successMessage = getString(R.string.message_center_archive_success_msg);
        if ("MESSAGE_UPDATE_TRASH".equals(actionReference)) {
            successMessage = getString(R.string.message_center_trash_success_msg);
        }
        DialogManager.getInstance().showInfoDialog(getContext(), getString(R.string.success), successMessage, new View.OnClickListener() {
            public void onClick(View view) {
                traceSuccessOkClick(view);
            }
        }, false);
    }

    /**
     * The trash banner shows only in the Trash folder and only when the configured tooltip text is
     * not blank.
     */
    private void updateTrashBanner() {
        if (getString(R.string.message_center_trash).equalsIgnoreCase(MessageFilterDefaults.searchText)) {
            String trashMessage = AppUtil.getToolTipOrDefault("discard_unwanted_messages", "");
            if (!AppUtil.isNullOrBlank(trashMessage)) {
                trashBanner.setVisibility(View.VISIBLE);
                trashBanner.setText(AppUtil.htmlToSpanned(trashMessage));
            }
        } else {
            trashBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Only unreadOnly and archivedOnly count as active. Folder selection through the drawer sets
     * archivedOnly, so a picked folder also counts as an active filter.
     */
    private boolean isFilterActive() {
        return MessageFilterDefaults.unreadOnly || MessageFilterDefaults.archivedOnly;
    }

    /**
     * When filtersActive is set, only messages with a non-blank document id are kept. This adds to
     * filteredMessages without clearing it first.
     */
    private void loadRawMessages() {
        messages = presenter.getCachedMessages();
        if (MessageFilterDefaults.filtersActive) {
            for (Message message : (List<Message>) messages) {
                if (message != null && !AppUtil.isNullOrBlank(message.getDocumentId())) {
                    filteredMessages.add(message);
                }
            }
        } else {
            filteredMessages.addAll(messages);
        }
    }

    /**
     * Each click handler is wrapped in ClickTracer enter and exit calls. The exit call is in
     * finally, so it runs even when the handler throws.
     */
    private static void traceFilterButtonClick(MessageCenterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onFilterButtonClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceDrawerButtonClick(MessageCenterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onDrawerToggleClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceArchiveCancelClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            onArchiveDialogDismiss(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onArchiveDialogDismiss(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void traceTrashCancelClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            onTrashDialogDismiss(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onTrashDialogDismiss(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void traceSuccessOkClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            onSuccessDialogDismiss(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onSuccessDialogDismiss(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    void onMessageActionDone(String actionReference) {
        refreshMessages();
        showSuccessDialog(actionReference);
    }

    void onRetryFetch() {
        hideLoading();
        presenter.showNetworkError(false);
    }

    private static void traceFilterIconClick(MessageCenterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onFilterIconClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceArchiveConfirmClick(MessageCenterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onArchiveConfirmed(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceTrashConfirmClick(MessageCenterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onTrashConfirmed(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceArchiveButtonClick(MessageCenterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onArchiveButtonClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceTrashButtonClick(MessageCenterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onTrashButtonClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceUnreadButtonClick(MessageCenterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onUnreadButtonClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceReadButtonClick(MessageCenterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onReadButtonClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    public void hideProgress() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    private void showWaitingDialog() {
        DialogManager.getInstance().showLoadingProviders(getActivity(), getString(R.string.vbb_waiting_message));
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showLoadingProviders(getActivity(), getString(R.string.vbb_waiting_message));
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
