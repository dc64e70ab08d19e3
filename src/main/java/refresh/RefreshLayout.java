package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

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

    /**
     * In a scrolling column (a child screen of the dashboard) no height is given: the layout takes
     * its scrolling content's, where a SwipeRefreshLayout measures 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount() && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED; i++) {
            if (getChildAt(i) instanceof ScrollView) {
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(getChildAt(i).getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** Stops a running refresh indicator. */
    public void reset() {
        setRefreshing(false);
    }
}
