package inbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.gardafen.members.sdk.ActivityBase;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SdkLogger;
import vellelia.PaginationInfo;

/**
 * Asks for the next page of a list when the member scrolls to its end. The paging object is the
 * server's (page_number, page_size, total_entries, total_pages); the request names the next page
 * and its size.
 */
public class DefaultInboxPresenter implements InboxPresenter {

    /** How close to the end (in pixels) the next page is asked for. */
    private static final int END_DISTANCE = 200;

    private final Context context;
    private final PageRequester requester;
    private final ViewGroup container;
    private final ActivityBase activity;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::checkEnd;

    private PaginationInfo pagination;
    private ScrollView scrollView;
    private boolean fetching;
    private boolean listening;

    public DefaultInboxPresenter(Context context, PageRequester requester, ViewGroup container, ActivityBase activity) {
        this.context = context;
        this.requester = requester;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void start(JSONObject pagination) {
        setPagination(pagination);
        refresh();
    }

    @Override
    public void refresh() {
        if (listening) {
            return;
        }
        scrollView = findScrollView();
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            listening = true;
        }
    }

    @Override
    public void reload() {
        fetching = false;
        refresh();
        if (container != null) {
            container.post(this::checkEnd);
        }
    }

    @Override
    public void stop() {
        if (listening && scrollView != null) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        listening = false;
    }

    @Override
    public void cancelFetch() {
        fetching = false;
    }

    @Override
    public void onPageLoaded(JSONObject pagination) {
        fetching = false;
        setPagination(pagination);
    }

    @Override
    public void setPagination(JSONObject pagination) {
        if (pagination != null) {
            this.pagination = PaginationInfo.Factory.fromJson(pagination);
        }
    }

    private boolean hasMore() {
        return pagination != null && pagination.getPageNumber() < pagination.getTotalPages();
    }

    private void checkEnd() {
        if (fetching || !hasMore() || scrollView == null || container == null || !container.isShown()) {
            return;
        }
        View content = scrollView.getChildAt(0);
        if (content == null || content.getBottom() - (scrollView.getScrollY() + scrollView.getHeight()) > END_DISTANCE) {
            return;
        }
        JSONObject paging = new JSONObject();
        try {
            paging.put("page_number", pagination.getPageNumber() + 1);
            paging.put("page_size", pagination.getPageSize());
        } catch (JSONException e) {
            SdkLogger.logError(this, e.getMessage());
            return;
        }
        fetching = true;
        requester.requestPage(paging);
    }

    private ScrollView findScrollView() {
        ViewParent parent = container != null ? container.getParent() : null;
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        return (ScrollView) parent;
    }
}
