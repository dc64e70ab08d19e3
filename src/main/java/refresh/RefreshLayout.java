package refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a screen's scrolling content.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** Stops a running refresh indicator. */
    public void reset() {
        setRefreshing(false);
    }
}
