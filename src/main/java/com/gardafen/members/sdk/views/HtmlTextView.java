/*
 * Shows a field's HTML text in a WebView as a form row, cleaning the markup first and wrapping it
 * in a body with a fixed font style. The cleaned markup is written back into the field text, and
 * getFieldValue returns that text. Inside a ScrollView, key navigation that moves focus within the
 * page scrolls the outer ScrollView so the focused area stays visible. The ScrollView is looked up
 * on attach and cleared on detach.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.forms.FieldRenderer;
import app.ui.FieldRow;
import app.ui.FocusedRectTracker;
import app.ui.ViewUtils;

import com.gardafen.members.sdk.data.FormField;

import java.io.UnsupportedEncodingException;

public final class HtmlTextView extends WebView implements FieldRow {
    public static String FIELD_NAME = "htmlTextField";
    private ScrollView scrollView;
    private FocusedRectTracker scrollHelper;
    private String htmlText;
    /**
     * Sixteen density-independent pixels converted to device pixels with the system display
     * density; for example, 32 at density 2.0.
     */
    private final int padding = (int) (Resources.getSystem().getDisplayMetrics().density * 16.0F);
    private final Rect focusRect = new Rect();
    private final Rect visibleRect = new Rect();
    private FormField field;

    public HtmlTextView(Context context, FormField fd) {
        super(context);
        this.field = fd;
        fd.view = this;
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getSettings().setDefaultTextEncodingName("utf-8");
        setWebChromeClient(new WebChromeClient());
        loadHtml();
    }

    // normalize typographic characters and strip unsupported markup
    private void cleanHtml() {
        htmlText = htmlText.replaceAll("\u2018", "'")
                .replaceAll("\u2019", "'")
                .replaceAll(Character.toString('\u00a0'), " ")
                .replaceAll(Character.toString('\u00a9'), "&copy;")
                .replaceAll("<img src=\"../../graphics/global/hdr_ftrAdamlogo.gif\" width=\"77\" height=\"15\" border=\"0\" alt=\"adam.com\" />", "")
                .replace("E\"));\n", "\n")
                .replaceAll("<em>", "<b>")
                .replaceAll("</em>", "</b>");
    }

    public static boolean createAndAttach(Context context, ViewGroup vg, FormField fd, int opts) {
        HtmlTextView view = new HtmlTextView(context, fd);
        FieldRenderer.helper.addViewWithId(view, vg, opts);
        FieldRenderer.helper.applyFieldMargins(context, fd);
        return true;
    }

    /**
     * The tracker's focus rectangle is shifted by this view's top and compared against the visible
     * window, shrunk by padding at the top and bottom. With padding 32, scroll 0 and height 800,
     * the window is 32 to 768, which is 736 high. Going down with a focus bottom of 900 gives 164,
     * so the target is 132, which puts that bottom on the lower inset edge. Going up scrolls to
     * the focus top minus padding.
     */
    private void scrollCursorIntoView(boolean down) {
        if (scrollView == null) {
            return;
        }
        focusRect.set(scrollHelper.getFocusedRect());
        focusRect.offset(0, getTop());
        visibleRect.set(scrollView.getScrollX(), scrollView.getScrollY(),
                scrollView.getScrollX() + scrollView.getWidth(), scrollView.getScrollY() + scrollView.getHeight());
        visibleRect.inset(0, padding);
        if (!visibleRect.contains(focusRect)) {
            int y = down ? focusRect.bottom - visibleRect.height() : focusRect.top;
            scrollView.smoothScrollTo(0, y - padding);
        }
    }

    private void loadHtml() {
        // Cleaning runs on every load and its result replaces field.text, so setHtmlData and
        // getFieldValue both see the cleaned markup.
        htmlText = field.text;
        cleanHtml();
        field.text = htmlText;
        String html = "<body>" + field.text + "</body><style>body{font-family:'Effra-Regular'; font-size: 15px;}</style>";
        try {
            // Base64 encoding keeps characters such as '#' and '%' in the markup from being read
            // as URL syntax by loadData.
            loadData(Base64.encodeToString(html.getBytes("UTF-8"), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            loadData(html, "text/html", "utf-8");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The WebView's own handling runs first, so focus has already moved when the scroll check
        // happens.
        boolean handled = super.dispatchKeyEvent(event);
        // Acts only on key release and only inside a ScrollView; the WebView's handled result is
        // returned unchanged.
        if (scrollView != null && event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (event.hasNoModifiers()) {
                        scrollCursorIntoView(false);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (event.hasNoModifiers()) {
                        scrollCursorIntoView(true);
                    }
                    break;
                // Tab scrolls down with focus, and Shift+Tab scrolls up.
                case KeyEvent.KEYCODE_TAB:
                    if (event.hasNoModifiers()) {
                        scrollCursorIntoView(true);
                    } else if (event.hasModifiers(KeyEvent.META_SHIFT_ON)) {
                        scrollCursorIntoView(false);
                    }
                    break;
            }
        }
        return handled;
    }

    @Override
    public Object getFieldValue() {
        // Empty text reports no value.
        if (field.text.isEmpty()) {
            return null;
        }
        return field.text;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scrollView = (ScrollView) ViewUtils.findParentOfType(this, ScrollView.class);
        // The tracker is created once and kept across detach and reattach.
        if (scrollView != null && scrollHelper == null) {
            scrollHelper = new FocusedRectTracker(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing this turns off scroll handling until the view is attached again.
        scrollView = null;
    }

    public void setHtmlData(String value) {
        // A null value is ignored and the current content stays.
        if (value == null) {
            return;
        }
        field.text = value;
        loadHtml();
    }

    @Override
    public void show() {
    }

    @Override
    public void update() {
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public FormField getField() {
        return field;
    }

    @Override
    public void setFieldValue(Object any) {
    }

    /**
     * Overridden empty, so requests to change the layer type have no effect.
     */
    @Override
    public void setLayerType(int layerType, Paint paint) {
    }
}
