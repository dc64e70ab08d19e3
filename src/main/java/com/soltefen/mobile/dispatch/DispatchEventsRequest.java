/*
 * Sends a list of events one by one through each event's own send method and totals how long and
 * how large the sends were. The inherited dispatch reaches dispatchEvents through createResult.
 * One DispatchStats object is shared by every send in a call, so each event's figures are taken as
 * differences of its totals. The first failed send ends the call, and only a full run notifies the
 * listener. As a Converter, apply returns the List it is given.
 */
package com.soltefen.mobile.dispatch;

import android.content.Context;

import com.soltefen.mobile.event.Event;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.Converter;
import com.soltefen.mobile.text.MessageBuilder;
import com.soltefen.mobile.transport.RequestConfig;

import java.util.Collection;
import java.util.List;

public class DispatchEventsRequest<D extends Event> extends AbstractDispatcher<D> implements Converter {
    public static final Logger LOG = LogFactory.getLogger(DispatchEventsRequest.class);

    public final BatchListener<D> listener;

    public DispatchEventsRequest(Context context, RequestConfig config, BatchListener<D> listener) {
        super(context, config);
        this.listener = listener;
    }

    /**
     * i counts the events sent so far and becomes the count in the result, so a failure on the
     * third send returns DispatchResult(false, 2). An empty collection skips the loop and gives
     * success with count, size and duration all 0.
     */
    public DispatchResult dispatchEvents(Collection<D> eventList) {
        int i = 0;
        DispatchStats stats = new DispatchStats();
        // The old pair measures wall-clock time and each event's getSize(); the new pair uses what
        // the send recorded in stats. Only the new pair goes into the result, and the old pair is
        // only logged.
        long oldDuration = 0;
        int oldSize = 0;
        long newDuration = 0;
        int newSize = 0;

        LOG.log('d', MessageBuilder.create("DispatchEventsRequest : events total num: ").append(eventList.size()).toString());

        for (D event : eventList) {
            long start = System.currentTimeMillis();
            long prevDuration = stats.getDuration();
            long prevSize = stats.getSize();

            if (!sendEvent(event, stats)) {
                LOG.log('w', "Failed sending event %s to server", event);
                // On this exit the listener is not called, and the result has no size or duration.
                return new DispatchResult(false, i);
            }

            // The stats object is shared across the loop, so its getters return running sums;
            // only the change from this event is added. Example: per-event durations 5 and 7
            // give stats 5 then 12, and newDuration 12.
            if (event.getType() == 1) {
                oldDuration = oldDuration + (System.currentTimeMillis() - start);
                newDuration = newDuration + (stats.getDuration() - prevDuration);

                oldSize = oldSize + event.getSize();
                newSize = (int) (newSize + (stats.getSize() - prevSize));
            }

            // Pause briefly after every 10 sent events
            if (++i % 10 == 0) {
                sleepMillis(500);
            }
        }

        // Gets the whole input collection, and only after every send has succeeded.
        if (listener.shouldNotify()) {
            listener.onBatchSent(eventList);
        }

        LOG.log('d', "sending event new duration %s , old duration %s,  new size %s , old size %s",
                newDuration, oldDuration, newSize, oldSize);

        // Size and duration cover only type 1 events, while the count covers every event.
        return new DispatchResult(true, i, newSize, (int) newDuration);
    }



    public final boolean sendEvent(D dEvent, DispatchStats stats) {
        boolean sent = dEvent.send(config, stats);
        if (!sent) {
            LOG.log('e', "Failed sending Message event object to acme server");
        }
        return sent;
    }


    public Collection<D> toCollection(List<D> eventBatch) {
        return eventBatch;
    }

    @Override
    public DispatchResult createResult(List<D> events) {
        return dispatchEvents(events);
    }


    @Override
    public Object apply(Object events) throws Exception {
        // A non-List argument fails this cast with ClassCastException.
        return toCollection((List<D>) events);
    }

    public interface BatchListener<D extends Event> {
        void onBatchSent(Iterable<D> events);
        boolean shouldNotify();
    }
}
