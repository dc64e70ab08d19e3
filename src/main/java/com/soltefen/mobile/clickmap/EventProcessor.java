package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.errors.EventAbortedException;
import com.soltefen.mobile.errors.ProcessingException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.events.EventCategories;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.viewelement.ServiceLocator;

/**
 * A link in a chain of processors. Each link evaluates the event and then passes it on to the next
 * one.
 */
public abstract class EventProcessor implements ChainedEventHandler {

    public static final Logger  LOG = LogFactory.getLogger(EventProcessor.class);
    public ChainedEventHandler next;
    public ServiceLocator config;
    public boolean debug;

    public enum ProcessResult {
        Discard, Processed
    }

    @Override
    public ChainedEventHandler getNext() {
        return next;
    }

    public EventProcessor(ServiceLocator locator) {
        config = locator;
    }

    public EventProcessor() {
    }

    /**
     * Evaluates the event for this processor.
     * @param info event info with existing type resolution.
     * @return ProcessResult.Discard or ProcessResult.Processed.
     * @throws ProcessingException if processing fails.
     */
    public abstract ProcessResult evaluate(InteractionEvent info, EventCategories.EventCategoryKind triggerMethod) throws ProcessingException;

    public void enableDebug() {
        debug = true;
    }

    /**
     * Chain of processors api.
     * @param triggerMethod trigger method of the event.
     * @param eventInfo event info instance to be processed.
     * @throws ProcessingException if processing fails or the event is discarded.
     */
    @Override
    public void process(EventCategories.EventCategoryKind triggerMethod, InteractionEvent eventInfo) throws ProcessingException {

        long start = System.currentTimeMillis();
        // Runs before the timing is logged, so an exception thrown here skips both the log and the
        // rest of the chain.
        ProcessResult result = evaluate(eventInfo, triggerMethod);

        boolean isDebugEnabled = LOG.isDebugEnabled();

        if (debug && isDebugEnabled) {
            LOG.log('d', "==================================================================");
        }

        if (isDebugEnabled) {
            LOG.log('d', "Processor %s processing time took %d", this.toString(),
                    System.currentTimeMillis() - start);
        }
        // Discard stops the chain by throwing, so callers see an EventAbortedException instead of
        // a return value.
        if (result == ProcessResult.Discard) {
            throw new EventAbortedException(String.format("Event aborted at processor %s", this));
        }

        // A null next ends the chain normally.
        if (next != null) {
            next.process(triggerMethod, eventInfo);
        }
    }

    /**
     * Sets the next processor in the chain.
     * @param visitor next event processor to process.
     */
    @Override
    public void setNext(ChainedEventHandler visitor) {
        this.next = visitor;
    }
}
