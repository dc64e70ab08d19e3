/*
 * Builds the struggle rules that label interaction events as dead clicks, rage clicks, unhandled
 * zooms or too many tilts, grouped by the event category that triggers them. The constructor
 * creates one rule per enabled kind through createRule and files it under the category given by
 * StruggleEventProcessor.defaultTriggers, and getRules returns them per category. Each rule names
 * its trigger category, decides in accepts or shouldAccept whether events qualify, and in run sets
 * an EventCategory on the event. The rage-click and tilt rules are frame filters fed from the
 * EventTriggerQueue's Touch and Tilt queues, sized by the configured repeat count and time frame.
 */
package com.soltefen.mobile.clickmap;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.soltefen.mobile.clickmap.StruggleConfig.TypeConfig;
import com.soltefen.mobile.clickmap.StruggleEventProcessor.StruggleTask;
import com.soltefen.mobile.text.MessageBuilder;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.EventCategory;
import com.soltefen.mobile.events.EventCategory.EventKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.ViewFilter;
import com.soltefen.mobile.view2.ViewUtils;

import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

public class StruggleDetector {

    public final EventTriggerQueue context;
    public static final Logger LOG = LogFactory.getLogger(StruggleEventProcessor.class);

    /**
     * Ancestor search limits: five parent levels when looking for a click listener, three when
     * looking for a zoom handler.
     */
    public static final int MAX_ANCESTOR_DEPTH = 5, ZOOM_ANCESTOR_DEPTH = 3;
    /**
     * Rules per trigger category, each set keeping insertion order.
     */
    public final Map<EventCategoryKind, Collection<StruggleTask>> rulesByType = new HashMap<>();

    public static Logger getLogger(){ return LOG; }

    /**
     * Returns null, not an empty collection, when no enabled rule uses the category.
     */
    public Collection<StruggleTask> getRules(EventCategoryKind type) {
        return rulesByType.containsKey(type) ? rulesByType.get(type) : null;
    }

    /**
     * configData needs an entry for every EventKind, because each one is looked up and asked
     * isEnabled. Rules are added in enum declaration order, and a category's set is created the
     * first time one of its rules appears.
     */
    public StruggleDetector(Map<EventKind, TypeConfig> configData, EventTriggerQueue context) {
        this.context = context;
        Map<EventKind, EventCategoryKind> queueMap = StruggleEventProcessor.defaultTriggers();
        for (EventKind type : EventKind.values()) {
            if (configData.get(type).isEnabled()) {
                EventCategoryKind triggerType = queueMap.get(type);
                if (!rulesByType.containsKey(triggerType)) {
                    rulesByType.put(triggerType, new LinkedHashSet<>());
                }
                StruggleTask rule = createRule(configData, type);
                rulesByType.get(queueMap.get(type)).add(rule);
            }
        }
    }

    /**
     * Dispatches to one factory per kind; any other kind is logged as an error and yields null.
     */
    public final StruggleTask createRule(Map<EventKind, TypeConfig> configData, EventKind type) {
        switch (type) {
            case DEAD_CLICK:
                return createDeadClickRule();
            case RAGE_CLICK:
                return createRageClickRule(configData);
            case ZOOM:
                return createZoomRule(configData);
            case TOO_MANY_TILTS:
                return createTooManyTiltsRule(configData);
            default:
                LOG.log('e',"StruggleType not cover %s", type.name());
        }
        return null;
    }

    /**
     * shouldAccept adds no condition of its own, so only the frame filter's counting decides; run
     * passes isFrameFull and the accept count into the category.
     */
    public final StruggleTask createTooManyTiltsRule(Map<EventKind, TypeConfig> configData) {
        return new FrameEventFilter(context.getQueue(EventCategoryKind.Tilt), configData.get(EventKind.TOO_MANY_TILTS).getRepeatedActionTrigger(),
                configData.get(EventKind.TOO_MANY_TILTS).getTriggerTimeframeMs()) {
            @Override
            public boolean shouldAccept() {
                return true;
            }

            @Override
            public EventCategoryKind getTriggerMethod() {
                return EventCategoryKind.Tilt;
            }

            @Override
            public void run(InteractionEvent evt) {
                LOG.log('d',"Tilt action %s", EventKind.TOO_MANY_TILTS);
                evt.setCategory(new EventCategory(EventKind.TOO_MANY_TILTS, isFrameFull(), getAcceptCounter()));
            }

            @Override
            public String toString() {
                return MessageBuilder.start("tooManyTilts").append(StruggleDetector.class.getSimpleName()).toString();
            }
        };

    }

    /**
     * Zoom rule on the Touch trigger, which flags a zoom gesture only on a view that does not
     * handle zooming itself.
     */
    public final StruggleTask createZoomRule(Map<EventKind, TypeConfig> configData) {
        return new StruggleTask() {
            @Override
            public EventCategoryKind getTriggerMethod() {
                return EventCategoryKind.Touch;
            }

            // WebViews, ImageViews using the MATRIX scale type, and views with an
            // OnScaleGestureListener found by ViewUtils.findAncestor within three levels all count
            // as zoom-capable and are skipped.
            public final boolean isExcludedTarget(View v) {
                if (v instanceof WebView) {
                    return true;
                }
                if (v instanceof ImageView) {
                    ImageView image = (ImageView) v;
                    if (ImageView.ScaleType.MATRIX == image.getScaleType()) {
                        return true;
                    }
                }
                return ViewUtils.findAncestor(v, ZOOM_ANCESTOR_DEPTH, new ViewFilter<View>() {
                    @Override
                    public boolean accept(View input) {
                        return input instanceof ScaleGestureDetector.OnScaleGestureListener;
                    }
                }) != null;
            }

            public final boolean isZoomGesture(GestureType gestureType) {
                return GestureType.ZoomIn == gestureType || GestureType.ZoomOut == gestureType;
            }

            /**
             * @return - true if the event is a zoom gesture on a view that does not handle zooming itself
             */
            @Override
            public boolean accepts(InteractionEvent evt) {
                boolean isValid = isZoomGesture(evt.getGestureType()) && !isExcludedTarget(evt.getView());
                LOG.log('d',"zoom accept %s", isValid);
                return isValid;
            }

            @Override
            public void run(InteractionEvent evt) {
                LOG.log('d',"ZOOM action %s", EventKind.ZOOM);
                // Zoom needs no repetition, so the category is set with TRUE and no counter,
                // unlike the frame-based rules.
                evt.setCategory(new EventCategory(EventKind.ZOOM, Boolean.TRUE, null));
            }
            @Override
            public String toString() {
                return "zoom";
            }
        };
    }

    /**
     * Rage-click rule built as a frame filter over the Touch queue, using the RAGE_CLICK repeat
     * count and time frame.
     */
    public final StruggleTask createRageClickRule(Map<EventKind, TypeConfig> configData) {
        return new FrameEventFilter(context.getQueue(EventCategoryKind.Touch), configData.get(EventKind.RAGE_CLICK).getRepeatedActionTrigger(),
                configData.get(EventKind.RAGE_CLICK).getTriggerTimeframeMs()) {
            @Override
            public EventCategoryKind getTriggerMethod() {
                return EventCategoryKind.Touch;
            }

            public final boolean isValidTarget(View view){
                return view != null && !(view instanceof WebView);
            }

            public final boolean isTapOrLongPress(GestureType gestureType){
                return GestureType.Tap == gestureType || GestureType.LongPress == gestureType;
            }

            /**
             * @return - true if event is part of rage click, false otherwise
             */
            @Override
            public boolean accepts(InteractionEvent evt) {
                // The cheap target and gesture checks run first, so the frame filter's own accepts
                // only sees taps or long presses on a non-null view that is not a WebView.
                return isValidTarget(evt.getView()) && isTapOrLongPress(evt.getGestureType()) && super.accepts(evt);
            }

            @Override
            public void run(InteractionEvent evt) {
                evt.setCategory(new EventCategory(EventKind.RAGE_CLICK, isFrameFull(), getAcceptCounter()));
            }

            // After the base cleanup, queued events whose view is gone or not VISIBLE are dropped,
            // so shouldAccept never compares their bounds.
            @Override
            public void removeInvalidEvents() {
                super.removeInvalidEvents();
                removeInvisibleEvents();
            }

            private void removeInvisibleEvents(){
                Deque<ViewEvent> events = getEvents();
                if(!events.isEmpty()) {
                    Iterator<ViewEvent> it = events.iterator();
                    // go through all events and remove the invalid ones before compare.
                    while (it.hasNext()) {
                        ViewEvent event = it.next();
                        if (event.getView() == null || event.getView().getVisibility() != View.VISIBLE) {
                            LOG.log('d',"removeInvalidEvents - view not visible ");
                            it.remove();
                        }
                    }
                }
            }

            // Grows the latest event's bounds on every side by the configured percent of its width
            // and height, then requires every queued event's bounds to fit inside. The queue must
            // hold at least one event, because getLast throws on an empty deque.
            @Override
            public boolean shouldAccept() {
                Deque<ViewEvent> events = getEvents();
                Rect anchor = events.getLast().getViewBounds();
                // The percent is a whole number: 20 becomes 0.2, so a 100 by 50 anchor gets deltas
                // of 20 and 10.
                double percent = configData.get(EventKind.RAGE_CLICK).getPercent() * 0.01;
                int deltaW = (int) (anchor.width() * percent), deltaH = (int) (anchor.height() * percent);
                // Negative insets enlarge the rectangle, turning that 100 by 50 anchor into 140 by
                // 70.
                anchor.inset(deltaW * -1, deltaH * -1);
                for (ViewEvent e : events) {
                    if (!anchor.contains(e.getViewBounds())) {
                        return false;
                    }
                }
                return true;
            }
            @Override
            public String toString() {
                return MessageBuilder.start("rageClick").append(super.toString()).toString();
            }
        };
    }

    /**
     * Flags a tap or long press on a plain clickable widget that has no click listener on itself
     * or on any nearby ancestor.
     */
    public final StruggleTask createDeadClickRule() {
        return new StruggleTask() {

            @Override
            public EventCategoryKind getTriggerMethod() {
                return EventCategoryKind.Touch;
            }

            @SuppressLint("NewApi")
            public final boolean hasClickListenerAncestor(View v){
                for(int i =0; i < MAX_ANCESTOR_DEPTH; i++){
                    v = ViewUtils.getParentView(v);
                    if(v == null){
                        break;
                    }
                    else if(v.hasOnClickListeners()){
                        return true;
                    }
                }
                return false;
            }

            // Buttons count except CompoundButton subclasses such as check boxes, switches and
            // radio buttons; RadioGroup and ImageButton count too.
            public final boolean isClickableWidget(View view){
                boolean isClickable = view != null &&
                        (view instanceof Button && !(view instanceof CompoundButton) || view instanceof RadioGroup
                                || view instanceof ImageButton);
                LOG.log('d',"shouldHaveClickListener %s", isClickable);
                return isClickable;
            }

            public final boolean isTapOrLongPress(GestureType gestureType){
                return GestureType.Tap == gestureType || GestureType.LongPress == gestureType;
            }

            /**
             * Decides if user clicked on a view that has no click listener
             * @return - true if possible dead click
             */
            @Override
            @SuppressLint("NewApi")
            public boolean accepts(InteractionEvent evt) {
                // Conditions run from cheapest to costliest: gesture, null view, widget type, the
                // view's own listener, then up to five ancestors.
                boolean isValid = isTapOrLongPress(evt.getGestureType()) && evt.getView() != null && isClickableWidget(evt.getView())
                                && !evt.getView().hasOnClickListeners() && !hasClickListenerAncestor(evt.getView());
                LOG.log('d',"DeadClick accept %s", isValid);
                return isValid;
            }

            @Override
            public void run(InteractionEvent evt) {
                LOG.log('d',"DeadClick action %s", EventKind.DEAD_CLICK);
                // Like zoom, a dead click is set with TRUE and no counter, since one event is
                // enough.
                evt.setCategory(new EventCategory(EventKind.DEAD_CLICK, Boolean.TRUE, null));
            }

            @Override
            public String toString() {
                return "deadClick";
            }
        };
    }
}
