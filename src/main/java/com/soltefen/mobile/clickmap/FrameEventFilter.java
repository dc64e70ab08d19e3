package com.soltefen.mobile.clickmap;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.view2.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Deque;
import java.util.Iterator;
import java.util.Locale;

/**
 * Base for struggle detection over a sliding window of recent view events; subclasses decide
 * through shouldAccept whether the window meets their condition.
 */
public abstract class FrameEventFilter implements StruggleEventProcessor.StruggleTask {
    public static final Logger LOG = LogFactory.getLogger(StruggleEventProcessor.class);
    /**
     * events and timestamp for those events, sorted from old to new.
     */
    public final Deque<ViewEvent> events;
    /**
     * number of points included in the calculation.
     */
    public final int frameSize;
    /**
     * maximum time distance kept between an event and the last event
     */
    public final int timeRange;
    /**
     * number of consecutive accepted events
     */
    public int acceptCounter;

    /**
     * Holds the view weakly, so a stored event never keeps a detached view alive; getView and
     * getViewBounds return null once it is collected.
     */
    public static class ViewEvent {
        public long timeStamp;
        public Point location;
        public WeakReference<View> weakView;

        public ViewEvent(InteractionEvent event) {
            timeStamp = event.getTimestamp();
            location = event.getLocation();
            weakView = new WeakReference<>(event.getView());
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public Point getLocation() {
            return location;
        }

        public View getView() {
            return weakView.get();
        }

        public Rect getViewBounds() {
            View view = weakView.get();
            if (view != null) {
                return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            }
            return null;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "[timeStamp : %d; location : %s; weakView : %s]",
                    timeStamp,
                    location,
                    ViewUtils.getEmptyLabel(weakView.get()));
        }
    }

    /**
     * @param events    last view events, the newest at the end.
     * @param frameSize number of point included in the calculation.
     * @param timeRange maximum time distance kept between an event and the last event.
     */
    public FrameEventFilter(Deque<ViewEvent> events, int frameSize, int timeRange) {
        this.events = events;
        this.frameSize = frameSize;
        this.timeRange = timeRange;
        acceptCounter = 0;
    }

    /**
     * Validates whether the events inside the frame satisfy the specific condition.
     *
     * @return true if the specific condition is met
     */
    public abstract boolean shouldAccept();

    @Override
    public boolean accepts(InteractionEvent event) {
        // Stale events are dropped before the size check, so only events within timeRange of the
        // newest one are counted.
        removeInvalidEvents();
        boolean isAccepted = false;
        // Fewer than frameSize events resets the streak without asking the subclass.
        if (events.size() < frameSize) {
            acceptCounter = 0;
        } else {
            isAccepted = shouldAccept();

            if (isAccepted) {
                // The first accepted frame already holds frameSize events, so the streak starts
                // there: with a frame of 3, accepts give 3, 4, 5 and a reject gives 0.
                acceptCounter = acceptCounter == 0 ? frameSize : acceptCounter + 1;
            } else {
                acceptCounter = 0;
            }
            LOG.log('d', "isAccepted = %b, acceptCounter = %d", isAccepted, acceptCounter);
        }
        return isAccepted;
    }

    public final int getFrameSize() {
        return frameSize;
    }


    public Deque<ViewEvent> getEvents() {
        return events;
    }

    /**
     * returns number of consecutive event that matches the specific condition.
     *
     * @return the number of matches events
     */
    public int getAcceptCounter() {
        return acceptCounter;
    }

    public final long getTimeRange() {
        return this.timeRange;
    }

    /**
     * @return true if the accept counter equals the frame size
     */
    public boolean isFrameFull() {
        // True only on the first accepted frame of a streak, since the counter passes frameSize on
        // the next accept.
        return acceptCounter == getFrameSize();
    }


    /**
     * removes the events whose time distance from the last event exceeds the time range.
     */
    public void removeInvalidEvents() {
        if (!events.isEmpty()) {
            // Ages are measured from the newest event, never the clock, so the newest always
            // stays; an event exactly timeRange old is kept.
            long endTime = events.getLast().getTimeStamp();

            Iterator<ViewEvent> iterator = events.iterator();
            while (iterator.hasNext()) {
                long viewDuration = endTime - iterator.next().getTimeStamp();
                if (getTimeRange() < viewDuration) {
                    LOG.log('d', "removeInvalidEvents - view duration = %d", viewDuration);
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public String toString() {
        return String.format("events=%s ,frame=%d ,timeRange=%d ,acceptCounter=%d", events, frameSize, timeRange, acceptCounter);
    }
}
