/*
 * WebView that calls a BottomReachedListener when the viewport's lower edge reaches the end of the
 * rendered content. onScrollChanged checks this on every scroll, and setDidReachBottom fires the
 * callback only on the first time it happens.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public final class ObservableWebView extends WebView {
    private boolean didReachBottom = false;
    private BottomReachedListener scrollCallback;

    public interface BottomReachedListener {
        void onBottomReached();
    }

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollCallback(BottomReachedListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    protected void onScrollChanged(int leftOrigin, int topOrigin, int oldOriginLeft, int oldOriginTop) {
        // getContentHeight is in CSS pixels, so it is multiplied by the scale to get view pixels,
        // e.g. 2000 × 1.5 = 3000.
        int contentHeight = (int) Math.floor(getContentHeight() * getScale());
        int webViewHeight = getMeasuredHeight();

        // With scrollY 2200 and a view height of 800, 2200 + 800 ≥ 3000, so the bottom counts as
        // reached.
        if (getScrollY() + webViewHeight >= contentHeight) {
            setDidReachBottom(true);
        }

        super.onScrollChanged(leftOrigin, topOrigin, oldOriginLeft, oldOriginTop);
    }

    private void setDidReachBottom(boolean reachedBottom) {
        // Only true is ever passed in, so the flag never clears and the callback fires at most
        // once per instance. If no callback is set at that moment, none fires later.
        if (!didReachBottom && scrollCallback != null) {
            scrollCallback.onBottomReached();
        }

        didReachBottom = reachedBottom;
    }
}
