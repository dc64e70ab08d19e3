/*
 * A list view that speaks its scroll position and item positions to accessibility services. After
 * each layout it announces which range of items is on screen. When a child sends an accessibility
 * event, a click is announced as selected and a focus gives the child a description with its
 * position in the list. This happens only while the voice assistant is enabled, the push flag is
 * off and the event carries text.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListView;

import app.format.FieldFormatterKt;
import com.gardafen.members.sdk.SdkCore;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class AccessibleListView extends ListView {

    public AccessibleListView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        // Marks only the list itself as not important for accessibility, so its children can still
        // be focused. Each constructor does this.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public AccessibleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public AccessibleListView(Context context) {
        super(context);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no adapter or an empty adapter, the total stays 0 and nothing is announced.
        int total = 0;
        if (this.getAdapter() != null)
            total = this.getAdapter().getCount();
        if (total > 0) {
            // Both bounds are 1-based: with first visible position 0 and 5 children, firstVisible
            // is 1 and lastVisible is 5, giving "Showing items 1 to 5 of 20" for 20 items.
            int firstVisible = this.getFirstVisiblePosition() + 1;
            int lastVisible = this.getChildCount() + this.getFirstVisiblePosition();
            List<String> tokens;
            // The singular form is used when the first visible item is also the last item, for
            // example a one-item list gives "Showing item 1 of 1".
            if (total == firstVisible)
                tokens = kotlin.collections.CollectionsKt.listOf(new String[] {FieldFormatterKt.localize("Showing item"), String.valueOf(firstVisible), FieldFormatterKt.localize("of"), String.valueOf(total) });
            else
                tokens = kotlin.collections.CollectionsKt.listOf(new String[] {FieldFormatterKt.localize("Showing items"), String.valueOf(firstVisible), FieldFormatterKt.localize("to"), String.valueOf(lastVisible), FieldFormatterKt.localize("of"), String.valueOf(total) });
            String message = TextUtils.join(" ", (Iterable<? extends CharSequence>) tokens);
            // This runs on every layout pass, whether or not anything changed.
            this.announceForAccessibility(message);
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(event, "event");
        List<? extends CharSequence> contentList = event.getText();
        Intrinsics.checkNotNullExpressionValue(contentList, "event.text");
        // The event's own text is reused in both branches, so events without text are passed on
        // unchanged.
        if (SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled && !((Collection<? extends CharSequence>) contentList).isEmpty()) {
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                Object[] args = new Object[] { TextUtils.join(" ", contentList), FieldFormatterKt.localize("selected") };
                String format = String.format("%s %s", Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
                this.announceForAccessibility(format);
            } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                // The position is -1 when the child is not an item view of the adapter, and then
                // the description is left as it was.
                int position = this.getPositionForView(child);
                if (position != -1 && getAdapter() != null) {
                    // The position is made 1-based, so the child at position 2 in a 10-item
                    // adapter reads "<text> 3 of 10".
                    List<String> tokens = kotlin.collections.CollectionsKt.listOf(new String[] {TextUtils.join(" ", contentList), String.valueOf(position + 1), FieldFormatterKt.localize("of"), String.valueOf(this.getAdapter().getCount())});
                    String message = TextUtils.join(" ", (Iterable<? extends CharSequence>) tokens);
                    child.setContentDescription(message);
                }
            }
        }
        // The event is always forwarded, whether or not anything was announced or changed.
        return super.onRequestSendAccessibilityEvent(child, event);
    }
}
