package com.soltefen.mobile.clickmap;

import android.view.View;
import android.view.ViewParent;

import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.model.ViewDescription;
import com.soltefen.mobile.view2.ViewInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Remembers, in a flag shared by the chains, whether the last touch went to the app bar (a
 * toolbar or action bar), and marks the next screen event as reached from it.
 */
public class AnalyticsTracker extends EventProcessor {

    public static final String FROM_APP_BAR_ATTRIBUTE = "fromAppBar";
    public static final String[] APP_BAR_CLASSES = {
            "androidx.appcompat.widget.Toolbar",
            "android.widget.Toolbar",
            "androidx.appcompat.widget.ActionMenuView",
            "androidx.appcompat.widget.ActionBarContainer"
    };

    public final AtomicBoolean appBarOpened;

    public AnalyticsTracker(AtomicBoolean appBarOpened) {
        this.appBarOpened = appBarOpened;
    }

    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategoryKind kind) {
        switch (kind) {
            case Touch:
                appBarOpened.set(isInAppBar(event.getView()));
                break;
            case Activity:
            case Fragment:
            case Dialog:
                if (appBarOpened.getAndSet(false)) {
                    event.putAttribute(FROM_APP_BAR_ATTRIBUTE, "true");
                }
                break;
            default:
                break;
        }
        return ProcessResult.Processed;
    }

    public static boolean isInAppBar(View view) {
        View current = view;
        while (current != null) {
            String name = current.getClass().getName();
            for (String appBarClass : APP_BAR_CLASSES) {
                if (appBarClass.equals(name)) {
                    return true;
                }
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    /**
     * Describes the view of the event from its view info, or null when it has none.
     */
    public ViewDescription buildViewDescription(EventCategoryKind kind, InteractionEvent event) {
        ViewInfo info = event.getViewInfo();
        if (info == null) {
            return null;
        }
        return ViewDescription.builder(event.getSource(), event.getTarget())
                .withClassName(info.getViewClass() != null ? info.getViewClass().getSimpleName() : null)
                .withScreenName(event.getScreenName())
                .withPoint(event.getLocation() != null ? event.getLocation().getPoint() : null)
                .withRegion(info.bounds)
                .build();
    }
}
