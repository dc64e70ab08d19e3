package pagination;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SdkLogger;

/**
 * Loads older entries of a list when the member scrolls to its top. The server's pagination object
 * names the record the next page starts from ("record_id") and whether there are more
 * ("has_more", true when absent). While a page loads, a spinner shows at the top of the list.
 */
public class PaginationController {

    private final ScrollView scrollView;
    private final PaginationHost host;
    private final ViewGroup container;
    private final MainActivity activity;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::onScrolled;

    private Object recordId;
    private boolean hasMore;
    private boolean loading;
    private boolean listening;
    private ProgressSpinner spinner;

    public PaginationController(ScrollView scrollView, PaginationHost host, ViewGroup container, MainActivity activity) {
        this.scrollView = scrollView;
        this.host = host;
        this.container = container;
        this.activity = activity;
    }

    /** Reads the first pagination object and starts watching the scroll position. */
    public void setup(JSONObject pagination) {
        readPagination(pagination);
        resume();
    }

    public void resume() {
        if (!listening && scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            listening = true;
        }
    }

    public void release() {
        if (listening && scrollView != null) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        listening = false;
        showSpinner(false);
    }

    /** A page arrived; its pagination object says where the next one starts. */
    public void onPageLoaded(JSONObject pagination) {
        loading = false;
        showSpinner(false);
        if (pagination != null) {
            readPagination(pagination);
        } else {
            hasMore = false;
        }
    }

    /** The page request failed: the next scroll to the top asks again. */
    public void onFetchFailed() {
        loading = false;
        showSpinner(false);
    }

    public void updateRecordId(JSONObject pagination) {
        if (pagination != null && pagination.has("record_id")) {
            recordId = pagination.opt("record_id");
        }
    }

    private void readPagination(JSONObject pagination) {
        if (pagination == null) {
            hasMore = false;
            return;
        }
        recordId = pagination.opt("record_id");
        hasMore = pagination.optBoolean("has_more", recordId != null && recordId != JSONObject.NULL);
    }

    private void onScrolled() {
        if (loading || !hasMore || scrollView.getScrollY() > 0 || !scrollView.isShown()) {
            return;
        }
        loading = true;
        showSpinner(true);
        JSONObject params = new JSONObject();
        try {
            params.put("record_id", recordId);
        } catch (JSONException e) {
            SdkLogger.logError(this, e.getMessage());
        }
        host.onLoadMore(params);
    }

    private void showSpinner(boolean visible) {
        if (visible) {
            if (spinner == null && activity != null && container != null) {
                spinner = new ProgressSpinner(activity);
                int size = Math.round(32 * activity.getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                container.addView(spinner, 0, params);
            }
        } else if (spinner != null) {
            if (spinner.getParent() instanceof ViewGroup) {
                ((ViewGroup) spinner.getParent()).removeView(spinner);
            }
            spinner = null;
        }
    }
}
