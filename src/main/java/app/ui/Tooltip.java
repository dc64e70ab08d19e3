/*
 * Wraps a PopupWindow that shows a text tooltip near an anchor view and dismisses itself after a
 * delay. The constructor inflates the content, sets its font, and makes a click on the content
 * dismiss the popup. Every dismissal, whether from a click, an outside touch or the timeout, goes
 * through the dismiss listener. That listener clears pending handler work and runs the optional
 * onDismiss callback. show sets the text, computes offsets from the measured content, displays the
 * popup, and schedules the auto-hide.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.views.TDTextView;

import app.support.DimenRes;
import app.support.Drawables;
import app.support.SdkLayoutIds;
import app.support.ViewIds;
import tracing.ClickTracer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Tooltip {
    public static final Companion Companion = new Companion();

    private final Context context;
    private final PopupWindow popup;
    private final Handler handler;
    private final Function0 onDismiss;

    /**
     * Stays true until the first show call; while true, trigger tooltips use a fixed 76 dp offset.
     */
    private boolean firstShow;
    /**
     * Posted 6000 ms after each show; the dismiss handler clears it.
     */
    private final Runnable hideRunnable;

    /**
     * Creates a tooltip popup; the optional callback runs when it is dismissed.
     * @param context Context.
     */
    public Tooltip(@NonNull Context context, @Nullable Function0 onDismiss) {
        this.context = context;
        this.onDismiss = onDismiss;
        this.firstShow = true;
        this.popup = new PopupWindow(this.context);
        // Bound to the main looper, so the timed dismiss runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.hideRunnable = new Runnable() {
            @Override
            public final void run() {
                Tooltip.onHideTimeout(Tooltip.this);
            }
        };

        View inflate = View.inflate(this.context, SdkLayoutIds.tooltip, null);
        TextView textView = (TextView) inflate.findViewById(ViewIds.tooltipText);
        FontStyle.setFont(textView, FontStyles.regularFont());
        /* Configure close behavior */
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // onClickEnd runs on both the normal and the throwing path, so every onClickStart
                // gets an end. The exception is then rethrown.
                ClickTracer.onClickStart(view);
                try {
                    Tooltip.onContentClicked(Tooltip.this, view);
                    ClickTracer.onClickEnd();
                } catch (Throwable th) {
                    ClickTracer.onClickEnd();
                    throw th;
                }
            }
        });

        this.popup.setContentView(inflate);
        this.popup.setElevation(30.0f);
        this.popup.setOutsideTouchable(true);
        // With a background set at 557, touches outside the popup can dismiss it.
        this.popup.setFocusable(true);
        this.popup.setWidth(DimenUtils.getPixelOffset(this.context, DimenRes.tooltipWidth));
        setBackgroundResource(Drawables.tooltipBackground);
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                Tooltip.onPopupDismissed(Tooltip.this);
            }
        });
    }

    private static final void onPopupDismissed(Tooltip tooltip) {
        // Clearing pending callbacks stops an earlier timeout from dismissing a later showing.
        tooltip.handler.removeCallbacksAndMessages(null);
        Function0 onDismiss = tooltip.onDismiss;
        if (onDismiss != null) {
            onDismiss.invoke();
        }

    }

    private static final void onContentClicked(Tooltip tooltip, View view) {
        tooltip.popup.dismiss();

    }

    private static final void onHideTimeout(Tooltip tooltip) {
        tooltip.popup.dismiss();

    }

    private final void setBackgroundResource(int i) {
        this.popup.setBackgroundDrawable(ContextCompat.getDrawable(this.context, i));
    }

    public final void show(@NonNull View anchor, @NonNull String text, boolean showUpwards, boolean isForTooltipTrigger) {
        View contentView = this.popup.getContentView();
        ((TDTextView) contentView.findViewById(ViewIds.tooltipText)).setText(text);
        // A zero spec means UNSPECIFIED, so the measured size is the content's natural size.
        contentView.measure(0,0);
        int yPos;

        // For trigger tooltips, the first show uses 76 dp and later shows use the height laid out
        // by the previous show. Otherwise the measured height is used. For example, a 48 px anchor
        // with 120 px content gives yPos = -168, which lifts the popup above the anchor.
        if (isForTooltipTrigger) {
            // Where to show the tooltip
            yPos = -anchor.getHeight() - (
                firstShow ?
                    // Fixed offset for the first showing of tooltip
                    DimenUtils.dpToPx(context, 76.0f) :

                    // Later showings use the laid-out content height
                    contentView.getHeight()
            );
        } else {
            // Where to show the tooltip
            yPos = -anchor.getHeight() - contentView.getMeasuredHeight();
        }

        // When showUpwards is true, a 300 px wide content view is shifted right by 150 px;
        // otherwise the x offset is 0.
        int pWidth = showUpwards ? contentView.getMeasuredWidth() / 2 : 0;

        this.popup.showAsDropDown(anchor, pWidth, yPos);
        if (SdkCore.isVoiceAssistantEnabled()) {
            // The focus event is sent so the voice assistant announces the new text.
            contentView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }

        if (firstShow) firstShow = false;
        this.handler.postDelayed(hideRunnable, 6000);
    }

    /**
     * Mask bit 2 replaces onDismiss with null.
     */
    public Tooltip(Context context, Function0 onDismiss, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : onDismiss);
    }

    /**
     * Mask bit 8 forces isForTooltipTrigger to false.
     */
    public static void showWithDefaults(Tooltip tooltip, View anchor, String text, boolean showUpwards, boolean isForTooltipTrigger, int mask, Object marker) {
        tooltip.show(anchor, text, showUpwards, (mask & 8) != 0 ? false : isForTooltipTrigger);
    }

    public final boolean isShowing() {
        return this.popup.isShowing();
    }

    public static final class Companion {
        private Companion() {}
    }
}
